// Stand-in for Goety's IWand (parent mod, not available here).
package com.Polarice3.Goety.api.items.magic;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

/** A wand: holds one focus in its single slot and casts that focus's spell. */
public interface IWand {
    /** Each wand stack's focus slot, kept with the stack. */
    Map<ItemStack, ItemStackHandler> FOCUS_SLOTS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The school of the wand; NONE for a plain wand. */
    default com.Polarice3.Goety.api.magic.SpellType getSpellType() {
        return com.Polarice3.Goety.api.magic.SpellType.NONE;
    }

    static IItemHandler getItemHandler(ItemStack stack) {
        if (!(stack.m_41720_() instanceof IWand)) {
            return null;
        }
        return FOCUS_SLOTS.computeIfAbsent(stack, s -> new ItemStackHandler(1) {
            @Override
            public int getSlotLimit(int slot) {
                return 1;
            }

            @Override
            public boolean isItemValid(int slot, ItemStack focus) {
                return focus.m_41720_() instanceof IFocus;
            }
        });
    }

    static ItemStack getFocus(ItemStack stack) {
        IItemHandler handler = getItemHandler(stack);
        return handler == null ? ItemStack.f_41583_ : handler.getStackInSlot(0);
    }

    static void setFocus(ItemStack stack, ItemStack focus) {
        IItemHandler handler = getItemHandler(stack);
        if (handler instanceof ItemStackHandler slots) {
            slots.setStackInSlot(0, focus);
        }
    }
}
