// Stand-in for Minecraft's VoxelShape (host engine, not available here).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

/** A block shape, kept as the boxes it is made of (in block units, 0..1). */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    /** isEmpty */
    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    /** max: the highest coordinate along the axis, or -infinity when empty */
    public double m_83297_(net.minecraft.core.Direction.Axis axis) {
        if (boxes.isEmpty()) {
            return Double.NEGATIVE_INFINITY;
        }
        AABB b = m_83215_();
        return axis == net.minecraft.core.Direction.Axis.X ? b.f_82291_ : axis == net.minecraft.core.Direction.Axis.Y ? b.f_82292_ : b.f_82293_;
    }

    /** bounds: the box around every part */
    public AABB m_83215_() {
        if (boxes.isEmpty()) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        double x1 = Double.MAX_VALUE, y1 = Double.MAX_VALUE, z1 = Double.MAX_VALUE;
        double x2 = -Double.MAX_VALUE, y2 = -Double.MAX_VALUE, z2 = -Double.MAX_VALUE;
        for (AABB b : boxes) {
            x1 = Math.min(x1, b.f_82288_);
            y1 = Math.min(y1, b.f_82289_);
            z1 = Math.min(z1, b.f_82290_);
            x2 = Math.max(x2, b.f_82291_);
            y2 = Math.max(y2, b.f_82292_);
            z2 = Math.max(z2, b.f_82293_);
        }
        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    /** toAabbs */
    public List<AABB> m_83299_() {
        return boxes;
    }
}
