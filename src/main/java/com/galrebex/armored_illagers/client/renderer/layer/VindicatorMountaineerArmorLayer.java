/*
 * Draws the extra mountaineer armor pieces on vindicators flagged as mountaineers: boots first,
 * then one chest piece. Each piece appears only when the capability marks that slot as a
 * mountaineer visual slot and the real equipment slot is empty. The chest piece is picked from the
 * capability's chest style, further limited by variant. A piece renders only when its model's
 * syncToParent returns true.
 */
package com.galrebex.armored_illagers.client.renderer.layer;

import com.galrebex.armored_illagers.capability.ModAttachments;
import com.galrebex.armored_illagers.client.model.VindicatorMountaineerBootsModel;
import com.galrebex.armored_illagers.client.model.VindicatorMountaineerChestModel;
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
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Vindicator;

public class VindicatorMountaineerArmorLayer<M extends EntityModel<Vindicator>> extends RenderLayer<Vindicator, M> {
    private static final ResourceLocation BOOTS_TEXTURE = texture("boots.png");
    private static final ResourceLocation SHOULDERS_TEXTURE = texture("chest_shoulders.png");
    private static final ResourceLocation SHOULDER_BACKPACK_TEXTURE = texture("chest_shoulder_backpack.png");
    private static final ResourceLocation BACKPACK_TEXTURE = texture("chest_backpack.png");

    private final VindicatorMountaineerBootsModel bootsModel;
    /**
     * Two chest models are kept: shoulders alone, and a backpack model shared by BACKPACK and
     * SHOULDER_BACKPACK, which differ only in texture.
     */
    private final VindicatorMountaineerChestModel shoulderOnlyModel;
    private final VindicatorMountaineerChestModel backpackModel;

    public VindicatorMountaineerArmorLayer(
            RenderLayerParent<Vindicator, M> parent,
            VindicatorMountaineerBootsModel bootsModel,
            VindicatorMountaineerChestModel shoulderOnlyModel,
            VindicatorMountaineerChestModel backpackModel
    ) {
        super(parent);
        this.bootsModel = bootsModel;
        this.shoulderOnlyModel = shoulderOnlyModel;
        this.backpackModel = backpackModel;
    }

    /**
     * Builds every mountaineer texture path under the same directory, so each constant only names
     * its file.
     */
    private static ResourceLocation texture(String name) {
        return ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/vindicator/mountaineer/" + name);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                       Vindicator entity, float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        Optional.of(entity.getData(ModAttachments.VINDICATOR_VARIANT))
                .ifPresent(cap -> {
                    if (!cap.isMountaineer()) {
                        return;
                    }

                    int overlay = LivingEntityRenderer.getOverlayCoords(entity, 0f);
                    // Only GOLD and DIAMOND count as tiered; this flag gates the SHOULDERS style.
                    boolean isTiered = cap.getVariant() == VindicatorVariant.GOLD
                            || cap.getVariant() == VindicatorVariant.DIAMOND;

                    // Short-circuit order means syncToParent runs only when boots are due. Real
                    // boots in the FEET slot suppress these boots, so the two never overlap.
                    if (cap.usesMountaineerVisualSlot(EquipmentSlot.FEET) && entity.getItemBySlot(EquipmentSlot.FEET).isEmpty()
                            && bootsModel.syncToParent(this.getParentModel())) {
                        VertexConsumer bootsBuffer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(BOOTS_TEXTURE));
                        // A color of -1 is packed ARGB with every channel full, so the texture is
                        // drawn opaque and untinted.
                        bootsModel.renderToBuffer(poseStack, bootsBuffer, packedLight, overlay, -1);
                    }

                    // This return ends the whole lambda, but the boots have already been drawn, so
                    // leaving here only skips the chest piece.
                    if (!cap.usesMountaineerVisualSlot(EquipmentSlot.CHEST) || !entity.getItemBySlot(EquipmentSlot.CHEST).isEmpty()) {
                        return;
                    }

                    VindicatorMountaineerChestModel chestModel;
                    ResourceLocation chestTexture;
                    // For example, GOLD with SHOULDERS uses shoulderOnlyModel, IRON-like untiered
                    // variants with SHOULDERS draw nothing, BACKPACK works for any variant, and
                    // SHOULDER_BACKPACK needs DIAMOND.
                    switch (cap.getMountaineerChestStyle()) {
                        case SHOULDERS -> {
                            if (!isTiered) {
                                return;
                            }
                            chestModel = shoulderOnlyModel;
                            chestTexture = SHOULDERS_TEXTURE;
                        }
                        case BACKPACK -> {
                            chestModel = backpackModel;
                            chestTexture = BACKPACK_TEXTURE;
                        }
                        case SHOULDER_BACKPACK -> {
                            if (cap.getVariant() != VindicatorVariant.DIAMOND) {
                                return;
                            }
                            chestModel = backpackModel;
                            chestTexture = SHOULDER_BACKPACK_TEXTURE;
                        }
                        case NONE -> {
                            return;
                        }
                        // Any style not listed draws no chest piece, just like NONE.
                        default -> {
                            return;
                        }
                    }

                    // The chest model is synced and rendered only after a style has been chosen,
                    // so a rejected style never touches a model.
                    if (chestModel.syncToParent(this.getParentModel())) {
                        VertexConsumer chestBuffer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(chestTexture));
                        chestModel.renderToBuffer(poseStack, chestBuffer, packedLight, overlay, -1);
                    }
                });
    }
}
