// Stand-in for Minecraft's Weight (host engine, not available here).
package net.minecraft.util.random;

/** A non-negative weight of a weighted pick. */
public class Weight {
    private final int value;

    private Weight(int value) {
        this.value = value;
    }

    /** of */
    public static Weight m_146282_(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("Weight should be >= 0");
        }
        return new Weight(value);
    }

    /** asInt */
    public int m_146281_() {
        return value;
    }
}
