/*
 * Renders the royal guard with RoyalGuardModel on the baked vindicator mesh, plus a shield layer
 * and an armor layer built from four separately baked armor models. The texture comes from the
 * variant attachment on each entity: gold and diamond have their own files and every other variant
 * falls back to the normal one.
 */
package com.galrebex.armored_illagers.client.renderer;

import com.galrebex.armored_illagers.capability.ModAttachments;
import com.galrebex.armored_illagers.client.ClientModEvents;
import com.galrebex.armored_illagers.client.model.RoyalGuardBootsModel;
import com.galrebex.armored_illagers.client.model.RoyalGuardChestplateModel;
import com.galrebex.armored_illagers.client.model.RoyalGuardHelmetModel;
import com.galrebex.armored_illagers.client.model.RoyalGuardLeggingsModel;
import com.galrebex.armored_illagers.client.model.RoyalGuardModel;
import com.galrebex.armored_illagers.client.renderer.layer.RoyalGuardArmorLayer;
import com.galrebex.armored_illagers.client.renderer.layer.RoyalGuardShieldLayer;
import com.galrebex.armored_illagers.entity.RoyalGuardEntity;

import java.util.Optional;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.resources.ResourceLocation;

// IllagerModelをベースにRoyalGuardModel（盾防御アニメーション）で描画する
public class RoyalGuardRenderer extends IllagerRenderer<RoyalGuardEntity> {
	private static final ResourceLocation NORMAL_TEXTURE = ResourceLocation
			.fromNamespaceAndPath("armored_illagers", "textures/entity/royal_guard/royal_guard_normal.png");
	private static final ResourceLocation GOLD_TEXTURE = ResourceLocation
			.fromNamespaceAndPath("armored_illagers", "textures/entity/royal_guard/royal_guard_gold.png");
	/**
	 * The diamond tier uses the file with no tier suffix.
	 */
	private static final ResourceLocation DIAMOND_TEXTURE = ResourceLocation
			.fromNamespaceAndPath("armored_illagers", "textures/entity/royal_guard/royal_guard.png");

	public RoyalGuardRenderer(EntityRendererProvider.Context context) {
		// Uses the vanilla vindicator mesh, so the part names arms, left_arm and right_arm that
		// RoyalGuardModel looks up are present; 0.5 is the shadow radius.
		super(context, new RoyalGuardModel(context.bakeLayer(ModelLayers.VINDICATOR)), 0.5f);
		// Layers draw in the order they are added, so the shield layer draws before the armor
		// layer.
		this.addLayer(new RoyalGuardShieldLayer(this, context.getItemInHandRenderer()));
		// Each armor piece gets its own model, baked from its own layer location, and all four are
		// handed to one armor layer.
		this.addLayer(new RoyalGuardArmorLayer<>(this, new RoyalGuardHelmetModel(context.bakeLayer(ClientModEvents.ROYAL_GUARD_HELMET_LAYER)), new RoyalGuardChestplateModel(context.bakeLayer(ClientModEvents.ROYAL_GUARD_CHESTPLATE_LAYER)), new RoyalGuardLeggingsModel(context.bakeLayer(ClientModEvents.ROYAL_GUARD_LEGGINGS_LAYER)), new RoyalGuardBootsModel(context.bakeLayer(ClientModEvents.ROYAL_GUARD_BOOTS_LAYER))));
	}

	@Override
	public ResourceLocation getTextureLocation(RoyalGuardEntity entity) {
		// The switch is looked up on every call, so a change to the variant shows up on the next
		// frame.
		return Optional.of(entity.getData(ModAttachments.ROYAL_GUARD_VARIANT))
				.map(cap -> switch (cap.getVariant()) {
					case GOLD -> GOLD_TEXTURE;
					case DIAMOND -> DIAMOND_TEXTURE;
					default -> NORMAL_TEXTURE;
				}).orElse(NORMAL_TEXTURE);
	}
}
