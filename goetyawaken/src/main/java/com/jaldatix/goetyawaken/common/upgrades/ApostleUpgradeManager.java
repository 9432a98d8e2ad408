package com.jaldatix.goetyawaken.common.upgrades;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Marks mobs for an apostle upgrade and keeps their {@link ApostleUpgradeData} in the mob's
 * persistent data, so it is saved with the mob.
 */
public class ApostleUpgradeManager {
    public static final String TAG = "GoetyAwakenApostleUpgrade";

    public static boolean isMarkedForUpgrade(LivingEntity living) {
        return living.getPersistentData().m_128441_(TAG);
    }

    /** Marks the mob for the player, starting its progress afresh. */
    public static void markForUpgrade(LivingEntity living, Player player) {
        ApostleUpgradeData data = new ApostleUpgradeData();
        data.setMarkedBy(player.m_20148_());
        setUpgradeData(living, data);
    }

    /** The mob's data; an unmarked mob reads as data marked by no one. */
    public static ApostleUpgradeData getUpgradeData(LivingEntity living) {
        return ApostleUpgradeData.load(living.getPersistentData().m_128469_(TAG));
    }

    public static void setUpgradeData(LivingEntity living, ApostleUpgradeData data) {
        living.getPersistentData().m_128365_(TAG, data.save());
    }

    public static void clearUpgradeData(LivingEntity living) {
        living.getPersistentData().m_128473_(TAG);
    }
}
