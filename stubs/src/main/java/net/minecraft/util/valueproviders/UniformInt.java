// Stand-in for Minecraft's UniformInt (host engine, not available here).
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

/** A whole number drawn evenly from min to max, both included. */
public class UniformInt extends IntProvider {
    private final int minInclusive;
    private final int maxInclusive;

    private UniformInt(int minInclusive, int maxInclusive) {
        this.minInclusive = minInclusive;
        this.maxInclusive = maxInclusive;
    }

    /** of */
    public static UniformInt m_146622_(int minInclusive, int maxInclusive) {
        return new UniformInt(minInclusive, maxInclusive);
    }

    @Override
    public int m_214085_(RandomSource random) {
        return random.m_216339_(this.minInclusive, this.maxInclusive + 1);
    }
}
