/*
 * Runs JellyRibbonHelper.applySlimeServantJumpBoost on a MagmaCubeServant each time its own
 * jumpFromGround body finishes.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.ally.MagmaCubeServant;
import com.jaldatix.goetyawaken.utils.JellyRibbonHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MagmaCubeServant.class)
public class MagmaCubeServantMixin {

    @Inject(method = "jumpFromGround", at = @At("TAIL"))
    private void goetyawaken$jellyRibbonJumpBoost(CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a MagmaCubeServant at
        // compile time, though at runtime this is the servant.
        JellyRibbonHelper.applySlimeServantJumpBoost((MagmaCubeServant) (Object) this);
    }
}
