// Stand-in for Minecraft's AnimationState (host engine, not available here).
package net.minecraft.world.entity;

import java.util.function.Consumer;

/** When an entity's animation started and how far it has run, in milliseconds. */
public class AnimationState {
    private static final long STOPPED = Long.MAX_VALUE;
    private long lastTime = STOPPED;
    private long accumulatedTime;

    public void m_216977_(int tickCount) {
        this.lastTime = (long) tickCount * 1000L / 20L;
        this.accumulatedTime = 0L;
    }

    public void m_216982_(int tickCount) {
        if (!this.m_216984_()) {
            this.m_216977_(tickCount);
        }
    }

    public void m_246184_(boolean condition, int tickCount) {
        if (condition) {
            this.m_216982_(tickCount);
        } else {
            this.m_216973_();
        }
    }

    public void m_216973_() {
        this.lastTime = STOPPED;
    }

    public void m_216979_(Consumer<AnimationState> action) {
        if (this.m_216984_()) {
            action.accept(this);
        }
    }

    public void m_216974_(float ageInTicks, float speed) {
        if (this.m_216984_()) {
            long now = (long) Math.floor(ageInTicks * 1000.0F / 20.0F);
            this.accumulatedTime += (long) ((float) (now - this.lastTime) * speed);
            this.lastTime = now;
        }
    }

    public long m_216981_() {
        return this.accumulatedTime;
    }

    public boolean m_216984_() {
        return this.lastTime != STOPPED;
    }
}
