/*
 * Lists the prophet's spells, each with a fixed duration and cooldown in ticks, read through the
 * two getters.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet;

/**
 * 先知法术定义。
 *
 * <p>每个法术带有持续时间和冷却时间（单位：tick）。
 */
public enum ProphetSpell {
    SUMMON(111, 600),
    FIRE_RAIN(57, 250),
    LIGHTNING_TRAP(57, 250),
    RIFT_EYE_WAVE(57, 250),
    BLAST_FIRE(70, 200),
    /**
     * BEAM has both the longest duration (200) and the longest cooldown (800) in this list.
     */
    BEAM(200, 800);

    private final int durationTicks;
    private final int cooldownTicks;

    ProphetSpell(int durationTicks, int cooldownTicks) {
        this.durationTicks = durationTicks;
        this.cooldownTicks = cooldownTicks;
    }

    public int getDurationTicks() {
        return this.durationTicks;
    }

    public int getCooldownTicks() {
        return this.cooldownTicks;
    }
}
