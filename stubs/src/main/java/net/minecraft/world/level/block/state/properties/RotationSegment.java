// Stand-in for Minecraft's RotationSegment (host engine, not available here).
package net.minecraft.world.level.block.state.properties;

/** Turns angles into the sixteen rotation steps of a standing sign or banner, and back. */
public class RotationSegment {
    /** convertToSegment: degrees to the nearest of 16 steps, 0 to 15 */
    public static int m_246374_(float degrees) {
        return Math.round(degrees * 16.0F / 360.0F) & 15;
    }

    /** convertToDegrees: a step to degrees */
    public static float m_245107_(int segment) {
        return segment * 22.5F;
    }
}
