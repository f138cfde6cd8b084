// Stand-in for Minecraft 1.21.1 (mojang names): runs a mob's goals by priority (lower number first).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

public class GoalSelector {
    private final List<WrappedGoal> availableGoals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** Stops goals that may not continue, starts usable goals no running goal of lower-or-equal number blocks, ticks the running ones. */
    public void tick() {
        for (WrappedGoal g : availableGoals) {
            if (g.isRunning() && !g.canContinueToUse()) g.stop();
        }
        for (WrappedGoal g : availableGoals) {
            if (g.isRunning() || !canStart(g) || !g.canUse()) continue;
            for (WrappedGoal o : availableGoals) {
                if (o.isRunning() && conflicts(o, g)) o.stop();
            }
            g.start();
        }
        for (WrappedGoal g : availableGoals) {
            if (g.isRunning()) g.tick();
        }
    }

    private boolean canStart(WrappedGoal goal) {
        for (WrappedGoal o : availableGoals) {
            if (o != goal && o.isRunning() && conflicts(o, goal) && !o.canBeReplacedBy(goal)) return false;
        }
        return true;
    }

    private static boolean conflicts(WrappedGoal a, WrappedGoal b) {
        return !Collections.disjoint(a.getFlags(), b.getFlags());
    }

    public Stream<WrappedGoal> getRunningGoals() {
        return availableGoals.stream().filter(WrappedGoal::isRunning);
    }
}
