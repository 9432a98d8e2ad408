/*
 * Packs a monolith's state into two plain ints and reads it back with shifts and masks. The flags
 * int holds a 4-bit element, five one-bit booleans, an 8-bit charge and a 7-bit cooldown in bits
 * 0..23. The wave int holds an 8-bit extra damage and four 4-bit levels, also in bits 0..23.
 * packFlags and packWave build a value, each getter decodes one field, and each withX returns an
 * edited int without touching its argument. selfTest checks that these round-trip.
 */
package com.jaldatix.goetyawaken.utils;

/**
 * 地震巨石的整数有效载荷打包。
 * <p>
 * 包含两部分：
 * <ul>
 *   <li>状态标志位图整数（元素 / 五个状态布尔 / 充能值 / 冷却值）</li>
 *   <li>波浪参数整数（额外伤害及 4 个各 4 位的等级字段）</li>
 * </ul>
 */
public final class SeismicMonolithData {

    /**
     * Static-only holder; the private constructor blocks instances.
     */
    private SeismicMonolithData() {}

    // ------------------------------------------------------------------ #
    // 状态标志位图字段
    // 布局：bits 0..3 = 元素，bits 4..8 = 布尔标志
    // ------------------------------------------------------------------ #

    public static final int ELEMENT_MASK = 0xF;            // bits 0..3
    public static final int ELEMENT_SHIFT = 0;

    public static final int WILD_POWER_BIT = 1 << 4;        // bit 4
    public static final int POTATO_BIT = 1 << 5;            // bit 5
    public static final int READY_BIT = 1 << 6;             // bit 6
    public static final int CHARGING_BIT = 1 << 7;          // bit 7
    public static final int DESCENDING_BIT = 1 << 8;        // bit 8

    // 充能 / 冷却
    public static final int CHARGE_SHIFT = 9;               // bits 9..16
    public static final int CHARGE_MASK = 0xFF;

    public static final int COOLDOWN_SHIFT = 17;            // bits 17..23
    public static final int COOLDOWN_MASK = 0x7F;

    /**
     * Each maximum equals its field mask, the largest value the field holds before it wraps.
     */
    public static final int MAX_CHARGE = 0xFF;
    public static final int MAX_COOLDOWN = 0x7F;

    /** 打包标志位图整数。 */
    public static int packFlags(int element, boolean wildPower, boolean potato, boolean ready,
                                boolean charging, boolean descending, int charge, int cooldown) {
        // Each field is masked before shifting, so out-of-range input wraps instead of spilling
        // into a neighbour: element 17 is stored as 1, and charge 256 as 0. Example: packFlags(2,
        // true, false, false, false, false, 10, 3) = 2 + 16 + (10 << 9 = 5120) + (3 << 17 =
        // 393216) = 398354.
        int flags = (element & ELEMENT_MASK) << ELEMENT_SHIFT;
        if (wildPower) flags |= WILD_POWER_BIT;
        if (potato) flags |= POTATO_BIT;
        if (ready) flags |= READY_BIT;
        if (charging) flags |= CHARGING_BIT;
        if (descending) flags |= DESCENDING_BIT;
        flags |= (charge & CHARGE_MASK) << CHARGE_SHIFT;
        flags |= (cooldown & COOLDOWN_MASK) << COOLDOWN_SHIFT;
        return flags;
    }

    public static int element(int flags) { return (flags >>> ELEMENT_SHIFT) & ELEMENT_MASK; }

    public static boolean wildPower(int flags) { return (flags & WILD_POWER_BIT) != 0; }

    public static boolean potato(int flags) { return (flags & POTATO_BIT) != 0; }

    public static boolean ready(int flags) { return (flags & READY_BIT) != 0; }

    public static boolean charging(int flags) { return (flags & CHARGING_BIT) != 0; }

    public static boolean descending(int flags) { return (flags & DESCENDING_BIT) != 0; }

