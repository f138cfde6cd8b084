/*
 * Defines leggings for the royal guard, where each leg carries a tall sleeve cube and a small
 * front plate, and copies the leg poses from the body model. Like the boots layer, it finds its
 * parts by the names right_leg and left_leg, both in its own root and in the parent root passed to
 * syncToParent. setupAnim is empty, so a frame that skips syncToParent leaves the leggings in
 * their initial or last copied pose.
 */
package com.galrebex.armored_illagers.client.model;

import com.galrebex.armored_illagers.entity.RoyalGuardEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Royal Guard に付与するレギンスのレイヤーモデル。
 * 足パーツを持ち、本体モデルの足に位置を同期する。
 */
public class RoyalGuardLeggingsModel extends HierarchicalModel<RoyalGuardEntity> {

    /**
     * Root of the baked layer, returned by root() so the whole part tree is rendered.
     */
    private final ModelPart root;
    /**
     * Leg parts whose pose syncToParent replaces wholesale.
     */
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public RoyalGuardLeggingsModel(ModelPart root) {
        this.root = root;
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Each leg has two boxes: a 4.2-unit sleeve from texture (11, 41), and a 4 by 2 by 1 plate
        // spanning z -3.1 to -2.1, which ends at the sleeve's front face and stands out in front
        // of it.
        partdefinition.addOrReplaceChild("right_leg",
            CubeListBuilder.create().texOffs(11, 41).addBox(-2.1F, -0.3F,
                -2.1F, 4.2F, 12.0F, 4.2F, new CubeDeformation(0.14F))
                .texOffs(12, 38).addBox(-1.9F, 3.5F, -3.1F, 4.0F, 2.0F,
                1.0F, new CubeDeformation(0.14F)),
            PartPose.offset(-2.0F, 12.0F, 0.0F));

        // mirror() is called before each box and reset after it, so both boxes of the left leg are
        // mirrored and nothing added after them is.
        partdefinition.addOrReplaceChild("left_leg",
            CubeListBuilder.create().texOffs(11, 41).mirror()
                .addBox(-2.1F, -0.3F, -2.1F, 4.2F, 12.0F, 4.2F,
                    new CubeDeformation(0.14F)).mirror(false)
                .texOffs(12, 38).mirror().addBox(-1.9F, 3.5F, -3.1F, 4.0F,
                2.0F, 1.0F, new CubeDeformation(0.14F)).mirror(false),
            PartPose.offset(2.0F, 12.0F, 0.0F));

        // Both leg texture offsets assume the 64 by 64 size set here.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(RoyalGuardEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // 本体の足と同期するため、個別の動きは行わない
    }

    /**
     * Copies each parent leg's position and rotation; it must run after the parent animates so the
     * leggings match that frame.
     */
    public void syncToParent(ModelPart parentRoot) {
        ModelPart pRightLeg = parentRoot.getChild("right_leg");
        ModelPart pLeftLeg = parentRoot.getChild("left_leg");
        rightLeg.copyFrom(pRightLeg);
        leftLeg.copyFrom(pLeftLeg);
    }
}
