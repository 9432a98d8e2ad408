// Stand-in for Goety's RisingCircleParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/** A circle rising from the ground, of a style (drawing does nothing here). */
public class RisingCircleParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<RisingCircleParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // Command text is ignored and style 0 is always returned, whereas vanilla option types
        // such as dust parse their values from the reader.
        @Override
        public RisingCircleParticleOption m_5739_(ParticleType<RisingCircleParticleOption> type, StringReader reader) {
            return new RisingCircleParticleOption(0);
        }

        @Override
        public RisingCircleParticleOption m_6507_(ParticleType<RisingCircleParticleOption> type, FriendlyByteBuf buffer) {
            return new RisingCircleParticleOption(buffer.readInt());
        }
    };
    public static final ParticleType<RisingCircleParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<RisingCircleParticleOption> m_7652_() {
            // Encoding writes an empty map and parsing always gives style 0, so the style is lost
            // on a codec round trip, unlike vanilla's dust codec.
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, RisingCircleParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<RisingCircleParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new RisingCircleParticleOption(0));
                }
            };
        }
    };
    private final int type;

    public RisingCircleParticleOption(int type) {
        this.type = type;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return TYPE;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeInt(this.type);
    }

    @Override
    public String m_5942_() {
        return "goety:rising_circle" + " " + this.type;
    }
}