    /**
     * Shifts the field down to bit 0, then masks it. For 398354: 398354 >>> 9 = 778, and 778 &
     * 0xFF = 10.
     */
    public static int charge(int flags) { return (flags >>> CHARGE_SHIFT) & CHARGE_MASK; }

    /**
     * For 398354: 398354 >>> 17 = 3, and 3 & 0x7F = 3.
     */
    public static int cooldown(int flags) { return (flags >>> COOLDOWN_SHIFT) & COOLDOWN_MASK; }

    /** 返回替换了元素字段的副本。 */
    public static int withElement(int flags, int id) {
        // Clears bits 0..3 with the inverted mask before OR-ing in the new id, so no old element
        // bit survives; every other bit is kept. Example: withElement(398354, 5) = 398352 | 5 =
        // 398357.
        return (flags & ~(ELEMENT_MASK << ELEMENT_SHIFT)) | ((id & ELEMENT_MASK) << ELEMENT_SHIFT);
    }

    public static int withWildPower(int flags, boolean v) {
        // Sets or clears only this bit; asking for the value already stored returns flags
        // unchanged.
        return v ? flags | WILD_POWER_BIT : flags & ~WILD_POWER_BIT;
    }

    public static int withPotato(int flags, boolean v) {
        return v ? flags | POTATO_BIT : flags & ~POTATO_BIT;
    }

    public static int withReady(int flags, boolean v) {
        return v ? flags | READY_BIT : flags & ~READY_BIT;
    }

    public static int withCharging(int flags, boolean v) {
        return v ? flags | CHARGING_BIT : flags & ~CHARGING_BIT;
    }

    public static int withDescending(int flags, boolean v) {
        return v ? flags | DESCENDING_BIT : flags & ~DESCENDING_BIT;
    }

    public static int withCharge(int flags, int v) {
        // The same clear-then-insert as withElement, over bits 9..16. v is masked to 0..255 first,
        // so withCharge(f, 300) stores 44.
        return (flags & ~(CHARGE_MASK << CHARGE_SHIFT)) | ((v & CHARGE_MASK) << CHARGE_SHIFT);
    }

    public static int withCooldown(int flags, int v) {
        // v is masked to 0..127, so a cooldown of 128 is stored as 0.
        return (flags & ~(COOLDOWN_MASK << COOLDOWN_SHIFT)) | ((v & COOLDOWN_MASK) << COOLDOWN_SHIFT);
    }

    // ------------------------------------------------------------------ #
    // 波浪参数整数（额外伤害 + 4 个等级字段）
    // ------------------------------------------------------------------ #

    public static final int WAVE_DAMAGE_MASK = 0xFF;       // bits 0..7
    public static final int WAVE_DAMAGE_SHIFT = 0;

    public static final int WAVE_RADIUS_SHIFT = 8;          // bits 8..11
    public static final int WAVE_RADIUS_MASK = 0xF;

    public static final int WAVE_DURATION_SHIFT = 12;       // bits 12..15
    public static final int WAVE_DURATION_MASK = 0xF;

    public static final int WAVE_BURNING_SHIFT = 16;        // bits 16..19
    public static final int WAVE_BURNING_MASK = 0xF;

    public static final int WAVE_VELOCITY_SHIFT = 20;       // bits 20..23
    public static final int WAVE_VELOCITY_MASK = 0xF;

    /**
     * Both maxima equal their masks: 255 for damage, and 15 for every level.
     */
    public static final int MAX_WAVE_DAMAGE = WAVE_DAMAGE_MASK;
    public static final int MAX_LEVEL = 0xF;

