/*
 * Lists the tower witch's spells, each pairing a cooldown with a maximum cast range and an
 * animation id.
 */
package com.jaldatix.goetyawaken.common.entities.ai.towerwitch;

public enum TowerWitchSpell {
    VOLLEY(200, 18.0),
    BREW(260, 20.0),
    SUMMON(200, 0.0),
    DETONATE(160, 0.0),
    DRINK(0, 0.0);

    private final int cooldown;
    private final double maxRange;

    TowerWitchSpell(int cooldown, double maxRange) {
        this.cooldown = cooldown;
        this.maxRange = maxRange;
    }

    public int cooldown() { return cooldown; }
    /**
     * A range of zero or less means no limit, so SUMMON, DETONATE and DRINK pass at any distance,
     * while VOLLEY passes at 18.0 but fails at 18.5.
     */
    public boolean inRange(double distance) { return maxRange <= 0 || distance <= maxRange; }

    // Animation id played while casting this spell
    public int anim() {
        return switch (this) {
            case VOLLEY -> 3;
            case BREW -> 4;
            case SUMMON -> 6;
            case DETONATE -> 6;
            case DRINK -> 5;
        };
    }
}
