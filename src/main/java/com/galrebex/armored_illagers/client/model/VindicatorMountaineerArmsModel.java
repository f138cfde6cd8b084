/*
 * Builds the mountaineer's sleeves on the three illager arm parts: arms (the crossed pose) and
 * right_arm and left_arm (the raised pose). The illager model shows one pose or the other, so
 * syncToParent copies visibility as well as pose from the parent's parts. It answers false, and
 * copies nothing, when the parent is not a HierarchicalModel or its root lacks one of the parts;
 * the layer then skips drawing. syncParts is shared with the boots and chest models.
 */
package com.galrebex.armored_illagers.client.model;

import java.util.NoSuchElementException;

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

public class VindicatorMountaineerArmsModel extends HierarchicalModel<Vindicator> {

	private final ModelPart root;

	public VindicatorMountaineerArmsModel(ModelPart root) {
		this.root = root;
	}

	public static LayerDefinition createLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		CubeDeformation sleeve = new CubeDeformation(0.3F);
		// One box over both folded arms; the offsets below only hold until the first sync.
		root.addOrReplaceChild("arms", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-8.0F, -2.0F, -2.0F, 16.0F, 8.0F, 4.0F, sleeve),
				PartPose.offset(0.0F, 3.0F, -1.0F));
		root.addOrReplaceChild("right_arm", CubeListBuilder.create()
				.texOffs(0, 16).addBox(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, sleeve),
				PartPose.offset(-5.0F, 2.0F, 0.0F));
		root.addOrReplaceChild("left_arm", CubeListBuilder.create()
				.texOffs(0, 16).mirror().addBox(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, sleeve).mirror(false),
				PartPose.offset(5.0F, 2.0F, 0.0F));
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

	public boolean syncToParent(EntityModel<?> parentModel) {
		return syncParts(this.root, parentModel, "arms", "right_arm", "left_arm");
	}

	/**
	 * Copies pose and visibility of each named child of the parent's root onto the child of the
	 * same name under root. Every name is checked before anything is copied.
	 */
	static boolean syncParts(ModelPart root, EntityModel<?> parentModel, String... names) {
		if (!(parentModel instanceof HierarchicalModel<?> parent)) {
			return false;
		}
		ModelPart[] from = new ModelPart[names.length];
		try {
			for (int i = 0; i < names.length; i++) {
				from[i] = parent.root().getChild(names[i]);
			}
		} catch (NoSuchElementException e) {
			// getChild throws for a missing part; nothing has been copied yet.
			return false;
		}
		for (int i = 0; i < names.length; i++) {
			ModelPart to = root.getChild(names[i]);
			to.copyFrom(from[i]);
			to.visible = from[i].visible;
		}
		return true;
	}
}
