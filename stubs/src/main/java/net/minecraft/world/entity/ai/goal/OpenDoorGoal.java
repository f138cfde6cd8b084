// Stand-in for Minecraft 1.21.1 (mojang names): opens a door in the path when the navigation may open doors.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;

public class OpenDoorGoal extends DoorInteractGoal {
    public OpenDoorGoal(Mob mob, boolean closeDoor) {
        super(mob);
    }

    @Override
    public boolean canUse() {
        return super.canUse() && ((GroundPathNavigation) mob.getNavigation()).canOpenDoors();
    }
}
