// Stand-in for Minecraft 1.21.1 (mojang names): draws item models; keeps the models and stacks drawn.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    public record Drawn(BakedModel model, ItemStack stack) {}

    public final List<Drawn> drawn = new ArrayList<>();
    private final BlockEntityWithoutLevelRenderer blockEntityRenderer;

    public ItemRenderer(BlockEntityWithoutLevelRenderer blockEntityRenderer) {
        this.blockEntityRenderer = blockEntityRenderer;
    }

    public BlockEntityWithoutLevelRenderer getBlockEntityRenderer() { return blockEntityRenderer; }

    /** The buffer for the type; with foil, vertices also go to the glint buffer. */
    public static VertexConsumer getFoilBufferDirect(MultiBufferSource buffers, RenderType type, boolean noEntity, boolean foil) {
        VertexConsumer base = buffers.getBuffer(type);
        if (!foil) return base;
        // noEntity is ignored, so the glint always goes to entityGlint, while Minecraft picks
        // between two direct glint types by it.
        VertexConsumer glint = buffers.getBuffer(RenderType.entityGlint());
        return (x, y, z) -> { glint.addVertex(x, y, z); return base.addVertex(x, y, z); };
    }

    public void renderModelLists(BakedModel model, ItemStack stack, int light, int overlay, PoseStack poseStack, VertexConsumer consumer) {
        // Only records the call; Minecraft's version writes the model's quads to the consumer.
        drawn.add(new Drawn(model, stack));
    }
}
