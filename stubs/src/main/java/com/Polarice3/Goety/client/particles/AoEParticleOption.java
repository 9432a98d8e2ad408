// Stand-in for the parent mod's AoEParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/**
 * The marker of an area on the ground: its radius, how fast it grows a tick, a height offset and
 * how long it lasts, or the entity it follows (-1 for none); drawing does nothing here.
 */
public class AoEParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<AoEParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // Ignores the command text and gives fixed values (radius 1, 20 ticks, no entity), unlike
        // Minecraft's own particle options, which parse their values from it.
        @Override
        public AoEParticleOption m_5739_(ParticleType<AoEParticleOption> type, StringReader reader) {
            return new AoEParticleOption(1.0F, 0.0F, 0.0F, 20);
        }

        @Override
        public AoEParticleOption m_6507_(ParticleType<AoEParticleOption> type, FriendlyByteBuf buffer) {
            return new AoEParticleOption(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readInt(), buffer.readInt());
        }
    };
    public static final ParticleType<AoEParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<AoEParticleOption> m_7652_() {
            // Writes an empty map and parses any input to that same fixed option, unlike vanilla
            // particle codecs, which keep every field.
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, AoEParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<AoEParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new AoEParticleOption(1.0F, 0.0F, 0.0F, 20));
                }
            };
        }
    };
    private final float radius;
    private final float growth;
    private final float yOffset;
    private final int duration;
    private final int entityId;

    public AoEParticleOption(float radius, float growth, float yOffset, int duration) {
        this(radius, growth, yOffset, duration, -1);
    }

    public AoEParticleOption(float radius, int duration, int entityId) {
        this(radius, 0.0F, 0.0F, duration, entityId);
    }

    private AoEParticleOption(float radius, float growth, float yOffset, int duration, int entityId) {
        this.radius = radius;
        this.growth = growth;
        this.yOffset = yOffset;
        this.duration = duration;
        this.entityId = entityId;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return TYPE;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(this.radius);
        buffer.writeFloat(this.growth);
        buffer.writeFloat(this.yOffset);
        buffer.writeInt(this.duration);
        buffer.writeInt(this.entityId);
    }

    @Override
    public String m_5942_() {
        return "goety:aoe " + this.radius + " " + this.growth + " " + this.yOffset + " " + this.duration + " " + this.entityId;
    }
}
