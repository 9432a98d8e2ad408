package com.jaldatix.goetyawaken.init;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** The mod's tags; their contents come from data/goetyawaken/tags. */
public class ModTags {
    public static class Items {
        /** What a grimoire can be crafted with to gain an affix. */
        public static final TagKey<Item> GRIMOIRE_MATERIALS = TagKey.m_203882_(Registries.ITEM, GoetyAwaken.location("grimoire_materials"));
    }
}
