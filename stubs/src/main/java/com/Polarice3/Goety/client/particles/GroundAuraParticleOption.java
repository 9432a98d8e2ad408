// Stand-in for Goety's GroundAuraParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/** A glowing aura on the ground under an entity, of a radius and colour (drawing does nothing here). */
public class GroundAuraParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<GroundAuraParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // Command arguments are ignored in this stub: the result is always entity 0, radius 1 and
        // full red, green and blue, whereas vanilla option types such as dust read their values
        // from the reader.
        @Override
        public GroundAuraParticleOption m_5739_(ParticleType<GroundAuraParticleOption> type, StringReader reader) {
            return new GroundAuraParticleOption(0, 1.0F, 1.0F, 1.0F, 1.0F);
        }

        @Override
        public GroundAuraParticleOption m_6507_(ParticleType<GroundAuraParticleOption> type, FriendlyByteBuf buffer) {
            return new GroundAuraParticleOption(buffer.readInt(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat());
        }
    };
    public static final ParticleType<GroundAuraParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<GroundAuraParticleOption> m_7652_() {
            // This codec writes an empty map and reads back the fixed default whatever the input,
            // so radius, colour and entity id are lost, unlike vanilla's dust codec, which keeps
            // its fields.
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, GroundAuraParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<GroundAuraParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new GroundAuraParticleOption(0, 1.0F, 1.0F, 1.0F, 1.0F));
                }
            };
        }
    };
    private final int entityId;
    private final float radius;
    private final float red;
    private final float green;
    private final float blue;

    public GroundAuraParticleOption(int entityId, float radius, float red, float green, float blue) {
        this.entityId = entityId;
        this.radius = radius;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public GroundAuraParticleOption(int entityId, float radius, com.Polarice3.Goety.utils.ColorUtil color) {
        this(entityId, radius, color.red, color.green, color.blue);
    }

    @Override
    public ParticleType<?> m_6012_() {
        return TYPE;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeInt(this.entityId);
        buffer.writeFloat(this.radius);
        buffer.writeFloat(this.red);
        buffer.writeFloat(this.green);
        buffer.writeFloat(this.blue);
    }

    @Override
    public String m_5942_() {
        return "goety:ground_aura" + " " + this.entityId + " " + this.radius + " " + this.red + " " + this.green + " " + this.blue;
    }
}
