// Stand-in for Minecraft's Brain (host engine, not available here).
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;

/** A living entity's memories (the goal-less AI keeps what it knows here). */
public class Brain<E> {
    private final Map<Object, Object> memories = new HashMap<>();

    private final Map<Object, Long> expiries = new HashMap<>();
    private final Map<net.minecraft.world.entity.schedule.Activity, java.util.List<net.minecraft.world.entity.ai.behavior.BehaviorControl<?>>> activities = new java.util.LinkedHashMap<>();
    private java.util.Set<net.minecraft.world.entity.schedule.Activity> coreActivities = java.util.Set.of();

    /** clearMemories */
    public void m_276084_() {
        this.memories.clear();
    }

    /** getMemory */
    @SuppressWarnings("unchecked")
    public <U> java.util.Optional<U> m_21952_(net.minecraft.world.entity.ai.memory.MemoryModuleType<U> type) {
        return java.util.Optional.ofNullable((U) this.memories.get(type));
    }

    /** setMemory: a null value erases it. */
    public <U> void m_21879_(net.minecraft.world.entity.ai.memory.MemoryModuleType<U> type, @javax.annotation.Nullable U value) {
        this.expiries.remove(type);
        if (value == null) {
            this.memories.remove(type);
        } else {
            this.memories.put(type, value);
        }
    }

    /** setMemoryWithExpiry: the memory is forgotten after the given ticks. */
    public <U> void m_21882_(net.minecraft.world.entity.ai.memory.MemoryModuleType<U> type, U value, long ticks) {
        this.memories.put(type, value);
        this.expiries.put(type, ticks);
    }

    /** eraseMemory */
    public <U> void m_21936_(net.minecraft.world.entity.ai.memory.MemoryModuleType<U> type) {
        this.memories.remove(type);
        this.expiries.remove(type);
    }

    /** hasMemoryValue */
    public boolean m_21874_(net.minecraft.world.entity.ai.memory.MemoryModuleType<?> type) {
        return this.memories.containsKey(type);
    }

    /** checkMemory: whether the memory is as the status asks. */
    public boolean m_21876_(net.minecraft.world.entity.ai.memory.MemoryModuleType<?> type, net.minecraft.world.entity.ai.memory.MemoryStatus status) {
        return switch (status) {
            case VALUE_PRESENT -> this.m_21874_(type);
            case VALUE_ABSENT -> !this.m_21874_(type);
            case REGISTERED -> true;
        };
    }

    /** Runs the behaviours in the activity (priority order is the list's order). */
    public void addActivity(net.minecraft.world.entity.schedule.Activity activity, int priority, java.util.List<? extends net.minecraft.world.entity.ai.behavior.BehaviorControl<?>> behaviors) {
        this.activities.computeIfAbsent(activity, a -> new java.util.ArrayList<>()).addAll(behaviors);
    }

    public void setCoreActivities(java.util.Set<net.minecraft.world.entity.schedule.Activity> activities) {
        this.coreActivities = activities;
    }

    /** tick: forgets the memories whose time is up, then starts or ticks each behaviour of the core activities. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick(net.minecraft.server.level.ServerLevel level, E entity) {
        for (java.util.Iterator<Map.Entry<Object, Long>> it = this.expiries.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Object, Long> entry = it.next();
            if (entry.getValue() <= 1L) {
                it.remove();
                this.memories.remove(entry.getKey());
            } else {
                entry.setValue(entry.getValue() - 1L);
            }
        }
        long time = level.m_46467_();
        for (net.minecraft.world.entity.schedule.Activity activity : this.coreActivities) {
            for (net.minecraft.world.entity.ai.behavior.BehaviorControl behavior : this.activities.getOrDefault(activity, java.util.List.of())) {
                if (behavior.getStatus() == net.minecraft.world.entity.ai.behavior.Behavior.Status.STOPPED) {
                    behavior.tryStart(level, (net.minecraft.world.entity.LivingEntity) entity, time);
                } else {
                    behavior.tickOrStop(level, (net.minecraft.world.entity.LivingEntity) entity, time);
                }
            }
        }
    }
}
