// Stand-in for Minecraft's AABB (host engine, not available here).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** An axis-aligned box. */
public class AABB {
    /** minX */
    public final double f_82288_;
    /** minY */
    public final double f_82289_;
    /** minZ */
    public final double f_82290_;
    /** maxX */
    public final double f_82291_;
    /** maxY */
    public final double f_82292_;
    /** maxZ */
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB(BlockPos a, BlockPos b) {
        this(a.m_123341_(), a.m_123342_(), a.m_123343_(), b.m_123341_(), b.m_123342_(), b.m_123343_());
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    /** ofSize */
    public static AABB ofSize(Vec3 center, double dx, double dy, double dz) {
        return new AABB(center.f_82479_ - dx / 2, center.f_82480_ - dy / 2, center.f_82481_ - dz / 2, center.f_82479_ + dx / 2, center.f_82480_ + dy / 2, center.f_82481_ + dz / 2);
    }

    /** inflate */
    public AABB m_82377_(double x, double y, double z) {
        return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    /** inflate */
    public AABB m_82400_(double d) {
        return m_82377_(d, d, d);
    }

    /** move */
    public AABB m_82386_(double x, double y, double z) {
        return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    /** move(BlockPos) */
    public AABB m_82338_(net.minecraft.core.BlockPos pos) {
        return m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    /** move */
    public AABB m_82383_(Vec3 v) {
        return m_82386_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** expandTowards */
    public AABB m_82363_(double x, double y, double z) {
        return new AABB(x < 0 ? f_82288_ + x : f_82288_, y < 0 ? f_82289_ + y : f_82289_, z < 0 ? f_82290_ + z : f_82290_,
            x > 0 ? f_82291_ + x : f_82291_, y > 0 ? f_82292_ + y : f_82292_, z > 0 ? f_82293_ + z : f_82293_);
    }

    /** expandTowards */
    public AABB m_82369_(Vec3 v) {
        return m_82363_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** intersects */
    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_ && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    /** contains */
    public boolean m_82390_(Vec3 v) {
        return contains(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** contains */
    /** clip: where the segment from..to first enters this box, if it does. */
    public java.util.Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] min = {f_82288_, f_82289_, f_82290_};
        double[] max = {f_82291_, f_82292_, f_82293_};
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        // With enter starting at 0, a segment that begins inside the box gives its own start point
        // back, whereas Minecraft's clip only counts a face crossed ahead of the start and so
        // gives empty for that case.
        double enter = 0.0D;
        double exit = 1.0D;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(delta[i]) < 1.0E-9D) {
                if (start[i] < min[i] || start[i] > max[i]) {
                    return java.util.Optional.empty();
                }
            } else {
                double t1 = (min[i] - start[i]) / delta[i];
                double t2 = (max[i] - start[i]) / delta[i];
                enter = Math.max(enter, Math.min(t1, t2));
                exit = Math.min(exit, Math.max(t1, t2));
                if (enter > exit) {
                    return java.util.Optional.empty();
                }
            }
        }
        return java.util.Optional.of(new Vec3(start[0] + delta[0] * enter, start[1] + delta[1] * enter, start[2] + delta[2] * enter));
    }

    public boolean contains(double x, double y, double z) {
        return x >= f_82288_ && x < f_82291_ && y >= f_82289_ && y < f_82292_ && z >= f_82290_ && z < f_82293_;
    }

    /** minmax: the box around both. */
    public AABB m_82367_(AABB o) {
        return new AABB(Math.min(f_82288_, o.f_82288_), Math.min(f_82289_, o.f_82289_), Math.min(f_82290_, o.f_82290_), Math.max(f_82291_, o.f_82291_), Math.max(f_82292_, o.f_82292_), Math.max(f_82293_, o.f_82293_));
    }

    /** distanceToSqr: from the nearest point of the box. */
    public double m_272282_(Vec3 v) {
        double dx = Math.max(Math.max(f_82288_ - v.f_82479_, v.f_82479_ - f_82291_), 0.0);
        double dy = Math.max(Math.max(f_82289_ - v.f_82480_, v.f_82480_ - f_82292_), 0.0);
        double dz = Math.max(Math.max(f_82290_ - v.f_82481_, v.f_82481_ - f_82293_), 0.0);
        return dx * dx + dy * dy + dz * dz;
    }

    /** hasNaN */
    public boolean m_82392_() {
        return Double.isNaN(f_82288_) || Double.isNaN(f_82289_) || Double.isNaN(f_82290_) || Double.isNaN(f_82291_) || Double.isNaN(f_82292_) || Double.isNaN(f_82293_);
    }

    /** getCenter */
    public Vec3 m_82399_() {
        return new Vec3((f_82288_ + f_82291_) / 2, (f_82289_ + f_82292_) / 2, (f_82290_ + f_82293_) / 2);
    }

    /** getSize: the mean edge length. */
    public double m_82309_() {
        return (m_82362_() + m_82376_() + m_82385_()) / 3.0;
    }

    /** getXsize */
    public double m_82362_() {
        return f_82291_ - f_82288_;
    }

    /** getYsize */
    public double m_82376_() {
        return f_82292_ - f_82289_;
    }

    /** getZsize */
    public double m_82385_() {
        return f_82293_ - f_82290_;
    }

    @Override
    public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}
