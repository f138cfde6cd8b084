/*
 * Builds a helmet mesh from one box and five angled child plates on a 64 by 64 texture, and aligns
 * it with the head of the model it is drawn over. The constructor expects the root baked from
 * createLayer, because it looks up the child named helmet. setupAnim leaves the pose alone, so the
 * helmet is placed only by syncToParentHead. Call that after the parent has posed its head and
 * before this model renders. The five plates are children of helmet, so copying the head pose onto
 * helmet moves all of them together.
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
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.monster.Pillager;

/**
 * Pillager にヘルメットを追加するレイヤーモデル。
 */
public class PillagerHelmetModel extends HierarchicalModel<Pillager> {

    /** ルートパーツ。 */
    private final ModelPart root;
    /**
     * Part whose pose is overwritten from the parent head; its five children inherit that pose, so
     * this is the only part that needs syncing.
     */
    private final ModelPart helmet;

    /**
     * ModelPart をもとにモデルを生成する。
     */
    public PillagerHelmetModel(ModelPart root) {
        this.root = root;
        // getChild throws if the name is absent, so the root must come from the definition built
        // by createLayer.
        this.helmet = root.getChild("helmet");
    }

    /**
     * モデルデータを生成する。
     */
    public static LayerDefinition createLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // The cube spans -5 to 5 on x and z and -11 to -1 on y, and the 0.05 deformation grows it
        // by that much on each side; PartPose.ZERO puts its pivot at the root origin until a head
        // pose is copied in.
        PartDefinition helmet = partdefinition.addOrReplaceChild("helmet",
            CubeListBuilder.create().texOffs(0, 0)
                .addBox(-5.0F, -11.0F, -5.0F, 10.0F, 10.0F, 10.0F,
                new CubeDeformation(0.05F)),
            PartPose.ZERO);

        // Child offsets and rotations are relative to helmet, so these plates follow it without
        // being synced themselves; rotations are in radians, 0.3491 being about 20 degrees.
        helmet.addOrReplaceChild(
            "armorHead_r1",
            CubeListBuilder.create().texOffs(1, 60).addBox(-5.0F, 0.0F, 0.0F,
                10.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.offsetAndRotation(0.0F, -6.0F, 5.0F, 0.3491F, 0.0F,
                0.0F));

        // The -1.7 deformation shrinks this box by 1.7 on each side; mirror flips the texture for
        // this box and is reset afterward so later boxes are not mirrored.
        helmet.addOrReplaceChild(
            "armorHead_r2",
            CubeListBuilder.create().texOffs(21, 52).mirror()
                .addBox(-0.5154F, -1.95F, -2.4735F, 1.0F, 6.3F, 5.0F,
                    new CubeDeformation(-1.7F)).mirror(false),
            PartPose.offsetAndRotation(5.9F, -6.0F, 5.9F, 2.9379F, 0.7396F,
                2.8442F));

        helmet.addOrReplaceChild(
            "armorHead_r3",
            CubeListBuilder.create().texOffs(21, 52).mirror()
                .addBox(-1.6464F, -1.725F, -2.5F, 1.0F, 6.3F, 5.0F,
                    new CubeDeformation(-1.7F)).mirror(false),
            PartPose.offsetAndRotation(-5.1F, -6.0F, 5.1F, 0.2132F, 0.762F,
                0.3038F));

        // r4 and r5 share texture offset (1, 27) and box size, sit at x -5 and 5 and have opposite
        // z rotations, so they form a left and right pair; only r4 is mirrored.
        helmet.addOrReplaceChild(
            "armorHead_r4",
            CubeListBuilder.create().texOffs(1, 27).mirror()
                .addBox(-1.0F, 0.0F, -4.0F, 1.0F, 3.0F, 9.0F,
                    new CubeDeformation(0.0F)).mirror(false),
            PartPose.offsetAndRotation(-5.0F, -6.0F, 0.0F, 0.0F, 0.0F,
                0.3491F));

        helmet.addOrReplaceChild(
            "armorHead_r5",
            CubeListBuilder.create().texOffs(1, 27).addBox(0.0F, -0.1F,
                -4.0F, 1.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)),
            PartPose.offsetAndRotation(5.0F, -6.0F, 0.0F, 0.0F, 0.0F,
                -0.3491F));

        // The texOffs coordinates above are scaled against this 64 by 64 texture size.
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
    public void setupAnim(Pillager entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
    }
    
    /**
     * 親モデルの頭部パーツに合わせて同期する。
     */
    public void syncToParentHead(EntityModel<?> parentModel) {
        // A parent that does not implement HeadedModel is ignored, and the helmet keeps the pose
        // it had last.
        if (parentModel instanceof HeadedModel headedModel) {
            // copyFrom takes the head's position and rotation, so the helmet pivots and turns
            // exactly as the head does in this frame.
            this.helmet.copyFrom(headedModel.getHead());
        }
    }
}
