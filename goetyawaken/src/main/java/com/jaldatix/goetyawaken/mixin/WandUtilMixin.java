/*
 * Two hooks change WandUtil. One makes wand lookup return the item a SorcererSpellCaster is using
 * while it casts. The other adds a summon-potency bonus to the stats computed for summon spells.
 * The findWand hook runs before the original method and cancels it only when it finds a wand.
 * Otherwise the original lookup runs unchanged.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.ISummonSpell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.common.magic.sorcerer.SorcererSpellCaster;
import com.jaldatix.goetyawaken.init.ModAttributeRegistry;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = WandUtil.class, remap = false)
public class WandUtilMixin {

    /**
     * 修改WandUtil.findWand()方法
     * 当生物在施法时，直接返回正在使用的法杖
     */
    @Inject(method = "findWand", at = @At("HEAD"), cancellable = true, remap = false)
    private static void onFindWand(LivingEntity livingEntity, CallbackInfoReturnable<ItemStack> cir) {
        if (livingEntity instanceof SorcererSpellCaster spellCaster && spellCaster.isCastingSpell2()) {
            ItemStack usedItem = livingEntity.m_21211_();
            // Both checks must pass. An empty stack or an item that is not an IWand falls through
            // to the original lookup.
            if (!usedItem.m_41619_() && usedItem.m_41720_() instanceof IWand) {
                cir.setReturnValue(usedItem);
            }
        }
    }

    /**
     * Runs on the value getStats already computed, so the bonus stacks on top of whatever potency
     * that method produced.
     */
    @ModifyReturnValue(method = "getStats", at = @At("RETURN"))
    private static SpellStat goetyawaken$applySummonPotency(SpellStat original, LivingEntity player, ISpell spell) {
        if (spell instanceof ISummonSpell) {
            // Math.round rounds the attribute to the nearest whole number, so 1.5 gives 2, 0.4
            // gives 0, and -1.6 gives -2, which lowers potency.
            int bonus = (int) Math.round(ModAttributeRegistry.getSummonPotency(player));
            // A bonus of zero returns the original stat untouched and skips increasePotency.
            if (bonus != 0) {
                return original.increasePotency(bonus);
            }
        }
        return original;
    }
}
