// Stand-in for Minecraft's PaintingVariant (host engine, not available here).
package net.minecraft.world.entity.decoration;

/** A painting's picture, by its size in pixels. */
public class PaintingVariant {
    private final int width;
    private final int height;

    public PaintingVariant(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getWidth */
    public int m_218908_() {
        return width;
    }

    /** getHeight */
    public int m_218909_() {
        return height;
    }
}
