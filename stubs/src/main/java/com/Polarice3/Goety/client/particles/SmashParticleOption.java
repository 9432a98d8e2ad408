// Stand-in for Goety's SmashParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/** A ground smash of a colour, size and lifetime (drawing does nothing here). */
public class SmashParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<SmashParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // Command arguments are ignored: the result is always the all-ones colour and size with a
        // life of 10, whereas vanilla dust options read their values from the reader.
        @Override
        public SmashParticleOption m_5739_(ParticleType<SmashParticleOption> type, StringReader reader) {
            return new SmashParticleOption(1.0F, 1.0F, 1.0F, 1.0F, 10);
        }

        @Override
        public SmashParticleOption m_6507_(ParticleType<SmashParticleOption> type, FriendlyByteBuf buffer) {
            return new SmashParticleOption(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readInt());
        }
    };
    public static final ParticleType<SmashParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<SmashParticleOption> m_7652_() {
            // The codec writes an empty map and parses back the fixed default, losing colour, size
            // and life, where vanilla's dust codec keeps its fields.
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, SmashParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<SmashParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new SmashParticleOption(1.0F, 1.0F, 1.0F, 1.0F, 10));
                }
            };
        }
    };
    private final float red;
    private final float green;
    private final float blue;
    private final float size;
    private final int life;

    public SmashParticleOption(float red, float green, float blue, float size, int life) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.size = size;
        this.life = life;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return TYPE;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(this.red);
        buffer.writeFloat(this.green);
        buffer.writeFloat(this.blue);
        buffer.writeFloat(this.size);
        buffer.writeInt(this.life);
    }

    @Override
    public String m_5942_() {
        return "goety:smash " + this.red + " " + this.green + " " + this.blue + " " + this.size + " " + this.life;
    }
}
