/*
 * Adds extra effects to prisma beam targets when the staff is the potato staff, without replacing
 * any of the spell's behaviour. Both hooks find the target through the spell's getTarget and skip
 * a null result.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.abyss.PrismaBeamSpell;
import com.Polarice3.Goety.utils.MathHelper;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.init.ModEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PrismaBeamSpell.class, remap = false)
public class PrismaBeamSpellMixin {

    /**
     * This hook is not cancellable, and it adds its effect at the start of every call, before the
     * spell's own handling.
     */
    @Inject(method = "useSpell", at = @At("HEAD"), remap = false)
    private void onUseSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int spellCount, SpellStat spellStat, CallbackInfo ci) {
        if (!staff.m_150930_(ModItems.POTATO_STAFF.get())) {
            return;
        }
        LivingEntity target = ((PrismaBeamSpell) (Object) this).getTarget(caster);
        if (target != null) {
            // The effect lasts 40 ticks at amplifier 0, with both boolean flags false, and the
            // caster is credited as its source.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 40, 0, false, false), caster);
        }
    }

    /**
     * This runs after the spell result, so these two effects are added after whatever the spell
     * itself applied.
     */
    @Inject(method = "SpellResult", at = @At("TAIL"), remap = false)
    private void onSpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat, CallbackInfo ci) {
        if (!staff.m_150930_(ModItems.POTATO_STAFF.get())) {
            return;
        }
        LivingEntity target = ((PrismaBeamSpell) (Object) this).getTarget(caster);
        if (target != null) {
            target.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 50, 0, false, false), caster);
            // The duration is five seconds, converted to ticks by the helper rather than written
            // in ticks.
            target.m_147207_(new MobEffectInstance(ModEffects.POTENT_VENOM.get(), MathHelper.secondsToTicks(5), 0, false, false), caster);
        }
    }
}
