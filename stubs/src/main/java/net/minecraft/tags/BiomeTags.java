// Stand-in for Minecraft's BiomeTags (host engine, not available here).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/** The vanilla biome tags the mod asks about; Level binds its nether and end biomes into them. */
public class BiomeTags {
    /** IS_OCEAN */
    public static final TagKey<Biome> f_207611_ = create("is_ocean");
    /** IS_NETHER */
    public static final TagKey<Biome> f_207612_ = create("is_nether");
    /** IS_END */
    public static final TagKey<Biome> f_215818_ = create("is_end");
    public static final TagKey<Biome> IS_NETHER = f_207612_;
    public static final TagKey<Biome> IS_FOREST = create("is_forest");
    public static final TagKey<Biome> IS_MOUNTAIN = create("is_mountain");

    private static TagKey<Biome> create(String name) {
        return TagKey.m_203882_(Registries.BIOME, new ResourceLocation(name));
    }
}
