// Stand-in for Minecraft's WeightedRandom (host engine, not available here).
package net.minecraft.util.random;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.RandomSource;

/** Picks one entry with a chance proportional to its weight. */
public class WeightedRandom {
    /** getTotalWeight */
    public static int m_146312_(List<? extends WeightedEntry> entries) {
        long total = 0L;
        for (WeightedEntry entry : entries) {
            total += entry.m_142631_().m_146281_();
        }
        if (total > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Sum of weights must be <= 2147483647");
        }
        return (int) total;
    }

    /** getRandomItem */
    public static <T extends WeightedEntry> Optional<T> m_216822_(RandomSource random, List<T> entries) {
        int total = m_146312_(entries);
        if (total == 0) {
            return Optional.empty();
        }
        int roll = random.m_188503_(total);
        for (T entry : entries) {
            roll -= entry.m_142631_().m_146281_();
            if (roll < 0) {
                return Optional.of(entry);
            }
        }
        return Optional.empty();
    }
}
