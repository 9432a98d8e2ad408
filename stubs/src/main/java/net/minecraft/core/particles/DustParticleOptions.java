// Stand-in for Minecraft's DustParticleOptions (host engine, not available here).
package net.minecraft.core.particles;

import org.joml.Vector3f;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;

/** A coloured dust particle: an RGB colour (0..1 each) and a scale. */
public class DustParticleOptions implements ParticleOptions {
    public static final ParticleOptions.Deserializer<DustParticleOptions> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public DustParticleOptions m_5739_(ParticleType<DustParticleOptions> type, StringReader reader) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
            reader.expect(' ');
            float r = reader.readFloat();
            reader.expect(' ');
            float g = reader.readFloat();
            reader.expect(' ');
            float b = reader.readFloat();
            reader.expect(' ');
            return new DustParticleOptions(new Vector3f(r, g, b), reader.readFloat());
        }

        @Override
        public DustParticleOptions m_6507_(ParticleType<DustParticleOptions> type, FriendlyByteBuf buffer) {
            return new DustParticleOptions(new Vector3f(buffer.readFloat(), buffer.readFloat(), buffer.readFloat()), buffer.readFloat());
        }
    };
    /** CODEC: "color" as a list of three numbers, and "scale". */
    public static final Codec<DustParticleOptions> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, DustParticleOptions input) {
            T color = ops.createList(java.util.List.of(ops.createNumeric(input.color.x()), ops.createNumeric(input.color.y()), ops.createNumeric(input.color.z())));
            return ops.mergeToMap(ops.emptyMap(), "color", color).flatMap(m -> ops.mergeToMap(m, "scale", ops.createNumeric(input.scale)));
        }

        @Override
        public <T> DataResult<DustParticleOptions> parse(DynamicOps<T> ops, T input) {
            return ops.get(input, "color").flatMap(ops::getList).flatMap(list -> {
                if (list.size() != 3) {
                    return DataResult.error("Dust color needs 3 numbers");
                }
                return ops.get(input, "scale").flatMap(ops::getNumberValue).flatMap(scale -> ops.getNumberValue(list.get(0)).flatMap(r -> ops.getNumberValue(list.get(1)).flatMap(g -> ops.getNumberValue(list.get(2))
                    .map(b -> new DustParticleOptions(new Vector3f(r.floatValue(), g.floatValue(), b.floatValue()), scale.floatValue())))));
            });
        }
    };
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        this.scale = Math.max(0.01F, Math.min(4.0F, scale));
    }

    public Vector3f getColor() {
        return color;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public ParticleType<DustParticleOptions> m_6012_() {
        return ParticleTypes.DUST;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(color.x());
        buffer.writeFloat(color.y());
        buffer.writeFloat(color.z());
        buffer.writeFloat(scale);
    }

    @Override
    public String m_5942_() {
        // Floats are joined at full precision here; the game formats each of the four numbers with
        // two decimals.
        return BuiltInRegistries.f_257034_.m_7981_(ParticleTypes.DUST) + " " + color.x() + " " + color.y() + " " + color.z() + " " + scale;
    }
}
