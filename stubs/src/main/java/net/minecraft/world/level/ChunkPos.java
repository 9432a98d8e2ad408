// Stand-in for Minecraft's ChunkPos (host engine, not available here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** The position of a 16x16 column of blocks. */
public class ChunkPos {
    /** x */
    public final int f_45578_;
    /** z */
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public ChunkPos(long packed) {
        this(getX(packed), getZ(packed));
    }

    public static long asLong(int x, int z) {
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }

    /** toLong */
    public long m_45588_() {
        return asLong(f_45578_, f_45579_);
    }

    public static int getX(long packed) {
        return (int) (packed & 4294967295L);
    }

    public static int getZ(long packed) {
        return (int) (packed >>> 32 & 4294967295L);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos p && p.f_45578_ == f_45578_ && p.f_45579_ == f_45579_;
    }

    @Override
    public int hashCode() {
        // This hashes the packed long, unlike Minecraft's own mixing formula, so hash-based
        // iteration orders can differ.
        return Long.hashCode(m_45588_());
    }

    @Override
    public String toString() {
        return "[" + f_45578_ + ", " + f_45579_ + "]";
    }
}
