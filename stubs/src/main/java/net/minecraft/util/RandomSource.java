// Stand-in for Minecraft's RandomSource (host engine, not available here).
package net.minecraft.util;

import java.util.Random;

/** A seeded random number source. */
public interface RandomSource {
    /** create */
    static RandomSource m_216327_() {
        return m_216335_(new Random().nextLong());
    }

    /** create */
    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public long m_188505_() {
                return random.nextLong();
            }

            @Override
            public double m_188500_() {
                return random.nextDouble();
            }

            @Override
            public float m_188501_() {
                return random.nextFloat();
            }

            @Override
            public boolean m_188499_() {
                return random.nextBoolean();
            }

            @Override
            public double m_188583_() {
                return random.nextGaussian();
            }

            @Override
            public void m_188584_(long s) {
                random.setSeed(s);
            }
        };
    }

    /** nextInt(bound) */
    int m_188503_(int bound);

    /** nextLong */
    long m_188505_();

    /** nextDouble */
    double m_188500_();

    /** nextFloat */
    float m_188501_();

    /** nextBoolean */
    boolean m_188499_();

    /** nextGaussian */
    double m_188583_();

    /** setSeed */
    void m_188584_(long seed);

    default int nextInt(int bound) {
        return this.m_188503_(bound);
    }

    default float nextFloat() {
        return this.m_188501_();
    }

    /** nextInt(origin, bound): origin inclusive, bound exclusive. */
    default int m_216332_(int origin, int bound) {
        return origin + m_188503_(bound - origin);
    }

    /** nextIntBetweenInclusive */
    default int m_216339_(int min, int max) {
        return min + m_188503_(max - min + 1);
    }

    /** triangle */
    default double m_216328_(double mid, double spread) {
        return mid + spread * (m_188500_() - m_188500_());
    }
}
