// Stand-in for Minecraft's CubeDefinition (host renderer, not available here).
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public final class CubeDefinition {
    final String comment;
    final float minX;
    final float minY;
    final float minZ;
    final float sizeX;
    final float sizeY;
    final float sizeZ;
    final CubeDeformation grow;
    final boolean mirror;
    final float texU;
    final float texV;

    CubeDefinition(String comment, float texU, float texV, float minX, float minY, float minZ, float sizeX, float sizeY, float sizeZ, CubeDeformation grow, boolean mirror) {
        this.comment = comment;
        this.texU = texU;
        this.texV = texV;
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        this.grow = grow;
        this.mirror = mirror;
    }

    /**
     * Every face is marked visible here, where the host passes the definition's own face set.
     */
    public ModelPart.Cube bake(int texWidth, int texHeight) {
        return new ModelPart.Cube((int) this.texU, (int) this.texV, this.minX, this.minY, this.minZ, this.sizeX, this.sizeY, this.sizeZ,
            this.grow.growX, this.grow.growY, this.grow.growZ, this.mirror, texWidth, texHeight, java.util.EnumSet.allOf(net.minecraft.core.Direction.class));
    }
}
