// Stand-in for Minecraft's WrappedGoal (host engine, not available here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** A goal with its priority and whether it is running. */
public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean isRunning;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    /** by a more urgent, interruptable-over goal. */
    public boolean canBeReplacedBy(WrappedGoal other) {
        return this.m_6767_() && other.m_26012_() < this.m_26012_();
    }

    @Override
    public boolean m_8036_() {
        return goal.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        return goal.m_8045_();
    }

    @Override
    public boolean m_6767_() {
        return goal.m_6767_();
    }

    @Override
    public void m_8056_() {
        if (!isRunning) {
            isRunning = true;
            goal.m_8056_();
        }
    }

    @Override
    public void m_8041_() {
        if (isRunning) {
            isRunning = false;
            goal.m_8041_();
        }
    }

    @Override
    public boolean m_183429_() {
        return goal.m_183429_();
    }

    @Override
    public void m_8037_() {
        goal.m_8037_();
    }

    @Override
    public void m_7021_(EnumSet<Flag> flags) {
        goal.m_7021_(flags);
    }

    @Override
    public EnumSet<Flag> getFlags() {
        return goal.getFlags();
    }

    /** isRunning */
    public boolean m_7620_() {
        return isRunning;
    }

    /** getPriority */
    public int m_26012_() {
        return priority;
    }

    /** getGoal */
    public Goal m_26015_() {
        return goal;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WrappedGoal w && w.goal.equals(goal);
    }

    @Override
    public int hashCode() {
        return goal.hashCode();
    }
}
