/*
 * Two hooks into SummonSpell scale summoning by attributes that ModAttributeRegistry reads from
 * the caster. Inside conditionsMet, the summon limit is raised by the caster's servant capacity
 * level. After SummonDown applies its effect, that effect is rebuilt with its duration scaled by
 * the caster's summon cooldown multiplier.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.jaldatix.goetyawaken.init.ModAttributeRegistry;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SummonSpell.class, remap = false)
public abstract class SummonSpellMixin {

    /**
     * Only the summonLimit call made inside conditionsMet is wrapped, so other callers still see
     * the base limit; a base of 10 with capacity level 3 allows 13.
     */
    @WrapOperation(method = "conditionsMet", at = @At(value = "INVOKE", target = "Lcom/Polarice3/Goety/common/magic/SummonSpell;summonLimit()I"), remap = false)
    private int goetyawaken$expandSpellSummonLimit(SummonSpell instance, Operation<Integer> original, @Local(argsOnly = true) LivingEntity caster) {
        return original.call(instance) + ModAttributeRegistry.getServantCapacityLevel(caster);
    }

    /**
     * Runs at RETURN so it sees the SUMMON_DOWN effect that SummonDown has just applied.
     */
    @Inject(method = "SummonDown", at = @At("RETURN"), remap = false)
    private void goetyawaken$reduceSummonDown(LivingEntity caster, CallbackInfo ci) {
        MobEffectInstance current = caster.m_21124_(GoetyEffects.SUMMON_DOWN.get());
        if (current == null) {
            return;
        }

        double multiplier = ModAttributeRegistry.getSummonCooldownMultiplier(caster);
        if (multiplier == 1.0D) {
            return;
        }

        // Example: a value of 200 with multiplier 0.75 rounds to 150; a multiplier of 0 still
        // yields 1 because the result is floored at 1.
        int reducedDuration = (int) Math.max(1, Math.round(current.m_19557_() * multiplier));
        // When rounding leaves the value unchanged, the existing effect is kept rather than
        // replaced.
        if (reducedDuration == current.m_19557_()) {
            return;
        }

        // The old instance is removed, and the new one copies the effect, amplifier and the
        // remaining flags of the old one, so only the duration changes.
        caster.m_6234_(GoetyEffects.SUMMON_DOWN.get());
        caster.m_7292_(new MobEffectInstance(current.m_19544_(), reducedDuration, current.m_19564_(), current.m_19571_(), current.m_19572_(), current.m_19575_()));
    }
}
