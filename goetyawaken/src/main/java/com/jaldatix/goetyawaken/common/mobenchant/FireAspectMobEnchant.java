/*
 * Sets a hurt entity on fire when its attacker carries FIRE_ASPECT, for 4 seconds per level; the
 * attacker is the living entity credited with the damage source.
 */
package com.jaldatix.goetyawaken.common.mobenchant;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goetyawaken")
public class FireAspectMobEnchant {
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return; // 客户端早返回

        // Zero or negative damage never ignites the target.
        if (event.getAmount() <= 0) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        MobEnchantCapability capability = MobEnchantEventHandler.getCapability(attacker);
        if (capability == null) return;
        int level = capability.getMobEnchantLevel(MobEnchantType.FIRE_ASPECT);
        if (level <= 0) return;
        LivingEntity target = event.getEntity();
        // Fire-immune targets are skipped; level 2 gives 8 seconds of burning.
        if (!target.m_5825_()) target.m_20254_(4 * level);
    }
}
