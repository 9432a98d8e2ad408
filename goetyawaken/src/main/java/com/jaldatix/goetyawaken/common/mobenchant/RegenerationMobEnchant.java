/*
 * Heals entities that hold the REGENERATION mob enchant by one point at a level-dependent tick
 * interval while they are below maximum health. The tick counter lives in the capability, so each
 * entity keeps its own progress across ticks, and a particle burst in the server level marks each
 * heal.
 */
package com.jaldatix.goetyawaken.common.mobenchant;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goetyawaken")
public class RegenerationMobEnchant {

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;

        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(entity);
        if (cap == null) return;

        int level = cap.getMobEnchantLevel(MobEnchantType.REGENERATION);
        if (level <= 0) return;

        float maxHealth = entity.m_21233_();
        float currentHealth = entity.m_21223_();
        // At full health the counter is neither advanced nor saved, so counting resumes from its
        // stored value after the entity is next hurt.
        if (currentHealth >= maxHealth) return;

        // Ticks between heals: 60 divided by the level, rounded up
        int interval = 60 + level - 1;
        // For level 7, (60 + 6) / 7 gives 9 ticks, and level 60 or more gives 1 tick.
        interval = interval / level;

        int tickAccumulator = cap.getRegenerationTickAccumulator();
        tickAccumulator++;

        if (tickAccumulator >= interval) {
            tickAccumulator = 0;

            entity.m_5634_(1.0F);

            if (entity.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123811_,
                        entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5,
                        entity.m_20189_(), 4, 0.2, 0.2, 0.2, 0);
            }
        }

        // The counter is written back on every counted tick, whether or not a heal happened, so
        // the next call keeps counting from here.
        cap.setRegenerationTickAccumulator(tickAccumulator);
    }
}
