// Stand-in for Goety's MathHelper (parent mod, not available here).
package com.Polarice3.Goety.utils;

/** Number helpers of the parent mod. */
public class MathHelper {
    /** The red, green and blue of a 0xRRGGBB colour, each 0 to 1. */
    public static double[] rgbParticle(int color) {
        return new double[]{(color >> 16 & 255) / 255.0D, (color >> 8 & 255) / 255.0D, (color & 255) / 255.0D};
    }

    /** A model part angle: degrees in radians. */
    public static float modelDegrees(float degrees) {
        return degrees * ((float) Math.PI / 180.0F);
    }

    /** Game ticks in the given Minecraft days (24000 a day). */
    public static int minecraftDayToTicks(int days) {
        return days * 24000;
    }

    /** Game ticks in the given seconds (20 a second), rounded down. */
    public static int secondsToTicks(float seconds) {
        return (int) (seconds * 20);
    }
}
