// Stand-in for Minecraft 1.21.1 (mojang names): targets the nearest living entity of a class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    @Nullable
    protected LivingEntity target;
    @Nullable
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
            @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.randomInterval = reducedTickDelay(randomInterval);
        this.selector = selector;
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) return false;
        target = null;
        if (mob.level() instanceof ServerLevel level) {
            double best = getFollowDistance() * getFollowDistance();
            for (Entity e : level.getAllEntities()) {
                // A sphere of follow range with no further checks; Minecraft searches a box 4
                // blocks tall either way and skips what its combat targeting rules out, such as
                // creative players.
                if (e != mob && targetType.isInstance(e) && e.isAlive() && mob.distanceToSqr(e) <= best
                        && (selector == null || selector.test((LivingEntity) e))) {
                    best = mob.distanceToSqr(e);
                    target = (LivingEntity) e;
                }
            }
        }
        return target != null;
    }

    @Override
    public void start() {
        mob.setTarget(target);
    }
}
