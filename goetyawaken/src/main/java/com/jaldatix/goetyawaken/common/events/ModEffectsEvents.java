package com.jaldatix.goetyawaken.common.events;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Damage rules shared by the mod's effects and mob enchants.
 */
public class ModEffectsEvents {
    /** Chance of a critical hit per amplifier step: amplifier 0 gives 0.15, amplifier 2 gives 0.45. */
    public static final float CRITICAL_CHANCE_PER_LEVEL = 0.15F;
    /** A critical hit deals half as much again, as a player's critical hit does. */
    public static final float CRITICAL_DAMAGE_MULTIPLIER = 1.5F;

    /**
     * Rolls a critical hit for an attacker whose critical-hit strength is {@code amplifier}
     * (level - 1); on a hit the event's damage is multiplied by {@link #CRITICAL_DAMAGE_MULTIPLIER}.
     */
    public static void handleCriticalHitEnchant(LivingEntity attacker, LivingHurtEvent event, int amplifier) {
        if (amplifier < 0) return;
        if (attacker.m_217043_().m_188501_() < CRITICAL_CHANCE_PER_LEVEL * (amplifier + 1)) {
            event.setAmount(event.getAmount() * CRITICAL_DAMAGE_MULTIPLIER);
        }
    }
}
