package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.hostile.illagers.Envioker;
import com.jaldatix.goetyawaken.common.entities.ai.envioker.GoetyEnviokerSwordGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into Goety's Envioker to add the sword attack goal.
 */
@Mixin(Envioker.class)
public abstract class EnviokerMixin {

    /**
     * Runs after the Envioker's own goals are registered, so the sword goal is added alongside
     * them.
     */
    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void goetyawaken$addSwordGoal(CallbackInfo ci) {
        Envioker envioker = (Envioker) (Object) this;

        // Check if our goal is already registered to avoid duplicates
        boolean alreadyHasGoal = envioker.f_21345_.m_148105_().stream()
                .anyMatch(w -> w.m_26015_() instanceof GoetyEnviokerSwordGoal);

        // A repeat call never adds a second GoetyEnviokerSwordGoal.
        if (!alreadyHasGoal) {
            // Add our sword goal with priority 8
            envioker.f_21345_.m_25352_(8, new GoetyEnviokerSwordGoal(envioker));
        }
    }
}
