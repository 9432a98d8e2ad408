// Stand-in for Goety's WindGatherParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.Polarice3.Goety.utils.ColorUtil;
import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/**
 * A wisp of wind that gathers toward an entity: colour, trail width, size, life and the id of the
 * entity it flies to; drawing does nothing here.
 */
public class WindGatherParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<WindGatherParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public WindGatherParticleOption m_5739_(ParticleType<WindGatherParticleOption> type, StringReader reader) {
            // Ignores the command reader and always gives a white wisp with fixed width, size and
            // life and no target entity (-1) in this stub, whereas the real deserializer reads
            // these values from the command text.
            return new WindGatherParticleOption(ColorUtil.WHITE, 1, 0.1F, 20, -1);
        }

        @Override
        public WindGatherParticleOption m_6507_(ParticleType<WindGatherParticleOption> type, FriendlyByteBuf buffer) {
            return new WindGatherParticleOption(new ColorUtil(buffer.readFloat(), buffer.readFloat(), buffer.readFloat()), buffer.readInt(), buffer.readFloat(), buffer.readInt(), buffer.readInt());
        }
    };
    public static final ParticleType<WindGatherParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<WindGatherParticleOption> m_7652_() {
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, WindGatherParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<WindGatherParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new WindGatherParticleOption(ColorUtil.WHITE, 1, 0.1F, 20, -1));
                }
            };
        }
    };
    private final ColorUtil color;
    private final int width;
    private final float size;
    private final int life;
    private final int entityId;

    public WindGatherParticleOption(ColorUtil color, int width, float size, int life, int entityId) {
        this.color = color;
        this.width = width;
        this.size = size;
        this.life = life;
        this.entityId = entityId;
    }

    public ColorUtil color() {
        return color;
    }

    public int entityId() {
        return entityId;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return TYPE;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(color.red);
        buffer.writeFloat(color.green);
        buffer.writeFloat(color.blue);
        buffer.writeInt(width);
        buffer.writeFloat(size);
        buffer.writeInt(life);
        buffer.writeInt(entityId);
    }

    @Override
    public String m_5942_() {
        return "goety:wind_gather " + color.red + " " + color.green + " " + color.blue + " " + width + " " + size + " " + life + " " + entityId;
    }
}
