// Stand-in for Minecraft's Behavior (host engine, not available here).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/**
 * A behaviour that starts when its memories are as required and its own check passes, then runs
 * for a time drawn between minDuration and maxDuration ticks, or until it may no longer go on.
 */
public abstract class Behavior<E extends LivingEntity> implements BehaviorControl<E> {
    protected final Map<MemoryModuleType<?>, MemoryStatus> f_22522_;
    private Status status = Status.STOPPED;
    private long endTimestamp;
    private final int minDuration;
    private final int maxDuration;

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) {
        this(entryCondition, 60);
    }

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int duration) {
        this(entryCondition, duration, duration);
    }

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int minDuration, int maxDuration) {
        this.f_22522_ = entryCondition;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }

    @Override
    public final boolean tryStart(ServerLevel level, E entity, long gameTime) {
        if (this.hasRequiredMemories(entity) && this.m_6114_(level, entity)) {
            this.status = Status.RUNNING;
            int duration = this.minDuration + level.m_213780_().m_188503_(this.maxDuration + 1 - this.minDuration);
            this.endTimestamp = gameTime + duration;
            this.m_6735_(level, entity, gameTime);
            return true;
        }
        return false;
    }

    @Override
    public final void tickOrStop(ServerLevel level, E entity, long gameTime) {
        if (!this.m_7773_(gameTime) && this.m_6737_(level, entity, gameTime)) {
            this.m_6725_(level, entity, gameTime);
        } else {
            this.doStop(level, entity, gameTime);
        }
    }

    @Override
    public final void doStop(ServerLevel level, E entity, long gameTime) {
        this.status = Status.STOPPED;
        this.m_6732_(level, entity, gameTime);
    }

    /** start */
    protected void m_6735_(ServerLevel level, E entity, long gameTime) {
    }

    /** tick */
    protected void m_6725_(ServerLevel level, E entity, long gameTime) {
    }

    /** stop */
    protected void m_6732_(ServerLevel level, E entity, long gameTime) {
    }

    /** canStillUse */
    protected boolean m_6737_(ServerLevel level, E entity, long gameTime) {
        return false;
    }

    /** timedOut */
    protected boolean m_7773_(long gameTime) {
        return gameTime > this.endTimestamp;
    }

    /** checkExtraStartConditions */
    protected boolean m_6114_(ServerLevel level, E entity) {
        return true;
    }

    private boolean hasRequiredMemories(E entity) {
        for (Map.Entry<MemoryModuleType<?>, MemoryStatus> entry : this.f_22522_.entrySet()) {
            // Through this stub's Brain, a memory the brain never registered still passes
            // REGISTERED and VALUE_ABSENT; in Minecraft an unregistered memory fails every status,
            // so the behaviour would not start.
            if (!entity.m_6274_().m_21876_(entry.getKey(), entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    public enum Status {
        STOPPED,
        RUNNING
    }
}
