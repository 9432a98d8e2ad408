// Stand-in for Minecraft's PathComputationType (host engine, not available here).
package net.minecraft.world.level.pathfinder;

/** The kind of mob a path is found for. */
public enum PathComputationType {
    LAND, WATER, AIR
}
