/*
 * Holds a servant's items in 27 slots. Items the servant counts as main weapons fill slots 0 to 8
 * first and spill into the rest, while other items go only to slots 9 to 26. The capacity check
 * and the insert method apply the same ranges.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class MasqueraderServantInventory extends SimpleContainer {

    /** Слоты 0–(WEAPON_SLOTS-1) — только оружие. Остальные — любые предметы. */
    public static final int WEAPON_SLOTS = 9;
    private final MasqueraderServant servant;

    public MasqueraderServantInventory(MasqueraderServant servant) {
        super(27);
        this.servant = servant;
    }

    private boolean isWeapon(ItemStack stack) {
        return servant.isMainWeapon(stack);
    }

    @Override
    public boolean m_19183_(ItemStack stack) {
        // A weapon with no room among the weapon slots may still fit in the general range.
        if (isWeapon(stack) && hasRoomInRange(stack, 0, WEAPON_SLOTS)) return true;
        return hasRoomInRange(stack, WEAPON_SLOTS, this.m_6643_());
    }

    @Override
    public ItemStack m_19173_(ItemStack stack) {
        // The caller's stack is left untouched. The returned copy is the part that did not fit,
        // and it is empty when everything was placed.
        ItemStack copy = stack.m_41777_();
        if (isWeapon(copy)) {
            mergeIntoRange(copy, 0, WEAPON_SLOTS);
            moveToEmptySlot(copy, 0, WEAPON_SLOTS);
        }
        if (!copy.m_41619_()) {
            mergeIntoRange(copy, WEAPON_SLOTS, this.m_6643_());
            moveToEmptySlot(copy, WEAPON_SLOTS, this.m_6643_());
        }
        return copy;
    }

    private boolean hasRoomInRange(ItemStack stack, int start, int end) {
        for (int i = start; i < end; i++) {
            ItemStack existing = this.m_8020_(i);
            if (existing.m_41619_() || (ItemStack.m_150942_(existing, stack) && existing.m_41613_() < existing.m_41741_())) {
                return true;
            }
        }
        return false;
    }

    private void mergeIntoRange(ItemStack stack, int start, int end) {
        for (int i = start; i < end && !stack.m_41619_(); i++) {
            ItemStack existing = this.m_8020_(i);
            if (!existing.m_41619_() && ItemStack.m_150942_(existing, stack)) {
                // Uses the smaller of the two max stack sizes. For example, a stack of 60 with a
                // max of 64, plus 10 incoming, moves 4 and leaves 6.
                int space = Math.min(existing.m_41741_(), stack.m_41741_()) - existing.m_41613_();
                if (space > 0) {
                    int toMove = Math.min(space, stack.m_41613_());
                    existing.m_41769_(toMove);
                    stack.m_41774_(toMove);
                    this.m_6596_();
                }
            }
        }
    }

    private void moveToEmptySlot(ItemStack stack, int start, int end) {
        if (stack.m_41619_()) return;
        for (int i = start; i < end; i++) {
            if (this.m_8020_(i).m_41619_()) {
                // The whole remainder goes into the first empty slot found and the copy is set to
                // zero, so each call fills at most one empty slot.
                this.m_6836_(i, stack.m_41777_());
                stack.m_41764_(0);
                return;
            }
        }
    }
}
