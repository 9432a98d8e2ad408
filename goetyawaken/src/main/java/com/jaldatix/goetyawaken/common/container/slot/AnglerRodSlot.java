/*
 * Presents the angler's MAINHAND equipment as a one-slot container entry: reads go through
 * m_21205_, writes go to m_8061_ with EquipmentSlot.MAINHAND, and each write or removal then calls
 * m_6654_ so the angler's storage stats are invalidated. Only stacks that pass
 * AnglerServant.isFishingRod are accepted.
 */
package com.jaldatix.goetyawaken.common.container.slot;

import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class AnglerRodSlot extends Slot {
    /**
     * The base Slot needs some container, so all instances share this one-slot placeholder, while
     * the overrides below read and write the angler instead.
     */
    private static final Container DUMMY = new SimpleContainer(1);
    private final AnglerServant angler;

    public AnglerRodSlot(AnglerServant angler, int x, int y) {
        super(DUMMY, 0, x, y);
        this.angler = angler;
    }

    @Override
    public ItemStack m_7993_() {
        return this.angler.m_21205_();
    }

    @Override
    public void m_5852_(ItemStack stack) {
        this.angler.m_8061_(EquipmentSlot.MAINHAND, stack);
        this.m_6654_();
    }

    @Override
    public void m_6654_() {
        this.angler.storage.invalidateStats();
    }

    /**
     * For example, when amount is at least m_41613_() of the held stack, the whole stack is
     * returned and the hand is cleared; a smaller amount is split off with m_41620_ and the rest
     * stays held.
     */
    @Override
    public ItemStack m_6201_(int amount) {
        ItemStack stack = this.angler.m_21205_();
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        if (amount >= stack.m_41613_()) {
            ItemStack result = stack.m_41777_();
            this.angler.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            this.m_6654_();
            return result;
        }
        ItemStack result = stack.m_41620_(amount);
        this.m_6654_();
        return result;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return AnglerServant.isFishingRod(stack);
    }

    @Override
    public int m_6641_() {
        return 1;
    }

    /**
     * Any player may take from this slot.
     */
    @Override
    public boolean m_8010_(Player player) {
        return true;
    }
}
