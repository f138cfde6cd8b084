// Stand-in for Minecraft 1.21.1 (mojang names): an illager, a raider with an arm pose.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public abstract class AbstractIllager extends Raider {
    protected AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) {
        super(type, level);
    }

    public IllagerArmPose getArmPose() {
        return IllagerArmPose.CROSSED;
    }

    public enum IllagerArmPose { CROSSED, ATTACKING, CROSSBOW_HOLD, CELEBRATING, NEUTRAL }

    /** Opens doors only while its raider is in an active raid. */
    public static class RaiderOpenDoorGoal extends OpenDoorGoal {
        private final Raider raider;

        public RaiderOpenDoorGoal(Raider raider) {
            super(raider, false);
            this.raider = raider;
        }

        @Override
        public boolean canUse() {
            return raider.hasActiveRaid() && super.canUse();
        }
    }
}
