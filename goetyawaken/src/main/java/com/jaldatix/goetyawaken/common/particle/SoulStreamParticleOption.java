/*
 * Holds the seven values a soul stream particle is built from: red, green, blue, width, height,
 * life and ownerId. It converts them to and from a Codec with named fields, a space-separated
 * command text, and a network buffer. The buffer has no field names, so m_7711_ and the buffer
 * reader in DESERIALIZER must keep the same order. The text printed by m_5942_ follows the order
 * the text reader parses.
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

public class SoulStreamParticleOption implements ParticleOptions {
    /**
     * All seven fields are required, and the apply lambda hands them to the full constructor in
     * declaration order.
     */
    public static final Codec<SoulStreamParticleOption> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.FLOAT.fieldOf("red").forGetter(option -> option.red),
                    Codec.FLOAT.fieldOf("green").forGetter(option -> option.green),
                    Codec.FLOAT.fieldOf("blue").forGetter(option -> option.blue),
                    Codec.INT.fieldOf("width").forGetter(option -> option.width),
                    Codec.FLOAT.fieldOf("height").forGetter(option -> option.height),
                    Codec.INT.fieldOf("life").forGetter(option -> option.life),
                    Codec.INT.fieldOf("ownerId").forGetter(option -> option.ownerId)
            ).apply(instance, (red, green, blue, width, height, life, ownerId) ->
                    new SoulStreamParticleOption(red, green, blue, width, height, life, ownerId)
            )
    );

    /**
     * After the particle id, the text form expects each value preceded by one space, for example "
     * 0.5 0.2 1.0 8 0.4 40 123". A decimal given for width, life or ownerId makes readInt throw
     * CommandSyntaxException.
     */
    public static final ParticleOptions.Deserializer<SoulStreamParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<SoulStreamParticleOption>() {
        public SoulStreamParticleOption m_5739_(ParticleType<SoulStreamParticleOption> type, StringReader reader) throws CommandSyntaxException {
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
            int ownerId = reader.readInt();
            return new SoulStreamParticleOption(red, green, blue, width, height, life, ownerId);
        }

        // Java evaluates the constructor arguments left to right, so the float and int reads
        // happen in exactly the order m_7711_ writes them.
        public SoulStreamParticleOption m_6507_(ParticleType<SoulStreamParticleOption> type, FriendlyByteBuf buffer) {
            return new SoulStreamParticleOption(
                    buffer.readFloat(), buffer.readFloat(), buffer.readFloat(),
                    buffer.readInt(), buffer.readFloat(), buffer.readInt(), buffer.readInt()
            );
        }
    };

    private final float red;
    private final float green;
    private final float blue;
    private final int width;
    private final float height;
    private final int life;
    /**
     * The entity id SoulStreamParticle looks up in the client level to decide where the stream
     * ends.
     */
    private final int ownerId;

    public SoulStreamParticleOption(float red, float green, float blue, int width, float height, int life, int ownerId) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.width = width;
        this.height = height;
        this.life = life;
        this.ownerId = ownerId;
    }

    /**
     * Takes the colour from a ColorUtil's red, green and blue and passes the rest through
     * unchanged.
     */
    public SoulStreamParticleOption(ColorUtil colorUtil, int width, float height, int life, int ownerId) {
        this(colorUtil.red(), colorUtil.green(), colorUtil.blue(), width, height, life, ownerId);
    }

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
     * Locale.ROOT keeps the decimal separator a dot for the text reader. Floats are rounded to two
     * places, so a height of 0.125 prints as 0.13 and does not survive a round trip exactly.
     */
    public String m_5942_() {
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %d %.2f %d %d", BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()),
                this.red, this.green, this.blue, this.width, this.height, this.life, this.ownerId);
    }

    @Override
    public ParticleType<SoulStreamParticleOption> m_6012_() {
        return ModParticleTypes.SOUL_STREAM.get();
    }

    public float getRed() {
        return this.red;
    }

    public float getGreen() {
        return this.green;
    }

    public float getBlue() {
        return this.blue;
    }

    public int getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public int getLife() {
        return this.life;
    }

    public int getOwnerId() {
        return this.ownerId;
    }
}
