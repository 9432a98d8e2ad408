/*
 * Holds a servant's 27-slot container in which stacks the servant counts as its main weapon go
 * first into the leading nine slots, with other items and weapon overflow going into slots 9
 * onward. The room check and the insertion use the same order within a range: top up matching
 * stacks, then take the first free slot.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class MasqueraderServantInventory extends SimpleContainer {
    public static final int WEAPON_SLOTS = 9;
    private final MasqueraderServant servant;

    public MasqueraderServantInventory(MasqueraderServant servant) {
        // Slots 0–8 are the weapon range and 9–26 the general range; non-weapons never enter 0–8
        // through these methods.
        super(27);
        this.servant = servant;
    }

    private boolean isWeapon(ItemStack stack) {
        return servant.isMainWeapon(stack);
    }

    @Override
    public boolean m_19183_(ItemStack stack) {
        // A weapon that finds no room among slots 0–8 is still accepted if the general range has
        // room.
        if (isWeapon(stack) && hasRoomInRange(stack, 0, WEAPON_SLOTS)) {
            return true;
        }
        return hasRoomInRange(stack, WEAPON_SLOTS, m_6643_());
    }

    @Override
    public ItemStack m_19173_(ItemStack stack) {
        // Works on a copy so the caller's stack is not changed; the returned copy is whatever did
        // not fit.
        ItemStack stack2 = stack.m_41777_();
        // Weapons go to the leading weapon slots first; any remainder falls through to the general slots
        if (isWeapon(stack2)) {
            mergeIntoRange(stack2, 0, WEAPON_SLOTS);
            moveToEmptySlot(stack2, 0, WEAPON_SLOTS);
        }
        if (!stack2.m_41619_()) {
            mergeIntoRange(stack2, WEAPON_SLOTS, m_6643_());
            moveToEmptySlot(stack2, WEAPON_SLOTS, m_6643_());
        }
        return stack2;
    }

    private boolean hasRoomInRange(ItemStack stack, int start, int end) {
        for (int i = start; i < end; i++) {
            ItemStack existing = this.m_8020_(i);
            if (existing.m_41619_()) return true;
            if (ItemStack.m_150942_(existing, stack) && existing.m_41613_() < existing.m_41741_()) {
                return true;
            }
        }
        return false;
    }

    private void mergeIntoRange(ItemStack stack, int start, int end) {
        for (int i = start; i < end && !stack.m_41619_(); i++) {
            ItemStack existing = this.m_8020_(i);
            if (!existing.m_41619_() && ItemStack.m_150942_(existing, stack)) {
                // The smaller of the two limits caps the merge: with 60 already in a slot, a limit
                // of 64 and 10 incoming, 4 move and 6 stay in the stack.
                int maxStack = Math.min(existing.m_41741_(), stack.m_41741_());
                int room = maxStack - existing.m_41613_();
                if (room > 0) {
                    int transfer = Math.min(room, stack.m_41613_());
                    existing.m_41769_(transfer);
                    stack.m_41774_(transfer);
                    this.m_6596_();
                }
            }
        }
    }

    private void moveToEmptySlot(ItemStack stack, int start, int end) {
        if (stack.m_41619_()) return;
        for (int i = start; i < end; i++) {
            if (this.m_8020_(i).m_41619_()) {
                // The whole remainder goes into one slot, and zeroing the stack stops the general
                // range from placing it again.
                this.m_6836_(i, stack.m_41777_());
                stack.m_41764_(0);
                return;
            }
        }
    }
}
