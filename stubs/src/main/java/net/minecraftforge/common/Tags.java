// Stand-in for Forge's Tags (host loader, not available here).
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

/** Forge's shared tags (the server start binds the members their data files list). */
public class Tags {
    public static class Blocks {
        public static final TagKey<Block> ORES_IRON = tag("ores/iron");
        public static final TagKey<Block> ORES_GOLD = tag("ores/gold");
        public static final TagKey<Block> ORES_COAL = tag("ores/coal");
        public static final TagKey<Block> ORES_COPPER = tag("ores/copper");
        public static final TagKey<Block> STONE = tag("stone");
        public static final TagKey<Block> COBBLESTONE = tag("cobblestone");
        public static final TagKey<Block> SAND = tag("sand");
        public static final TagKey<Block> SANDSTONE = tag("sandstone");
        public static final TagKey<Block> END_STONES = tag("end_stones");
        public static final TagKey<Block> OBSIDIAN = tag("obsidian");

        private static TagKey<Block> tag(String name) {
            return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forge", name));
        }
    }

    public static class Biomes {
        public static final TagKey<Biome> IS_SWAMP = tag("is_swamp");
        public static final TagKey<Biome> IS_SANDY = tag("is_sandy");
        public static final TagKey<Biome> IS_DESERT = tag("is_desert");
        public static final TagKey<Biome> IS_MOUNTAIN = tag("is_mountain");
        public static final TagKey<Biome> IS_COLD = tag("is_cold");

        private static TagKey<Biome> tag(String name) {
            return TagKey.m_203882_(Registries.BIOME, new ResourceLocation("forge", name));
        }
    }

    public static class EntityTypes {
        public static final TagKey<net.minecraft.world.entity.EntityType<?>> BOSSES = TagKey.m_203882_(Registries.ENTITY_TYPE, new ResourceLocation("forge", "bosses"));
    }

    public static class Fluids {
        public static final TagKey<net.minecraft.world.level.material.Fluid> GASEOUS = TagKey.m_203882_(Registries.FLUID, new ResourceLocation("forge", "gaseous"));
    }
}
