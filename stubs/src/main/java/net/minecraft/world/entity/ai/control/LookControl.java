// Stand-in for Minecraft 1.21.1 (mojang names): a mob's look control; nothing here reads where it is asked to look.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    public LookControl(Mob mob) {}

    public void setLookAt(Entity entity, float deltaYaw, float deltaPitch) {}

    public void setLookAt(double x, double y, double z) {}
}
