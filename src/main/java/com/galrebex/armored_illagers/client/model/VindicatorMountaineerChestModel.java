/*
 * Builds the mountaineer's chest piece on a part named body, in two meshes from one class:
 * createShouldersLayer gives two shoulder pads, createBackpackLayer the same pads plus a pack on the
 * back. BACKPACK and SHOULDER_BACKPACK share the backpack mesh and differ only in texture, so a
 * texture may leave the pads blank. syncToParent copies the body pose from the parent's root and
 * answers whether it could; the layer draws only on true.
 */
package com.galrebex.armored_illagers.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.monster.Vindicator;

public class VindicatorMountaineerChestModel extends HierarchicalModel<Vindicator> {

	private final ModelPart root;

	public VindicatorMountaineerChestModel(ModelPart root) {
		this.root = root;
	}

	public static LayerDefinition createShouldersLayer() {
		return createLayer(false);
	}

	public static LayerDefinition createBackpackLayer() {
		return createLayer(true);
	}

	private static LayerDefinition createLayer(boolean backpack) {
		// The pads sit over the tops of the arms, 4 to 8 units either side of the torso's centre.
		CubeListBuilder body = CubeListBuilder.create()
				.texOffs(0, 0).addBox(-8.5F, -0.5F, -3.0F, 5.0F, 3.0F, 6.0F)
				.texOffs(0, 0).mirror().addBox(3.5F, -0.5F, -3.0F, 5.0F, 3.0F, 6.0F).mirror(false);
		if (backpack) {
			// Behind the torso, whose back face is at z 3.
			body = body.texOffs(0, 16).addBox(-4.0F, 1.0F, 3.0F, 8.0F, 10.0F, 4.0F);
		}
		MeshDefinition mesh = new MeshDefinition();
		mesh.getRoot().addOrReplaceChild("body", body, PartPose.ZERO);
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
		return VindicatorMountaineerArmsModel.syncParts(this.root, parentModel, "body");
	}
}
