// Stand-in for Goety's ReverseShockwaveParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/** A shockwave closing in on a point, of a colour, size, speed and style (drawing does nothing here). */
public class ReverseShockwaveParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<ReverseShockwaveParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // Command arguments are not parsed here: any text gives the all-ones colour, size and
        // speed with style 0 and no fade, while vanilla dust options read each value from the
        // reader.
        @Override
        public ReverseShockwaveParticleOption m_5739_(ParticleType<ReverseShockwaveParticleOption> type, StringReader reader) {
            return new ReverseShockwaveParticleOption(1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0, false);
        }

        @Override
        public ReverseShockwaveParticleOption m_6507_(ParticleType<ReverseShockwaveParticleOption> type, FriendlyByteBuf buffer) {
            return new ReverseShockwaveParticleOption(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readInt(), buffer.readBoolean());
        }
    };
    public static final ParticleType<ReverseShockwaveParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<ReverseShockwaveParticleOption> m_7652_() {
            // The codec drops every field, writing an empty map and parsing to the fixed default,
            // where vanilla's dust codec encodes and decodes its values.
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ReverseShockwaveParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<ReverseShockwaveParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new ReverseShockwaveParticleOption(1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0, false));
                }
            };
        }
    };
    private final float red;
    private final float green;
    private final float blue;
    private final float size;
    private final float speed;
    private final int type;
    private final boolean fade;

    public ReverseShockwaveParticleOption(float red, float green, float blue, float size, float speed, int type, boolean fade) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.size = size;
        this.speed = speed;
        this.type = type;
        this.fade = fade;
    }

    public ReverseShockwaveParticleOption(com.Polarice3.Goety.utils.ColorUtil color, float size, float speed, int type, boolean fade) {
        this(color.red, color.green, color.blue, size, speed, type, fade);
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
        buffer.writeFloat(this.speed);
        buffer.writeInt(this.type);
        buffer.writeBoolean(this.fade);
    }

    @Override
    public String m_5942_() {
        return "goety:reverse_shockwave" + " " + this.red + " " + this.green + " " + this.blue + " " + this.size + " " + this.speed + " " + this.type + " " + this.fade;
    }
}
