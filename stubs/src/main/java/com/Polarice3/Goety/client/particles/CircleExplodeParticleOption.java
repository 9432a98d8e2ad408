// Stand-in for Goety's CircleExplodeParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/** A flat expanding ring of a colour and size, drawn on the ground (drawing does nothing here). */
public class CircleExplodeParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<CircleExplodeParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // Ignores the command text and gives white, size 1, type 0, unlike Minecraft's own
        // particle options, which parse their values from it.
        @Override
        public CircleExplodeParticleOption m_5739_(ParticleType<CircleExplodeParticleOption> type, StringReader reader) {
            return new CircleExplodeParticleOption(1.0F, 1.0F, 1.0F, 1.0F, 0);
        }

        @Override
        public CircleExplodeParticleOption m_6507_(ParticleType<CircleExplodeParticleOption> type, FriendlyByteBuf buffer) {
            return new CircleExplodeParticleOption(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readInt());
        }
    };
    public static final ParticleType<CircleExplodeParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<CircleExplodeParticleOption> m_7652_() {
            // Writes an empty map and parses any input to that same fixed option, unlike vanilla
            // particle codecs, which keep every field.
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, CircleExplodeParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<CircleExplodeParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new CircleExplodeParticleOption(1.0F, 1.0F, 1.0F, 1.0F, 0));
                }
            };
        }
    };
    private final float red;
    private final float green;
    private final float blue;
    private final float size;
    private final int type;

    public CircleExplodeParticleOption(float red, float green, float blue, float size, int type) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.size = size;
        this.type = type;
    }

    public CircleExplodeParticleOption(double red, double green, double blue, double size, int type) {
        this((float) red, (float) green, (float) blue, (float) size, type);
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
        return "goety:circle_explode " + this.red + " " + this.green + " " + this.blue + " " + this.size + " " + this.type;
    }
}
