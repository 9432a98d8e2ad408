// Stand-in for the parent mod's MiscCapHelper (parent mod, not available here).
package com.Polarice3.Goety.utils;

import net.minecraft.world.entity.Mob;

/** Helpers for the parent mod's misc capability. */
public class MiscCapHelper {
    /**
     * Copies the mob's current target into its capability so clients can show it; here there is
     * no client copy to keep, so the target stays only on the mob.
     */
    public static void updateMobTarget(Mob mob) {
    }

    /** Makes the mob shake for the given ticks; the shaking is only drawn, so nothing is kept here. */
    public static void setShakeTime(Mob mob, int ticks) {
    }
}
