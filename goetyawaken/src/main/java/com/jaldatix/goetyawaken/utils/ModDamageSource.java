package com.jaldatix.goetyawaken.utils;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * The mod's damage sources, each of a damage type shipped in data/goetyawaken/damage_type.
 */
public class ModDamageSource {
    public static final ResourceKey<DamageType> SEISMIC_WAVE = ResourceKey.m_135785_(Registries.f_268580_, GoetyAwaken.location("seismic_wave"));
    public static final ResourceKey<DamageType> SULFUR_FIRE = ResourceKey.m_135785_(Registries.f_268580_, GoetyAwaken.location("sulfur_fire"));

    /** Damage dealt by a seismic wave (direct) that the owner caused. */
    public static DamageSource seismicWave(Level level, Entity source, LivingEntity owner) {
        return new SeismicWaveDamageSource(level.m_269111_().source(SEISMIC_WAVE).m_269150_(), source, owner);
    }

    /** Damage dealt by sulfur fire from the particle source (direct) that the owner caused. */
    public static DamageSource sulfurFire(Level level, LivingEntity owner, Entity source) {
        return new SulfurFireDamageSource(level.m_269111_().source(SULFUR_FIRE).m_269150_(), source, owner);
    }
}
