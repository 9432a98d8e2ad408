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
        public static final TagKey<net.minecraft.world.entity.EntityType<?>> MINI_BOSSES = TagKey.m_203882_(Registries.ENTITY_TYPE, new ResourceLocation("goety", "mini_bosses"));
        public static final TagKey<net.minecraft.world.entity.EntityType<?>> POWERFUL_SERVANTS = TagKey.m_203882_(Registries.ENTITY_TYPE, new ResourceLocation("goety", "powerful_servants"));
    }

    public static class Effects {
        public static final TagKey<net.minecraft.world.effect.MobEffect> UNPURIFIABLE = TagKey.m_203882_(Registries.MOB_EFFECT, new ResourceLocation("goety", "unpurifiable"));
    }

    public static class Blocks {
        public static final TagKey<Block> NETHER_SPREAD_REPLACEABLE = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("goety", "nether_spread_replaceable"));
        public static final TagKey<Block> RAIDING_CHESTS = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("goety", "raiding_chests"));
    }

    public static class Items {
        public static final TagKey<net.minecraft.world.item.Item> MOUNTAINEER_WEAPONS = TagKey.m_203882_(Registries.ITEM, new ResourceLocation("goety", "mountaineer_weapons"));
        public static final TagKey<net.minecraft.world.item.Item> WITCH_CURRENCY = TagKey.m_203882_(Registries.ITEM, new ResourceLocation("goety", "witch_currency"));
        public static final TagKey<net.minecraft.world.item.Item> WITCH_BETTER_CURRENCY = TagKey.m_203882_(Registries.ITEM, new ResourceLocation("goety", "witch_better_currency"));
    }

    public static class DamageTypes {
        public static final TagKey<net.minecraft.world.damagesource.DamageType> SHOCK_ATTACKS = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("goety", "shock_attacks"));
    }
}
