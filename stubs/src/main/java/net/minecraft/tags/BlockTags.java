// Stand-in for Minecraft's BlockTags (host engine, not available here).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** The game's block tags (the server start binds the members their data files list). */
public class BlockTags {
    public static final TagKey<Block> f_13047_ = create("f_13047_");
    public static final TagKey<Block> f_144274_ = create("f_144274_");
    public static final TagKey<Block> f_144279_ = create("f_144279_");
    /** MUSHROOM_GROW_BLOCK */
    public static final TagKey<Block> f_13057_ = create("mushroom_grow_block");
    /** BEDS */
    public static final TagKey<Block> f_13038_ = create("beds");
    /** LOGS */
    public static final TagKey<Block> f_13105_ = create("logs");
    /** FIRE */
    public static final TagKey<Block> f_13076_ = create("fire");

    public static final TagKey<Block> DIRT = create("dirt");
    /** BASE_STONE_OVERWORLD */
    public static final TagKey<Block> f_13061_ = create("base_stone_overworld");
    /** BASE_STONE_NETHER */
    public static final TagKey<Block> f_13062_ = create("base_stone_nether");
    /** STONE_ORE_REPLACEABLES */
    public static final TagKey<Block> f_144266_ = create("stone_ore_replaceables");
    /** DEEPSLATE_ORE_REPLACEABLES */
    public static final TagKey<Block> f_144267_ = create("deepslate_ore_replaceables");
    /** SOUL_FIRE_BASE_BLOCKS */
    public static final TagKey<Block> f_13085_ = create("soul_fire_base_blocks");

    private static TagKey<Block> create(String name) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(name));
    }
}
