// Stand-in for Minecraft's UseAnim (host engine, not available here).
package net.minecraft.world.item;

/** How an item is held while in use. */
public enum UseAnim {
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW,
    SPEAR,
    CROSSBOW,
    SPYGLASS,
    TOOT_HORN,
    BRUSH
}
