// Stand-in for Goety's WitchBarterHelper (parent mod, not available here).
package com.Polarice3.Goety.utils;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

/** What a bartering mob remembers of its trade: who is trading with it and a timer, kept per mob. */
public class WitchBarterHelper {
    private static final Map<LivingEntity, LivingEntity> TRADERS = new WeakHashMap<>();
    private static final Map<LivingEntity, Integer> TIMERS = new WeakHashMap<>();

    @Nullable
    public static LivingEntity getTrader(LivingEntity entity) {
        return TRADERS.get(entity);
    }

    public static void setTrader(LivingEntity entity, @Nullable LivingEntity trader) {
        if (trader == null) {
            TRADERS.remove(entity);
        } else {
            TRADERS.put(entity, trader);
        }
    }

    public static int getTimer(LivingEntity entity) {
        return TIMERS.getOrDefault(entity, 0);
    }

    public static void setTimer(LivingEntity entity, int timer) {
        TIMERS.put(entity, timer);
    }
}
