// Stand-in for Minecraft's BlockPos (host engine, not available here).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;

/** An immutable block position (MutableBlockPos is the changeable one). */
public class BlockPos extends Vec3i {
    /** ZERO */
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i v) {
        this(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    /** containing */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }

    /** containing */
    public static BlockPos m_274446_(Position p) {
        return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_());
    }

    /** asLong */
    public long m_121878_() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    /** of(long) */
    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /** betweenClosed: every position of the box, corners included. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        // Positions come back as new immutable BlockPos objects in a list, with x fastest, then z,
        // then y; Minecraft's version reuses one mutable position and steps y before z.
        List<BlockPos> out = new ArrayList<>();
        for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++) {
            for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++) {
                for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++) {
                    out.add(new BlockPos(x, y, z));
                }
            }
        }
        return out;
    }

    /** betweenClosedStream: the positions a box touches. */
    public static Stream<BlockPos> m_121921_(AABB box) {
        List<BlockPos> out = new ArrayList<>();
        m_121940_(m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), m_274561_(box.f_82291_, box.f_82292_, box.f_82293_)).forEach(out::add);
        return out.stream();
    }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
    }

    /** offset */
    public BlockPos m_121955_(Vec3i v) {
        return m_7918_(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    /** subtract */
    public BlockPos m_121996_(Vec3i v) {
        return m_7918_(-v.m_123341_(), -v.m_123342_(), -v.m_123343_());
    }

    /** above */
    public BlockPos m_7494_() {
        return m_6630_(1);
    }

    /** above(n) */
    public BlockPos m_6630_(int n) {
        return m_7918_(0, n, 0);
    }

    /** below */
    public BlockPos m_7495_() {
        return m_6625_(1);
    }

    /** below(n) */
    public BlockPos m_6625_(int n) {
        return m_7918_(0, -n, 0);
    }

    /** relative */
    public BlockPos m_121945_(Direction d) {
        return m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_());
    }

    /** distToCenterSqr */
    public double m_203193_(Position p) {
        double dx = x + 0.5 - p.m_7096_(), dy = y + 0.5 - p.m_7098_(), dz = z + 0.5 - p.m_7094_();
        return dx * dx + dy * dy + dz * dz;
    }

    public BlockPos above() {
        return this.m_7494_();
    }

    public BlockPos below() {
        return this.m_7495_();
    }

    public static BlockPos containing(Position p) {
        return m_274446_(p);
    }

    public BlockPos immutable() {
        return this.m_7949_();
    }

    /** immutable */
    public BlockPos m_7949_() {
        return this;
    }

    /** mutable */
    public MutableBlockPos m_122032_() {
        return new MutableBlockPos(x, y, z);
    }

    /** A position that can be moved in place. */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos(double x, double y, double z) {
            this(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
        }

        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        /** set */
        public MutableBlockPos m_122190_(Vec3i v) {
            return set(v.m_123341_(), v.m_123342_(), v.m_123343_());
        }

        /** move */
        public MutableBlockPos m_122173_(Direction d) {
            return m_122184_(d.m_122429_(), d.m_122430_(), d.m_122431_());
        }

        /** move */
        public MutableBlockPos m_122184_(int dx, int dy, int dz) {
            return set(x + dx, y + dy, z + dz);
        }

        /** setY */
        public MutableBlockPos m_142448_(int y) {
            this.y = y;
            return this;
        }

        @Override
        public BlockPos m_7918_(int dx, int dy, int dz) {
            return new BlockPos(x + dx, y + dy, z + dz);
        }

        @Override
        public BlockPos m_7949_() {
            return new BlockPos(x, y, z);
        }
    }
}
