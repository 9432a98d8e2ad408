/*
 * Carries the settings of a seismic square particle: colour, half-width, wall height, ring band,
 * phase and an integer lifespan. The same eight values move through encodings that must agree on
 * one order. CODEC maps them by field name, DESERIALIZER reads them from space-separated command
 * text or from a network buffer, and m_7711_ writes them to a buffer. m_5942_ prints them back as
 * text, and the getters let the particle's Provider copy them onto a new particle. No value is
 * range-checked.
 */
package com.jaldatix.goetyawaken.client.particle;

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
     * Gold colour that waveIndicator passes in.
     */
    public static final ColorUtil WAVE_GOLD = new ColorUtil(1.0F, 0.72F, 0.24F);
    /**
     * Field order in group must match the eight-argument constructor, because apply hands the
     * decoded values to it by position.
     */
    public static final Codec<SeismicSquareParticleOption> CODEC = RecordCodecBuilder.create((instance) -> {
        return instance.group(Codec.FLOAT.fieldOf("red").forGetter((option) -> {
            return option.red;
        }), Codec.FLOAT.fieldOf("green").forGetter((option) -> {
            return option.green;
        }), Codec.FLOAT.fieldOf("blue").forGetter((option) -> {
            return option.blue;
        }), Codec.FLOAT.fieldOf("halfSize").forGetter((option) -> {
            return option.halfSize;
        }), Codec.FLOAT.fieldOf("height").forGetter((option) -> {
            return option.height;
        }), Codec.FLOAT.fieldOf("band").forGetter((option) -> {
            return option.band;
        }), Codec.FLOAT.fieldOf("phase").forGetter((option) -> {
            return option.phase;
        }), Codec.INT.fieldOf("lifespan").forGetter((option) -> {
            return option.lifespan;
        })).apply(instance, SeismicSquareParticleOption::new);
    });
    public static final ParticleOptions.Deserializer<SeismicSquareParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<SeismicSquareParticleOption>() {
        // Each value must be preceded by one space, as in " 1 0.72 0.24 3 0.75 1.25 0 20"; a
        // missing space or a value that is not a number throws CommandSyntaxException, and
        // lifespan must be an integer.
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

        // Reads in exactly the order m_7711_ writes, seven floats then one int; a change to one
        // side must be made on the other or every later value shifts.
        public SeismicSquareParticleOption m_6507_(ParticleType<SeismicSquareParticleOption> type, FriendlyByteBuf buffer) {
            return new SeismicSquareParticleOption(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readInt());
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

    public SeismicSquareParticleOption(float red, float green, float blue, float halfSize, float height, float band, float phase, int lifespan) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.halfSize = halfSize;
        this.height = height;
        this.band = band;
        this.phase = phase;
        this.lifespan = lifespan;
    }

    /**
     * Takes the channels from the ColorUtil's red, green and blue fields.
     */
    public SeismicSquareParticleOption(ColorUtil color, float halfSize, float height, float band, float phase, int lifespan) {
        this(color.red, color.green, color.blue, halfSize, height, band, phase, lifespan);
    }

    /**
     * Same as above with phase 0, so the square starts from zero size.
     */
    public SeismicSquareParticleOption(ColorUtil color, float halfSize, float height, float band, int lifespan) {
        this(color, halfSize, height, band, 0.0F, lifespan);
    }

    /**
     * Shortcut for the WAVE_GOLD colour with every other value passed through.
     */
    public static SeismicSquareParticleOption waveIndicator(float halfSize, float height, float band, float phase, int lifespan) {
        return new SeismicSquareParticleOption(WAVE_GOLD, halfSize, height, band, phase, lifespan);
    }

    /**
     * Byte layout: seven floats in field order, then the int lifespan, matching the buffer reader
     * in DESERIALIZER.
     */
    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(this.red);
        buffer.writeFloat(this.green);
        buffer.writeFloat(this.blue);
        buffer.writeFloat(this.halfSize);
        buffer.writeFloat(this.height);
        buffer.writeFloat(this.band);
        buffer.writeFloat(this.phase);
        buffer.writeInt(this.lifespan);
    }

    /**
     * Prints the registry key, then each float to two decimals and the lifespan as an integer, so
     * the text after the key has the layout DESERIALIZER reads; precision is lost, e.g. 0.333
     * prints as 0.33. Locale.ROOT keeps the decimal point a dot whatever the system locale, which
     * readFloat needs.
     */
    @Override
    public String m_5942_() {
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f %.2f %.2f %.2f %s", BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()), this.red, this.green, this.blue, this.halfSize, this.height, this.band, this.phase, this.lifespan);
    }

    /**
     * The registry key printed by m_5942_ is looked up from this SEISMIC_SQUARE type.
     */
    @Override
    public ParticleType<SeismicSquareParticleOption> m_6012_() {
        return ModParticleTypes.SEISMIC_SQUARE.get();
    }

    /**
     * These getters are what SeismicSquareParticle.Provider reads when it builds a particle.
     */
    public float getRed() {
        return this.red;
    }

    public float getGreen() {
        return this.green;
    }

    public float getBlue() {
        return this.blue;
    }

    public float getHalfSize() {
        return this.halfSize;
    }

    public float getHeight() {
        return this.height;
    }

    public float getBand() {
        return this.band;
    }

    public float getPhase() {
        return this.phase;
    }

    public int getLifespan() {
        return this.lifespan;
    }
}
