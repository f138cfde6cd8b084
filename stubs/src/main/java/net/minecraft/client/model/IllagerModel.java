// Stand-in for Minecraft 1.21.1 (mojang names): the illager body model, posed by the arm pose.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.monster.AbstractIllager;

/**
 * The mesh has no nose part, and setupAnim ignores riding, youth and several arm poses, all of
 * which Minecraft's IllagerModel handles.
 */
public class IllagerModel<T extends AbstractIllager> extends HierarchicalModel<T> implements ArmedModel, HeadedModel {
    private final ModelPart root, head, hat, arms, leftLeg, rightLeg, rightArm, leftArm;

    public IllagerModel(ModelPart root) {
        this.root = root;
        this.head = root.getChild("head");
        this.hat = head.getChild("hat");
        this.hat.visible = false;
        this.arms = root.getChild("arms");
        this.leftLeg = root.getChild("left_leg");
        this.rightLeg = root.getChild("right_leg");
        this.leftArm = root.getChild("left_arm");
        this.rightArm = root.getChild("right_arm");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition head = root.addOrReplaceChild("head",
                CubeListBuilder.create().addBox(-4, -10, -4, 8, 10, 8), PartPose.ZERO);
        head.addOrReplaceChild("hat",
                CubeListBuilder.create().addBox(-4, -10, -4, 8, 12, 8, new CubeDeformation(0.45F)), PartPose.ZERO);
        root.addOrReplaceChild("body", CubeListBuilder.create().addBox(-4, 0, -3, 8, 12, 6), PartPose.ZERO);
        root.addOrReplaceChild("arms", CubeListBuilder.create().addBox(-4, 2, -2, 8, 4, 4)
                .addBox(-8, -2, -2, 4, 8, 4).mirror().addBox(4, -2, -2, 4, 8, 4),
                PartPose.offsetAndRotation(0, 3, -1, -0.75F, 0, 0));
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().addBox(-2, 0, -2, 4, 12, 4), PartPose.offset(-2, 12, 0));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().mirror().addBox(-2, 0, -2, 4, 12, 4), PartPose.offset(2, 12, 0));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().addBox(-3, -2, -2, 4, 12, 4), PartPose.offset(-5, 2, 0));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().mirror().addBox(-1, -2, -2, 4, 12, 4), PartPose.offset(5, 2, 0));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public ModelPart root() { return root; }

    @Override
    public ModelPart getHead() { return head; }

    @Override
    public void translateToHand(HumanoidArm arm, PoseStack poseStack) {
        (arm == HumanoidArm.LEFT ? leftArm : rightArm).translateAndRotate(poseStack);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot = netHeadYaw * ((float) Math.PI / 180F);
        head.xRot = headPitch * ((float) Math.PI / 180F);
        float swing = (float) Math.cos(limbSwing * 0.6662F) * 0.7F * limbSwingAmount;
        rightLeg.xRot = swing;
        leftLeg.xRot = -swing;
        rightArm.xRot = -swing;
        leftArm.xRot = swing;
        rightArm.yRot = leftArm.yRot = rightArm.zRot = leftArm.zRot = 0;
        // Only ATTACKING and CELEBRATING get fixed angles here; Minecraft animates these from
        // attack progress and age, and also poses spellcasting, bow and crossbow.
        AbstractIllager.IllagerArmPose pose = entity.getArmPose();
        if (pose == AbstractIllager.IllagerArmPose.ATTACKING) {
            rightArm.xRot = leftArm.xRot = -1.5F;   // both arms forward, weapon raised
        } else if (pose == AbstractIllager.IllagerArmPose.CELEBRATING) {
            rightArm.xRot = leftArm.xRot = -2.5F;   // both arms up
            rightArm.zRot = 0.4F;
            leftArm.zRot = -0.4F;
        }
        boolean crossed = pose == AbstractIllager.IllagerArmPose.CROSSED;
        arms.visible = crossed;
        leftArm.visible = !crossed;
        rightArm.visible = !crossed;
    }
}
