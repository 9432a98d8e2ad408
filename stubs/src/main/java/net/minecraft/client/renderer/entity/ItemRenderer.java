// Stand-in for Minecraft's ItemRenderer (host renderer, not available here).
package net.minecraft.client.renderer.entity;

/** Draws items; the stand-in draws nothing. */
public class ItemRenderer {
}
