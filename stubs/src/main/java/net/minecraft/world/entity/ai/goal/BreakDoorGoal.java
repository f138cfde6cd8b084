// Stand-in for Minecraft 1.21.1 (mojang names): breaks a door in the path over doorBreakTime ticks on allowed difficulties.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;

public class BreakDoorGoal extends DoorInteractGoal {
    private final Predicate<Difficulty> validDifficulties;
    protected int breakTime;
    protected int doorBreakTime;

    public BreakDoorGoal(Mob mob, int doorBreakTime, Predicate<Difficulty> validDifficulties) {
        super(mob);
        this.doorBreakTime = doorBreakTime;
        this.validDifficulties = validDifficulties;
    }

    @Override
    public boolean canUse() {
        return super.canUse() && validDifficulties.test(mob.level().getDifficulty());
    }

    @Override
    public boolean canContinueToUse() {
        return breakTime <= doorBreakTime && validDifficulties.test(mob.level().getDifficulty());
    }

    @Override
    public void start() {
        breakTime = 0;
    }

    @Override
    public void tick() {
        breakTime++; // the door would break at doorBreakTime; there are no blocks to remove
    }
}
