// Stand-in for Minecraft's PoiType (host engine, not available here).
package net.minecraft.world.entity.ai.village.poi;

/** A kind of point of interest and how many may claim one at once. */
public record PoiType(int maxTickets) {
}
