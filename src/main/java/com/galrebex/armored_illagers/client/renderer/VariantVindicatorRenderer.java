/*
 * Renders vindicators with a texture picked from the per-entity variant attachment, and adds four
 * extra layers for helmet, chef, mountaineer arms and mountaineer armor. The constructor bakes
 * each model from a layer definition held in ClientModEvents and hands it to its layer, with this
 * renderer as parent so the layer can read the body model's pose. getTextureLocation reads the
 * attachment on every call and keeps no cached state, so a variant change shows on the next frame.
 */
package com.galrebex.armored_illagers.client.renderer;

import com.galrebex.armored_illagers.capability.ModAttachments;
import com.galrebex.armored_illagers.client.ClientModEvents;
import com.galrebex.armored_illagers.client.model.VindicatorChefModel;
import com.galrebex.armored_illagers.client.model.VindicatorHelmetModel;
import com.galrebex.armored_illagers.client.model.VindicatorMountaineerArmsModel;
import com.galrebex.armored_illagers.client.model.VindicatorMountaineerBootsModel;
import com.galrebex.armored_illagers.client.model.VindicatorMountaineerChestModel;
import com.galrebex.armored_illagers.client.renderer.layer.VindicatorChefLayer;
import com.galrebex.armored_illagers.client.renderer.layer.VindicatorHelmetLayer;
import com.galrebex.armored_illagers.client.renderer.layer.VindicatorMountaineerArmorLayer;
import com.galrebex.armored_illagers.client.renderer.layer.VindicatorMountaineerLayer;
import com.galrebex.armored_illagers.variant.VindicatorVariant;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.VindicatorRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Vindicator;

public class VariantVindicatorRenderer extends VindicatorRenderer {

    /**
     * Fallback texture, kept whenever no branch below matches, e.g. a non-mountaineer whose
     * variant is none of GOLD, DIAMOND or CHEF.
     */
    private static final ResourceLocation VANILLA_VINDICATOR_TEX =
            ResourceLocation.withDefaultNamespace("textures/entity/illager/vindicator.png");
    private static final ResourceLocation GOLD_VINDICATOR_TEX =
            ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/vindicator/vindicator_gold.png");
    private static final ResourceLocation DIAMOND_VINDICATOR_TEX =
            ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/vindicator/vindicator_diamond.png");
    private static final ResourceLocation CHEF_VINDICATOR_TEX =
            ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/vindicator/vindicator_chef.png");

    /**
     * Each fresh texture replaces its base counterpart when
     * ClientModEvents.isFreshAnimationsLoaded() is true; the mountaineer path ignores that flag.
     */
    private static final ResourceLocation GOLD_VINDICATOR_FRESH_TEX =
            ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/vindicator/vindicator_gold_fresh.png");
    private static final ResourceLocation DIAMOND_VINDICATOR_FRESH_TEX =
            ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/vindicator/vindicator_diamond_fresh.png");
    private static final ResourceLocation CHEF_VINDICATOR_FRESH_TEX =
            ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/vindicator/vindicator_chef_fresh.png");

    public VariantVindicatorRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Layers are drawn in the order they are added here, so later layers draw over earlier
        // ones where they overlap.
        addLayer(new VindicatorHelmetLayer<>(this,
                new VindicatorHelmetModel(ctx.bakeLayer(ClientModEvents.VINDICATOR_HELMET_LAYER))));
        addLayer(new VindicatorChefLayer<>(this,
                new VindicatorChefModel(ctx.bakeLayer(ClientModEvents.VINDICATOR_CHEF_LAYER))));
        addLayer(new VindicatorMountaineerLayer<>(this,
                new VindicatorMountaineerArmsModel(ctx.bakeLayer(ClientModEvents.VINDICATOR_MOUNTAINEER_ARMS_LAYER))));
        // The shoulders and the backpack use the same model class but are baked from two separate
        // layer definitions, so each gets its own geometry.
        addLayer(new VindicatorMountaineerArmorLayer<>(this,
                new VindicatorMountaineerBootsModel(ctx.bakeLayer(ClientModEvents.VINDICATOR_MOUNTAINEER_BOOTS_LAYER)),
                new VindicatorMountaineerChestModel(ctx.bakeLayer(ClientModEvents.VINDICATOR_MOUNTAINEER_SHOULDERS_LAYER)),
                new VindicatorMountaineerChestModel(ctx.bakeLayer(ClientModEvents.VINDICATOR_MOUNTAINEER_BACKPACK_LAYER))));
    }

    @Override
    public ResourceLocation getTextureLocation(Vindicator entity) {
        // The lambda below cannot assign a local, so the result goes through this holder; it
        // starts at the vanilla texture so unmatched cases need no else branch.
        AtomicReference<ResourceLocation> texture = new AtomicReference<>(VANILLA_VINDICATOR_TEX);

        // Optional.of never yields an empty Optional, so the lambda runs on every call.
        Optional.of(entity.getData(ModAttachments.VINDICATOR_VARIANT)).ifPresent(cap -> {
            boolean fresh = ClientModEvents.isFreshAnimationsLoaded();
            // The mountaineer flag is checked first and wins over the variant checks: a
            // mountaineer whose variant is GOLD gets
            // MountaineerVindicatorTextures.forVariant(GOLD), not either gold texture here. A
            // chef has no mountaineer texture, so a mountaineer chef keeps the chef texture.
            if (cap.isMountaineer() && cap.getVariant() != VindicatorVariant.CHEF) {
                texture.set(MountaineerVindicatorTextures.forVariant(cap.getVariant()));
            } else if (cap.getVariant() == VindicatorVariant.GOLD) {
                texture.set(fresh ? GOLD_VINDICATOR_FRESH_TEX : GOLD_VINDICATOR_TEX);
            } else if (cap.getVariant() == VindicatorVariant.DIAMOND) {
                texture.set(fresh ? DIAMOND_VINDICATOR_FRESH_TEX : DIAMOND_VINDICATOR_TEX);
            } else if (cap.getVariant() == VindicatorVariant.CHEF) {
                // Any other variant value falls through and leaves the vanilla texture in place.
                texture.set(fresh ? CHEF_VINDICATOR_FRESH_TEX : CHEF_VINDICATOR_TEX);
            }
        });

        return texture.get();
    }
}
