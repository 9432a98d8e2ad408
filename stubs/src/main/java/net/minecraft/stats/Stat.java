// Stand-in for Minecraft's Stat (host engine, not available here).
package net.minecraft.stats;

/** One stat: a kind and the value it counts for. */
public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    /** getType */
    public StatType<T> m_12859_() {
        return this.type;
    }

    /** getValue */
    public T m_12867_() {
        return this.value;
    }
}
