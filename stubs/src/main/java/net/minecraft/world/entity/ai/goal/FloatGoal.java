// Stand-in for Minecraft 1.21.1 (mojang names): keeps a mob afloat in water.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {
        this.setFlags(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        return false; // the stand-in level has no fluids, so a mob is never in water
    }
}
