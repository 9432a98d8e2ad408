// Stand-in for the parent mod's ModTags (Goety, not available here).
package com.Polarice3.Goety.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/** The parent mod's tags (no data is loaded: a tag holds what is bound to it). */
public class ModTags {
    public static class EntityTypes {
        public static final TagKey<net.minecraft.world.entity.EntityType<?>> UNBLOWABLE_ENTITIES = TagKey.m_203882_(Registries.ENTITY_TYPE, new ResourceLocation("goety", "unblowable_entities"));
    }

    public static class Blocks {
        public static final TagKey<Block> NETHER_SPREAD_REPLACEABLE = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("goety", "nether_spread_replaceable"));
    }
}
