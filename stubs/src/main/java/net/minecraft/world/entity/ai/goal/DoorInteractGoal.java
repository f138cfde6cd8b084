// Stand-in for Minecraft 1.21.1 (mojang names): base of the goals that act on a door in the mob's path.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.util.GoalUtils;

public abstract class DoorInteractGoal extends Goal {
    protected Mob mob;

    public DoorInteractGoal(Mob mob) {
        this.mob = mob;
    }

    /** The stand-in level has no blocks: a ground mob following a path counts as having a door on it. */
    @Override
    public boolean canUse() {
        return GoalUtils.hasGroundPathNavigation(mob) && !mob.getNavigation().isDone();
    }
}
