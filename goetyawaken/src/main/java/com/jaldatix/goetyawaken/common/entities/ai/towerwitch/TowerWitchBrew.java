package com.jaldatix.goetyawaken.common.entities.ai.towerwitch;

import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

/**
 * A tower witch's loaded brew: kind, size and colour, plus the effects and
 * brew effects it carries. {@link #effects}/{@link #brews} are unmodifiable.
 */
public final class TowerWitchBrew {

    /**
     * The constructor does not check kind against these codes.
     */
    public static final byte NONE = 0;
    public static final byte POISON = 1;
    public static final byte FROST = 2;
    public static final byte FIRE = 3;
    public static final byte BREW = 4;
    public static final byte CLOUD = 5;

    public final byte kind;
    public final byte giant;
    public final int color;
    /** The mix's status effects. */
    public final List<MobEffectInstance> effects;
    /** The brew effects this brew carries; empty for a simple brew. */
    public final List<BrewEffectInstance> brews;

    public TowerWitchBrew(byte kind, byte giant, int color, List<MobEffectInstance> effects, List<BrewEffectInstance> brews) {
        this.kind = kind;
        this.giant = giant;
        this.color = color;
        // List.copyOf takes a snapshot of the caller's lists, so later changes to them do not
        // reach this brew; a null list or null element throws NullPointerException.
        this.effects = List.copyOf(effects);
        this.brews = List.copyOf(brews);
    }

    /** Simple brew with no effects. */
    public static TowerWitchBrew of(byte kind, byte giant, int color) {
        return new TowerWitchBrew(kind, giant, color, List.of(), List.of());
    }

    /** True iff this brew carries at least one brew effect. */
    public boolean isAdvanced() {
        // Status effects alone do not count here; only brew effects make a brew advanced.
        return !brews.isEmpty();
    }
}
