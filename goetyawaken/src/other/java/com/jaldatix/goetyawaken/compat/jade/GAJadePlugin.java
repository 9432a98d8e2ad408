/*
 * Registers this mod's entity tooltip with Jade: on the client a mob-enchant provider is attached
 * to every living entity, while the common registration adds nothing.
 */
package com.jaldatix.goetyawaken.compat.jade;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin("goetyawaken")
public class GAJadePlugin implements IWailaPlugin {
    /**
     * Identifier shared with MobEnchantProvider, which returns it as its uid.
     */
    public static final ResourceLocation MOB_ENCHANT = new ResourceLocation("goetyawaken", "mob_enchant");

    @Override
    public void register(IWailaCommonRegistration registration) {
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerEntityComponent(new MobEnchantProvider(), LivingEntity.class);
    }
}
