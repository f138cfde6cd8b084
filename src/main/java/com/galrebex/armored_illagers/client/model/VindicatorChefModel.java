/*
 * Builds the chef's outfit for CHEF vindicators: a tall hat on a part named head and an apron on a
 * part named body. syncToParent copies both poses from the parent's root, so the outfit follows
 * the animated illager; a parent that is not a HierarchicalModel leaves the last pose in place.
 */
package com.galrebex.armored_illagers.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.monster.Vindicator;

public class VindicatorChefModel extends HierarchicalModel<Vindicator> {

	private final ModelPart root;
	private final ModelPart head;
	private final ModelPart body;

	public VindicatorChefModel(ModelPart root) {
		this.root = root;
		this.head = root.getChild("head");
		this.body = root.getChild("body");
	}

	public static LayerDefinition createLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		// The hat stands on top of the head, which ends 10 units above the head pivot.
		root.addOrReplaceChild("head", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-4.5F, -16.0F, -4.5F, 9.0F, 7.0F, 9.0F),
				PartPose.ZERO);
		// The apron wraps the 8 x 12 x 6 torso.
		root.addOrReplaceChild("body", CubeListBuilder.create()
				.texOffs(0, 20).addBox(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F, new CubeDeformation(0.3F)),
				PartPose.ZERO);
		return LayerDefinition.create(mesh, 64, 64);
	}

	@Override
	public ModelPart root() {
		return this.root;
	}

	@Override
	public void setupAnim(Vindicator entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
	}

	public void syncToParent(EntityModel<?> parentModel) {
		if (parentModel instanceof HierarchicalModel<?> parent) {
			ModelPart parentRoot = parent.root();
			this.head.copyFrom(parentRoot.getChild("head"));
			this.body.copyFrom(parentRoot.getChild("body"));
		}
	}
}
