// Stand-in for Goety's WandUtil (parent mod, not available here).
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.config.SpellConfig;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** Finds a caster's wand and focus and reads the focus's enchantments. */
public class WandUtil {
    /** The wand in the main hand, else in the off hand, else empty. */
    public static ItemStack findWand(LivingEntity livingEntity) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = livingEntity.m_21120_(hand);
            if (stack.m_41720_() instanceof IWand) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    public static ItemStack findFocus(LivingEntity livingEntity) {
        ItemStack wand = findWand(livingEntity);
        return wand.m_41619_() ? ItemStack.f_41583_ : IWand.getFocus(wand);
    }

    @Nullable
    public static ISpell getSpellOnHand(LivingEntity livingEntity, InteractionHand hand) {
        ItemStack stack = livingEntity.m_21120_(hand);
        if (stack.m_41720_() instanceof IWand && IWand.getFocus(stack).m_41720_() instanceof IFocus focus) {
            return focus.getSpell();
        }
        return null;
    }

    public static boolean enchantedFocus(LivingEntity livingEntity) {
        ItemStack focus = findFocus(livingEntity);
        return !focus.m_41619_() && focus.m_41793_();
    }

    public static int getLevels(Enchantment enchantment, LivingEntity livingEntity) {
        ItemStack focus = findFocus(livingEntity);
        return focus.m_41619_() ? 0 : EnchantmentHelper.m_44843_(enchantment, focus);
    }

    public static int getPotencyLevel(LivingEntity livingEntity) {
        return getLevels(ModEnchantments.POTENCY.get(), livingEntity);
    }

    public static int getRangeLevel(LivingEntity livingEntity) {
        return getLevels(ModEnchantments.RANGE.get(), livingEntity);
    }

    public static float damageMultiply() {
        return SpellConfig.SpellDamageMultiplier.get().floatValue();
    }

    public static SpellStat getStats(LivingEntity livingEntity, ISpell spell) {
        return spell.defaultStats();
    }
}
