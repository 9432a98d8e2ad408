// Stand-in for Minecraft's Path (host engine, not available here).
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

/** A way to a target; with no pathfinding here it is the straight line to the target. */
public class Path {
    private final BlockPos target;
    private final boolean reached;
    private boolean done;

    public Path(BlockPos target, boolean reached) {
        this.target = target;
        this.reached = reached;
    }

    public BlockPos getTarget() {
        return target;
    }

    /** canReach */
    public boolean m_77403_() {
        return reached;
    }

    public boolean isDone() {
        return done;
    }

    /** Marks the path as walked. */
    public void finish() {
        this.done = true;
    }
}
