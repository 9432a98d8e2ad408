/*
 * Jade plugin entry point that declares the two tooltip ids and registers both providers, on the
 * client side only; the common registration hook is left empty.
 */
package com.jaldatix.goetyawaken.common.compat.jade;

import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin("goetyawaken")
public class GAJadePlugin implements IWailaPlugin {
    public static final ResourceLocation MOB_ENCHANT = new ResourceLocation("goetyawaken", "mob_enchant");
    public static final ResourceLocation ANGLER_STATUS = new ResourceLocation("goetyawaken", "angler_status");

    @Override
    public void register(IWailaCommonRegistration registration) {
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // MobEnchantProvider is attached to every LivingEntity and filters by capability itself,
        // while the angler provider is limited to AnglerServant.
        registration.registerEntityComponent(new MobEnchantProvider(), LivingEntity.class);
        registration.registerEntityComponent(new AnglerStatusProvider(), AnglerServant.class);
    }
}
