/*
 * Holds the fixed settings for one seismic-gather particle: an RGB colour, an integer width, a
 * float height, an integer life, a float core height and an integer owner id. It also knows the
 * particle type it belongs to, which it takes from ModParticleTypes.SEISMIC_GATHER. The same eight
 * values move through four encodings: the named CODEC, a space-separated command string read by
 * DESERIALIZER, a network buffer written by m_7711_ and read back by DESERIALIZER, and the text
 * built by m_5942_. All four use the same field order, so adding or reordering a field means
 * changing every one of them together.
 */
package com.jaldatix.goetyawaken.common.particle;

import com.Polarice3.Goety.utils.ColorUtil;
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

public class SeismicGatherParticleOption implements ParticleOptions {
    /**
     * Each field is keyed by name, so the codec does not depend on order, but the keys are the
     * serialized names and renaming one breaks data that is already stored.
     */
    public static final Codec<SeismicGatherParticleOption> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.FLOAT.fieldOf("red").forGetter(m -> m.red),
            Codec.FLOAT.fieldOf("green").forGetter(m -> m.green),
            Codec.FLOAT.fieldOf("blue").forGetter(m -> m.blue),
            Codec.INT.fieldOf("width").forGetter(m -> m.width),
            Codec.FLOAT.fieldOf("height").forGetter(m -> m.height),
            Codec.INT.fieldOf("life").forGetter(m -> m.life),
            Codec.FLOAT.fieldOf("coreHeight").forGetter(m -> m.coreHeight),
            Codec.INT.fieldOf("ownerId").forGetter(m -> m.ownerId)
    ).apply(i, SeismicGatherParticleOption::new));
    /**
     * Builds an option from command text, one value per space-prefixed token in constructor order;
     * a missing space or a value of the wrong kind makes the reader throw CommandSyntaxException.
     */
    public static final Deserializer<SeismicGatherParticleOption> DESERIALIZER = new Deserializer<>() {
        @Override
        public SeismicGatherParticleOption m_5739_(ParticleType<SeismicGatherParticleOption> type, StringReader reader) throws CommandSyntaxException {
            // The leading space is required even before the first value, so the reader must sit
            // just after the particle id.
            reader.expect(' ');
            float red = reader.readFloat();
            reader.expect(' ');
            float green = reader.readFloat();
            reader.expect(' ');
            float blue = reader.readFloat();
            reader.expect(' ');
            int width = reader.readInt();
            reader.expect(' ');
            float height = reader.readFloat();
            reader.expect(' ');
            int life = reader.readInt();
            reader.expect(' ');
            float coreHeight = reader.readFloat();
            reader.expect(' ');
            int ownerId = reader.readInt();
            return new SeismicGatherParticleOption(red, green, blue, width, height, life, coreHeight, ownerId);
        }

        @Override
        public SeismicGatherParticleOption m_6507_(ParticleType<SeismicGatherParticleOption> type, FriendlyByteBuf buf) {
            // Java evaluates arguments left to right, so these reads happen in constructor order
            // and line up with the float/int layout written by m_7711_.
            return new SeismicGatherParticleOption(buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readInt(),
                    buf.readFloat(), buf.readInt(), buf.readFloat(), buf.readInt());
        }
    };

    private final float red;
    private final float green;
    private final float blue;
    private final int width;
    private final float height;
    private final int life;
    private final float coreHeight;
    private final int ownerId;

    public SeismicGatherParticleOption(float red, float green, float blue, int width, float height, int life,
                                       float coreHeight, int ownerId) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.width = width;
        this.height = height;
        this.life = life;
        this.coreHeight = coreHeight;
        this.ownerId = ownerId;
    }

    /**
     * Unpacks the colour into its three float channels and passes the other values through
     * unchanged.
     */
    public SeismicGatherParticleOption(ColorUtil color, int width, float height, int life, float coreHeight,
                                       int ownerId) {
        this(color.red(), color.green(), color.blue(), width, height, life, coreHeight, ownerId);
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        // The write order (three floats, then int, float, int, float, int) must stay in step with
        // the network read in DESERIALIZER.
        buffer.writeFloat(this.red);
        buffer.writeFloat(this.green);
        buffer.writeFloat(this.blue);
        buffer.writeInt(this.width);
        buffer.writeFloat(this.height);
        buffer.writeInt(this.life);
        buffer.writeFloat(this.coreHeight);
        buffer.writeInt(this.ownerId);
    }

    @Override
    public String m_5942_() {
        // Starts with the type's registry key and then lists the values in parser order. Floats
        // are rounded to two decimals, so red 0.123 is written as 0.12.
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %d %.2f %d %.2f %d",
                BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()),
                this.red, this.green, this.blue, this.width, this.height, this.life, this.coreHeight, this.ownerId);
    }

    @Override
    public ParticleType<SeismicGatherParticleOption> m_6012_() {
        return ModParticleTypes.SEISMIC_GATHER.get();
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    public int getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getLife() {
        return life;
    }

    public float getCoreHeight() {
        return coreHeight;
    }

    public int getOwnerId() {
        return ownerId;
    }
}
