// Stand-in for Minecraft's BooleanOp (host engine, not available here).
package net.minecraft.world.phys.shapes;

/** How two shapes are joined. */
public interface BooleanOp {
    /** OR */
    BooleanOp f_82695_ = (a, b) -> a || b;

    boolean m_82701_(boolean first, boolean second);
}
