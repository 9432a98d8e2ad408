/*
 * A slot that accepts only stacks matching ModItems.WAYSTONE and reports a limit of 1 for itself.
 */
package com.jaldatix.goetyawaken.common.container.slot;

import com.Polarice3.Goety.common.items.ModItems;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class WaystoneSlot extends Slot {

    public WaystoneSlot(Container container, int index, int x, int y) {
        super(container, index, x, y);
    }

    /**
     * The m_150930_ check means any other item is refused on insertion.
     */
    @Override
    public boolean m_5857_(ItemStack stack) {
        return stack.m_150930_(ModItems.WAYSTONE.get());
    }

    @Override
    public int m_6641_() {
        return 1;
    }
}
