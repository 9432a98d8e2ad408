// Stand-in for Minecraft's MoveToBlockGoal (host engine, not available here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.LevelReader;

/**
 * Now and then looks for the nearest fitting block within searchRange (and verticalSearchRange up
 * and down), walks to it and stays there while it still fits.
 */
public abstract class MoveToBlockGoal extends Goal {
    protected final PathfinderMob f_25598_;
    public final double f_25599_;
    protected int f_25600_;
    protected int f_25601_;
    private int maxStayTicks;
    protected BlockPos f_25602_ = BlockPos.f_121853_;
    private boolean reachedTarget;
    private final int searchRange;
    private final int verticalSearchRange;

    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange) {
        this(mob, speedModifier, searchRange, 1);
    }

    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange, int verticalSearchRange) {
        this.f_25598_ = mob;
        this.f_25599_ = speedModifier;
        this.searchRange = searchRange;
        this.verticalSearchRange = verticalSearchRange;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        if (this.f_25600_ > 0) {
            --this.f_25600_;
            return false;
        }
        this.f_25600_ = this.m_6099_(this.f_25598_);
        return this.findNearestBlock();
    }

    /** nextStartTick */
    protected int m_6099_(PathfinderMob mob) {
        return m_186073_(200 + mob.m_217043_().m_188503_(200));
    }

    @Override
    public boolean m_8045_() {
        return this.f_25601_ >= -this.maxStayTicks && this.f_25601_ <= 1200 && this.m_6465_(this.f_25598_.m_9236_(), this.f_25602_);
    }

    @Override
    public void m_8056_() {
        this.moveMobToBlock();
        this.f_25601_ = 0;
        this.maxStayTicks = this.f_25598_.m_217043_().m_188503_(this.f_25598_.m_217043_().m_188503_(1200) + 1200) + 1200;
    }

    protected void moveMobToBlock() {
        this.f_25598_.m_21573_().m_26519_(this.f_25602_.m_123341_() + 0.5D, this.f_25602_.m_123342_() + 1, this.f_25602_.m_123343_() + 0.5D, this.f_25599_);
    }

    /** acceptedDistance */
    public double m_8052_() {
        return 1.0D;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        BlockPos above = this.f_25602_.m_7494_();
        double dx = above.m_123341_() + 0.5D - this.f_25598_.m_20185_();
        double dy = above.m_123342_() - this.f_25598_.m_20186_();
        double dz = above.m_123343_() + 0.5D - this.f_25598_.m_20189_();
        if (dx * dx + dy * dy + dz * dz > this.m_8052_() * this.m_8052_()) {
            this.reachedTarget = false;
            ++this.f_25601_;
            if (this.f_25601_ % 40 == 0) {
                this.moveMobToBlock();
            }
        } else {
            this.reachedTarget = true;
            --this.f_25601_;
        }
    }

    /** isReachedTarget */
    protected boolean m_25625_() {
        return this.reachedTarget;
    }

    /** The nearest fitting block around the mob, nearest layers first. */
    protected boolean findNearestBlock() {
        BlockPos origin = this.f_25598_.m_20183_();
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int y = -this.verticalSearchRange; y <= this.verticalSearchRange; ++y) {
            for (int x = -this.searchRange; x <= this.searchRange; ++x) {
                for (int z = -this.searchRange; z <= this.searchRange; ++z) {
                    BlockPos pos = origin.m_7918_(x, y - 1, z);
                    double distance = x * x + y * y + z * z;
                    // This stub keeps the valid block with the smallest x*x+y*y+z*z (ties go to
                    // the one met first) and never checks the mob's restriction; Minecraft's goal
                    // walks outward in rings and takes the first valid block that also lies inside
                    // the restriction.
                    if (distance < bestDistance && this.m_6465_(this.f_25598_.m_9236_(), pos)) {
                        best = pos;
                        bestDistance = distance;
                    }
                }
            }
        }
        if (best == null) {
            return false;
        }
        this.f_25602_ = best;
        return true;
    }

    /** isValidTarget */
    protected abstract boolean m_6465_(LevelReader level, BlockPos pos);
}
