package com.jaldatix.goetyawaken.common.mobenchant;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

/**
 * A living entity that hands out its own mob enchant capability.
 */
public interface IMobEnchantable {
    @Nullable
    default MobEnchantCapability getMobEnchantCapabilityInstance() {
        return this instanceof LivingEntity living ? MobEnchantEventHandler.getCapability(living) : null;
    }
}
