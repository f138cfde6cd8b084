// Stand-in for Minecraft 1.21.1 (mojang names): receives the vertices of what is drawn.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f v = pose.pose().transformPosition(new Vector3f(x, y, z));
        return addVertex(v.x, v.y, v.z);
    }
}
