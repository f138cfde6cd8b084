// Stand-in for Minecraft 1.21.1 (mojang names): now and then looks at the nearest entity of a type for 40-79 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    protected Entity lookAt;
    protected final float lookDistance;
    private final float probability;
    protected final Class<? extends LivingEntity> lookAtType;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this(mob, lookAtType, lookDistance, 0.02F);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.probability = probability;
        this.setFlags(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (mob.getRandom().nextFloat() >= probability) return false;
        lookAt = mob.getTarget();
        if (lookAt == null && mob.level() instanceof ServerLevel level) {
            double best = lookDistance * lookDistance;
            for (Entity e : level.getAllEntities()) {
                // The search is a sphere of lookDistance; Minecraft searches a box only 3 blocks
                // tall either way.
                if (e != mob && e.isAlive() && lookAtType.isInstance(e) && mob.distanceToSqr(e) <= best) {
                    best = mob.distanceToSqr(e);
                    lookAt = e;
                }
            }
        }
        return lookAt != null;
    }

    @Override
    public boolean canContinueToUse() {
        return lookAt.isAlive() && mob.distanceToSqr(lookAt) <= lookDistance * lookDistance && lookTime > 0;
    }

    @Override
    public void start() {
        lookTime = 40 + mob.getRandom().nextInt(40);
    }

    @Override
    public void stop() {
        lookAt = null;
    }

    @Override
    public void tick() {
        // Aims at the entity's feet; Minecraft aims at its eye height.
        mob.getLookControl().setLookAt(lookAt.getX(), lookAt.getY(), lookAt.getZ());
        lookTime--;
    }
}
