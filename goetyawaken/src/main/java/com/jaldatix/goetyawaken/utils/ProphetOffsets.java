/*
 * Converts points given in the prophet model's pixel space into world-space offsets from the
 * entity, for a fixed eye point and for four halo points that move with an animation clock.
 * haloModelOffset builds a halo's model-space position from rise, spin and tilt, and
 * haloWorldOffset passes that through modelToWorldOffset, which applies the body yaw and
 * MODEL_SCALE.
 */
package com.jaldatix.goetyawaken.utils;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class ProphetOffsets {
    public static final float MODEL_SCALE = 1.26f;
    public static final double EYE_MODEL_X = 1.25;
    public static final double EYE_MODEL_Y = -22.25;
    public static final double EYE_MODEL_Z = 17.00;

    public static final float HALO4_TIME = 1.250f;
    public static final float HALO2_TIME = 1.7917f;
    public static final float HALO3_TIME = 2.2917f;
    public static final float HALO1_TIME = 2.7917f;

    private static final double[][] HALO_OFFSETS = {
        {-8.5d, 0.4397d, -0.158d},
        {9.5d, -0.5603d, -0.158d},
        {-10.5d, -0.5603d, -0.158d},
        {9.5d, -1.5603d, -0.158d}
    };

    private ProphetOffsets() {}

    /**
     * Divides by 16 to turn pixels into blocks, negates X, and flips Y about a 1.501 base height,
     * then rotates about the vertical axis by 180 minus yBodyRot. At yBodyRot 180 the angle is 0,
     * so the eye point (1.25, -22.25, 17) becomes (-0.078, 2.892, 1.0625) and, after scaling by
     * 1.26, about (-0.098, 3.643, 1.339).
     */
    public static Vec3 modelToWorldOffset(float yBodyRot, double modelX, double modelY, double modelZ) {
        double mX = -modelX / 16.0d;
        double mY = 1.501d - modelY / 16.0d;
        double mZ = modelZ / 16.0d;

        double rad = Math.toRadians(180.0d - yBodyRot);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);

        double worldX = mX * cos + mZ * sin;
        double worldY = mY;
        double worldZ = -mX * sin + mZ * cos;

        return new Vec3(worldX * MODEL_SCALE, worldY * MODEL_SCALE, worldZ * MODEL_SCALE);
    }

    public static Vec3 backEyeOffset(float yBodyRot) {
        return modelToWorldOffset(yBodyRot, EYE_MODEL_X, EYE_MODEL_Y, EYE_MODEL_Z);
    }

    /**
     * Rise ramps linearly up to 19 up and 7 forward over the first 0.2917 of animTime, holds until
     * 2.8333, then drops back to zero over 0.125; at animTime 0.14585 it is 9.5 and 3.5. Spin is
     * 720 degrees per 3.5 units, so 1.75 gives one full turn in the X-Y plane before the
     * 0.3491-radian tilt in Y-Z.
     */
    public static Vec3 haloModelOffset(int index, float animTime) {
        double riseY, riseZ;

        if (animTime <= 0) {
            riseY = 0;
            riseZ = 0;
        } else if (animTime < 0.2917F) {
            double p = animTime / 0.2917d;
            riseY = 19.0d * p;
            riseZ = 7.0d * p;
        } else if (animTime <= 2.8333F) {
            riseY = 19.0d;
            riseZ = 7.0d;
        } else if (animTime < 2.9583F) {
            double p = (animTime - 2.8333d) / 0.125d;
            riseY = 19.0d * (1.0d - p);
            riseZ = 7.0d * (1.0d - p);
        } else {
            riseY = 0;
            riseZ = 0;
        }

        double spinRad = Math.toRadians(720.0d * (animTime / 3.5d));
        double[] base = HALO_OFFSETS[Mth.m_14045_(index, 0, 3)];

        double rotatedX = base[0] * Math.cos(spinRad) - base[1] * Math.sin(spinRad);
        double rotatedY = base[0] * Math.sin(spinRad) + base[1] * Math.cos(spinRad);

        double x = 0.25d + rotatedX;
        double y = 0.5603d + riseY + rotatedY;
        double z = 0.158d + riseZ + base[2];

        double angle = 0.3491d;
        double cosA = Math.cos(angle);
        double sinA = Math.sin(angle);

        double rotateZX = y * cosA - z * sinA;
        double rotateZY = y * sinA + z * cosA;

        return new Vec3(0.25d + x, -11.0603d + rotateZX, 8.342d + rotateZY);
    }

    public static Vec3 haloWorldOffset(int index, float animTime, float yBodyRot) {
        Vec3 modelOffset = haloModelOffset(index, animTime);
        return modelToWorldOffset(yBodyRot, modelOffset.f_82479_, modelOffset.f_82480_, modelOffset.f_82481_);
    }
}
