/*
 * Registers nine particle types under the "goetyawaken" namespace through a Forge deferred
 * register. Each entry pairs a registry name with an anonymous ParticleType subclass. That
 * subclass passes the option class's DESERIALIZER to the constructor and returns that option
 * class's codec from its override. The RegistryObject fields are lazy handles: no type exists
 * until PARTICLE_TYPES is attached to the mod event bus and the registry event fires, and calling
 * get() before then fails.
 */
package com.jaldatix.goetyawaken.init;

import com.jaldatix.goetyawaken.common.particle.AltarGatherParticleOption;
import com.jaldatix.goetyawaken.common.particle.EyeGatherParticleOption;
import com.jaldatix.goetyawaken.common.particle.RingParticleData;
import com.jaldatix.goetyawaken.common.particle.SeismicGatherParticleOption;
import com.jaldatix.goetyawaken.common.particle.SeismicSquareParticleOption;
import com.jaldatix.goetyawaken.common.particle.SoulStreamParticleOption;
import com.jaldatix.goetyawaken.common.particle.SulfurScorchParticleOption;
import com.jaldatix.goetyawaken.common.particle.TyphoonElementParticleOption;
import com.jaldatix.goetyawaken.common.particle.TyphoonParticleOption;
import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticleTypes {
    /**
     * Every entry below lands in this register, so each name resolves as goetyawaken:<name>, for
     * example goetyawaken:seismic_square.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "goetyawaken");

    /**
     * The registry name is tower_guard_ring, not ring. This entry and SULFUR_SCORCH pass false as
     * the first constructor argument, while the other seven pass true.
     */
    public static final RegistryObject<ParticleType<RingParticleData>> RING = PARTICLE_TYPES.register("tower_guard_ring", () -> {
        return new ParticleType<RingParticleData>(false, RingParticleData.DESERIALIZER) {
            // The ring codec is built from the registered type itself, so it is resolved lazily.
            public Codec<RingParticleData> m_7652_() {
                // RING.get() works only once this type is registered, so this codec must not be
                // requested while the type is still being built. Each call asks RingParticleData
                // for a codec again.
                return RingParticleData.CODEC(RING.get());
            }
        };
    });

    public static final RegistryObject<ParticleType<SeismicSquareParticleOption>> SEISMIC_SQUARE = PARTICLE_TYPES.register("seismic_square", () -> {
        // The true argument is ParticleType's limiter-override flag, which differs from RING's.
        return new ParticleType<SeismicSquareParticleOption>(true, SeismicSquareParticleOption.DESERIALIZER) {
            public Codec<SeismicSquareParticleOption> m_7652_() {
                // Unlike RING, this codec is a static field, so no registry lookup is involved
                // when it is requested.
                return SeismicSquareParticleOption.CODEC;
            }
        };
    });

    public static final RegistryObject<ParticleType<SeismicGatherParticleOption>> SEISMIC_GATHER = PARTICLE_TYPES.register("seismic_gather", () -> {
        // Built the same way as SEISMIC_SQUARE: the flag is true, and the codec and deserializer
        // come from the option class.
        return new ParticleType<SeismicGatherParticleOption>(true, SeismicGatherParticleOption.DESERIALIZER) {
            public Codec<SeismicGatherParticleOption> m_7652_() {
                return SeismicGatherParticleOption.CODEC;
            }
        };
    });

    public static final RegistryObject<ParticleType<EyeGatherParticleOption>> EYE_GATHER = PARTICLE_TYPES.register("eye_gather", () -> {
        // Each registry name must stay unique within this register. A duplicate name would make
        // registration fail.
        return new ParticleType<EyeGatherParticleOption>(true, EyeGatherParticleOption.DESERIALIZER) {
            public Codec<EyeGatherParticleOption> m_7652_() {
                return EyeGatherParticleOption.CODEC;
            }
        };
    });

    public static final RegistryObject<ParticleType<AltarGatherParticleOption>> ALTAR_GATHER = PARTICLE_TYPES.register("altar_gather", () -> {
        return new ParticleType<AltarGatherParticleOption>(true, AltarGatherParticleOption.DESERIALIZER) {
            public Codec<AltarGatherParticleOption> m_7652_() {
                return AltarGatherParticleOption.CODEC;
            }
        };
    });

    public static final RegistryObject<ParticleType<SoulStreamParticleOption>> SOUL_STREAM = PARTICLE_TYPES.register("soul_stream", () -> {
        // Renaming soul_stream would change its id, so any data or command that uses the old name
        // would no longer resolve.
        return new ParticleType<SoulStreamParticleOption>(true, SoulStreamParticleOption.DESERIALIZER) {
            public Codec<SoulStreamParticleOption> m_7652_() {
                return SoulStreamParticleOption.CODEC;
            }
        };
    });

    public static final RegistryObject<ParticleType<TyphoonParticleOption>> TYPHOON = PARTICLE_TYPES.register("typhoon", () -> {
        return new ParticleType<TyphoonParticleOption>(true, TyphoonParticleOption.DESERIALIZER) {
            public Codec<TyphoonParticleOption> m_7652_() {
                return TyphoonParticleOption.CODEC;
            }
        };
    });

    public static final RegistryObject<ParticleType<TyphoonElementParticleOption>> TYPHOON_ELEMENT = PARTICLE_TYPES.register("typhoon_element", () -> {
        // Kept separate from TYPHOON, so its options are encoded with
        // TyphoonElementParticleOption's codec rather than TyphoonParticleOption's.
        return new ParticleType<TyphoonElementParticleOption>(true, TyphoonElementParticleOption.DESERIALIZER) {
            public Codec<TyphoonElementParticleOption> m_7652_() {
                return TyphoonElementParticleOption.CODEC;
            }
        };
    });

    public static final RegistryObject<ParticleType<SulfurScorchParticleOption>> SULFUR_SCORCH = PARTICLE_TYPES.register("sulfur_scorch", () -> {
        // The flag is false here, as it is for RING, while the codec is still a static field like
        // the other option types.
        return new ParticleType<SulfurScorchParticleOption>(false, SulfurScorchParticleOption.DESERIALIZER) {
            public Codec<SulfurScorchParticleOption> m_7652_() {
                return SulfurScorchParticleOption.CODEC;
            }
        };
    });
}
