// Stand-in for Minecraft's ColorResolver (host engine, not available here).
package net.minecraft.world.level;

import net.minecraft.world.level.biome.Biome;

/** Picks a tint (grass, foliage, water) from the biome at a place. */
@FunctionalInterface
public interface ColorResolver {
    /** getColor */
    int m_130045_(Biome biome, double x, double z);
}
