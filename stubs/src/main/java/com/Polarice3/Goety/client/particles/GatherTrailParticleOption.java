// Stand-in for Goety's GatherTrailParticleOption (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.Polarice3.Goety.utils.ColorUtil;
import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

/** A trail of the given colour that flies to a point; drawing does nothing here. */
public class GatherTrailParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<GatherTrailParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // The command text after the particle id is never read here: any arguments give the same
        // fixed colour and target, whereas vanilla option types such as dust parse each value from
        // the reader.
        @Override
        public GatherTrailParticleOption m_5739_(ParticleType<GatherTrailParticleOption> type, StringReader reader) {
            return new GatherTrailParticleOption(ColorUtil.WHITE, Vec3.f_82478_);
        }

        @Override
        public GatherTrailParticleOption m_6507_(ParticleType<GatherTrailParticleOption> type, FriendlyByteBuf buffer) {
            return new GatherTrailParticleOption(new ColorUtil(buffer.readFloat(), buffer.readFloat(), buffer.readFloat()), new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()));
        }
    };
    public static final ParticleType<GatherTrailParticleOption> TYPE = new ParticleType<>(false, DESERIALIZER) {
        @Override
        public Codec<GatherTrailParticleOption> m_7652_() {
            // Encoding always yields an empty map and parsing always yields the fixed default, so
            // a codec round trip drops colour and target; vanilla's dust codec carries its fields
            // both ways.
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, GatherTrailParticleOption input) {
                    return DataResult.success(ops.emptyMap());
                }

                @Override
                public <T> DataResult<GatherTrailParticleOption> parse(DynamicOps<T> ops, T input) {
                    return DataResult.success(new GatherTrailParticleOption(ColorUtil.WHITE, Vec3.f_82478_));
                }
            };
        }
    };
    private final ColorUtil color;
    private final Vec3 target;

    public GatherTrailParticleOption(ColorUtil color, Vec3 target) {
        this.color = color;
        this.target = target;
    }

    public ColorUtil color() {
        return color;
    }

    public Vec3 target() {
        return target;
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
        buffer.writeDouble(target.f_82479_);
        buffer.writeDouble(target.f_82480_);
        buffer.writeDouble(target.f_82481_);
    }

    @Override
    public String m_5942_() {
        return "goety:gather_trail " + color.red + " " + color.green + " " + color.blue + " " + target.f_82479_ + " " + target.f_82480_ + " " + target.f_82481_;
    }
}
