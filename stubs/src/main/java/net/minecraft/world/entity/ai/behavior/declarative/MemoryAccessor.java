// Stand-in for Minecraft's MemoryAccessor (host engine, not available here).
package net.minecraft.world.entity.ai.behavior.declarative;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/** One memory a declarative behaviour reads or writes, in the brain of the entity it runs for. */
public final class MemoryAccessor<V> {
    private final BehaviorBuilder.Instance<?> instance;
    final MemoryModuleType<V> type;
    private final MemoryStatus status;

    MemoryAccessor(BehaviorBuilder.Instance<?> instance, MemoryModuleType<V> type, MemoryStatus status) {
        this.instance = instance;
        this.type = type;
        this.status = status;
    }

    boolean fits() {
        return this.instance.brain.m_21876_(this.type, this.status);
    }

    /** set */
    public void m_257512_(V value) {
        this.instance.brain.m_21879_(this.type, value);
    }

    /** setWithExpiry */
    public void m_257465_(V value, long ticks) {
        this.instance.brain.m_21882_(this.type, value, ticks);
    }

    /** erase */
    public void m_257971_() {
        this.instance.brain.m_21936_(this.type);
    }
}
