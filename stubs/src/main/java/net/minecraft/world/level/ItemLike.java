// Stand-in for Minecraft's ItemLike (host engine, not available here).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Anything that has an item form. */
public interface ItemLike {
    /** asItem */
    Item m_5456_();
}
