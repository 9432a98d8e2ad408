// Stand-in for Goety's FoggyCloudParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.Polarice3.Goety.utils.ColorUtil;
import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/** A foggy cloud of a colour, size and lifetime (drawing does nothing here). */
public class FoggyCloudParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<FoggyCloudParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // Ignores the command text and gives ColorUtil.WHITE, size 1, life 0, unlike Minecraft's
        // own particle options, which parse their values from it.
        @Override
        public FoggyCloudParticleOption m_5739_(ParticleType<FoggyCloudParticleOption> type, StringReader reader) {
            return new FoggyCloudParticleOption(ColorUtil.WHITE, 1.0F, 0);
        }

        @Override
        public FoggyCloudParticleOption m_6507_(ParticleType<FoggyCloudParticleOption> type, FriendlyByteBuf buffer) {
            return new FoggyCloudParticleOption(new ColorUtil(buffer.readFloat(), buffer.readFloat(), buffer.readFloat()), buffer.readFloat(), buffer.readInt());
        }
    };
    public static final ParticleType<FoggyCloudParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<FoggyCloudParticleOption> m_7652_() {
            // Writes an empty map and parses any input to that same fixed option, unlike vanilla
            // particle codecs, which keep every field.
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, FoggyCloudParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<FoggyCloudParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new FoggyCloudParticleOption(ColorUtil.WHITE, 1.0F, 0));
                }
            };
        }
    };
    private final ColorUtil color;
    private final float size;
    private final int life;

    public FoggyCloudParticleOption(ColorUtil color, float size, int life) {
        this.color = color;
        this.size = size;
        this.life = life;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return TYPE;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(this.color.red);
        buffer.writeFloat(this.color.green);
        buffer.writeFloat(this.color.blue);
        buffer.writeFloat(this.size);
        buffer.writeInt(this.life);
    }

    @Override
    public String m_5942_() {
        return "goety:foggy_cloud " + this.color.red + " " + this.color.green + " " + this.color.blue + " " + this.size + " " + this.life;
    }
}
