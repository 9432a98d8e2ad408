// Stand-in for Minecraft's Equipable (host engine, not available here).
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

/** An item that is worn in a slot of its own (armor, shields...). */
public interface Equipable {
    /** getEquipmentSlot */
    EquipmentSlot m_40402_();
}
