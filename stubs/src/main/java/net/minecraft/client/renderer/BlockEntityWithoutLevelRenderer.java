// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer (host engine, not available here).
package net.minecraft.client.renderer;

/** Draws items that have their own renderer (drawing does nothing here). */
public class BlockEntityWithoutLevelRenderer {
}
