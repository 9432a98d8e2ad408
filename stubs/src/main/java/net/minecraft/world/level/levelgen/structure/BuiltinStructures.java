// Stand-in for Minecraft's BuiltinStructures (host engine, not available here).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The keys of the vanilla structures. */
public class BuiltinStructures {
    /** WOODLAND_MANSION */
    public static final ResourceKey<Structure> f_209848_ = ResourceKey.m_135785_(Registries.STRUCTURE, new ResourceLocation("mansion"));
}
