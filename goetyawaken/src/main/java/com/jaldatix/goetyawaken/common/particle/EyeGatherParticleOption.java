/*
 * Carries seven parameters (red, green and blue floats, an int width, a float height, an int life
 * and an int owner id) and converts them to and from three forms: the named-field CODEC,
 * space-separated command text and a network buffer. The text reader follows the same value order
 * that m_5942_ prints, and the buffer reader follows the layout that m_7711_ writes, so these
 * three methods must be changed together. m_6012_ ties the options to the EYE_GATHER registration,
 * and the getters expose the values to whatever builds the particle.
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

public class EyeGatherParticleOption implements ParticleOptions {
    /**
     * Every key is required through fieldOf, so decoding fails if any of the seven is absent. The
     * apply lambda unboxes the decoded values into the primary constructor in declaration order.
     */
    public static final Codec<EyeGatherParticleOption> CODEC = RecordCodecBuilder.create((instance) -> 
        instance.group(
            Codec.FLOAT.fieldOf("red").forGetter(option -> option.red),
            Codec.FLOAT.fieldOf("green").forGetter(option -> option.green),
            Codec.FLOAT.fieldOf("blue").forGetter(option -> option.blue),
            Codec.INT.fieldOf("width").forGetter(option -> option.width),
            Codec.FLOAT.fieldOf("height").forGetter(option -> option.height),
            Codec.INT.fieldOf("life").forGetter(option -> option.life),
            Codec.INT.fieldOf("ownerId").forGetter(option -> option.ownerId)
        ).apply(instance, (r, g, b, width, height, life, ownerId) -> 
            new EyeGatherParticleOption(r.floatValue(), g.floatValue(), b.floatValue(), 
                width.intValue(), height.floatValue(), life.intValue(), ownerId.intValue())
        )
    );

    /**
     * Both readers must consume values in the order red, green, blue, width, height, life, owner
     * id. This is the order m_5942_ prints and m_7711_ writes.
     */
    public static final ParticleOptions.Deserializer<EyeGatherParticleOption> DESERIALIZER = 
        new ParticleOptions.Deserializer<EyeGatherParticleOption>() {
            @Override
            public EyeGatherParticleOption m_5739_(ParticleType<EyeGatherParticleOption> particleType,
                    StringReader stringReader) throws CommandSyntaxException {
                // Each value must be preceded by exactly one space, so input such as " 1.0 0.5 0.0
                // 3 2.0 40 17" parses. A missing separator makes expect throw
                // CommandSyntaxException.
                stringReader.expect(' ');
                float r = stringReader.readFloat();
                stringReader.expect(' ');
                float g = stringReader.readFloat();
                stringReader.expect(' ');
                float b = stringReader.readFloat();
                stringReader.expect(' ');
                int width = stringReader.readInt();
                stringReader.expect(' ');
                float height = stringReader.readFloat();
                stringReader.expect(' ');
                int life = stringReader.readInt();
                stringReader.expect(' ');
                int ownerId = stringReader.readInt();
                return new EyeGatherParticleOption(r, g, b, width, height, life, ownerId);
            }

            @Override
            public EyeGatherParticleOption m_6507_(ParticleType<EyeGatherParticleOption> particleType,
                    FriendlyByteBuf friendlyByteBuf) {
                // Java evaluates arguments left to right, so the seven reads happen in constructor
                // parameter order. That matches the float, float, float, int, float, int, int
                // layout written by m_7711_.
                return new EyeGatherParticleOption(friendlyByteBuf.readFloat(), friendlyByteBuf.readFloat(),
                        friendlyByteBuf.readFloat(), friendlyByteBuf.readInt(), friendlyByteBuf.readFloat(),
                        friendlyByteBuf.readInt(), friendlyByteBuf.readInt());
            }
        };

    private final float red;
    private final float green;
    private final float blue;
    private final int width;
    private final float height;
    private final int life;
    private final int ownerId;

    public EyeGatherParticleOption(float red, float green, float blue, int width, float height, int life, int ownerId) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.width = width;
        this.height = height;
        this.life = life;
        this.ownerId = ownerId;
    }
    
    /**
     * Copies only the three channels out of the ColorUtil and keeps no reference to it.
     */
    public EyeGatherParticleOption(ColorUtil color, int width, float height, int life, int ownerId) {
        this(color.red(), color.green(), color.blue(), width, height, life, ownerId);
    }

    /**
     * Fixed layout of seven 4-byte values, 28 bytes in all. Any change here must be mirrored in
     * m_6507_.
     */
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(this.red);
        buffer.writeFloat(this.green);
        buffer.writeFloat(this.blue);
        buffer.writeInt(this.width);
        buffer.writeFloat(this.height);
        buffer.writeInt(this.life);
        buffer.writeInt(this.ownerId);
    }

    /**
     * Prints the particle type's registry key first, then the values. Locale.ROOT keeps a dot as
     * the decimal separator, and %.2f rounds the floats, so red 0.126 prints as 0.13 and a text
     * round trip loses anything beyond two places.
     */
    public String m_5942_() {
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %d %.2f %d %d",
                BuiltInRegistries.f_257034_.m_7981_(m_6012_()), this.red, this.green, this.blue,
                this.width, this.height, this.life, this.ownerId);
    }

    public ParticleType<EyeGatherParticleOption> m_6012_() {
        return ModParticleTypes.EYE_GATHER.get();
    }

    public float getRed() { return this.red; }
    public float getGreen() { return this.green; }
    public float getBlue() { return this.blue; }
    public int getWidth() { return this.width; }
    public float getHeight() { return this.height; }
    public int getLife() { return this.life; }
    public int getOwnerId() { return this.ownerId; }
}
