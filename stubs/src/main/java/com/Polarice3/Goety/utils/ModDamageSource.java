// Stand-in for Goety's ModDamageSource (parent mod, not available here).
package com.Polarice3.Goety.utils;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** The parent mod's damage sources. */
public class ModDamageSource {
    public static final ResourceKey<DamageType> SWARM = key("swarm");
    public static final ResourceKey<DamageType> INDIRECT_SHOCK = key("indirect_shock");
    public static final ResourceKey<DamageType> ACID = key("acid");
    public static final ResourceKey<DamageType> MAGIC_BOLT = key("magic_bolt");
    public static final ResourceKey<DamageType> ICE_SPIKE = key("ice_spike");
    public static final ResourceKey<DamageType> FIRE_BREATH = key("fire_breath");
    public static final ResourceKey<DamageType> INDIRECT_FREEZE = key("indirect_freeze");

    static {
        net.minecraft.tags.DamageTypeTags.f_268745_.bind(net.minecraft.world.damagesource.DamageSources.holder(FIRE_BREATH).m_203334_());
    }
    public static final ResourceKey<DamageType> LIFE_LEECH = key("life_leech");
    public static final ResourceKey<DamageType> HELLFIRE = key("hellfire");
    public static final ResourceKey<DamageType> DISMISSED = key("dismissed");
    public static final ResourceKey<DamageType> SWORD = key("sword");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("goety", name));
    }

    public static DamageSource getDamageSource(Level level, ResourceKey<DamageType> type) {
        return level.m_269111_().source(type);
    }

    /** Damage of the type dealt by source on behalf of owner. */
    public static DamageSource getIndirectEntityDamageSource(Level level, ResourceKey<DamageType> type, Entity source, Entity owner) {
        return level.m_269111_().source(type, source, owner);
    }

    /** Whether the damage was dealt by a living attacker with a main-hand item the test accepts. */
    public static boolean toolAttack(DamageSource source, java.util.function.Predicate<net.minecraft.world.item.Item> item) {
        return source.m_7640_() instanceof LivingEntity attacker && source.m_7640_() == source.m_7639_() && item.test(attacker.m_21205_().m_41720_());
    }

    public static DamageSource lifeLeech(Entity source, LivingEntity owner) {
        return getIndirectEntityDamageSource(source.m_9236_(), LIFE_LEECH, source, owner);
    }

    public static DamageSource swarm(Entity source, LivingEntity owner) {
        return getIndirectEntityDamageSource(source.m_9236_(), SWARM, source, owner);
    }

    public static DamageSource magicBolt(Entity source, Entity owner) {
        return getIndirectEntityDamageSource(source.m_9236_(), MAGIC_BOLT, source, owner);
    }

    public static DamageSource iceSpike(Entity source, Entity owner) {
        return getIndirectEntityDamageSource(source.m_9236_(), ICE_SPIKE, source, owner);
    }

    public static DamageSource fireBreath(Entity source, LivingEntity owner) {
        return getIndirectEntityDamageSource(source.m_9236_(), FIRE_BREATH, source, owner);
    }

    public static DamageSource indirectFreeze(Entity source, LivingEntity owner) {
        return getIndirectEntityDamageSource(source.m_9236_(), INDIRECT_FREEZE, source, owner);
    }

    public static DamageSource acid(Entity source, LivingEntity owner) {
        return getIndirectEntityDamageSource(source.m_9236_(), ACID, source, owner);
    }

    public static DamageSource indirectShock(Entity source, LivingEntity owner) {
        return getIndirectEntityDamageSource(source.m_9236_(), INDIRECT_SHOCK, source, owner);
    }

    /** A flung blade's hit, dealt by source on behalf of owner. */
    public static DamageSource sword(Entity source, Entity owner) {
        return getIndirectEntityDamageSource(source.m_9236_(), SWORD, source, owner);
    }

    /** True for a blow dealt in melee by a mob or a player. */
    public static boolean physicalAttacks(DamageSource source) {
        return source.m_276093_(net.minecraft.world.damagesource.DamageTypes.MOB_ATTACK) || source.m_276093_(net.minecraft.world.damagesource.DamageTypes.PLAYER_ATTACK);
    }

    /** True for the parent mod's hellfire damage. */
    public static boolean hellfireAttacks(DamageSource source) {
        return source.m_276093_(HELLFIRE);
    }
}
