/*
 * Picks one SeismicElement for a caster's surroundings by running an ordered series of world,
 * biome, caster and structure checks and returning the first that matches, or NONE when none do.
 * The order settles overlaps: a place that passes several checks gets the element of the earliest
 * one.
 */
package com.jaldatix.goetyawaken.common.entities.util;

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

    private ElementUtil() {
    }

    /**
     * Each biome test reads the biome at the caster's block position again. Moving a check changes
     * the result wherever more than one check passes; for example, a mountain biome that is also
     * cold yields WIND and never reaches the FROST test.
     */
    public static SeismicElement environmentElement(ServerLevel worldIn, LivingEntity caster) {
        if (worldIn.m_46470_()) {
            return SeismicElement.STORM;
        }
        if (worldIn.m_204166_(caster.m_20183_()).m_203656_(Tags.Biomes.IS_MOUNTAIN)) {
            return SeismicElement.WIND;
        }
        if (worldIn.m_204166_(caster.m_20183_()).m_203656_(BiomeTags.f_207612_)) {
            return SeismicElement.NETHER;
        }
        // A cold biome that also carries BiomeTags.f_215818_ skips FROST here. Unless the
        // m_20069_, sculk or swamp checks match first, it falls through to VOID below.
        if (worldIn.m_204166_(caster.m_20183_()).m_203656_(Tags.Biomes.IS_COLD)
                && !worldIn.m_204166_(caster.m_20183_()).m_203656_(BiomeTags.f_215818_)) {
            return SeismicElement.FROST;
        }
        if (caster.m_20069_()) {
            return SeismicElement.ABYSS;
        }
        if (isSculkBiome(worldIn, caster)) {
            return SeismicElement.NECRO;
        }
        if (worldIn.m_204166_(caster.m_20183_()).m_203656_(Tags.Biomes.IS_SWAMP)) {
            return SeismicElement.WILD;
        }
        if (worldIn.m_204166_(caster.m_20183_()).m_203656_(BiomeTags.f_215818_)) {
            return SeismicElement.VOID;
        }
        // This check is reached only when every earlier check failed. Finding either structure
        // gives ILL.
        if (BlockFinder.findStructure(worldIn, caster, BuiltinStructures.f_209848_)
                || BlockFinder.findStructure(worldIn, caster, ModStructureTags.OMINOUS_CASTLE)) {
            return SeismicElement.ILL;
        }
        return SeismicElement.NONE;
    }

    /**
     * Matches Biomes.f_220594_ at the caster's position. When the deeperdarker mod is loaded,
     * being in its OTHERSIDE_LEVEL also counts. The OthersideDimension field is read only on that
     * second path, so nothing from that mod is touched when it is absent.
     */
    private static boolean isSculkBiome(ServerLevel worldIn, LivingEntity caster) {
        BlockPos blockPos = caster.m_20183_();
        if (!ModLoadedUtil.isModLoaded("deeperdarker")) {
            return worldIn.m_204166_(blockPos).m_203565_(Biomes.f_220594_);
        }
        return worldIn.m_204166_(blockPos).m_203565_(Biomes.f_220594_)
                || worldIn.m_46472_() == OthersideDimension.OTHERSIDE_LEVEL;
    }
}