    /** 打包波浪参数整数。 */
    public static int packWave(int extraDamage, int radius, int duration, int burning, int velocity) {
        // Example: packWave(20, 3, 1, 0, 2) = 20 + (3 << 8 = 768) + (1 << 12 = 4096) + 0 + (2 <<
        // 20 = 2097152) = 2102036. A level of 16 masks to 0.
        return ((extraDamage & WAVE_DAMAGE_MASK) << WAVE_DAMAGE_SHIFT)
                | ((radius & WAVE_RADIUS_MASK) << WAVE_RADIUS_SHIFT)
                | ((duration & WAVE_DURATION_MASK) << WAVE_DURATION_SHIFT)
                | ((burning & WAVE_BURNING_MASK) << WAVE_BURNING_SHIFT)
                | ((velocity & WAVE_VELOCITY_MASK) << WAVE_VELOCITY_SHIFT);
    }

    public static int waveExtraDamage(int w) { return (w >>> WAVE_DAMAGE_SHIFT) & WAVE_DAMAGE_MASK; }

    /**
     * For 2102036: 2102036 >>> 8 = 8211, and 8211 & 0xF = 3.
     */
    public static int waveRadiusLevel(int w) { return (w >>> WAVE_RADIUS_SHIFT) & WAVE_RADIUS_MASK; }

    public static int waveDurationLevel(int w) { return (w >>> WAVE_DURATION_SHIFT) & WAVE_DURATION_MASK; }

    public static int waveBurningLevel(int w) { return (w >>> WAVE_BURNING_SHIFT) & WAVE_BURNING_MASK; }

    public static int waveVelocityLevel(int w) { return (w >>> WAVE_VELOCITY_SHIFT) & WAVE_VELOCITY_MASK; }

    /**
     * 自测：确认打包后再解包能还原原值。
     * 成功返回 {@code true}。检查项：
     * <ul>
     *   <li>满值与空值两种模式下标志位图字段正确还原</li>
     *   <li>波浪整数各字段取最大值时正确还原</li>
     *   <li>withX 修改后对应字段取到新值</li>
     * </ul>
     */
    public static boolean selfTest() {
        // --- 标志位图往返：满值 ---
        final int flags = packFlags(SeismicElement.ILL.ordinal(), true, true, true, true, true, 255, 127);
        // All-ones values in every field expose a shift or mask that overlaps or truncates a
        // neighbour. The element check passes only while SeismicElement.ILL's ordinal fits in 4
        // bits.
        final boolean flagsOk = element(flags) == SeismicElement.ILL.ordinal()
                && wildPower(flags) && potato(flags)
                && ready(flags) && charging(flags) && descending(flags)
                && charge(flags) == 255 && cooldown(flags) == 127;

        // --- 标志位图往返：空值 ---
        final int emptyFlags = packFlags(0, false, false, false, false, false, 0, 0);
        // With all-zero input, any getter that reports a bit packFlags never wrote fails here.
        final boolean emptyOk = element(emptyFlags) == 0
                && !wildPower(emptyFlags) && !potato(emptyFlags)
                && !ready(emptyFlags) && !charging(emptyFlags) && !descending(emptyFlags)
                && charge(emptyFlags) == 0 && cooldown(emptyFlags) == 0;

        // --- 波浪整数往返 ---
        final int wave = packWave(255, 15, 15, 15, 15);
        // Every wave field sits at its maximum, so each mask must cover the field's full width.
        final boolean waveOk = waveExtraDamage(wave) == 255
                && waveRadiusLevel(wave) == 15
                && waveDurationLevel(wave) == 15
                && waveBurningLevel(wave) == 15
                && waveVelocityLevel(wave) == 15;

        // --- withX 编辑后对应字段取新值 ---
        final boolean edits = element(withElement(flags, 3)) == 3
                && charge(withCharge(flags, 7)) == 7
                && cooldown(withCooldown(flags, 5)) == 5
                && !wildPower(withWildPower(flags, false))
                && !potato(withPotato(flags, false));

        // Reports failure by returning false instead of throwing, so a caller learns only that
        // some group failed, not which one.
        return flagsOk && emptyOk && waveOk && edits;
    }
}
