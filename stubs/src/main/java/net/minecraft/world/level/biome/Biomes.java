// Stand-in for Minecraft's Biomes (host engine, not available here).
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The keys of the vanilla biomes the mod names. */
public class Biomes {
    public static final ResourceKey<Biome> PLAINS = register("plains");
    /** DEEP_DARK */
    public static final ResourceKey<Biome> f_220594_ = register("deep_dark");
    /** MANGROVE_SWAMP */
    public static final ResourceKey<Biome> f_48200_ = register("mangrove_swamp");
    public static final ResourceKey<Biome> NETHER_WASTES = register("nether_wastes");
    public static final ResourceKey<Biome> SOUL_SAND_VALLEY = register("soul_sand_valley");
    public static final ResourceKey<Biome> CRIMSON_FOREST = register("crimson_forest");
    public static final ResourceKey<Biome> BASALT_DELTAS = register("basalt_deltas");
    public static final ResourceKey<Biome> THE_END = register("the_end");

    private static ResourceKey<Biome> register(String name) {
        return ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation(name));
    }
}
