// Stand-in for Minecraft's ParticleType (host engine, not available here).
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;

/** A registered kind of particle, with how its options are read and encoded. */
public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;
    private final ParticleOptions.Deserializer<T> deserializer;

    protected ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) {
        this.overrideLimiter = overrideLimiter;
        this.deserializer = deserializer;
    }

    /** getOverrideLimiter */
    public boolean m_123742_() {
        return overrideLimiter;
    }

    /** getDeserializer */
    public ParticleOptions.Deserializer<T> m_123743_() {
        return deserializer;
    }

    /** codec */
    public abstract Codec<T> m_7652_();
}
