// Stand-in for Minecraft's TimeUtil (host engine, not available here).
package net.minecraft.util;

import net.minecraft.util.valueproviders.UniformInt;

/** Time conversions. */
public class TimeUtil {
    /** rangeOfSeconds: a uniform range of ticks from min to max seconds. */
    public static UniformInt m_145020_(int minSeconds, int maxSeconds) {
        return UniformInt.m_146622_(minSeconds * 20, maxSeconds * 20);
    }
}
