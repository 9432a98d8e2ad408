// Stand-in for Goety's ModStructureTags (parent mod, not available here).
package com.Polarice3.Goety.common.world.structures;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;

/** The parent mod's structure tags. */
public class ModStructureTags {
    /** Structures whose undead stay hostile to wearers of the necro and nameless sets. */
    public static final TagKey<Structure> NECRO_HOSTILE = TagKey.m_203882_(Registries.STRUCTURE, new ResourceLocation("goety", "necro_hostile"));
}
