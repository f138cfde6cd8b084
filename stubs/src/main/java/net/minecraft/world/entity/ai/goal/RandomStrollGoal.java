// Stand-in for Minecraft 1.21.1 (mojang names): about once in 60 checks walks to a random spot within 10 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        RandomSource random = mob.getRandom();
        if (random.nextInt(reducedTickDelay(120)) != 0) return false;
        // Keeps the mob's height and never fails; Minecraft picks a reachable spot up to 7 blocks
        // up or down, or none.
        wantedX = mob.getX() + random.nextInt(21) - 10;
        wantedY = mob.getY();
        wantedZ = mob.getZ() + random.nextInt(21) - 10;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(wantedX, wantedY, wantedZ, speedModifier);
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
    }
}
