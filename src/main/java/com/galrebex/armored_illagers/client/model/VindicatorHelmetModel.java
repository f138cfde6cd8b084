/*
 * Builds a plain helmet for gold and diamond vindicators that are not mountaineers: one box on a
 * part named head, inflated so it sits just over the illager head. The model never poses itself;
 * syncToParentHead copies the parent's head pose onto it, so it belongs after the parent's
 * setupAnim.
 */
package com.galrebex.armored_illagers.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.monster.Vindicator;

public class VindicatorHelmetModel extends HierarchicalModel<Vindicator> {

	private final ModelPart root;
	private final ModelPart head;

	public VindicatorHelmetModel(ModelPart root) {
		this.root = root;
		this.head = root.getChild("head");
	}

	public static LayerDefinition createLayer() {
		MeshDefinition mesh = new MeshDefinition();
		// The illager head is 8 x 10 x 8 above its pivot; the deformation lifts the helmet off it.
		mesh.getRoot().addOrReplaceChild("head", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.6F)),
				PartPose.ZERO);
		return LayerDefinition.create(mesh, 64, 64);
	}

	@Override
	public ModelPart root() {
		return this.root;
	}

	// 頭部の動きは親モデルから継承するためここでは何もしない
	@Override
	public void setupAnim(Vindicator entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
	}

	/**
	 * A parent that is not a HeadedModel leaves the helmet in whatever pose it held last.
	 */
	public void syncToParentHead(EntityModel<?> parentModel) {
		if (parentModel instanceof HeadedModel headedModel) {
			this.head.copyFrom(headedModel.getHead());
		}
	}
}
