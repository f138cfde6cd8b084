// Stand-in for Minecraft 1.21.1 (mojang names): a posed part of a model with cubes and named children.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Has no scale fields or skipDraw flag, which Minecraft's ModelPart has.
 */
public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public void loadPose(PartPose pose) {
        x = pose.x(); y = pose.y(); z = pose.z();
        xRot = pose.xRot(); yRot = pose.yRot(); zRot = pose.zRot();
    }

    public void copyFrom(ModelPart other) {
        x = other.x; y = other.y; z = other.z;
        xRot = other.xRot; yRot = other.yRot; zRot = other.zRot;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (zRot != 0) poseStack.mulPose(Axis.ZP.rotation(zRot));
        if (yRot != 0) poseStack.mulPose(Axis.YP.rotation(yRot));
        if (xRot != 0) poseStack.mulPose(Axis.XP.rotation(xRot));
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay) {
        render(poseStack, consumer, light, overlay, -1);
    }

    /** Emits the 8 corners of each cube of this part and its visible children. */
    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, int color) {
        if (!visible) return;
        poseStack.pushPose();
        translateAndRotate(poseStack);
        // Ignores light, overlay and color and writes bare corners; Minecraft writes each cube
        // face as a quad with texture, normal, light and color.
        for (Cube c : cubes)
            for (int i = 0; i < 8; i++)
                consumer.addVertex(poseStack.last(), ((i & 1) == 0 ? c.minX : c.maxX) / 16.0F,
                        ((i & 2) == 0 ? c.minY : c.maxY) / 16.0F, ((i & 4) == 0 ? c.minZ : c.maxZ) / 16.0F);
        for (ModelPart child : children.values()) child.render(poseStack, consumer, light, overlay, color);
        poseStack.popPose();
    }

    public static final class Cube {
        public final float minX, minY, minZ, maxX, maxY, maxZ;

        public Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
            this.minX = minX; this.minY = minY; this.minZ = minZ;
            this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
        }
    }
}
