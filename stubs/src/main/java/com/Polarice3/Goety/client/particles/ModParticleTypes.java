// Stand-in for Goety's ModParticleTypes (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The parent mod's particle types. */
public class ModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "goety");

    public static final RegistryObject<SimpleParticleType> BIG_CULT_SPELL = PARTICLE_TYPES.register("big_cult_spell", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> BIG_FIRE = PARTICLE_TYPES.register("big_fire", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> BIG_FIRE_GROUND = PARTICLE_TYPES.register("big_fire_ground", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> BIG_SOUL_FIRE_GROUND = PARTICLE_TYPES.register("big_soul_fire_ground", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> CHANT = PARTICLE_TYPES.register("chant", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> CULT_SPELL = PARTICLE_TYPES.register("cult_spell", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> FLY = PARTICLE_TYPES.register("fly", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> HEAL_EFFECT_2 = PARTICLE_TYPES.register("heal_effect_2", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> NONE = PARTICLE_TYPES.register("none", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> RISING_ENCHANT = PARTICLE_TYPES.register("rising_enchant", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SOUL_EXPLODE = PARTICLE_TYPES.register("soul_explode", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SOUL_EXPLODE_BITS = PARTICLE_TYPES.register("soul_explode_bits", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SOUL_LIGHT_EFFECT = PARTICLE_TYPES.register("soul_light_effect", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SPELL_CLOUD = PARTICLE_TYPES.register("spell_cloud", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SPELL_ELECTRIC = PARTICLE_TYPES.register("spell_electric", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> STATION_CULT_SPELL = PARTICLE_TYPES.register("station_cult_spell", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SUMMON_TRAIL = PARTICLE_TYPES.register("summon_trail", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> WATER_TRAIL = PARTICLE_TYPES.register("water_trail", () -> new SimpleParticleType(false));
}
