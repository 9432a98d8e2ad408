// Stand-in for Minecraft's EntityDimensions (host engine, not available here).
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

/** The width and height of an entity. */
public class EntityDimensions {
    public final float width;
    public final float height;
    public final boolean fixed;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.width = width;
        this.height = height;
        this.fixed = fixed;
    }

    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, false);
    }

    public static EntityDimensions fixed(float width, float height) {
        return new EntityDimensions(width, height, true);
    }

    /** centred on x and z, standing on y. */
    public AABB makeBoundingBox(double x, double y, double z) {
        float w = width / 2.0F;
        return new AABB(x - w, y, z - w, x + w, y + height, z + w);
    }

    public EntityDimensions scale(float factor) {
        return fixed || factor == 1.0F ? this : scalable(width * factor, height * factor);
    }

    /** scale(width, height) */
    public EntityDimensions m_20390_(float widthFactor, float heightFactor) {
        return fixed || widthFactor == 1.0F && heightFactor == 1.0F ? this : scalable(width * widthFactor, height * heightFactor);
    }

    @Override
    public String toString() {
        return "EntityDimensions w=" + width + ", h=" + height + ", fixed=" + fixed;
    }
}
