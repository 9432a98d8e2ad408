// Stand-in for the parent mod's ITotem (parent mod, not available here).
package com.Polarice3.Goety.api.items.magic;

import net.minecraft.world.item.ItemStack;

/** An item that stores souls in its tag. */
public interface ITotem {
    String SOULS_AMOUNT = "Souls";

    static int currentSouls(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().m_128451_(SOULS_AMOUNT) : 0;
    }

    static void decreaseSouls(ItemStack stack, int souls) {
        stack.m_41784_().m_128405_(SOULS_AMOUNT, Math.max(0, currentSouls(stack) - souls));
    }
}
