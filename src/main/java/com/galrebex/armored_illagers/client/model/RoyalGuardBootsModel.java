/*
 * Defines boot cubes for both legs of the royal guard and copies the leg poses from the body model
 * so the boots move with it. The root from createLayer must hold children named right_leg and
 * left_leg, which both the constructor and syncToParent look up by name. The parent root given to
 * syncToParent needs children with the same names. setupAnim does nothing, so syncToParent must
 * run each frame after the parent has animated and before this model renders.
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
 * Royal Guard にブーツとして付与するレイヤーモデル。
 * 足パーツのみを持ち、本体モデルの足に位置を同期する。
 */
public class RoyalGuardBootsModel extends HierarchicalModel<RoyalGuardEntity> {

    /** ルートパーツ。 */
    private final ModelPart root;
    
    /** 右足パーツ。 */
    private final ModelPart rightLeg;
    
    /** 左足パーツ。 */
    private final ModelPart leftLeg;

    /**
     * ModelPart をもとにモデルを生成する。
     */
    public RoyalGuardBootsModel(ModelPart root) {
        this.root = root;
        // getChild throws when the name is absent, so a root baked from another layer definition
        // fails here.
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    /**
     * モデルデータを生成する。
     */
    public static LayerDefinition createLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // These pivot offsets last only until the first syncToParent, which replaces each leg's
        // position and rotation with the parent leg's.
        partdefinition.addOrReplaceChild("right_leg",
            CubeListBuilder.create().texOffs(2, 2).addBox(-1.8F, 0.0F, -2.3F,
                4.0F, 12.0F, 4.0F, new CubeDeformation(0.5F)),
            PartPose.offset(-2.0F, 12.0F, 0.0F));

        // Same box and texture region as the right leg, mirrored so the texture reads reversed on
        // the left side.
        partdefinition.addOrReplaceChild("left_leg",
            CubeListBuilder.create().texOffs(2, 2).mirror()
                .addBox(-1.8F, 0.0F, -2.3F, 4.0F, 12.0F, 4.0F,
                    new CubeDeformation(0.5F)).mirror(false),
            PartPose.offset(2.0F, 12.0F, 0.0F));

        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    /**
     * モデルのルートパートを返す。
     */
    @Override
    public ModelPart root() {
        return root;
    }

    /**
     * アニメーションのセットアップを行う。（何もしない）
     */
    @Override
    public void setupAnim(RoyalGuardEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // 本体の足と同期するため、個別の動きは行わない
    }

    /**
     * 親モデルの足パーツに位置を同期する。
     */
    public void syncToParent(ModelPart parentRoot) {
        // Both lookups run before any copy, so a missing parent leg throws before either boot
        // moves.
        ModelPart pRightLeg = parentRoot.getChild("right_leg");
        ModelPart pLeftLeg = parentRoot.getChild("left_leg");
        rightLeg.copyFrom(pRightLeg);
        leftLeg.copyFrom(pLeftLeg);
    }
}
