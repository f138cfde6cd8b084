// Stand-in for Minecraft 1.21.1 (mojang names) + NeoForge 21.1 extensions: a loaded model.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public interface BakedModel {
    default BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean leftHand) { return this; }

    default List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) { return List.of(this); }

    /** Items are drawn from the block atlas. */
    default List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous) {
        return List.of(RenderType.entityCutoutNoCull(ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png")));
    }
}
