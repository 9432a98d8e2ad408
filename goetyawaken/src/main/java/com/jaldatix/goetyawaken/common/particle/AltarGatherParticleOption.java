/*
 * Carries the nine spawn settings of the altar gathering trail (colour, sample count, ribbon
 * height, lifetime and target point) and converts them to and from codec data, command text and
 * network bytes. AltarGatherParticle.Provider reads them through the getters. The codec, the text
 * reader, the byte reader and m_7711_ all use the same field order, and m_6012_ ties the options
 * to the ALTAR_GATHER type.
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

public class AltarGatherParticleOption implements ParticleOptions {
    /**
     * Each codec field name maps to one constructor parameter in declaration order, which apply()
     * relies on when it calls the nine-argument constructor.
     */
    public static final Codec<AltarGatherParticleOption> CODEC = RecordCodecBuilder.create((builder) -> builder.group(
            Codec.FLOAT.fieldOf("red").forGetter((options) -> options.red),
            Codec.FLOAT.fieldOf("green").forGetter((options) -> options.green),
            Codec.FLOAT.fieldOf("blue").forGetter((options) -> options.blue),
            Codec.INT.fieldOf("width").forGetter((options) -> options.width),
            Codec.FLOAT.fieldOf("height").forGetter((options) -> options.height),
            Codec.INT.fieldOf("life").forGetter((options) -> options.life),
            Codec.DOUBLE.fieldOf("targetX").forGetter((options) -> options.targetX),
            Codec.DOUBLE.fieldOf("targetY").forGetter((options) -> options.targetY),
            Codec.DOUBLE.fieldOf("targetZ").forGetter((options) -> options.targetZ)
    ).apply(builder, AltarGatherParticleOption::new));

    /**
     * Reads the same nine values in constructor order, each preceded by exactly one space. An
     * input such as " 1 0.5 0 8 0.3 40 10 64 10" yields red 1, width 8, life 40 and target (10,
     * 64, 10). A missing space or an unparsable number makes the reader throw
     * CommandSyntaxException.
     */
    public static final ParticleOptions.Deserializer<AltarGatherParticleOption> DESERIALIZER =
            new ParticleOptions.Deserializer<AltarGatherParticleOption>() {
                public AltarGatherParticleOption m_5739_(ParticleType<AltarGatherParticleOption> pType,
                                                         StringReader pReader) throws CommandSyntaxException {
                    pReader.expect(' ');
                    float red = pReader.readFloat();
                    pReader.expect(' ');
                    float green = pReader.readFloat();
                    pReader.expect(' ');
                    float blue = pReader.readFloat();
                    pReader.expect(' ');
                    int width = pReader.readInt();
                    pReader.expect(' ');
                    float height = pReader.readFloat();
                    pReader.expect(' ');
                    int life = pReader.readInt();
                    pReader.expect(' ');
                    double targetX = pReader.readDouble();
                    pReader.expect(' ');
                    double targetY = pReader.readDouble();
                    pReader.expect(' ');
                    double targetZ = pReader.readDouble();
                    return new AltarGatherParticleOption(red, green, blue, width, height, life, targetX, targetY, targetZ);
                }

                // The reads must mirror the write order in m_7711_ exactly (three floats, int,
                // float, int, three doubles); changing one without the other shifts every later
                // value.
                public AltarGatherParticleOption m_6507_(ParticleType<AltarGatherParticleOption> pType,
                                                         FriendlyByteBuf pBuffer) {
                    return new AltarGatherParticleOption(pBuffer.readFloat(), pBuffer.readFloat(), pBuffer.readFloat(),
                            pBuffer.readInt(), pBuffer.readFloat(), pBuffer.readInt(),
                            pBuffer.readDouble(), pBuffer.readDouble(), pBuffer.readDouble());
                }
            };

    private final float red;
    private final float green;
    private final float blue;
    private final int width;
    private final float height;
    private final int life;
    private final double targetX;
    private final double targetY;
    private final double targetZ;

    public AltarGatherParticleOption(float red, float green, float blue,
                                     int width, float height, int life,
                                     double targetX, double targetY, double targetZ) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.width = width;
        this.height = height;
        this.life = life;
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
    }

    /**
     * Convenience form that unpacks a ColorUtil into its three channels and delegates to the main
     * constructor.
     */
    public AltarGatherParticleOption(ColorUtil color, int width, float height, int life,
                                     double targetX, double targetY, double targetZ) {
        this(color.red(), color.green(), color.blue(), width, height, life, targetX, targetY, targetZ);
    }

    /**
     * Writes fields in the order m_6507_ reads them; width and life go out as full ints and the
     * target as doubles.
     */
    public void m_7711_(FriendlyByteBuf pBuffer) {
        pBuffer.writeFloat(this.red);
        pBuffer.writeFloat(this.green);
        pBuffer.writeFloat(this.blue);
        pBuffer.writeInt(this.width);
        pBuffer.writeFloat(this.height);
        pBuffer.writeInt(this.life);
        pBuffer.writeDouble(this.targetX);
        pBuffer.writeDouble(this.targetY);
        pBuffer.writeDouble(this.targetZ);
    }

    /**
     * Prefixes the registry key of m_6012_() to the values. Floats and doubles are rounded to two
     * decimals, so a target of 10.125 prints as 10.13 and text parsed back from this string can
     * differ from the original.
     */
    public String m_5942_() {
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %d %.2f %d %.2f %.2f %.2f",
                (Object) BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()),
                this.red, this.green, this.blue,
                this.width, this.height, this.life,
                this.targetX, this.targetY, this.targetZ);
    }

    /**
     * Always reports the ALTAR_GATHER type, which the registry lookup in m_5942_ depends on.
     */
    public ParticleType<AltarGatherParticleOption> m_6012_() {
        return ModParticleTypes.ALTAR_GATHER.get();
    }

    public float getRed() { return red; }
    public float getGreen() { return green; }
    public float getBlue() { return blue; }
    public int getWidth() { return width; }
    public float getHeight() { return height; }
    public int getLife() { return life; }
    public double getTargetX() { return targetX; }
    public double getTargetY() { return targetY; }
    public double getTargetZ() { return targetZ; }
}
