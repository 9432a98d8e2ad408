// Stand-in for Goety's BrewEffectInstance (parent mod, not available here).
package com.Polarice3.Goety.common.effects.brew;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

/** A brew effect with its duration and amplifier; saved by the effect's id. */
public class BrewEffectInstance {
    private final BrewEffect effect;
    private final int duration;
    private final int amplifier;

    public BrewEffectInstance(BrewEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public BrewEffectInstance(BrewEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public BrewEffectInstance(BrewEffectInstance other) {
        this(other.effect, other.duration, other.amplifier);
    }

    public BrewEffect getEffect() {
        return this.effect;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getAmplifier() {
        return this.amplifier;
    }

    public CompoundTag save(CompoundTag tag) {
        tag.m_128359_("Id", this.effect.getId());
        tag.m_128405_("Duration", this.duration);
        tag.m_128405_("Amplifier", this.amplifier);
        return tag;
    }

    /** The instance saved in the tag, or null when its effect is unknown. */
    @Nullable
    public static BrewEffectInstance load(CompoundTag tag) {
        BrewEffect effect = BrewEffect.byId(tag.m_128461_("Id"));
        return effect == null ? null : new BrewEffectInstance(effect, tag.m_128451_("Duration"), tag.m_128451_("Amplifier"));
    }
}
