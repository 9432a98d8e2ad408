/*
 * Makes an illager servant refuse armor while it carries the armor enhancement. The check runs
 * before the original canWearArmor body. When the config switch is on and the entity reports the
 * enhancement through IArmorEnhanceable, it forces a false result.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.api.IArmorEnhanceable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractIllagerServant.class)
public abstract class AbstractIllagerServantMixin {
    
    @Inject(method = "canWearArmor", at = @At("HEAD"), cancellable = true, remap = false)
    private void blockEnhancedServantArmor(CallbackInfoReturnable<Boolean> cir) {
        if (Config.enableArmorEnhancement) {
            AbstractIllagerServant entity = (AbstractIllagerServant)(Object)this;
            if (entity instanceof IArmorEnhanceable enhanceable) {
                // Only a true flag overrides the result; in every other case the original method
                // decides.
                if (enhanceable.hasArmorEnhancement()) {
                    cir.setReturnValue(false);
                }
            }
        }
    }
}
