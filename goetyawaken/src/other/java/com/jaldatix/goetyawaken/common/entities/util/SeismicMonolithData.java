/*
 * Packs a monolith's state into two ints with fixed bit fields: a flags word (element id, five
 * booleans, charge and cooldown) and a wave word (extra damage and four levels). Each field has a
 * shift and a mask. Pack methods build a whole word, getters shift right and mask, and the
 * with-methods clear one field and write the new value while keeping the other fields. Values are
 * masked rather than clamped, so out-of-range input wraps within its field. selfTest checks that
 * both layouts round-trip.
 */
package com.jaldatix.goetyawaken.common.entities.util;

public final class SeismicMonolithData {

    /**
     * Flags layout: bits 0–3 element ordinal, 4 wildPower, 5 potato, 6 ready, 7 charging, 8
     * descending, 9–16 charge and 17–23 cooldown. Fields must not overlap, so widening one means
     * moving the shifts of every field after it.
     */
    public static final int ELEMENT_SHIFT = 0;
    public static final int ELEMENT_MASK = 0xF;
    public static final int WILD_POWER_BIT = 1 << 4;
    public static final int POTATO_BIT = 1 << 5;
    public static final int READY_BIT = 1 << 6;
    public static final int CHARGING_BIT = 1 << 7;
    public static final int DESCENDING_BIT = 1 << 8;
    public static final int CHARGE_SHIFT = 9;
    public static final int CHARGE_MASK = 0xFF;
    public static final int COOLDOWN_SHIFT = 17;
    public static final int COOLDOWN_MASK = 0x7F;

    /**
     * These equal the charge and cooldown masks, the largest values those fields can hold.
     */
    public static final int MAX_CHARGE = 255;
    public static final int MAX_COOLDOWN = 127;

    /**
     * Wave layout: bits 0–7 extra damage, then 4-bit fields for radius (8–11), duration (12–15),
     * burning (16–19) and velocity (20–23).
     */
    public static final int WAVE_DAMAGE_SHIFT = 0;
    public static final int WAVE_DAMAGE_MASK = 0xFF;
    public static final int WAVE_RADIUS_SHIFT = 8;
    public static final int WAVE_RADIUS_MASK = 0xF;
    public static final int WAVE_DURATION_SHIFT = 12;
    public static final int WAVE_DURATION_MASK = 0xF;
    public static final int WAVE_BURNING_SHIFT = 16;
    public static final int WAVE_BURNING_MASK = 0xF;
    public static final int WAVE_VELOCITY_SHIFT = 20;
    public static final int WAVE_VELOCITY_MASK = 0xF;

    public static final int MAX_WAVE_DAMAGE = 255;
    /**
     * This is the largest value any of the four 4-bit wave levels can hold.
     */
    public static final int MAX_LEVEL = 15;

    private SeismicMonolithData() {
    }

    /**
     * Example: packFlags(3, true, false, true, false, false, 10, 2) gives 3 | 16 | 64 | (10 << 9)
     * | (2 << 17) = 267347. A charge of 256 is stored as 0 and a charge of -1 as 255, so callers
     * should keep charge within 0..MAX_CHARGE and cooldown within 0..MAX_COOLDOWN.
     */
    public static int packFlags(int element, boolean wildPower, boolean potato, boolean ready,
            boolean charging, boolean descending, int charge, int cooldown) {
        int flags = 0;
        flags |= (element & ELEMENT_MASK) << ELEMENT_SHIFT;
        if (wildPower) {
            flags |= WILD_POWER_BIT;
        }
        if (potato) {
            flags |= POTATO_BIT;
        }
        if (ready) {
            flags |= READY_BIT;
        }
        if (charging) {
            flags |= CHARGING_BIT;
        }
        if (descending) {
            flags |= DESCENDING_BIT;
        }
        flags |= (charge & CHARGE_MASK) << CHARGE_SHIFT;
        flags |= (cooldown & COOLDOWN_MASK) << COOLDOWN_SHIFT;
        return flags;
    }

    public static int element(int flags) {
        return (flags >>> ELEMENT_SHIFT) & ELEMENT_MASK;
    }

    public static boolean wildPower(int flags) {
        return (flags & WILD_POWER_BIT) != 0;
    }

    public static boolean potato(int flags) {
        return (flags & POTATO_BIT) != 0;
    }

    public static boolean ready(int flags) {
        return (flags & READY_BIT) != 0;
    }

    public static boolean charging(int flags) {
        return (flags & CHARGING_BIT) != 0;
    }

    public static boolean descending(int flags) {
        return (flags & DESCENDING_BIT) != 0;
    }

    /**
     * For the word 267347, 267347 >>> 9 is 522, and 522 & 0xFF leaves 10.
     */
    public static int charge(int flags) {
        return (flags >>> CHARGE_SHIFT) & CHARGE_MASK;
    }

    public static int cooldown(int flags) {
        return (flags >>> COOLDOWN_SHIFT) & COOLDOWN_MASK;
    }

