// Stand-in for Minecraft 1.21.1 (mojang names): draws held items; keeps what it was asked to draw.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class ItemInHandRenderer {
    public record Drawn(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                           PoseStack poseStack, MultiBufferSource buffers, int light) {
        if (stack.isEmpty()) return;
        drawn.add(new Drawn(entity, stack, context, leftHand));
        // Unlike Minecraft, which draws the stack through the item renderer, this always hands it
        // to the custom renderer; drawn records each non-empty call.
        IClientItemExtensions.of(stack).getCustomRenderer()
                .renderByItem(stack, context, poseStack, buffers, light, OverlayTexture.NO_OVERLAY);
    }
}
