// Stand-in for Goety's MathHelper (parent mod, not available here).
package com.Polarice3.Goety.utils;

/** Number helpers of the parent mod. */
public class MathHelper {
    /** Game ticks in the given seconds (20 a second), rounded down. */
    public static int secondsToTicks(float seconds) {
        return (int) (seconds * 20);
    }
}
