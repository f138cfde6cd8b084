/*
 * Poses the royal guard on the vanilla illager rig and layers two overrides on top of the vanilla
 * pose. While a provocation is playing, keyframe tables drive the arms. When a shield is held, the
 * left arm is then pinned into a guard pose. setupAnim runs super first, then the provocation,
 * then visibility and the shield pose, so each later step wins over the earlier ones.
 */
package com.galrebex.armored_illagers.client.model;

import com.galrebex.armored_illagers.entity.RoyalGuardEntity;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

public class RoyalGuardModel extends IllagerModel<RoyalGuardEntity> {
	public RoyalGuardModel(ModelPart root) {
		super(root);
	}

	// 右腕キーフレームの時刻（秒）
	private static final float[] PROVOCATION_TIMES = {0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f, 2.25f, 2.375f};

	// 右腕の回転（度）: [x, y, z]
	private static final float[][] PROVOCATION_RIGHT_ARM = {
		{-9.8279f, 0.7222f, 2.5698f},
		{-23.9759f, 7.3010f, 15.9476f},
		{-38.7270f, -4.6856f, -32.1102f},
		{-23.2090f, 47.2080f, 29.6719f},
		{-38.7270f, -4.6856f, -32.1102f},
		{-23.2090f, 47.2080f, 29.6719f},
		{-38.7270f, -4.6856f, -32.1102f},
		{-23.2090f, 47.2080f, 29.6719f},
		{-23.9759f, 7.3010f, 15.9476f},
		{-9.8279f, 0.7222f, 2.5698f}
	};

	// 左腕キーフレームの時刻（秒）と回転（度）
	private static final float[] PROVOCATION_LEFT_ARM_TIMES = {0.0f, 0.2083f, 0.625f};
	/**
	 * Rows line up with PROVOCATION_LEFT_ARM_TIMES by index, as the right-arm table rows do with
	 * PROVOCATION_TIMES. The last two rows are almost equal, so after 0.2083 s the arm barely
	 * moves and is then held.
	 */
	private static final float[][] PROVOCATION_LEFT_ARM = {
		{-36.0000f, 0.0000f, 0.0000f},
		{-33.8711f, 12.9991f, 18.5263f},
		{-33.8700f, 13.0000f, 18.5300f}
	};

	@Override
	public void setupAnim(RoyalGuardEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// 挑発アニメーション中は腕の回転を上書きする
		if (entity.isProvocationPlaying()) {
			// The left arm is animated only without a shield; with one, the shield block below
			// sets the left arm anyway.
			applyProvocation(entity, ageInTicks, !entity.hasRoyalGuardShield());
		}

		// The folded arms part is always hidden and the separate arms shown. This is done after
		// super.setupAnim so it replaces whatever visibility that call chose.
		ModelPart arms = this.root().getChild("arms");
		ModelPart leftArm = this.root().getChild("left_arm");
		ModelPart rightArm = this.root().getChild("right_arm");
		arms.visible = false;
		leftArm.visible = true;
		rightArm.visible = true;

		if (entity.hasRoyalGuardShield()) {
			boolean isProvoking = entity.isProvocationPlaying();
			boolean shouldBlock = entity.isBlockingWithRoyalShield() || isProvoking;
			// Radians. Blocking, or provoking with a shield, raises the arm less and turns it in
			// by 0.52; otherwise it is held at -1.35 with no turn.
			leftArm.xRot = shouldBlock ? -0.95f : -1.35f;
			leftArm.yRot = shouldBlock ? 0.52f : 0.0f;
			leftArm.zRot = 0.0f;
		}
	}

	// animateLeftArm: true=盾なし（左腕も使う）, false=盾あり（左腕は盾に固定）
	private void applyProvocation(RoyalGuardEntity entity, float ageInTicks, boolean animateLeftArm) {
		ModelPart leftArm = this.root().getChild("left_arm");
		ModelPart rightArm = this.root().getChild("right_arm");
		// The fraction of ageInTicks smooths the animation between ticks.
		float partialTick = ageInTicks - Mth.floor(ageInTicks);
		// Reads getProvocationTicks as ticks remaining out of 52. For example, 32 remaining with
		// partial 0 gives 20 elapsed ticks, so 20 / 20 * 1.3 = 1.3 s into the keyframes; the 1.3
		// factor plays the clip faster than real time.
		float elapsedTicks = RoyalGuardEntity.PROVOCATION_DURATION_TICKS - entity.getProvocationTicks() + partialTick;
		float timeSeconds = elapsedTicks / 20f * RoyalGuardEntity.PROVOCATION_SPEED;

		if (animateLeftArm) {
			float[] leftRot = interpolate(timeSeconds, PROVOCATION_LEFT_ARM_TIMES, PROVOCATION_LEFT_ARM);
			leftArm.xRot = leftRot[0] * (Mth.PI / 180);
			leftArm.yRot = leftRot[1] * (Mth.PI / 180);
			leftArm.zRot = leftRot[2] * (Mth.PI / 180);
		}

		// Before 0.25 s the right arm keeps the pose from super.setupAnim rather than snapping to
		// the first keyframe.
		if (timeSeconds >= PROVOCATION_TIMES[0]) {
			float[] rightRot = interpolate(timeSeconds, PROVOCATION_TIMES, PROVOCATION_RIGHT_ARM);
			rightArm.xRot = rightRot[0] * (Mth.PI / 180);
			rightArm.yRot = rightRot[1] * (Mth.PI / 180);
			rightArm.zRot = rightRot[2] * (Mth.PI / 180);
		}
	}

	// Linear interpolation: returns [x, y, z] at the given time.
	// Before the first keyframe: hold the first value.
	// After the last keyframe: hold the last value.
	private static float[] interpolate(float time, float[] times, float[][] values) {
		// Requires times to rise strictly and each values row to hold three entries. At the ends
		// it returns the table's own row, which callers only read. For example, time 0.4 between
		// 0.25 and 0.5 gives d = 0.6, so x = -9.8279 + 0.6 * (-23.9759 + 9.8279) ≈ -18.317.
		if (time <= times[0])
			return values[0];
		for (int i = 1; i < times.length; i++) {
			if (time <= times[i]) {
				float span = times[i] - times[i - 1];
				float d = (time - times[i - 1]) / span;
				return new float[] {Mth.lerp(d, values[i - 1][0], values[i][0]), Mth.lerp(d, values[i - 1][1], values[i][1]), Mth.lerp(d, values[i - 1][2], values[i][2])};
			}
		}
		return values[values.length - 1];
	}
}
