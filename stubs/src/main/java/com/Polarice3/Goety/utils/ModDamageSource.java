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

    public static DamageSource swarm(Entity source, LivingEntity owner) {
        return getIndirectEntityDamageSource(source.m_9236_(), SWARM, source, owner);
    }

    public static DamageSource indirectShock(Entity source, LivingEntity owner) {
        return getIndirectEntityDamageSource(source.m_9236_(), INDIRECT_SHOCK, source, owner);
    }
}
