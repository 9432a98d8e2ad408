/*
 * Carries the settings for one typhoon particle: thirteen values named for colour, a sample count,
 * height, lifetime, a horizontal centre, a starting yaw and radius, and speeds for yaw, radius and
 * rise. The values travel four ways. CODEC maps them to named keys, and the deserializer parses
 * them from command text or from a network buffer. m_7711_ writes them to a buffer, and m_5942_
 * prints them back as text. All of these except CODEC depend on the same positional order, so
 * adding or reordering a value means changing those paths and the constructor together.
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

public class TyphoonParticleOption implements ParticleOptions
{
    /**
     * The keys are short names such as cX and cZ, not the field names, so stored data must use
     * these keys. None uses optionalFieldOf, so a missing key makes decoding fail rather than fall
     * back to a default.
     */
    public static final Codec<TyphoonParticleOption> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.FLOAT.fieldOf("r").forGetter(o -> o.red),
            Codec.FLOAT.fieldOf("g").forGetter(o -> o.green),
            Codec.FLOAT.fieldOf("b").forGetter(o -> o.blue),
            Codec.INT.fieldOf("sample").forGetter(o -> o.sample),
            Codec.FLOAT.fieldOf("height").forGetter(o -> o.height),
            Codec.INT.fieldOf("life").forGetter(o -> o.life),
            Codec.FLOAT.fieldOf("cX").forGetter(o -> o.centerX),
            Codec.FLOAT.fieldOf("cZ").forGetter(o -> o.centerZ),
            Codec.FLOAT.fieldOf("yaw").forGetter(o -> o.yaw),
            Codec.FLOAT.fieldOf("radius").forGetter(o -> o.radius),
            Codec.FLOAT.fieldOf("yawSpeed").forGetter(o -> o.yawSpeed),
            Codec.FLOAT.fieldOf("radiusSpeed").forGetter(o -> o.radiusSpeed),
            Codec.FLOAT.fieldOf("riseSpeed").forGetter(o -> o.riseSpeed)
    ).apply(instance, (r, g, b, sample, height, life, centerX, centerZ, yaw, radius, yawSpeed, radiusSpeed, riseSpeed) ->
            new TyphoonParticleOption(r, g, b, sample, height, life, centerX, centerZ, yaw, radius, yawSpeed, radiusSpeed, riseSpeed)
    ));

    public static final ParticleOptions.Deserializer<TyphoonParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<TyphoonParticleOption>()
    {
        // Parses the text after the particle id, and each value must follow exactly one space.
        // Sample and life are read as ints and the rest as floats. For example, " 1 0 0 20 3 40 0
        // 0 0 2 0.1 0.05 0.02" gives red 1, sample 20, height 3, life 40, radius 2 and riseSpeed
        // 0.02. A missing or malformed value throws CommandSyntaxException from the reader.
        public TyphoonParticleOption m_5739_(ParticleType<TyphoonParticleOption> type, StringReader reader) throws CommandSyntaxException
        {
            reader.expect(' ');
            float r = reader.readFloat();
            reader.expect(' ');
            float g = reader.readFloat();
            reader.expect(' ');
            float b = reader.readFloat();
            reader.expect(' ');
            int sample = reader.readInt();
            reader.expect(' ');
            float height = reader.readFloat();
            reader.expect(' ');
            int life = reader.readInt();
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
            return new TyphoonParticleOption(r, g, b, sample, height, life, centerX, centerZ, yaw, radius, yawSpeed, radiusSpeed, riseSpeed);
        }

        // Java evaluates constructor arguments left to right, so each read fills the next
        // parameter in buffer order. This must mirror m_7711_ exactly, with readInt in the fourth
        // and sixth positions for sample and life, or every later value is misread.
        public TyphoonParticleOption m_6507_(ParticleType<TyphoonParticleOption> type, FriendlyByteBuf buf)
        {
            return new TyphoonParticleOption(
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readInt(),
                    buf.readFloat(), buf.readInt(), buf.readFloat(), buf.readFloat(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                    buf.readFloat()
            );
        }
    };

    private final float red;
    private final float green;
    private final float blue;
    private final int sample;
    private final float height;
    private final int life;
    private final float centerX;
    private final float centerZ;
    private final float yaw;
    private final float radius;
    private final float yawSpeed;
    private final float radiusSpeed;
    private final float riseSpeed;

    /**
     * No range checks are made, so a negative life or radius is stored as given.
     */
    public TyphoonParticleOption(float r, float g, float b, int sample, float height, int life,
                                 float cX, float cZ, float yaw, float radius,
                                 float yawSpeed, float radiusSpeed, float riseSpeed)
    {
        this.red = r;
        this.green = g;
        this.blue = b;
        this.sample = sample;
        this.height = height;
        this.life = life;
        this.centerX = cX;
        this.centerZ = cZ;
        this.yaw = yaw;
        this.radius = radius;
        this.yawSpeed = yawSpeed;
        this.radiusSpeed = radiusSpeed;
        this.riseSpeed = riseSpeed;
    }

    /**
     * Writes eleven floats and two ints, 52 bytes in all, in the same order m_6507_ reads them
     * back.
     */
    public void m_7711_(FriendlyByteBuf buf)
    {
        buf.writeFloat(this.red);
        buf.writeFloat(this.green);
        buf.writeFloat(this.blue);
        buf.writeInt(this.sample);
        buf.writeFloat(this.height);
        buf.writeInt(this.life);
        buf.writeFloat(this.centerX);
        buf.writeFloat(this.centerZ);
        buf.writeFloat(this.yaw);
        buf.writeFloat(this.radius);
        buf.writeFloat(this.yawSpeed);
        buf.writeFloat(this.radiusSpeed);
        buf.writeFloat(this.riseSpeed);
    }

    /**
     * Prints the registry id of m_6012_() followed by the thirteen values in the order the text
     * parser expects. Locale.ROOT keeps the decimal point a dot, and each float gets two decimals,
     * so a radius of 2.0 prints as 2.00.
     */
    public String m_5942_()
    {
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %d %.2f %d %.2f %.2f %.2f %.2f %.2f %.2f %.2f",
                BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()),
                this.red, this.green, this.blue, this.sample, this.height, this.life,
                this.centerX, this.centerZ, this.yaw, this.radius, this.yawSpeed, this.radiusSpeed, this.riseSpeed);
    }

    /**
     * Looks up ModParticleTypes.TYPHOON on every call, so it only works once that registry object
     * has been filled.
     */
    public ParticleType<TyphoonParticleOption> m_6012_()
    {
        return ModParticleTypes.TYPHOON.get();
    }

    /**
     * Read-only accessors; every field is final and primitive, so one instance never changes after
     * construction.
     */
    public float getRed() { return red; }
    public float getGreen() { return green; }
    public float getBlue() { return blue; }
    public int getSample() { return sample; }
    public float getHeight() { return height; }
    public int getLife() { return life; }
    public float getCenterX() { return centerX; }
    public float getCenterZ() { return centerZ; }
    public float getYaw() { return yaw; }
    public float getRadius() { return radius; }
    public float getYawSpeed() { return yawSpeed; }
    public float getRadiusSpeed() { return radiusSpeed; }
    public float getRiseSpeed() { return riseSpeed; }
}
