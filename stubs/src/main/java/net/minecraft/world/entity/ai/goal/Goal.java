// Stand-in for Minecraft's Goal (host engine, not available here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** One thing a mob may do; a GoalSelector starts, ticks and stops goals by priority and flags. */
public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse */
    public abstract boolean m_8036_();

    /** canContinueToUse */
    public boolean m_8045_() {
        return this.m_8036_();
    }

    /** isInterruptable */
    public boolean m_6767_() {
        return true;
    }

    /** start */
    public void m_8056_() {
    }

    /** stop */
    public void m_8041_() {
    }

    /** requiresUpdateEveryTick */
    public boolean m_183429_() {
        return false;
    }

    /** tick */
    public void m_8037_() {
    }

    /** setFlags */
    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }

    /** adjustedTickDelay: halved unless the goal ticks every tick. */
    protected int m_183277_(int ticks) {
        return this.m_183429_() ? ticks : m_186073_(ticks);
    }

    /** reducedTickDelay: most goals tick every other tick. */
    protected static int m_186073_(int ticks) {
        return (ticks + 1) / 2;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }
}
