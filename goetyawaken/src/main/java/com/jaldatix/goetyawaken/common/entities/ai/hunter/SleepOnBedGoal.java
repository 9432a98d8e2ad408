/*
 * Walks a HunterServant to a bed block through the inherited MoveToBlockGoal search, and once
 * m_25625_ holds calls m_5802_ with the goal's stored f_25602_ position. Its start and continue
 * methods add servant-state checks before deferring to the inherited logic, and its block test
 * accepts only the head half of beds.
 */
package com.jaldatix.goetyawaken.common.entities.ai.hunter;

import com.jaldatix.goetyawaken.common.entities.ally.Integration.HunterServant;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

public class SleepOnBedGoal extends MoveToBlockGoal {
    private final HunterServant servant;

    public SleepOnBedGoal(HunterServant servant, double speedModifier, int searchRange) {
        super(servant, speedModifier, searchRange);
        this.servant = servant;
    }

    @Override
    public boolean m_8036_() {
        // Each check returns false before the inherited block search runs, so the search starts
        // only when m_5448_ is null, the level's m_46462_ holds, m_5803_ is false, and the servant
        // is neither commanded nor following.
        if (servant.m_5448_() != null) return false;
        if (!servant.m_9236_().m_46462_()) return false;
        if (servant.m_5803_()) return false;
        if (servant.isCommanded() || servant.isFollowing()) return false;
        return super.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        // Only the m_5448_ and m_46462_ checks are repeated here, so becoming commanded or
        // following partway does not end the goal.
        if (servant.m_5448_() != null) return false;
        if (!servant.m_9236_().m_46462_()) return false;
        return super.m_8045_();
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        // Runs after super so this tick's movement step has happened first; f_25602_ is the bed
        // position the inherited search chose.
        if (this.m_25625_()) {
            servant.m_5802_(this.f_25602_);
        }
    }

    @Override
    protected boolean m_6465_(LevelReader level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // The property-presence check guards the value read that follows; requiring HEAD gives one
        // match per two-block bed, so its two halves are not found as separate targets.
        return state.m_61138_(BedBlock.f_49440_)
                && state.m_204336_(BlockTags.f_13038_)
                && state.m_61143_(BedBlock.f_49440_) == BedPart.HEAD;
    }

    @Override
    public double m_8052_() {
        // Replaces the inherited default distance with 2.0.
        return 2.0D;
    }

    @Override
    protected int m_6099_(PathfinderMob creature) {
        // The random bonus is 0 to 99, so 100 to 199 ticks go into m_186073_; e.g. a roll of 37
        // passes 137.
        return m_186073_(100 + creature.m_217043_().m_188503_(100));
    }
}
