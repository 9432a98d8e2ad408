// Stand-in for Minecraft's GoalSelector (host engine, not available here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Runs a mob's goals: each tick it stops goals that can't continue, starts the usable goals
 * whose flags are free (or held by a less urgent goal, which it stops), then ticks the running ones.
 */
public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override
        public boolean m_8036_() {
            return false;
        }
    }) {
        @Override
        public boolean m_7620_() {
            return false;
        }
    };
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    /**
     * The profiler is ignored here, where the game uses it to time the sections of the tick.
     */
    public GoalSelector(Object profiler) {
    }

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** removeAllGoals */
    public void m_262460_(Predicate<Goal> filter) {
        availableGoals.removeIf(w -> {
            if (filter.test(w.m_26015_())) {
                w.m_8041_();
                return true;
            }
            return false;
        });
    }

    /** removeGoal */
    public void m_25363_(Goal goal) {
        availableGoals.stream().filter(w -> w.m_26015_() == goal).filter(WrappedGoal::m_7620_).forEach(WrappedGoal::m_8041_);
        availableGoals.removeIf(w -> w.m_26015_() == goal);
    }

    private static boolean goalContainsAnyFlags(WrappedGoal goal, EnumSet<Goal.Flag> flags) {
        for (Goal.Flag flag : goal.getFlags()) {
            if (flags.contains(flag)) {
                return true;
            }
        }
        return false;
    }

    private static boolean goalCanBeReplacedForAllFlags(WrappedGoal goal, Map<Goal.Flag, WrappedGoal> locked) {
        for (Goal.Flag flag : goal.getFlags()) {
            if (!locked.getOrDefault(flag, NO_GOAL).canBeReplacedBy(goal)) {
                return false;
            }
        }
        return true;
    }

    public void tick() {
        for (WrappedGoal goal : availableGoals) {
            if (goal.m_7620_() && (goalContainsAnyFlags(goal, disabledFlags) || !goal.m_8045_())) {
                goal.m_8041_();
            }
        }
        lockedFlags.entrySet().removeIf(e -> !e.getValue().m_7620_());
        for (WrappedGoal goal : availableGoals) {
            if (!goal.m_7620_() && !goalContainsAnyFlags(goal, disabledFlags) && goalCanBeReplacedForAllFlags(goal, lockedFlags) && goal.m_8036_()) {
                for (Goal.Flag flag : goal.getFlags()) {
                    WrappedGoal old = lockedFlags.getOrDefault(flag, NO_GOAL);
                    old.m_8041_();
                    lockedFlags.put(flag, goal);
                }
                goal.m_8056_();
            }
        }
        this.tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean tickAll) {
        for (WrappedGoal goal : availableGoals) {
            if (goal.m_7620_() && (tickAll || goal.m_183429_())) {
                goal.m_8037_();
            }
        }
    }

    /** getAvailableGoals */
    public Set<WrappedGoal> m_148105_() {
        return availableGoals;
    }

    /** getRunningGoals */
    public Stream<WrappedGoal> m_25386_() {
        return availableGoals.stream().filter(WrappedGoal::m_7620_);
    }

    public void disableControlFlag(Goal.Flag flag) {
        disabledFlags.add(flag);
    }

    public void enableControlFlag(Goal.Flag flag) {
        disabledFlags.remove(flag);
    }

    public void setControlFlag(Goal.Flag flag, boolean enabled) {
        if (enabled) {
            enableControlFlag(flag);
        } else {
            disableControlFlag(flag);
        }
    }
}
