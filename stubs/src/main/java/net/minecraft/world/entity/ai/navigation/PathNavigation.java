// Stand-in for Minecraft 1.21.1 (mojang names): walks a mob straight toward a wanted position or entity.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    private Entity targetEntity;
    private double wantedX;
    private double wantedZ;
    protected double speedModifier;
    private boolean done = true;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /**
     * Always accepts and ignores height and obstacles, then tick walks straight at the spot;
     * Minecraft's navigation builds a block path, returns false when none exists, and steers
     * through the move control.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        targetEntity = null;
        wantedX = x;
        wantedZ = z;
        speedModifier = speed;
        done = false;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
        targetEntity = entity;
        return true;
    }

    public void stop() {
        done = true;
        targetEntity = null;
    }

    public boolean isDone() {
        return done;
    }

    /** One step of speed * MOVEMENT_SPEED blocks toward the target, handed to mob.travel as a world-space move; done on arrival. */
    public void tick() {
        if (done) return;
        if (targetEntity != null) {
            wantedX = targetEntity.getX();
            wantedZ = targetEntity.getZ();
        }
        double dx = wantedX - mob.getX();
        double dz = wantedZ - mob.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double step = speedModifier * mob.getAttribute(Attributes.MOVEMENT_SPEED).getValue();
        if (dist <= step) {
            done = true;
        } else {
            dx *= step / dist;
            dz *= step / dist;
        }
        mob.travel(new Vec3(dx, 0.0D, dz));
    }
}
