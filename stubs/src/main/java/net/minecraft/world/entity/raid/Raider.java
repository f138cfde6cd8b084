// Stand-in for Minecraft 1.21.1 (mojang names): a mob that can take part in a raid.
package net.minecraft.world.entity.raid;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.level.Level;

/**
 * Keeps a raider's raid, wave and flags as plain fields, and adds a hold-ground goal that sets
 * nearby idle raiders on its own target.
 */
public abstract class Raider extends PatrollingMonster {
    @Nullable
    private Raid raid;
    private int wave;
    private boolean canJoinRaid;
    private boolean celebrating;

    protected Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }

    @Nullable
    public Raid getCurrentRaid() { return raid; }
    public void setCurrentRaid(@Nullable Raid raid) { this.raid = raid; }
    public int getWave() { return wave; }
    public void setWave(int wave) { this.wave = wave; }
    public boolean canJoinRaid() { return canJoinRaid; }
    public void setCanJoinRaid(boolean canJoinRaid) { this.canJoinRaid = canJoinRaid; }
    public boolean isCelebrating() { return celebrating; }
    public void setCelebrating(boolean celebrating) { this.celebrating = celebrating; }

    public boolean hasActiveRaid() {
        return raid != null && raid.isActive();
    }

    public abstract void applyRaidBuffs(ServerLevel level, int wave, boolean unused);

    public abstract SoundEvent getCelebrateSound();

    /**
     * Outside a raid, a raider that gets a target first holds its ground for a tick: it stops, calls the raiders
     * within the hostile radius that have no target onto its own, and turns aggressive.
     */
    public class HoldGroundAttackGoal extends Goal {
        private final AbstractIllager mob;
        private final float hostileRadiusSqr;

        public HoldGroundAttackGoal(AbstractIllager mob, float hostileRadiusSquare) {
            this.mob = mob;
            this.hostileRadiusSqr = hostileRadiusSquare;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // Minecraft's goal also needs a patrolling mob that was not last hurt by a player;
            // this stub checks neither, only that there is no raid, that there is a target and
            // that the mob is not yet aggressive.
            return mob.getCurrentRaid() == null && mob.getTarget() != null && !mob.isAggressive();
        }

        @Override
        public void start() {
            LivingEntity target = mob.getTarget();
            mob.getNavigation().stop();
            mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
            if (mob.level() instanceof ServerLevel level) {
                for (Entity e : level.getAllEntities()) {
                    if (e instanceof Raider r && r != mob && r.getTarget() == null && mob.distanceToSqr(r) <= hostileRadiusSqr) {
                        r.setTarget(target);
                    }
                }
            }
            mob.setAggressive(true);
        }
    }
}
