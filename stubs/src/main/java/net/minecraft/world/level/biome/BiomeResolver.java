// Stand-in for Minecraft's BiomeResolver (host engine, not available here).
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

/** Picks the biome of a biome cell. */
@FunctionalInterface
public interface BiomeResolver {
    Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler);
}
