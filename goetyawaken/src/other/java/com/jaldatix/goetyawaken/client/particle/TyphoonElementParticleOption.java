/*
 * Describes a particle that wraps the options of another particle type and adds orbit settings: a
 * center offset on X and Z, a starting yaw and radius, per-tick yaw, radius and rise speeds, and a
 * life in ticks. The same values can be encoded three ways: through the record codec, through a
 * network buffer, and as a command string. Each encoding's reader must take the values in the same
 * order its writer emits them. Instances are immutable and are read through the plain getters.
 */
package com.jaldatix.goetyawaken.client.particle;

import com.jaldatix.goetyawaken.init.ModParticleTypes;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public class TyphoonElementParticleOption implements ParticleOptions {
    /**
     * The codec uses the keys "inner", "cX", "cZ", "yaw", "radius", "yawSpeed", "radiusSpeed",
     * "riseSpeed" and "life". The nested options go through the particle types' own dispatch
     * codec. The fields of the group are passed to the constructor in declaration order, so the
     * order of the group must match the constructor parameters.
     */
    public static final Codec<TyphoonElementParticleOption> CODEC = RecordCodecBuilder.create(instance -> instance.group(ParticleTypes.f_123791_.fieldOf("inner").forGetter(option -> option.inner), Codec.FLOAT.fieldOf("cX").forGetter(option -> option.centerX), Codec.FLOAT.fieldOf("cZ").forGetter(option -> option.centerZ), Codec.FLOAT.fieldOf("yaw").forGetter(option -> option.yaw), Codec.FLOAT.fieldOf("radius").forGetter(option -> option.radius), Codec.FLOAT.fieldOf("yawSpeed").forGetter(option -> option.yawSpeed), Codec.FLOAT.fieldOf("radiusSpeed").forGetter(option -> option.radiusSpeed), Codec.FLOAT.fieldOf("riseSpeed").forGetter(option -> option.riseSpeed), Codec.INT.fieldOf("life").forGetter(option -> option.life)).apply(instance, TyphoonElementParticleOption::new));
    public static final ParticleOptions.Deserializer<TyphoonElementParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public TyphoonElementParticleOption m_5739_(ParticleType<TyphoonElementParticleOption> type, StringReader reader) throws CommandSyntaxException {
            // The command form reads a space, then the inner particle's id, then whatever that
            // inner type's own deserializer consumes. After that come seven floats and one int,
            // each preceded by a single space, for example " minecraft:flame 0 0 0 2 0.1 0 0.05
            // 40".
            reader.expect(' ');
            ResourceLocation id = ResourceLocation.m_135818_(reader);
            ParticleType<?> innerType = BuiltInRegistries.f_257034_.m_7745_(id);
            // An id that is not in the particle type registry stops parsing with the dispatcher's
            // unknown-argument error, which carries the reader position.
            if (innerType == null) {
                throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().createWithContext(reader);
            }
            // The inner type parses its own arguments from the same reader, so the reader's cursor
            // ends after them, ready for the orbit values.
            ParticleOptions inner = readInnerFromCommand(innerType, reader);
            reader.expect(' ');
            float centerX = reader.readFloat();
            reader.expect(' ');
            float centerZ = reader.readFloat();
            reader.expect(' ');
            float yaw = reader.readFloat();
            reader.expect(' ');
            float radius = reader.readFloat();
            reader.expect(' ');
            float yawSpeed = reader.readFloat();
            reader.expect(' ');
            float radiusSpeed = reader.readFloat();
            reader.expect(' ');
            float riseSpeed = reader.readFloat();
            reader.expect(' ');
            int life = reader.readInt();
            return new TyphoonElementParticleOption(inner, centerX, centerZ, yaw, radius, yawSpeed, radiusSpeed, riseSpeed, life);
        }

        @Override
        public TyphoonElementParticleOption m_6507_(ParticleType<TyphoonElementParticleOption> type, FriendlyByteBuf buffer) {
            // This reads fields in exactly the order the buffer writer emits them: the inner
            // type's registry int id, then the inner payload, then centerX, centerZ, yaw, radius,
            // yawSpeed, radiusSpeed and riseSpeed, then life. Java evaluates constructor arguments
            // left to right, which keeps the float reads in that order.
            ParticleOptions inner = readInnerFromNetwork(buffer);
            return new TyphoonElementParticleOption(inner, buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readInt());
        }
    };

    private final ParticleOptions inner;
    private final float centerX;
    private final float centerZ;
    private final float yaw;
    private final float radius;
    private final float yawSpeed;
    private final float radiusSpeed;
    private final float riseSpeed;
    private final int life;

    private static ParticleOptions readInnerFromNetwork(FriendlyByteBuf buffer) {
        // The int id is resolved back to a type through the same registry that assigned it when
        // writing. The unchecked cast then lets that type's own deserializer read its payload.
        ParticleType<?> innerType = BuiltInRegistries.f_257034_.m_7942_(buffer.readInt());
        ParticleType<ParticleOptions> casted = (ParticleType<ParticleOptions>) innerType;
        return casted.m_123743_().m_6507_(casted, buffer);
    }

    private static ParticleOptions readInnerFromCommand(ParticleType<?> innerType, StringReader reader) throws CommandSyntaxException {
        ParticleType<ParticleOptions> casted = (ParticleType<ParticleOptions>) innerType;
        return casted.m_123743_().m_5739_(casted, reader);
    }

    /**
     * The constructor stores the values as given, with no range checks; clamping is left to
     * whatever consumes them.
     */
    public TyphoonElementParticleOption(ParticleOptions inner, float centerX, float centerZ, float yaw, float radius, float yawSpeed, float radiusSpeed, float riseSpeed, int life) {
        this.inner = inner;
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.yaw = yaw;
        this.radius = radius;
        this.yawSpeed = yawSpeed;
        this.radiusSpeed = radiusSpeed;
        this.riseSpeed = riseSpeed;
        this.life = life;
    }

    @Override
    public void m_7711_(FriendlyByteBuf pBuffer) {
        // The inner type's numeric registry id goes first so that the reader knows which
        // deserializer to use for the inner payload that follows.
        pBuffer.writeInt(BuiltInRegistries.f_257034_.m_7447_(inner.m_6012_()));
        inner.m_7711_(pBuffer);
        pBuffer.writeFloat(centerX);
        pBuffer.writeFloat(centerZ);
        pBuffer.writeFloat(yaw);
        pBuffer.writeFloat(radius);
        pBuffer.writeFloat(yawSpeed);
        pBuffer.writeFloat(radiusSpeed);
        pBuffer.writeFloat(riseSpeed);
        pBuffer.writeInt(life);
    }

    @Override
    public String m_5942_() {
        // Locale.ROOT keeps a '.' decimal separator whatever the default locale is, which the
        // float reader expects. Each float keeps two decimals, so a yawSpeed of 0.125 is written
        // as "0.13". The string starts with this option's own registry id and then the inner
        // options' string.
        return String.format(Locale.ROOT, "%s %s %.2f %.2f %.2f %.2f %.2f %.2f %.2f %d", BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()), inner.m_5942_(), centerX, centerZ, yaw, radius, yawSpeed, radiusSpeed, riseSpeed, life);
    }

    @Override
    public ParticleType<TyphoonElementParticleOption> m_6012_() {
        // The particle type is looked up from the mod registry on each call rather than stored in
        // the option.
        return ModParticleTypes.TYPHOON_ELEMENT.get();
    }

    /**
     * These accessors expose the decoded values unchanged.
     */
    public ParticleOptions getInner() {
        return this.inner;
    }

    public float getCenterX() {
        return this.centerX;
    }

    public float getCenterZ() {
        return this.centerZ;
    }

    public float getYaw() {
        return this.yaw;
    }

    public float getRadius() {
        return this.radius;
    }

    public float getYawSpeed() {
        return this.yawSpeed;
    }

    public float getRadiusSpeed() {
        return this.radiusSpeed;
    }

    public float getRiseSpeed() {
        return this.riseSpeed;
    }

    public int getLife() {
        return this.life;
    }
}