    /**
     * Clearing the old bits first matters because ORing alone can only add bits. Changing element
     * 3 to 4 without the clear would read back 7.
     */
    public static int withElement(int flags, int element) {
        return (flags & ~(ELEMENT_MASK << ELEMENT_SHIFT)) | ((element & ELEMENT_MASK) << ELEMENT_SHIFT);
    }

    public static int withWildPower(int flags, boolean value) {
        return value ? (flags | WILD_POWER_BIT) : (flags & ~WILD_POWER_BIT);
    }

    public static int withPotato(int flags, boolean value) {
        return value ? (flags | POTATO_BIT) : (flags & ~POTATO_BIT);
    }

    public static int withReady(int flags, boolean value) {
        return value ? (flags | READY_BIT) : (flags & ~READY_BIT);
    }

    public static int withCharging(int flags, boolean value) {
        return value ? (flags | CHARGING_BIT) : (flags & ~CHARGING_BIT);
    }

    public static int withDescending(int flags, boolean value) {
        return value ? (flags | DESCENDING_BIT) : (flags & ~DESCENDING_BIT);
    }

    public static int withCharge(int flags, int charge) {
        return (flags & ~(CHARGE_MASK << CHARGE_SHIFT)) | ((charge & CHARGE_MASK) << CHARGE_SHIFT);
    }

    public static int withCooldown(int flags, int cooldown) {
        return (flags & ~(COOLDOWN_MASK << COOLDOWN_SHIFT)) | ((cooldown & COOLDOWN_MASK) << COOLDOWN_SHIFT);
    }

    /**
     * Example: packWave(20, 3, 2, 0, 1) gives 20 + (3 << 8) + (2 << 12) + (1 << 20) = 1057556. A
     * level of 16 would be stored as 0.
     */
    public static int packWave(int extraDamage, int radiusLevel, int durationLevel, int burningLevel,
            int velocityLevel) {
        int wave = 0;
        wave |= (extraDamage & WAVE_DAMAGE_MASK) << WAVE_DAMAGE_SHIFT;
        wave |= (radiusLevel & WAVE_RADIUS_MASK) << WAVE_RADIUS_SHIFT;
        wave |= (durationLevel & WAVE_DURATION_MASK) << WAVE_DURATION_SHIFT;
        wave |= (burningLevel & WAVE_BURNING_MASK) << WAVE_BURNING_SHIFT;
        wave |= (velocityLevel & WAVE_VELOCITY_MASK) << WAVE_VELOCITY_SHIFT;
        return wave;
    }

    public static int waveExtraDamage(int wave) {
        return (wave >>> WAVE_DAMAGE_SHIFT) & WAVE_DAMAGE_MASK;
    }

    public static int waveRadiusLevel(int wave) {
        return (wave >>> WAVE_RADIUS_SHIFT) & WAVE_RADIUS_MASK;
    }

    public static int waveDurationLevel(int wave) {
        return (wave >>> WAVE_DURATION_SHIFT) & WAVE_DURATION_MASK;
    }

    public static int waveBurningLevel(int wave) {
        return (wave >>> WAVE_BURNING_SHIFT) & WAVE_BURNING_MASK;
    }

    public static int waveVelocityLevel(int wave) {
        return (wave >>> WAVE_VELOCITY_SHIFT) & WAVE_VELOCITY_MASK;
    }

    /**
     * Fills every field with its maximum to catch overlapping or too-narrow fields, then with
     * zeros to catch stray bits, then checks that several with-methods write their own field back
     * correctly. Returns true only when all four groups pass.
     */
    public static boolean selfTest() {
        int flags = packFlags(SeismicElement.ILL.ordinal(), true, true, true, true, true, 255, 127);
        boolean flagsOk = element(flags) == SeismicElement.ILL.ordinal()
                && wildPower(flags) && potato(flags) && ready(flags) && charging(flags) && descending(flags)
                && charge(flags) == 255 && cooldown(flags) == 127;

        int cleared = packFlags(0, false, false, false, false, false, 0, 0);
        boolean clearOk = element(cleared) == 0
                && !wildPower(cleared) && !potato(cleared) && !ready(cleared) && !charging(cleared)
                && !descending(cleared) && charge(cleared) == 0 && cooldown(cleared) == 0;

        int wave = packWave(255, 15, 15, 15, 15);
        boolean waveOk = waveExtraDamage(wave) == 255 && waveRadiusLevel(wave) == 15
                && waveDurationLevel(wave) == 15 && waveBurningLevel(wave) == 15
                && waveVelocityLevel(wave) == 15;

        // Starts from the all-maximum flags word, so each setter must replace or clear bits that
        // are already set.
        boolean singleOk = element(withElement(flags, 3)) == 3 && charge(withCharge(flags, 7)) == 7
                && cooldown(withCooldown(flags, 5)) == 5 && !wildPower(withWildPower(flags, false))
                && !potato(withPotato(flags, false));

        return flagsOk && clearOk && waveOk && singleOk;
    }
}
