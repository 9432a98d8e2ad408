// Stand-in for Minecraft's Util (host engine, not available here).
package net.minecraft;

/** Odds and ends the game uses everywhere. */
public class Util {
    /** getMillis: a monotonic clock in milliseconds. */
    public static long m_137550_() {
        return System.nanoTime() / 1000000L;
    }

    /** getNanos */
    public static long m_137569_() {
        return System.nanoTime();
    }
}
