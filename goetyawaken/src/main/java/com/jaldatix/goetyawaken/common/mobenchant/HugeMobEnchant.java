/*
 * Scales up damage dealt by attackers carrying the HUGE enchant. The server-side hurt handler
 * finds the living entity credited with the damage, reads its enchant level, and replaces the
 * amount with getDamageIncrease's result.
 */
package com.jaldatix.goetyawaken.common.mobenchant;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Huge - Increased damage dealt by the enchanted attacker
@Mod.EventBusSubscriber(modid = "goetyawaken")
public class HugeMobEnchant {

    @SubscribeEvent
    public static void onEntityHurt(LivingHurtEvent event) {
        // 客户端早返回
        if (event.getEntity().m_9236_().f_46443_) return;
		LivingEntity attacker = event.getEntity();

		if(event.getSource().m_7639_() instanceof LivingEntity) {
            attacker = (LivingEntity) event.getSource().m_7639_();

            // The capability is read through the IMobEnchantable interface here, so attackers that
            // do not implement it are left unaffected.
            if (!(attacker instanceof IMobEnchantable enchantableAttacker)) {
                return;
            }
            MobEnchantCapability mobEnchantCapabilityInstance = enchantableAttacker.getMobEnchantCapabilityInstance();
            if (mobEnchantCapabilityInstance != null && mobEnchantCapabilityInstance.hasMobEnchantment()) {
                int hugeLevel = mobEnchantCapabilityInstance.getMobEnchantLevel(MobEnchantType.HUGE);
                // Only positive damage is changed, and only when the HUGE level is above zero.
                if (hugeLevel > 0 && event.getAmount() > 0) {
                    float originalDamage = event.getAmount();
                    float newDamage = getDamageIncrease(originalDamage, hugeLevel);
                    event.setAmount(newDamage);
                }
            }
        }
    }

    public static float getDamageIncrease(float baseDamage, int enchantLevel) {
        if (enchantLevel > 0) {
            // Increase damage by 15% per level
            float multiplier = 1.0F + (float) enchantLevel * 0.15F;
            return baseDamage * multiplier;
        }
        return baseDamage;
    }
}
