// Stand-in for Minecraft's CookingBookCategory (host engine, not available here).
package net.minecraft.world.item.crafting;

/** The recipe book tab of a cooking recipe. */
public enum CookingBookCategory {
    FOOD,
    BLOCKS,
    MISC
}
