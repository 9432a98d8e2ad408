// Stand-in for Minecraft's CommonComponents (host engine, not available here).
package net.minecraft.network.chat;

/** Shared text pieces. */
public class CommonComponents {
    /** EMPTY */
    public static final Component f_237098_ = Component.m_237119_();

    /** space */
    public static MutableComponent m_264333_() {
        return Component.m_237113_(" ");
    }
}
