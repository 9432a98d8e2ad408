/*
 * Drink types scored by drinkWeight, each carrying zeroTicks; the ordinal indexes the caster's
 * drinkZero check, so reordering changes that mapping.
 */
package com.jaldatix.goetyawaken.common.entities.ai.towerwitch;

public enum TowerWitchDrink {
    REGENERATION(100),
    HEAL(300),
    FIRE_RESISTANCE(40),
    WATER_BREATHING(40),
    PURIFY(40),
    SPEED(40),
    SLOW_FALLING(40),
    STRENGTH(40);

    public final int zeroTicks;

    TowerWitchDrink(int zeroTicks) {
        this.zeroTicks = zeroTicks;
    }
}
