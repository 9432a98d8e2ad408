/*
 * Holds the settings for one seismic-square particle: an RGB colour, half-size, wall height, band
 * width, phase and an integer lifespan. It links them to ModParticleTypes.SEISMIC_SQUARE. The
 * values are encoded in four ways that share one field order: a named CODEC, a space-separated
 * command string and a network buffer (both read by DESERIALIZER), and buffer and text writers.
 * Helper constructors let callers pass a ColorUtil instead of three channels, and can leave phase
 * at 0. waveIndicator fixes the colour to WAVE_GOLD.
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

public class SeismicSquareParticleOption implements ParticleOptions {
    /**
     * The fixed gold colour (1.0, 0.72, 0.24) that waveIndicator uses.
     */
    public static final ColorUtil WAVE_GOLD = new ColorUtil(1.0F, 0.72F, 0.24F);

    /**
     * The key names are the serialized form, and renaming one breaks stored data even though the
     * getters stay the same.
     */
    public static final Codec<SeismicSquareParticleOption> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.FLOAT.fieldOf("red").forGetter(m -> m.red),
            Codec.FLOAT.fieldOf("green").forGetter(m -> m.green),
            Codec.FLOAT.fieldOf("blue").forGetter(m -> m.blue),
            Codec.FLOAT.fieldOf("halfSize").forGetter(m -> m.halfSize),
            Codec.FLOAT.fieldOf("height").forGetter(m -> m.height),
            Codec.FLOAT.fieldOf("band").forGetter(m -> m.band),
            Codec.FLOAT.fieldOf("phase").forGetter(m -> m.phase),
            Codec.INT.fieldOf("lifespan").forGetter(m -> m.lifespan)
    ).apply(i, SeismicSquareParticleOption::new));

    /**
     * Reads seven floats and then an integer lifespan, each after a required space. Input that is
     * malformed or cut short throws CommandSyntaxException.
     */
    public static final Deserializer<SeismicSquareParticleOption> DESERIALIZER = new Deserializer<>() {
        @Override
        public SeismicSquareParticleOption m_5739_(ParticleType<SeismicSquareParticleOption> type, StringReader reader) throws CommandSyntaxException {
            reader.expect(' ');
            float red = reader.readFloat();
            reader.expect(' ');
            float green = reader.readFloat();
            reader.expect(' ');
            float blue = reader.readFloat();
            reader.expect(' ');
            float halfSize = reader.readFloat();
            reader.expect(' ');
            float height = reader.readFloat();
            reader.expect(' ');
            float band = reader.readFloat();
            reader.expect(' ');
            float phase = reader.readFloat();
            reader.expect(' ');
            int lifespan = reader.readInt();
            return new SeismicSquareParticleOption(red, green, blue, halfSize, height, band, phase, lifespan);
        }

        @Override
        public SeismicSquareParticleOption m_6507_(ParticleType<SeismicSquareParticleOption> type, FriendlyByteBuf buf) {
            // Arguments are evaluated left to right, so the seven float reads and the final int
            // read follow the write order in m_7711_.
            return new SeismicSquareParticleOption(buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readInt());
        }
    };

    private final float red;
    private final float green;
    private final float blue;
    private final float halfSize;
    private final float height;
    private final float band;
    private final float phase;
    private final int lifespan;

    public SeismicSquareParticleOption(float r, float g, float b, float halfSize, float height, float band,
                                       float phase, int lifespan) {
        this.red = r;
        this.green = g;
        this.blue = b;
        this.halfSize = halfSize;
        this.height = height;
        this.band = band;
        this.phase = phase;
        this.lifespan = lifespan;
    }

    public SeismicSquareParticleOption(ColorUtil color, float halfSize, float height, float band, float phase,
                                       int lifespan) {
        // Reads the colour channels as fields of ColorUtil and passes the other values through
        // unchanged.
        this(color.red, color.green, color.blue, halfSize, height, band, phase, lifespan);
    }

    public SeismicSquareParticleOption(ColorUtil color, float halfSize, float height, float band, int lifespan) {
        // A phase of 0 means the particle's progress starts from its age alone, so the square
        // grows from nothing.
        this(color, halfSize, height, band, 0.0F, lifespan);
    }

    /**
     * Builds a gold square with the caller's size, height, band, phase and lifespan.
     */
    public static SeismicSquareParticleOption waveIndicator(float halfSize, float height, float band, float phase,
                                                             int lifespan) {
        return new SeismicSquareParticleOption(WAVE_GOLD, halfSize, height, band, phase, lifespan);
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        // Any change to this order has to be matched in the network read in DESERIALIZER.
        buffer.writeFloat(this.red);
        buffer.writeFloat(this.green);
        buffer.writeFloat(this.blue);
        buffer.writeFloat(this.halfSize);
        buffer.writeFloat(this.height);
        buffer.writeFloat(this.band);
        buffer.writeFloat(this.phase);
        buffer.writeInt(this.lifespan);
    }

    @Override
    public String m_5942_() {
        // Lifespan is printed with %s as a plain integer, while the floats are rounded to two
        // decimals, so a phase of 0.125 is written as 0.13.
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f %.2f %.2f %.2f %s",
                BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()),
                this.red, this.green, this.blue, this.halfSize, this.height, this.band, this.phase,
                this.lifespan);
    }

    @Override
    public ParticleType<SeismicSquareParticleOption> m_6012_() {
        return ModParticleTypes.SEISMIC_SQUARE.get();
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

    public float getHalfSize() {
        return halfSize;
    }

    public float getHeight() {
        return height;
    }

    public float getBand() {
        return band;
    }

    public float getPhase() {
        return phase;
    }

    public int getLifespan() {
        return lifespan;
    }
}
