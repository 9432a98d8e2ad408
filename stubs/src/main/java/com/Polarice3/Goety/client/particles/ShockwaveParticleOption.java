// Stand-in for Goety's ShockwaveParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/** A shockwave ring of a colour, start and end size and lifetime (drawing does nothing here). */
public class ShockwaveParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<ShockwaveParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // The reader is never consumed, so any command arguments give the all-ones colour and
        // sizes, life 0 and ground false; vanilla dust options parse each value from the reader
        // instead.
        @Override
        public ShockwaveParticleOption m_5739_(ParticleType<ShockwaveParticleOption> type, StringReader reader) {
            return new ShockwaveParticleOption(1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0, false);
        }

        @Override
        public ShockwaveParticleOption m_6507_(ParticleType<ShockwaveParticleOption> type, FriendlyByteBuf buffer) {
            return new ShockwaveParticleOption(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readInt(), buffer.readBoolean());
        }
    };
    public static final ParticleType<ShockwaveParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<ShockwaveParticleOption> m_7652_() {
            // Encoding gives an empty map and parsing the fixed default whatever the input, so
            // colour, sizes, life and the ground flag are dropped, unlike vanilla's dust codec.
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ShockwaveParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<ShockwaveParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new ShockwaveParticleOption(1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0, false));
                }
            };
        }
    };
    private final float red;
    private final float green;
    private final float blue;
    private final float size;
    private final float endSize;
    private final int life;
    private final boolean ground;

    public ShockwaveParticleOption(float red, float green, float blue, float size, float endSize, int life, boolean ground) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.size = size;
        this.endSize = endSize;
        this.life = life;
        this.ground = ground;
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
        buffer.writeFloat(this.endSize);
        buffer.writeInt(this.life);
        buffer.writeBoolean(this.ground);
    }

    @Override
    public String m_5942_() {
        return "goety:shockwave " + this.red + " " + this.green + " " + this.blue + " " + this.size + " " + this.endSize + " " + this.life + " " + this.ground;
    }
}
