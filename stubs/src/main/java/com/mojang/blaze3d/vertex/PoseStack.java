// Stand-in for Minecraft 1.21.1 (mojang names): a stack of pose matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.add(new Pose(new Matrix4f())); }

    public void pushPose() { stack.addLast(new Pose(new Matrix4f(last().pose))); }

    public void popPose() { stack.removeLast(); }

    public Pose last() { return stack.getLast(); }

    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }

    public void scale(float x, float y, float z) { last().pose.scale(x, y, z); }

    public void mulPose(Quaternionf q) { last().pose.rotate(q); }

    /**
     * Holds only the position matrix; Minecraft's Pose also carries a normal matrix that scale and
     * mulPose keep in step.
     */
    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        public Matrix4f pose() { return pose; }
    }
}
