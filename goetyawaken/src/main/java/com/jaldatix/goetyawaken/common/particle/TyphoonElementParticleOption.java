/*
 * Holds the settings for a particle carried along a spiral: the inner particle's options, centre
 * offsets, starting yaw and radius, per-tick yaw, radius and rise steps, and a life in ticks. It
 * supplies three encodings that must keep the same field order: the CODEC with short map keys,
 * command text read by the deserializer and written by m_5942_, and a network form written by
 * m_7711_ and read back by the deserializer. In every encoding the inner options are handled by
 * the inner type's own serializer, after that type's registry id or name. The getters feed the
 * particle provider.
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
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public class TyphoonElementParticleOption implements ParticleOptions {
    /**
     * apply passes the nine decoded values by position to the constructor, so the order in group
     * must match the constructor's parameter order; the keys cX and cZ hold the centre offsets.
     */
    public static final Codec<TyphoonElementParticleOption> CODEC = RecordCodecBuilder.create((instance) -> instance.group(
            ParticleTypes.f_123791_.fieldOf("inner").forGetter(p -> p.inner),
            Codec.FLOAT.fieldOf("cX").forGetter(p -> p.centerX),
            Codec.FLOAT.fieldOf("cZ").forGetter(p -> p.centerZ),
            Codec.FLOAT.fieldOf("yaw").forGetter(p -> p.yaw),
            Codec.FLOAT.fieldOf("radius").forGetter(p -> p.radius),
            Codec.FLOAT.fieldOf("yawSpeed").forGetter(p -> p.yawSpeed),
            Codec.FLOAT.fieldOf("radiusSpeed").forGetter(p -> p.radiusSpeed),
            Codec.FLOAT.fieldOf("riseSpeed").forGetter(p -> p.riseSpeed),
            Codec.INT.fieldOf("life").forGetter(p -> p.life)
    ).apply(instance, TyphoonElementParticleOption::new));

    public static final Deserializer<TyphoonElementParticleOption> DESERIALIZER = new Deserializer<TyphoonElementParticleOption>() {
        @Override
        public TyphoonElementParticleOption m_5739_(ParticleType<TyphoonElementParticleOption> type, StringReader reader) throws CommandSyntaxException {
            // After this type's name the text is a space, the inner type id, whatever the inner
            // type's own reader consumes, then eight space-separated numbers, e.g. 0 0 0 2 0.2 0
            // 0.05 40 for zero offsets, yaw 0, radius 2, yaw step 0.2, no radius change, rise 0.05
            // and life 40.
            reader.expect(' ');
            ResourceLocation id = ResourceLocation.m_135818_(reader);
            ParticleType<?> inner = BuiltInRegistries.f_257034_.m_7745_(id);
            // A null registry lookup becomes a syntax error at the reader's position, before any
            // inner arguments are read.
            if (inner == null) {
                throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().createWithContext(reader);
            }
            // The inner type's own reader consumes its arguments, leaving the reader at the space
            // before cX.
            ParticleOptions options = readInnerFromCommand(inner, reader);
            reader.expect(' ');
            float cX = reader.readFloat();
            reader.expect(' ');
            float cZ = reader.readFloat();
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
            return new TyphoonElementParticleOption(options, cX, cZ, yaw, radius, yawSpeed, radiusSpeed, riseSpeed, life);
        }

        @Override
        public TyphoonElementParticleOption m_6507_(ParticleType<TyphoonElementParticleOption> type, FriendlyByteBuf buffer) {
            // Reads in the order m_7711_ writes: inner type id and payload first, then values
            // whose arguments are evaluated left to right, so the seven floats fill centerX
            // through riseSpeed and the int is life.
            ParticleOptions options = readInnerFromNetwork(buffer);
            return new TyphoonElementParticleOption(options,
                    buffer.readFloat(), buffer.readFloat(),
                    buffer.readFloat(), buffer.readFloat(),
                    buffer.readFloat(), buffer.readFloat(), buffer.readFloat(),
                    buffer.readInt());
        }
    };

    /**
     * Raw types let the looked-up type's deserializer be called without knowing its option class
     * at compile time.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static ParticleOptions readInnerFromNetwork(FriendlyByteBuf buffer) {
        // The integer is the registry id written by m_7711_ from the same registry, so both sides
        // must resolve ids identically.
        ParticleType particleType = BuiltInRegistries.f_257034_.m_7942_(buffer.readInt());
        return particleType.m_123743_().m_6507_(particleType, buffer);
    }

    /**
     * The type parameter ties the particle type to its deserializer, so this path needs no raw
     * types.
     */
    private static <T extends ParticleOptions> ParticleOptions readInnerFromCommand(ParticleType<T> particleType, StringReader reader) throws CommandSyntaxException {
        return particleType.m_123743_().m_5739_(particleType, reader);
    }

    /**
     * Options of the particle that gets moved; never re-encoded by hand, always through its own
     * type's serializer.
     */
    private final ParticleOptions inner;

    /**
     * Offsets from the spawn point to the orbit centre, not absolute coordinates; the particle
     * adds them to the spawn x and z.
     */
    private final float centerX;
    private final float centerZ;

    private final float yaw;
    private final float radius;

    private final float yawSpeed;
    private final float radiusSpeed;
    private final float riseSpeed;

    private final int life;

    public TyphoonElementParticleOption(ParticleOptions inner,
                                        float centerX, float centerZ,
                                        float yaw, float radius,
                                        float yawSpeed, float radiusSpeed, float riseSpeed,
                                        int life) {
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
    public void m_7711_(FriendlyByteBuf buffer) {
        // The inner type id comes first so the reader can choose the matching deserializer before
        // reading the inner payload.
        buffer.writeInt(BuiltInRegistries.f_257034_.m_7447_(this.inner.m_6012_()));
        this.inner.m_7711_(buffer);
        buffer.writeFloat(this.centerX);
        buffer.writeFloat(this.centerZ);
        buffer.writeFloat(this.yaw);
        buffer.writeFloat(this.radius);
        buffer.writeFloat(this.yawSpeed);
        buffer.writeFloat(this.radiusSpeed);
        buffer.writeFloat(this.riseSpeed);
        buffer.writeInt(this.life);
    }

    @Override
    public String m_5942_() {
        // Starts with this type's name, then the inner options' own text, which begins with the
        // inner type's name, matching what the command reader expects. Locale.ROOT keeps '.' as
        // the decimal point so readFloat can parse it, but two decimals round values, e.g. a yaw
        // step of 0.125 prints as 0.13.
        return String.format(Locale.ROOT, "%s %s %.2f %.2f %.2f %.2f %.2f %.2f %.2f %d",
                BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()),
                this.inner.m_5942_(),
                this.centerX,
                this.centerZ,
                this.yaw,
                this.radius,
                this.yawSpeed,
                this.radiusSpeed,
                this.riseSpeed,
                this.life
        );
    }

    @Override
    public ParticleType<TyphoonElementParticleOption> m_6012_() {
        // Every encoding uses this registered type, both for the name in the text form and in the
        // lookups made by other code.
        return ModParticleTypes.TYPHOON_ELEMENT.get();
    }

    // getters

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
