// Stand-in for Goety's SphereExplodeParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/** An expanding sphere of a colour and size (drawing does nothing here). */
public class SphereExplodeParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<SphereExplodeParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // Command text is not read, so any arguments give the all-ones colour and size with type
        // 0, while vanilla option types such as dust parse each value from the reader.
        @Override
        public SphereExplodeParticleOption m_5739_(ParticleType<SphereExplodeParticleOption> type, StringReader reader) {
            return new SphereExplodeParticleOption(1.0F, 1.0F, 1.0F, 1.0F, 0);
        }

        @Override
        public SphereExplodeParticleOption m_6507_(ParticleType<SphereExplodeParticleOption> type, FriendlyByteBuf buffer) {
            return new SphereExplodeParticleOption(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readInt());
        }
    };
    public static final ParticleType<SphereExplodeParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<SphereExplodeParticleOption> m_7652_() {
            // Encoding gives an empty map and parsing always the fixed default, so colour, size
            // and type are lost on a codec round trip, unlike vanilla's dust codec.
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, SphereExplodeParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<SphereExplodeParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new SphereExplodeParticleOption(1.0F, 1.0F, 1.0F, 1.0F, 0));
                }
            };
        }
    };
    private final float red;
    private final float green;
    private final float blue;
    private final float size;
    private final int type;

    public SphereExplodeParticleOption(float red, float green, float blue, float size, int type) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.size = size;
        this.type = type;
    }

    public SphereExplodeParticleOption(double red, double green, double blue, double size, int type) {
        this((float) red, (float) green, (float) blue, (float) size, type);
    }

    public SphereExplodeParticleOption(com.Polarice3.Goety.utils.ColorUtil color, float size, int type) {
        this(color.red, color.green, color.blue, size, type);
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
        buffer.writeInt(this.type);
    }

    @Override
    public String m_5942_() {
        return "goety:sphere_explode " + this.red + " " + this.green + " " + this.blue + " " + this.size + " " + this.type;
    }
}
