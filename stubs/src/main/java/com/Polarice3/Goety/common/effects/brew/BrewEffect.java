// Stand-in for Goety's BrewEffect (parent mod, not available here).
package com.Polarice3.Goety.common.effects.brew;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * An effect a brew carries beside its potion effects: it acts on the entities and blocks the brew
 * reaches. Known by its id, so a saved instance can be read back.
 */
public abstract class BrewEffect {
    private static final Map<String, BrewEffect> BY_ID = new ConcurrentHashMap<>();
    private final String id;
    private final int soulCost;
    private final int capacityExtra;
    private final MobEffectCategory category;
    private final int color;

    public BrewEffect(String id, int soulCost, int capacityExtra, MobEffectCategory category, int color) {
        this.id = id;
        this.soulCost = soulCost;
        this.capacityExtra = capacityExtra;
        this.category = category;
        this.color = color;
        BY_ID.putIfAbsent(id, this);
    }

    /** The effect last made with this id, or null. */
    @Nullable
    public static BrewEffect byId(String id) {
        return BY_ID.get(id);
    }

    public String getId() {
        return this.id;
    }

    public int getSoulCost() {
        return this.soulCost;
    }

    public int getCapacityExtra() {
        return this.capacityExtra;
    }

    public MobEffectCategory getCategory() {
        return this.category;
    }

    public int getColor() {
        return this.color;
    }

    /** Whether it acts at once on what it reaches (else it acts on the blocks there). */
    public boolean isInstantenous() {
        return true;
    }

    /** Whether a lingering cloud or pool of the brew keeps applying it. */
    public boolean canLinger() {
        return true;
    }

    /** Acts on one entity the brew reaches. */
    public void applyEntityEffect(LivingEntity target, @Nullable Entity source, @Nullable Entity indirectSource, int amplifier) {
    }

    /** Acts on one entity at once; health is the strength factor by distance (1 at the centre). */
    public void applyInstantenousEffect(@Nullable Entity source, @Nullable Entity indirectSource, LivingEntity target, int amplifier, double health) {
        this.applyEntityEffect(target, source, indirectSource, amplifier);
    }

    /** Acts on the blocks around pos, over the area of effect. */
    public void applyBlockEffect(Level level, BlockPos pos, @Nullable LivingEntity user, int duration, int amplifier, int areaOfEffect) {
    }

    /** Acts on the block struck on its side. */
    public void applyDirectionalBlockEffect(Level level, BlockPos pos, Direction direction, @Nullable LivingEntity user, int amplifier, int areaOfEffect) {
    }
}
