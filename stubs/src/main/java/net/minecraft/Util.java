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

    /** make: hands the object to the initializer and returns it. */
    public static <T> T m_137469_(T object, java.util.function.Consumer<? super T> initializer) {
        initializer.accept(object);
        return object;
    }
}
