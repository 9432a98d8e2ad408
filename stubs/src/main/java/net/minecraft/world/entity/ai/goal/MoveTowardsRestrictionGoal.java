// Stand-in for Minecraft's MoveTowardsRestrictionGoal (host engine, not available here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

/** Walks back toward the home position when outside the restriction. */
public class MoveTowardsRestrictionGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;

    public MoveTowardsRestrictionGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return mob.hasRestriction() && !mob.m_21444_(mob.m_20183_());
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        BlockPos home = mob.getRestrictCenter();
        // This stub paths straight to the restriction centre, where Minecraft's goal instead picks
        // a random spot up to 16 blocks away in that direction.
        mob.m_21573_().m_26519_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5, speedModifier);
    }
}
