// Stand-in for Minecraft's ItemSupplier (host engine, not available here).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

/** A projectile drawn as an item. */
public interface ItemSupplier {
    /** getItem */
    ItemStack m_7846_();
}
