/*
 * A container slot bound to an AnglerServant whose m_6654_ override calls the angler's
 * storage.invalidateStats(), so each m_6654_ call on this slot drops those cached stats.
 */
package com.jaldatix.goetyawaken.common.container.slot;

import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;

public class AnglerInventorySlot extends Slot {
    private final AnglerServant angler;

    public AnglerInventorySlot(AnglerServant angler, Container container, int index, int x, int y) {
        super(container, index, x, y);
        this.angler = angler;
    }

    @Override
    public void m_6654_() {
        this.angler.storage.invalidateStats();
    }
}
