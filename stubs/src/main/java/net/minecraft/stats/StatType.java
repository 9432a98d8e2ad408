// Stand-in for Minecraft's StatType (host engine, not available here).
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

/** A kind of stat kept per value (per item, per block...); one stat a value. */
public class StatType<T> {
    private final Map<T, Stat<T>> map = new HashMap<>();

    /** get: the stat of this kind for the value. */
    public Stat<T> m_12902_(T value) {
        return this.map.computeIfAbsent(value, v -> new Stat<>(this, v));
    }
}
