// Stand-in for Goety's MagicSmokeParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/** A puff of smoke fading from one colour to another over its lifetime (drawing does nothing here). */
public class MagicSmokeParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<MagicSmokeParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // The reader is left untouched, so any command arguments give the same fixed colours, a
        // lifetime of 20, an alpha of 1 and a scale of 0; vanilla dust options instead parse their
        // values from it.
        @Override
        public MagicSmokeParticleOption m_5739_(ParticleType<MagicSmokeParticleOption> type, StringReader reader) {
            return new MagicSmokeParticleOption(0xFFFFFF, 0xFFFFFF, 20, 1.0F, 0.0F);
        }

        @Override
        public MagicSmokeParticleOption m_6507_(ParticleType<MagicSmokeParticleOption> type, FriendlyByteBuf buffer) {
            return new MagicSmokeParticleOption(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readFloat(), buffer.readFloat());
        }
    };
    public static final ParticleType<MagicSmokeParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<MagicSmokeParticleOption> m_7652_() {
            // Encoding gives an empty map and parsing the fixed default regardless of input, so
            // both colours, lifetime, alpha and scale do not survive a codec round trip, unlike
            // vanilla's dust codec.
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, MagicSmokeParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<MagicSmokeParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new MagicSmokeParticleOption(0xFFFFFF, 0xFFFFFF, 20, 1.0F, 0.0F));
                }
            };
        }
    };
    private final int color;
    private final int fadeColor;
    private final int lifetime;
    private final float alpha;
    private final float scale;

    public MagicSmokeParticleOption(int color, int fadeColor, int lifetime, float alpha, float scale) {
        this.color = color;
        this.fadeColor = fadeColor;
        this.lifetime = lifetime;
        this.alpha = alpha;
        this.scale = scale;
    }

    public int getLifetime() {
        return this.lifetime;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return TYPE;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeInt(this.color);
        buffer.writeInt(this.fadeColor);
        buffer.writeInt(this.lifetime);
        buffer.writeFloat(this.alpha);
        buffer.writeFloat(this.scale);
    }

    @Override
    public String m_5942_() {
        return "goety:magic_smoke " + this.color + " " + this.fadeColor + " " + this.lifetime + " " + this.alpha + " " + this.scale;
    }
}
