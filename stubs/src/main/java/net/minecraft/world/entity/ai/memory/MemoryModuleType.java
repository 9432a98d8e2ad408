// Stand-in for Minecraft's MemoryModuleType (host engine, not available here).
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.PositionTracker;

/** A kind of thing a brain remembers, with the type of its value. */
public class MemoryModuleType<U> {
    /** WALK_TARGET */
    public static final MemoryModuleType<WalkTarget> f_26370_ = new MemoryModuleType<>("walk_target");
    /** LOOK_TARGET */
    public static final MemoryModuleType<PositionTracker> f_26371_ = new MemoryModuleType<>("look_target");
    /** ATTACK_TARGET */
    public static final MemoryModuleType<LivingEntity> f_26372_ = new MemoryModuleType<>("attack_target");
    /** ATTACK_COOLING_DOWN */
    public static final MemoryModuleType<Boolean> f_26373_ = new MemoryModuleType<>("attack_cooling_down");
    /** CANT_REACH_WALK_TARGET_SINCE */
    public static final MemoryModuleType<Long> f_26326_ = new MemoryModuleType<>("cant_reach_walk_target_since");
    /** NEAREST_ATTACKABLE */
    public static final MemoryModuleType<LivingEntity> f_148194_ = new MemoryModuleType<>("nearest_attackable");
    /** ROAR_SOUND_DELAY */
    public static final MemoryModuleType<Unit> f_217769_ = new MemoryModuleType<>("roar_sound_delay");
    /** ROAR_SOUND_COOLDOWN */
    public static final MemoryModuleType<Unit> f_217771_ = new MemoryModuleType<>("roar_sound_cooldown");
    /** SNIFF_COOLDOWN */
    public static final MemoryModuleType<Unit> f_217772_ = new MemoryModuleType<>("sniff_cooldown");
    /** SONIC_BOOM_COOLDOWN */
    public static final MemoryModuleType<Unit> f_217775_ = new MemoryModuleType<>("sonic_boom_cooldown");
    /** SONIC_BOOM_SOUND_COOLDOWN */
    public static final MemoryModuleType<Unit> f_217776_ = new MemoryModuleType<>("sonic_boom_sound_cooldown");
    /** SONIC_BOOM_SOUND_DELAY */
    public static final MemoryModuleType<Unit> f_217777_ = new MemoryModuleType<>("sonic_boom_sound_delay");
    /** ROAR_TARGET */
    public static final MemoryModuleType<LivingEntity> f_217782_ = new MemoryModuleType<>("roar_target");
    /** DISTURBANCE_LOCATION */
    public static final MemoryModuleType<BlockPos> f_217783_ = new MemoryModuleType<>("disturbance_location");
    /** IS_SNIFFING */
    public static final MemoryModuleType<Unit> f_217785_ = new MemoryModuleType<>("is_sniffing");

    private final String name;

    /**
     * Minecraft builds these from an optional codec and registers them, where this stub keeps only
     * a plain name.
     */
    public MemoryModuleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // This gives the bare name, where Minecraft prints the registry key with its namespace.
        return name;
    }
}
