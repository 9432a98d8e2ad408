// Stand-in for Minecraft's Vanishable (host engine, not available here).
package net.minecraft.world.item;

/** An item the curse of vanishing may be put on. */
public interface Vanishable {
}
