/*
 * Redraws the parent illager model a second time with a full-body variant texture on top of the
 * base skin. It covers gold and diamond pillagers and gold, diamond and mountaineer vindicators.
 * render asks textureFor for a texture and draws nothing when it gets null. textureFor reads the
 * variant attachment on the entity. Gold and diamond textures switch to their "_fresh" files
 * whenever ClientModEvents.isFreshAnimationsLoaded() reports true, while mountaineer textures come
 * from MountaineerVindicatorTextures.
 */
package com.galrebex.armored_illagers.client.renderer.layer;

import com.galrebex.armored_illagers.capability.ModAttachments;
import com.galrebex.armored_illagers.client.ClientModEvents;
import com.galrebex.armored_illagers.client.renderer.MountaineerVindicatorTextures;
import com.galrebex.armored_illagers.variant.PillagerVariant;
import com.galrebex.armored_illagers.variant.VindicatorVariant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Optional;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;

public class VariantBodyLayer<T extends AbstractIllager, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public VariantBodyLayer(RenderLayerParent<T, M> parent) { super(parent); }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                       T entity, float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        ResourceLocation tex = textureFor(entity);
        // A null texture means this variant has no body overlay, so the method returns before it
        // requests any buffer.
        if (tex == null) return;
        // A white-flash progress of 0f gives the same hurt and death overlay coordinates as the
        // base model, so the red damage tint also shows on the overlay.
        int overlay = LivingEntityRenderer.getOverlayCoords(entity, 0f);
        // With cutout, transparent texels are discarded, so only the painted armor pixels cover
        // the skin underneath; no-cull keeps back faces visible.
        VertexConsumer vc = bufferSource.getBuffer(RenderType.entityCutoutNoCull(tex));
        // This draws the parent model already posed for this frame, so the overlay follows the
        // same animation without any pose copying.
        this.getParentModel().renderToBuffer(poseStack, vc, packedLight, overlay);
    }

    private static final ResourceLocation GOLD_PILLAGER =
            ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/pillager/pillager_gold.png");
    private static final ResourceLocation DIAMOND_PILLAGER =
            ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/pillager/pillager_diamond.png");

    private static final ResourceLocation GOLD_VINDICATOR =
            ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/vindicator/vindicator_gold.png");
    private static final ResourceLocation DIAMOND_VINDICATOR =
            ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/vindicator/vindicator_diamond.png");

    private static final ResourceLocation GOLD_PILLAGER_FRESH =
            ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/pillager/pillager_gold_fresh.png");
    private static final ResourceLocation DIAMOND_PILLAGER_FRESH =
            ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/pillager/pillager_diamond_fresh.png");

    private static final ResourceLocation GOLD_VINDICATOR_FRESH =
            ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/vindicator/vindicator_gold_fresh.png");
    private static final ResourceLocation DIAMOND_VINDICATOR_FRESH =
            ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/vindicator/vindicator_diamond_fresh.png");

    /**
     * The fresh flag is read on every call, so a change is picked up on the next frame; anything
     * that is not a Pillager or Vindicator falls through to null.
     */
    private ResourceLocation textureFor(T e) {
        boolean fresh = ClientModEvents.isFreshAnimationsLoaded();

        if (e instanceof Pillager p) {
            // For example, DIAMOND with fresh true gives DIAMOND_PILLAGER_FRESH, and any other
            // variant empties the Optional and yields null.
            return Optional.of(p.getData(ModAttachments.PILLAGER_VARIANT))
                    .filter(c -> c.getVariant() == PillagerVariant.GOLD || c.getVariant() == PillagerVariant.DIAMOND)
                    .map(c -> (c.getVariant() == PillagerVariant.GOLD)
                            ? (fresh ? GOLD_PILLAGER_FRESH : GOLD_PILLAGER)
                            : (fresh ? DIAMOND_PILLAGER_FRESH : DIAMOND_PILLAGER))
                    .orElse(null);
        }

        if (e instanceof Vindicator v) {
            return Optional.of(v.getData(ModAttachments.VINDICATOR_VARIANT))
                    .filter(c -> c.isMountaineer() || c.getVariant() == VindicatorVariant.GOLD || c.getVariant() == VindicatorVariant.DIAMOND)
                    .map(c -> {
                        if (c.isMountaineer()) {
                            // If forVariant returns null, Optional.map yields an empty Optional,
                            // so orElse gives null and render skips the layer.
                            return MountaineerVindicatorTextures.forVariant(c.getVariant());
                        }
                        if (c.getVariant() == VindicatorVariant.GOLD) {
                            return fresh ? GOLD_VINDICATOR_FRESH : GOLD_VINDICATOR;
                        }
                        // Only a non-mountaineer DIAMOND vindicator reaches this line, because the
                        // filter has removed every other case.
                        return fresh ? DIAMOND_VINDICATOR_FRESH : DIAMOND_VINDICATOR;
                    })
                    .orElse(null);
        }

        return null;
    }
}
