/*
 * Holds the ten settings of one ring particle and converts them between three forms. The text form
 * used by commands is read by DESERIALIZER and written by m_5942_. The network form is written by
 * m_7711_ and read back by the deserializer's buffer method. The third form is a codec built per
 * call. The text form and the codec carry the boolean as 0 or 1 and the behavior as an ordinal,
 * while the buffer writes them as a boolean and an enum. All fields are final and there are no
 * setters.
 */
package com.jaldatix.goetyawaken.common.particle;

import com.jaldatix.goetyawaken.init.ModParticleTypes;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;

/**
 * Particle options for RingParticle: orientation, life, colour, size, whether it faces the
 * camera, and how its size changes. The codec, the text reader, the network reader and m_7711_
 * all use the constructor's order.
 */
public class RingParticleData implements ParticleOptions {
    public static final Deserializer<RingParticleData> DESERIALIZER = new Deserializer<>() {
        @Override
        public RingParticleData m_5739_(ParticleType<RingParticleData> type, StringReader reader) throws CommandSyntaxException {
            // The particle id has already been read, so each field starts with one space. A
            // missing space or a bad number throws a syntax error at the reader's position.
            reader.expect(' ');
            float yaw = reader.readFloat();
            reader.expect(' ');
            float pitch = reader.readFloat();
            reader.expect(' ');
            int duration = reader.readInt();
            reader.expect(' ');
            float r = reader.readFloat();
            reader.expect(' ');
            float g = reader.readFloat();
            reader.expect(' ');
            float b = reader.readFloat();
            reader.expect(' ');
            float a = reader.readFloat();
            reader.expect(' ');
            float scale = reader.readFloat();
            reader.expect(' ');
            // Any nonzero integer means true, so 2 is accepted as well as 1.
            boolean facesCamera = reader.readInt() != 0;
            reader.expect(' ');
            int behavior = reader.readInt();
            // The ordinal is checked against the enum size, so -1 or a value equal to the number
            // of RingBehavior constants throws a syntax error instead of indexing out of bounds.
            if (behavior < 0 || behavior >= RingBehavior.values().length) {
                throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().createWithContext(reader);
            }
            return new RingParticleData(yaw, pitch, duration, r, g, b, a, scale, facesCamera, RingBehavior.values()[behavior]);
        }

        @Override
        public RingParticleData m_6507_(ParticleType<RingParticleData> type, FriendlyByteBuf buf) {
            // Reads in exactly the order m_7711_ writes: two floats, an int, five floats, a
            // boolean, then the enum.
            return new RingParticleData(buf.readFloat(), buf.readFloat(), buf.readInt(), buf.readFloat(), buf.readFloat(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readBoolean(), buf.m_130066_(RingBehavior.class));
        }
    };

    private final float yaw;
    private final float pitch;
    private final int duration;
    private final float r;
    private final float g;
    private final float b;
    private final float a;
    private final float scale;
    private final boolean facesCamera;
    private final RingBehavior behavior;

    public RingParticleData(float yaw, float pitch, int duration, float r, float g, float b, float a, float scale,
                            boolean facesCamera, RingBehavior behavior) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.duration = duration;
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        this.scale = scale;
        this.facesCamera = facesCamera;
        this.behavior = behavior;
    }

    /**
     * The codec of the type it is given; the behavior is stored by its ordinal.
     */
    public static Codec<RingParticleData> CODEC(ParticleType<RingParticleData> type) {
        // Builds a new codec on every call. The field names are the keys in the encoded map, and
        // facesCamera decodes as true for any nonzero value, as in the text reader.
        return RecordCodecBuilder.create(i -> i.group(
                Codec.FLOAT.fieldOf("yaw").forGetter(RingParticleData::getYaw),
                Codec.FLOAT.fieldOf("pitch").forGetter(RingParticleData::getPitch),
                Codec.INT.fieldOf("duration").forGetter(RingParticleData::getDuration),
                Codec.FLOAT.fieldOf("r").forGetter(RingParticleData::getR),
                Codec.FLOAT.fieldOf("g").forGetter(RingParticleData::getG),
                Codec.FLOAT.fieldOf("b").forGetter(RingParticleData::getB),
                Codec.FLOAT.fieldOf("a").forGetter(RingParticleData::getA),
                Codec.FLOAT.fieldOf("scale").forGetter(RingParticleData::getScale),
                Codec.INT.fieldOf("facesCamera").forGetter(d -> d.facesCamera ? 1 : 0),
                Codec.INT.fieldOf("behavior").forGetter(d -> d.behavior.ordinal())
        ).apply(i, (yaw, pitch, duration, r, g, b, a, scale, facesCamera, behavior) ->
                new RingParticleData(yaw, pitch, duration, r, g, b, a, scale, facesCamera != 0, RingBehavior.values()[behavior])));
    }

    @Override
    public ParticleType<RingParticleData> m_6012_() {
        // Every instance reports the registered RING type, and m_5942_ uses it for the leading id.
        return ModParticleTypes.RING.get();
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        // This write order is the contract with the buffer reader above, so a new field has to go
        // into both at the same position.
        buffer.writeFloat(this.yaw);
        buffer.writeFloat(this.pitch);
        buffer.writeInt(this.duration);
        buffer.writeFloat(this.r);
        buffer.writeFloat(this.g);
        buffer.writeFloat(this.b);
        buffer.writeFloat(this.a);
        buffer.writeFloat(this.scale);
        buffer.writeBoolean(this.facesCamera);
        buffer.m_130068_(this.behavior);
    }

    @Override
    public String m_5942_() {
        // Locale.ROOT keeps a dot as the decimal mark, which readFloat needs. The floats are
        // rounded to two places, so a yaw of 1.234 comes back as 1.23 when the string is parsed,
        // while the buffer form keeps full precision.
        return String.format(Locale.ROOT, "%s %.2f %.2f %d %.2f %.2f %.2f %.2f %.2f %d %d",
                BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()), this.yaw, this.pitch, this.duration,
                this.r, this.g, this.b, this.a, this.scale, this.facesCamera ? 1 : 0, this.behavior.ordinal());
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public int getDuration() {
        return duration;
    }

    public float getR() {
        return r;
    }

    public float getG() {
        return g;
    }

    public float getB() {
        return b;
    }

    public float getA() {
        return a;
    }

    public float getScale() {
        return scale;
    }

    /**
     * A boolean here, while the codec and the text form carry it as 0 or 1.
     */
    public boolean getFacesCamera() {
        return facesCamera;
    }

    /**
     * The codec and the text form store this by ordinal, so reordering the RingBehavior constants
     * changes what stored values mean.
     */
    public RingBehavior getBehavior() {
        return behavior;
    }
}
