// Stand-in for Goety's VerticalCircleExplodeParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/** An upright expanding circle of a colour and size (drawing does nothing here). */
public class VerticalCircleExplodeParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<VerticalCircleExplodeParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // Command arguments are ignored and the all-ones colour and size with type 0 are always
        // returned, while vanilla dust options read each value from the reader.
        @Override
        public VerticalCircleExplodeParticleOption m_5739_(ParticleType<VerticalCircleExplodeParticleOption> type, StringReader reader) {
            return new VerticalCircleExplodeParticleOption(1.0D, 1.0D, 1.0D, 1.0D, 0);
        }

        @Override
        public VerticalCircleExplodeParticleOption m_6507_(ParticleType<VerticalCircleExplodeParticleOption> type, FriendlyByteBuf buffer) {
            return new VerticalCircleExplodeParticleOption(buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readInt());
        }
    };
    public static final ParticleType<VerticalCircleExplodeParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<VerticalCircleExplodeParticleOption> m_7652_() {
            // Encoding yields an empty map and parsing the fixed default, so colour, size and type
            // do not survive a codec round trip, where vanilla's dust codec keeps its fields.
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, VerticalCircleExplodeParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<VerticalCircleExplodeParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new VerticalCircleExplodeParticleOption(1.0D, 1.0D, 1.0D, 1.0D, 0));
                }
            };
        }
    };
    private final double red;
    private final double green;
    private final double blue;
    private final double size;
    private final int type;

    public VerticalCircleExplodeParticleOption(double red, double green, double blue, double size, int type) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.size = size;
        this.type = type;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return TYPE;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeDouble(this.red);
        buffer.writeDouble(this.green);
        buffer.writeDouble(this.blue);
        buffer.writeDouble(this.size);
        buffer.writeInt(this.type);
    }

    @Override
    public String m_5942_() {
        return "goety:vertical_circle_explode" + " " + this.red + " " + this.green + " " + this.blue + " " + this.size + " " + this.type;
    }
}
