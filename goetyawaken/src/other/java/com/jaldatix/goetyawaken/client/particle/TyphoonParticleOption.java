/*
 * Holds the thirteen settings of a typhoon particle (colour, sample count, height, lifetime,
 * centre, yaw, radius and three speeds) and converts them between named data, command text and
 * network bytes. The buffer writer and buffer reader both use one fixed order: red, green, blue,
 * sample, height, life, centerX, centerZ, yaw, radius, yawSpeed, radiusSpeed, riseSpeed. A new
 * field must therefore go in at the same position in the constructor, CODEC, both deserializer
 * methods, m_7711_ and m_5942_.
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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;

public class TyphoonParticleOption implements ParticleOptions {
	/**
	 * The group order must match the constructor's parameter order because apply passes values by
	 * position. Keys such as cX and cZ differ from the Java field names, and renaming a key stops
	 * data saved under the old key from being read.
	 */
	public static final Codec<TyphoonParticleOption> CODEC = RecordCodecBuilder.create((instance) ->
			instance.group(
					Codec.FLOAT.fieldOf("r").forGetter(d -> d.red),
					Codec.FLOAT.fieldOf("g").forGetter(d -> d.green),
					Codec.FLOAT.fieldOf("b").forGetter(d -> d.blue),
					Codec.INT.fieldOf("sample").forGetter(d -> d.sample),
					Codec.FLOAT.fieldOf("height").forGetter(d -> d.height),
					Codec.INT.fieldOf("life").forGetter(d -> d.life),
					Codec.FLOAT.fieldOf("cX").forGetter(d -> d.centerX),
					Codec.FLOAT.fieldOf("cZ").forGetter(d -> d.centerZ),
					Codec.FLOAT.fieldOf("yaw").forGetter(d -> d.yaw),
					Codec.FLOAT.fieldOf("radius").forGetter(d -> d.radius),
					Codec.FLOAT.fieldOf("yawSpeed").forGetter(d -> d.yawSpeed),
					Codec.FLOAT.fieldOf("radiusSpeed").forGetter(d -> d.radiusSpeed),
					Codec.FLOAT.fieldOf("riseSpeed").forGetter(d -> d.riseSpeed)
			).apply(instance, TyphoonParticleOption::new));

	public static final Deserializer<TyphoonParticleOption> DESERIALIZER = new Deserializer<TyphoonParticleOption>() {
		// Every value must be preceded by exactly one space. A missing space or a bad number
		// throws CommandSyntaxException. sample and life are read as ints, so input such as 3.5
		// fails at those positions. Example text after the type id: " 1 0.5 0 20 4 40 0 0 0 2 10
		// 0.1 0.05".
		public TyphoonParticleOption m_5739_(ParticleType<TyphoonParticleOption> type, StringReader reader) throws CommandSyntaxException {
			reader.expect(' ');
			float red = reader.readFloat();
			reader.expect(' ');
			float green = reader.readFloat();
			reader.expect(' ');
			float blue = reader.readFloat();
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
			return new TyphoonParticleOption(red, green, blue, sample, height, life, centerX, centerZ,
					yaw, radius, yawSpeed, radiusSpeed, riseSpeed);
		}

		// Java evaluates the arguments left to right, so the reads follow the constructor order
		// and stay in step with m_7711_.
		public TyphoonParticleOption m_6507_(ParticleType<TyphoonParticleOption> type, FriendlyByteBuf buffer) {
			return new TyphoonParticleOption(
					buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readInt(),
					buffer.readFloat(), buffer.readInt(), buffer.readFloat(), buffer.readFloat(),
					buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat()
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

	public TyphoonParticleOption(float red, float green, float blue, int sample, float height, int life,
	                             float centerX, float centerZ, float yaw, float radius,
	                             float yawSpeed, float radiusSpeed, float riseSpeed) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.sample = sample;
		this.height = height;
		this.life = life;
		this.centerX = centerX;
		this.centerZ = centerZ;
		this.yaw = yaw;
		this.radius = radius;
		this.yawSpeed = yawSpeed;
		this.radiusSpeed = radiusSpeed;
		this.riseSpeed = riseSpeed;
	}

	/**
	 * Each int and float takes 4 bytes, 52 bytes in all.
	 */
	public void m_7711_(FriendlyByteBuf buf) {
		buf.writeFloat(red);
		buf.writeFloat(green);
		buf.writeFloat(blue);
		buf.writeInt(sample);
		buf.writeFloat(height);
		buf.writeInt(life);
		buf.writeFloat(centerX);
		buf.writeFloat(centerZ);
		buf.writeFloat(yaw);
		buf.writeFloat(radius);
		buf.writeFloat(yawSpeed);
		buf.writeFloat(radiusSpeed);
		buf.writeFloat(riseSpeed);
	}

	/**
	 * Locale.ROOT keeps '.' as the decimal mark, so the text can be parsed back by the
	 * StringReader path. Floats are printed to two decimals, so 0.456 is written as 0.46.
	 */
	public String m_5942_() {
		return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %d %.2f %d %.2f %.2f %.2f %.2f %.2f %.2f %.2f",
				BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()),
				red, green, blue, sample, height, life, centerX, centerZ, yaw, radius, yawSpeed, radiusSpeed, riseSpeed);
	}

	public ParticleType<TyphoonParticleOption> m_6012_() {
		// The registered TYPHOON type is cast to this option's type.
		return (ParticleType<TyphoonParticleOption>) ModParticleTypes.TYPHOON.get();
	}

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
