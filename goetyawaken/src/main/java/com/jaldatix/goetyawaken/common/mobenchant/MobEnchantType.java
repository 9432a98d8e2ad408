package com.jaldatix.goetyawaken.common.mobenchant;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

/**
 * Every mob enchant, with its category and the highest level it can have. Its name (the lower
 * case constant name) is what configs, packets and NBT use.
 */
public enum MobEnchantType {
    ARCANE_FRAIL(MobEnchantCategory.CURSE, 5),
    CONDUCTIVE(MobEnchantCategory.CURSE, 3),
    CRITICAL_HIT(MobEnchantCategory.BENEFICIAL, 3),
    DEFLECT(MobEnchantCategory.BENEFICIAL, 5),
    EXPOSED(MobEnchantCategory.CURSE, 1),
    FAST_ATTACK(MobEnchantCategory.BENEFICIAL, 3),
    FIRE_ASPECT(MobEnchantCategory.BENEFICIAL, 3),
    FLAMMABLE(MobEnchantCategory.CURSE, 3),
    FRAGILE(MobEnchantCategory.CURSE, 3),
    HEAVY(MobEnchantCategory.CURSE, 3),
    HUGE(MobEnchantCategory.BENEFICIAL, 3),
    MULTISHOT(MobEnchantCategory.BENEFICIAL, 3),
    POISON(MobEnchantCategory.BENEFICIAL, 3),
    REGENERATION(MobEnchantCategory.BENEFICIAL, 3),
    SLUGGISH(MobEnchantCategory.CURSE, 3),
    SOUL_DRAIN(MobEnchantCategory.CURSE, 5),
    VULNERABLE(MobEnchantCategory.CURSE, 5),
    WEAK(MobEnchantCategory.CURSE, 3),
    WITHERING(MobEnchantCategory.CURSE, 3);

    private final MobEnchantCategory category;
    private final int maxLevel;
    private final String name;

    MobEnchantType(MobEnchantCategory category, int maxLevel) {
        this.category = category;
        this.maxLevel = maxLevel;
        this.name = name().toLowerCase(Locale.ROOT);
    }

    public String getName() {
        return this.name;
    }

    public MobEnchantCategory getCategory() {
        return this.category;
    }

    public boolean isCurse() {
        return this.category == MobEnchantCategory.CURSE;
    }

    public int getMaxLevel() {
        return this.maxLevel;
    }

    /** The type with this name, in any letter case; null for an unknown or null name. */
    @Nullable
    public static MobEnchantType byName(@Nullable String name) {
        if (name == null) {
            return null;
        }
        String key = name.toLowerCase(Locale.ROOT);
        for (MobEnchantType type : values()) {
            if (type.name.equals(key)) {
                return type;
            }
        }
        return null;
    }

    /** The types of one category, in declaration order. */
    public static List<MobEnchantType> byCategory(MobEnchantCategory category) {
        List<MobEnchantType> list = new ArrayList<>();
        for (MobEnchantType type : values()) {
            if (type.category == category) {
                list.add(type);
            }
        }
        return list;
    }
}
