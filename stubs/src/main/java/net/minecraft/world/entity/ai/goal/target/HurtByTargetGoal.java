// Stand-in for Minecraft 1.21.1 (mojang names): targets the mob's last attacker and may alert mobs of its class nearby.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private Class<?>[] toIgnoreAlert = new Class<?>[0];

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    public HurtByTargetGoal setAlertOthers(Class<?>... reinforcementTypes) {
        this.alertSameType = true;
        this.toIgnoreAlert = reinforcementTypes;
        return this;
    }

    @Override
    public boolean canUse() {
        // Usable while any living last attacker is set; Minecraft's goal fires only once per new
        // hurt timestamp.
        LivingEntity attacker = mob.getLastHurtByMob();
        return attacker != null && attacker.isAlive() && !isAny(attacker, toIgnoreDamage);
    }

    @Override
    public void start() {
        LivingEntity attacker = mob.getLastHurtByMob();
        mob.setTarget(attacker);
        if (alertSameType && mob.level() instanceof ServerLevel level) {
            double range = getFollowDistance();
            for (Entity e : level.getAllEntities()) {
                if (e != mob && e.getClass() == mob.getClass() && e instanceof Mob other && other.getTarget() == null
                        && !isAny(other, toIgnoreAlert) && mob.distanceToSqr(other) <= range * range) {
                    other.setTarget(attacker);
                }
            }
        }
    }

    private static boolean isAny(Object o, Class<?>[] types) {
        for (Class<?> type : types) {
            if (type.isInstance(o)) return true;
        }
        return false;
    }
}
