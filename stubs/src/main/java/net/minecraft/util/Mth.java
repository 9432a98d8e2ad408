// Stand-in for Minecraft's Mth (host engine, not available here).
package net.minecraft.util;

import java.util.function.IntPredicate;

/** Maths helpers. */
public class Mth {
    /** PI */
    public static final float f_14181_ = (float) Math.PI;
    /** PI */
    public static final float f_83764_ = (float) Math.PI;

    /** sin */
    public static float m_14031_(float a) {
        // Vanilla reads the sine from a precomputed lookup table, so its results can differ
        // slightly from this exact Math.sin.
        return (float) Math.sin(a);
    }

    /** cos */
    public static float m_14089_(float a) {
        // Vanilla reads the cosine from the same lookup table as its sine, so its results can
        // differ slightly from this exact Math.cos.
        return (float) Math.cos(a);
    }

    /** sqrt */
    public static float m_14116_(float a) {
        return (float) Math.sqrt(a);
    }

    /** floor */
    public static int m_14107_(double a) {
        return (int) Math.floor(a);
    }

    /** floor */
    public static int m_14143_(float a) {
        return (int) Math.floor(a);
    }

    /** ceil */
    public static int m_14165_(double a) {
        return (int) Math.ceil(a);
    }

    /** ceil */
    public static int m_14167_(float a) {
        return (int) Math.ceil(a);
    }

    /** abs */
    public static float m_14154_(float a) {
        return Math.abs(a);
    }

    /** clamp */
    public static int m_14045_(int v, int min, int max) {
        return v < min ? min : Math.min(v, max);
    }

    /** clamp */
    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    /** clamp */
    public static double m_14008_(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    /** clampedLerp(start, end, delta): start below 0, end above 1, a straight blend between. */
    public static float m_144920_(float start, float end, float delta) {
        return delta < 0.0F ? start : delta > 1.0F ? end : m_14179_(delta, start, end);
    }

    /** lerp */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** lerp */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** lerpInt */
    public static int m_269140_(float delta, int start, int end) {
        return start + m_14143_(delta * (end - start));
    }

    /** rotLerp: lerp along the shorter way round. */
    public static float m_14189_(float delta, float start, float end) {
        return start + delta * m_14177_(end - start);
    }

    /** atan2 */
    public static double m_14136_(double y, double x) {
        // Vanilla computes atan2 with its own table-based routine, whose results can differ
        // slightly from the exact Math.atan2 used here.
        return Math.atan2(y, x);
    }

    /** wrapDegrees: into [-180, 180). */
    public static float m_14177_(float a) {
        float f = a % 360.0F;
        if (f >= 180.0F) {
            f -= 360.0F;
        }
        if (f < -180.0F) {
            f += 360.0F;
        }
        return f;
    }

    /** degreesDifference */
    public static float m_14118_(float a, float b) {
        return m_14177_(b - a);
    }

    /** degreesDifferenceAbs */
    public static float m_14145_(float a, float b) {
        return Math.abs(m_14118_(a, b));
    }

    /** rotateIfNecessary: keeps current within max degrees of target. */
    public static float m_14094_(float current, float target, float max) {
        float d = m_14118_(current, target);
        float c = m_14036_(d, -max, max);
        return target - c;
    }

    /** approachDegrees */
    public static float m_14148_(float current, float target, float step) {
        float d = m_14118_(current, target);
        return current + m_14036_(d, -step, step);
    }

    /** triangleWave */
    public static float m_14156_(float x, float period) {
        return (Math.abs(x % period - period * 0.5F) - period * 0.25F) / (period * 0.25F);
    }

    /** frac */
    public static float m_14187_(float a) {
        return a - m_14143_(a);
    }

    /** equal */
    public static boolean m_14082_(double a, double b) {
        return Math.abs(b - a) < 1.0E-5F;
    }

    /** square */
    public static float m_14207_(float a) {
        return a * a;
    }

    /** square */
    public static int m_144944_(int a) {
        return a * a;
    }

    /** square */
    public static double m_144952_(double a) {
        return a * a;
    }

    /** nextInt: min..max inclusive. */
    public static int m_216271_(RandomSource random, int min, int max) {
        return min >= max ? min : random.m_188503_(max - min + 1) + min;
    }

    /** nextFloat */
    public static float m_216283_(RandomSource random, float min, float max) {
        return min >= max ? min : random.m_188501_() * (max - min) + min;
    }

    /** randomBetween */
    public static float m_216267_(RandomSource random, float min, float max) {
        return random.m_188501_() * (max - min) + min;
    }

    /** binarySearch: the first index in [min, max) that passes, or max. */
    public static int m_14049_(int min, int max, IntPredicate test) {
        int i = max - min;
        while (i > 0) {
            int half = i / 2;
            int mid = min + half;
            if (test.test(mid)) {
                i = half;
            } else {
                min = mid + 1;
                i -= half + 1;
            }
        }
        return min;
    }
}
