/*
 * Adds a configured flat bonus to the hurt amount when the direct damage source is an
 * IEProjectileEntity whose m_19749_ value is a BulwarkServant, CommandoServant or FusilierServant.
 */
package com.jaldatix.goetyawaken.common.events;

import blusunrize.immersiveengineering.common.entities.IEProjectileEntity;

import com.jaldatix.goetyawaken.common.entities.ally.Integration.BulwarkServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.CommandoServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.FusilierServant;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ImmersiveEngineeringCombatEvents {

    @SubscribeEvent
    public static void onLivingHurt(final LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_)
            return;

        // m_7640_ is checked here and read again below, so a hit from anything but an IE
        // projectile returns before any config lookup.
        if (!(event.getSource().m_7640_() instanceof IEProjectileEntity))
            return;
        IEProjectileEntity projectile = (IEProjectileEntity) event.getSource().m_7640_();

        Entity owner = projectile.m_19749_();
        // The bonus stays 0 for any other owner, including null, so those hits keep their amount.
        float bonusDamage = 0;

        if (owner instanceof BulwarkServant) {
            bonusDamage = AttributesConfig.BulwarkServantRangeDamage.get().floatValue();
        } else if (owner instanceof CommandoServant) {
            bonusDamage = AttributesConfig.CommandoServantRangeDamage.get().floatValue();
        } else if (owner instanceof FusilierServant) {
            bonusDamage = AttributesConfig.FusilierServantRangeDamage.get().floatValue();
        }

        // A bonus of 4 turns a 6-damage hit into 10, while a configured 0 or a negative value
        // leaves the amount untouched.
        if (bonusDamage > 0) {
            event.setAmount(event.getAmount() + bonusDamage);
        }
    }
}
