/*
 * Gives attackers holding the POISON mob enchant a level-scaled chance to apply an effect to
 * whatever they hurt, and shows occasional particles around enchanted entities. Both handlers read
 * the level from the capability that MobEnchantEventHandler returns, and do nothing at level zero
 * or below.
 */
package com.jaldatix.goetyawaken.common.mobenchant;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goetyawaken")
public class PoisonMobEnchant {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (event.getAmount() <= 0) return;

        // Only hits whose source yields a LivingEntity through m_7639_ can trigger the enchant.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(attacker);
        if (cap == null) return;

        int level = cap.getMobEnchantLevel(MobEnchantType.POISON);
        if (level <= 0) return;

        // The chance is 0.125 per level, so level 2 gives 25% and level 8 or more always succeeds.
        // The effect lasts 60 ticks per level with amplifier level minus one, so level 2 gives 120
        // ticks at amplifier 1.
        if (attacker.m_217043_().m_188501_() < 0.125f * level) {
            event.getEntity().m_147207_(new MobEffectInstance(MobEffects.f_19614_, 60 * level, level - 1), attacker);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Unlike the hurt handler, this continues only when f_46443_ is set, then emits a particle
        // on about one tick in ten.
        if (!entity.m_9236_().f_46443_) return;

        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(entity);
        if (cap == null) return;

        int level = cap.getMobEnchantLevel(MobEnchantType.POISON);
        if (level <= 0) return;

        if (entity.m_217043_().m_188501_() < 0.1f) {
            entity.m_9236_().m_7106_(ParticleTypes.f_123811_,
                    entity.m_20208_(0.5), entity.m_20187_(),
                    entity.m_20262_(0.5), 0.4, 0.8, 0.4);
        }
    }
}
