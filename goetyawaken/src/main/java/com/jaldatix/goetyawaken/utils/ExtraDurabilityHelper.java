/*
 * Keeps a bonus durability counter as an int under one key in an item stack's compound tag. The
 * counter never goes below zero and never goes above the value m_41776_ returns. getExtra does all
 * the reading and returns 0 when the entry is absent or has the wrong type. setExtra does all the
 * writing: it clamps the value and deletes the entry when the result is zero. addExtra and
 * consumeExtra only work out how much to change and return the amount actually applied.
 */
package com.jaldatix.goetyawaken.utils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public final class ExtraDurabilityHelper {

    public static final String EXTRA_DURABILITY_KEY = "GoetyAwakenExtraDurability";

    // NBT type id of an int tag
    private static final int INT_TAG_TYPE = 3;

    private ExtraDurabilityHelper() {
    }

    public static int getExtra(ItemStack stack) {
        if (stack.m_41619_()) {
            return 0;
        }
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_(EXTRA_DURABILITY_KEY, INT_TAG_TYPE)) {
            return 0;
        }
        // Math.max guards against a negative int already in the tag, so callers never see a value
        // below 0.
        return Math.max(0, tag.m_128451_(EXTRA_DURABILITY_KEY));
    }

    public static int getMaxExtra(ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41763_()) {
            return 0;
        }
        return stack.m_41776_();
    }

    public static boolean hasExtra(ItemStack stack) {
        return getExtra(stack) > 0;
    }

    public static void setExtra(ItemStack stack, int amount) {
        if (stack.m_41619_()) {
            return;
        }
        int max = getMaxExtra(stack);
        // A cap of 0, for example when m_41763_ is false, makes the stack ineligible, and nothing
        // is written.
        if (max <= 0) {
            return;
        }
        int clamped = Mth.m_14045_(amount, 0, max);
        // Zero removes the key instead of storing 0, so a counter at zero looks the same as one
        // that was never set.
        if (clamped <= 0) {
            removeExtra(stack);
            return;
        }
        stack.m_41784_().m_128405_(EXTRA_DURABILITY_KEY, clamped);
    }

    public static void removeExtra(ItemStack stack) {
        if (stack.m_41619_()) {
            return;
        }
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            return;
        }
        tag.m_128473_(EXTRA_DURABILITY_KEY);
        // When m_128456_ reports true after the removal, the stack's tag is replaced with null
        // instead of keeping an empty one.
        if (tag.m_128456_()) {
            stack.m_41751_(null);
        }
    }

    public static int addExtra(ItemStack stack, int amount) {
        if (amount <= 0) {
            return 0;
        }
        int max = getMaxExtra(stack);
        if (max <= 0) {
            return 0;
        }
        int current = getExtra(stack);
        if (current >= max) {
            return 0;
        }
        // Example: max 100, current 90, amount 25 gives added 10 and stores 100.
        int added = Math.min(amount, max - current);
        setExtra(stack, current + added);
        return added;
    }

    public static int consumeExtra(ItemStack stack, int amount) {
        if (amount <= 0) {
            return 0;
        }
        int current = getExtra(stack);
        if (current <= 0) {
            return 0;
        }
        // Example: current 7 and amount 10 consume 7, setExtra(0) removes the key, and the method
        // returns 7, not the requested 10.
        int consumed = Math.min(current, amount);
        setExtra(stack, current - consumed);
        return consumed;
    }

    public static int getRepairAmount(ItemStack stack) {
        // One fiftieth of m_41776_, but at least 5: 1000 gives 20, while 200 gives 4, which is
        // raised to 5.
        return Math.max(stack.m_41776_() / 50, 5);
    }

    public static boolean isRepairModeItem(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        if (stack.m_41768_() && stack.isRepairable()) {
            return true;
        }
        // Otherwise the item still qualifies while its extra counter is below its cap.
        return stack.m_41763_() && getExtra(stack) < getMaxExtra(stack);
    }
}
