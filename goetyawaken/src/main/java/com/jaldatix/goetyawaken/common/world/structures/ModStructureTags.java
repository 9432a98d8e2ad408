/*
 * Builds structure tag keys by pairing a mod-scoped location with the structure registry.
 */
package com.jaldatix.goetyawaken.common.world.structures;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * The mod's structure tags.
 */
public class ModStructureTags {
    public static final TagKey<Structure> OMINOUS_CASTLE = create("ominous_castle");

    private static TagKey<Structure> create(String name) {
        ResourceLocation location = GoetyAwaken.location(name);
        // Pairing the key with the structure registry means the tag can only ever hold structures.
        return TagKey.m_203882_(Registries.STRUCTURE, location);
    }
}
