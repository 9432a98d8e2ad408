// Stand-in for Goety's DustCloudParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/** A cloud of dust of a colour and scale (drawing does nothing here). */
public class DustCloudParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<DustCloudParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // Ignores the command text and gives white at scale 1, unlike Minecraft's own particle
        // options, which parse their values from it.
        @Override
        public DustCloudParticleOption m_5739_(ParticleType<DustCloudParticleOption> type, StringReader reader) {
            return new DustCloudParticleOption(1.0F, 1.0F, 1.0F, 1.0F);
        }

        @Override
        public DustCloudParticleOption m_6507_(ParticleType<DustCloudParticleOption> type, FriendlyByteBuf buffer) {
            return new DustCloudParticleOption(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat());
        }
    };
    public static final ParticleType<DustCloudParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<DustCloudParticleOption> m_7652_() {
            // Writes an empty map and parses any input to that same fixed option, unlike vanilla
            // particle codecs, which keep every field.
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, DustCloudParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<DustCloudParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new DustCloudParticleOption(1.0F, 1.0F, 1.0F, 1.0F));
                }
            };
        }
    };
    private final float red;
    private final float green;
    private final float blue;
    private final float scale;

    public DustCloudParticleOption(float red, float green, float blue, float scale) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.scale = scale;
    }

    public DustCloudParticleOption(org.joml.Vector3f color, float scale) {
        this(color.x(), color.y(), color.z(), scale);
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
        buffer.writeFloat(this.scale);
    }

    @Override
    public String m_5942_() {
        return "goety:dust_cloud" + " " + this.red + " " + this.green + " " + this.blue + " " + this.scale;
    }
}
