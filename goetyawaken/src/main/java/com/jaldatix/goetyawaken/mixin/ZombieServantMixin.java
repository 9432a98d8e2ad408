/*
 * Stops ZombieServant entities that carry the armor-enhancement flag from wearing armor, but only
 * while the feature is enabled in the config. The hook runs before canWearArmor and, when it
 * applies, short-circuits the method to false.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.api.IArmorEnhanceable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ZombieServant.class)
public abstract class ZombieServantMixin {

    @Inject(method = "canWearArmor", at = @At("HEAD"), cancellable = true, remap = false)
    private void blockEnhancedServantArmor(CallbackInfoReturnable<Boolean> cir) {
        // With the feature disabled, the original canWearArmor result is used.
        if (!Config.enableArmorEnhancement) {
            return;
        }
        // Servants that do not implement IArmorEnhanceable, or whose flag is false, keep the
        // original result.
        if (this instanceof IArmorEnhanceable enhanceable && enhanceable.hasArmorEnhancement()) {
            cir.setReturnValue(false);
        }
    }
}
