// Stand-in for Minecraft's CubeDeformation (host renderer, not available here).
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public static final CubeDeformation f_171458_ = new CubeDeformation(0.0F);
    final float growX;
    final float growY;
    final float growZ;

    public CubeDeformation(float x, float y, float z) {
        this.growX = x;
        this.growY = y;
        this.growZ = z;
    }

    public CubeDeformation(float grow) {
        this(grow, grow, grow);
    }
}
