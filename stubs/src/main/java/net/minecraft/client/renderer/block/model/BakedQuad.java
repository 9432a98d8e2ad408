// Stand-in for Minecraft's BakedQuad (host renderer, not available here).
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

/** One four-cornered face of a baked model: its corner positions and texture coordinates, and its facing. */
public class BakedQuad {
    /** Per corner: x, y, z, u, v. */
    private final float[][] corners;
    private final Direction direction;

    public BakedQuad(float[][] corners, Direction direction) {
        this.corners = corners;
        this.direction = direction;
    }

    public float[][] corners() {
        return this.corners;
    }

    /** getDirection */
    public Direction m_111306_() {
        return this.direction;
    }
}
