/*
 * Chooses a SeismicElement for an entity from its surroundings by testing conditions in a fixed
 * priority order and returning the first match, or NONE if nothing fits. Most checks read biome
 * tags at the entity's block position. The sculk check adds a dimension test only when the
 * deeperdarker mod is loaded, and structure lookups come last.
 */
package com.jaldatix.goetyawaken.utils;

import com.Polarice3.Goety.utils.BlockFinder;
import com.jaldatix.goetyawaken.common.compat.ModLoadedUtil;
import com.jaldatix.goetyawaken.common.world.structures.ModStructureTags;
import com.kyanite.deeperdarker.world.otherside.OthersideDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraftforge.common.Tags;

public final class ElementUtil {
    private ElementUtil() {}

    /**
     * Order decides overlaps: the level-wide check beats every biome, and the mountain test
     * precedes the cold test, so a cold mountain biome yields WIND.
     */
    public static SeismicElement environmentElement(ServerLevel level, LivingEntity entity){
        if (level.m_46470_()) {
            return SeismicElement.STORM;
        } else if (level.m_204166_(entity.m_20183_()).m_203656_(Tags.Biomes.IS_MOUNTAIN)){
            return SeismicElement.WIND;
        } else if (level.m_204166_(entity.m_20183_()).m_203656_(BiomeTags.f_207612_)) {
            return SeismicElement.NETHER;
        } else if(level.m_204166_(entity.m_20183_()).m_203656_(Tags.Biomes.IS_COLD) && !level.m_204166_(entity.m_20183_()).m_203656_(BiomeTags.f_215818_)) {
            return SeismicElement.FROST;
        } else if(entity.m_20069_()){
            return SeismicElement.ABYSS;
        } else if(isSculkBiome(level, entity)) {
            return SeismicElement.NECRO;
        } else if (level.m_204166_(entity.m_20183_()).m_203656_(Tags.Biomes.IS_SWAMP)){
            return SeismicElement.WILD;
        } else if (level.m_204166_(entity.m_20183_()).m_203656_(BiomeTags.f_215818_)) {
            return SeismicElement.VOID;
        } else if (BlockFinder.findStructure(level, entity, BuiltinStructures.f_209848_) || BlockFinder.findStructure(level, entity, ModStructureTags.OMINOUS_CASTLE)) {
            return SeismicElement.ILL;
        } else {
            return SeismicElement.NONE;
        }
    }

    private static boolean isSculkBiome(ServerLevel level, LivingEntity entity){
        BlockPos blockPos = entity.m_20183_();
        // OthersideDimension is only touched in the else branch, so the dimension comparison runs
        // only when the mod is reported as loaded.
        if (!ModLoadedUtil.isModLoaded("deeperdarker")){
            return level.m_204166_(blockPos).m_203565_(Biomes.f_220594_);
        } else {
            return level.m_204166_(blockPos).m_203565_(Biomes.f_220594_) || level.m_46472_() == OthersideDimension.OTHERSIDE_LEVEL;
        }
    }
}
