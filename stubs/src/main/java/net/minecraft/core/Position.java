// Stand-in for Minecraft's Position (host engine, not available here).
package net.minecraft.core;

/** A point with double coordinates. */
public interface Position {
    /** x */
    double m_7096_();

    /** y */
    double m_7098_();

    /** z */
    double m_7094_();
}
