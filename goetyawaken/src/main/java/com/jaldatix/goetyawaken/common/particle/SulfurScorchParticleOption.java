/*
 * Holds the four values a sulfur scorch particle is built from: a face Direction, a rotation, a
 * scale and a life. It converts them to and from a Codec, command text and a network buffer.
 * m_7711_ and the buffer reader in DESERIALIZER must stay in the same order. In text the face
 * travels as an integer.
 */
package com.jaldatix.goetyawaken.common.particle;

import com.jaldatix.goetyawaken.init.ModParticleTypes;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;

public class SulfurScorchParticleOption implements ParticleOptions {
    /**
     * All four fields are required, with the face going through Direction's own codec; the
     * constructor reference receives the values in group order.
     */
    public static final Codec<SulfurScorchParticleOption> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Direction.f_175356_.fieldOf("face").forGetter(option -> option.face),
                    Codec.FLOAT.fieldOf("rotation").forGetter(option -> option.rotation),
                    Codec.FLOAT.fieldOf("scale").forGetter(option -> option.scale),
                    Codec.INT.fieldOf("life").forGetter(option -> option.life)
            ).apply(instance, SulfurScorchParticleOption::new)
    );

    /**
     * The command text reads face as an integer, matching m_5942_, which prints
     * this.face.m_122411_().
     */
    public static final ParticleOptions.Deserializer<SulfurScorchParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<SulfurScorchParticleOption>() {
        public SulfurScorchParticleOption m_5739_(ParticleType<SulfurScorchParticleOption> type, StringReader reader) throws CommandSyntaxException {
            reader.expect(' ');
            Direction direction = Direction.m_122376_(reader.readInt());
            reader.expect(' ');
            float rotation = reader.readFloat();
            reader.expect(' ');
            float scale = reader.readFloat();
            reader.expect(' ');
            int life = reader.readInt();
            return new SulfurScorchParticleOption(direction, rotation, scale, life);
        }

        public SulfurScorchParticleOption m_6507_(ParticleType<SulfurScorchParticleOption> type, FriendlyByteBuf buffer) {
            // The face is read with m_130066_ and Direction.class, which pairs with m_130068_ in
            // m_7711_; the other arguments are evaluated left to right in the order they were
            // written.
            return new SulfurScorchParticleOption(buffer.m_130066_(Direction.class), buffer.readFloat(), buffer.readFloat(), buffer.readInt());
        }
    };

    private final Direction face;
    /**
     * Passed to Quaternionf.rotationY, which works in radians, so about 1.5708 is a quarter turn
     * around the square's normal.
     */
    private final float rotation;
    /**
     * Stored into the particle's f_107663_, which m_5744_ reads back through m_5902_ as the
     * square's edge length.
     */
    private final float scale;
    /**
     * The tick count at which SulfurScorchParticle removes itself, which also sets how long the
     * fade lasts.
     */
    private final int life;

    public SulfurScorchParticleOption(Direction face, float rotation, float scale, int life) {
        this.face = face;
        this.rotation = rotation;
        this.scale = scale;
        this.life = life;
    }

    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.m_130068_(this.face);
        buffer.writeFloat(this.rotation);
        buffer.writeFloat(this.scale);
        buffer.writeInt(this.life);
    }

    /**
     * Rotation and scale print with three decimals under Locale.ROOT, so a text round trip keeps
     * them only to 0.001; a rotation of 0.78539 prints as 0.785.
     */
    public String m_5942_() {
        return String.format(Locale.ROOT, "%s %s %.3f %.3f %d", BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()), this.face.m_122411_(), this.rotation, this.scale, this.life);
    }

    @Override
    public ParticleType<SulfurScorchParticleOption> m_6012_() {
        return ModParticleTypes.SULFUR_SCORCH.get();
    }

    public Direction getFace() {
        return this.face;
    }

    public float getRotation() {
        return this.rotation;
    }

    public float getScale() {
        return this.scale;
    }

    public int getLife() {
        return this.life;
    }
}
