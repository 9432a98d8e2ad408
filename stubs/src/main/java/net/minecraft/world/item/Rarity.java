// Stand-in for Minecraft's Rarity (host engine, not available here).
package net.minecraft.world.item;

/** How rare an item is (the colour of its name). */
public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
