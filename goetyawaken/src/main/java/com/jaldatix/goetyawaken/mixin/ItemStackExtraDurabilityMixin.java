/*
 * Lets an ItemStack spend a separate pool of extra durability, held by ExtraDurabilityHelper,
 * before taking real damage. It also slowly turns that pool into repairs. During hurt, the
 * incoming amount is first cut by what the pool absorbs. The damage written through setDamageValue
 * is then cut by the pool's absorption too. At return, a true result is turned to false if damage
 * is still below the maximum. Separately, inventoryTick repairs one point of damage every 20 game
 * ticks and takes one point of extra to pay for it.
 */
package com.jaldatix.goetyawaken.mixin;

import com.jaldatix.goetyawaken.utils.ExtraDurabilityHelper;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public class ItemStackExtraDurabilityMixin {

    /**
     * argsOnly with ordinal 0 picks the first int parameter of hurt, which is the damage amount.
     */
    @ModifyVariable(method = "hurt", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private int goetyawaken$absorbExtraDurabilityOnHurt(int amount) {
        if (amount <= 0) {
            return amount;
        }

        ItemStack stack = (ItemStack) (Object) this;
        if (ExtraDurabilityHelper.getExtra(stack) <= 0) {
            return amount;
        }

        if (!stack.m_41763_()) {
            return amount;
        }

        // Stacks with a nonzero level of Enchantments.f_44986_ keep the full amount at this step.
        if (EnchantmentHelper.m_44843_(Enchantments.f_44986_, stack) > 0) {
            return amount;
        }

        // If the amount is 5 and consumeExtra reports 3 absorbed, hurt continues with 2.
        int absorbed = ExtraDurabilityHelper.consumeExtra(stack, amount);
        return amount - absorbed;
    }

    @ModifyArg(
            method = { "hurt" },
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;setDamageValue(I)V"),
            index = 0
    )
    private int goetyawaken$absorbExtraDurabilityOnSetDamage(int newDamage) {
        ItemStack stack = (ItemStack) (Object) this;
        int oldDamage = stack.m_41773_();
        // The increment is recovered from the absolute damage value being written, so repairs or
        // unchanged values pass through as they are.
        int actualDamageTaken = newDamage - oldDamage;
        if (actualDamageTaken <= 0) {
            return newDamage;
        }

        int absorbed = ExtraDurabilityHelper.consumeExtra(stack, actualDamageTaken);
        int finalDamageTaken = actualDamageTaken - absorbed;
        // Old damage 10 and new damage 14 give an increase of 4; if 1 is absorbed, 13 is written.
        return oldDamage + finalDamageTaken;
    }

    @Inject(method = "hurt", at = @At("RETURN"), cancellable = true)
    private void goetyawaken$fixHurtResult(int amount, RandomSource random, ServerPlayer player, CallbackInfoReturnable<Boolean> cir) {
        // A false result is left alone; only a reported true is checked.
        if (!cir.getReturnValueZ()) {
            return;
        }

        ItemStack stack = (ItemStack) (Object) this;
        int maxDamage = stack.m_41776_();
        // true is kept only when the stack has no maximum or its damage has reached it.
        if (maxDamage > 0 && stack.m_41773_() < maxDamage) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "inventoryTick", at = @At("HEAD"))
    private void goetyawaken$slowSelfRepair(Level level, Entity entity, int slotId, boolean isSelected,
            CallbackInfo ci) {
        // Returns early when level.f_46443_ is set.
        if (level.f_46443_) {
            return;
        }

        long time = level.m_46467_();
        // Runs at most once every 20 ticks of the level's m_46467_, for each stack separately.
        if (time % 20 != 0) {
            return;
        }

        ItemStack stack = (ItemStack) (Object) this;
        if (!stack.m_41763_()) {
            return;
        }

        // Stacks for which m_41768_ is false are skipped, so the pool is not spent on them.
        if (!stack.m_41768_()) {
            return;
        }

        int extra = ExtraDurabilityHelper.getExtra(stack);
        if (extra <= 0) {
            return;
        }

        int currentDamage = stack.m_41773_();
        // The exchange is one point of damage removed for one point of extra spent.
        stack.m_41721_(currentDamage - 1);

        ExtraDurabilityHelper.setExtra(stack, extra - 1);
    }
}
