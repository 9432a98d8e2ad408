// Stand-in for Goety's SpirallingParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/** A particle spiralling upwards, of a size, colour and lifetime (drawing does nothing here). */
public class SpirallingParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<SpirallingParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // The reader is left unread: any command arguments give the all-ones size and colour with
        // lifetime 0, whereas vanilla dust options parse their values from it.
        @Override
        public SpirallingParticleOption m_5739_(ParticleType<SpirallingParticleOption> type, StringReader reader) {
            return new SpirallingParticleOption(1.0F, 1.0F, 1.0F, 1.0F, 0);
        }

        @Override
        public SpirallingParticleOption m_6507_(ParticleType<SpirallingParticleOption> type, FriendlyByteBuf buffer) {
            return new SpirallingParticleOption(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readInt());
        }
    };
    public static final ParticleType<SpirallingParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<SpirallingParticleOption> m_7652_() {
            // This codec writes an empty map and parses to the fixed default regardless of input,
            // dropping size, colour and lifetime, unlike vanilla's dust codec.
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, SpirallingParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<SpirallingParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new SpirallingParticleOption(1.0F, 1.0F, 1.0F, 1.0F, 0));
                }
            };
        }
    };
    private final float size;
    private final float red;
    private final float green;
    private final float blue;
    private final int lifetime;

    public SpirallingParticleOption(float size, float red, float green, float blue, int lifetime) {
        this.size = size;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.lifetime = lifetime;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return TYPE;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(this.size);
        buffer.writeFloat(this.red);
        buffer.writeFloat(this.green);
        buffer.writeFloat(this.blue);
        buffer.writeInt(this.lifetime);
    }

    @Override
    public String m_5942_() {
        return "goety:spiralling" + " " + this.size + " " + this.red + " " + this.green + " " + this.blue + " " + this.lifetime;
    }
}
