/*
 * Keeps a VizierServant moving back toward its owner, a player or another VizierServant, while it
 * is set to follow, not staying, has no target and is not charging. When the goal starts it saves
 * the servant's water path cost and sets it to zero. Each tick the servant looks at its owner.
 * Every tenth tick it aims its move control at free cells on a ring around the owner, and it
 * teleports beside the owner when still far away. The goal ends on a target, on charging, when
 * navigation finishes or once the owner is within maxDist, and the saved water cost is restored
 * then.
 */
package com.jaldatix.goetyawaken.common.entities.ai;

import com.jaldatix.goetyawaken.common.entities.ally.illager.VizierServant;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

public class VizierServantFollowGoal extends Goal {
    private final VizierServant vizierServant;
    /**
     * Set only when the start check succeeds; the tick and teleport code read it without a null
     * check.
     */
    private LivingEntity owner;
    private final LevelReader level;
    private final double followSpeed;
    private final PathNavigation navigation;
    /**
     * Counts down in the tick; when it reaches zero it resets to 10, so the ring scan and teleport
     * run at most every tenth call.
     */
    private int timeToRecalcPath;
    private final float maxDist;
    private final float minDist;
    private float oldWaterCost;
    private final boolean teleportToLeaves;

    public VizierServantFollowGoal(VizierServant vizierServant, double followSpeed, float minDist, float maxDist, boolean teleportToLeaves) {
        this.vizierServant = vizierServant;
        this.level = vizierServant.m_9236_();
        this.followSpeed = followSpeed;
        this.navigation = vizierServant.m_21573_();
        this.minDist = minDist;
        this.maxDist = maxDist;
        this.teleportToLeaves = teleportToLeaves;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        // Only ground or flying navigation is accepted; any other kind makes the constructor
        // throw.
        if (!(vizierServant.m_21573_() instanceof GroundPathNavigation) && !(vizierServant.m_21573_() instanceof FlyingPathNavigation)) {
            throw new IllegalArgumentException("Unsupported mob type for FollowOwnerGoal");
        }
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = vizierServant.getTrueOwner();
        if (owner == null) {
            return false;
        }
        if (owner.m_5833_()) {
            return false;
        }
        // 允许玩家和VizierServant作为主人，但不允许其他普通生物
        if (owner instanceof Mob && !(owner instanceof VizierServant)) {
            return false;
        }
        // Squared distance against minDist squared avoids a square root; an owner nearer than
        // minDist keeps the goal idle.
        if (this.vizierServant.m_20280_(owner) < this.minDist * this.minDist) {
            return false;
        }
        // 检查是否应该跟随
        if (!this.vizierServant.isFollowing()) {
            return false;
        } else if (this.vizierServant.isStaying()) {
            return false;
        } else if (this.vizierServant.m_5448_() != null) {
            // 如果有目标（处于作战状态），不执行跟随
            return false;
        } else if (this.vizierServant.isCharging()) {
            return false;
        } else {
            this.owner = owner;
            return true;
        }
    }

    @Override
    public boolean m_8045_() {
        if (this.vizierServant.m_5448_() != null) {
            return false;
        }
        if (this.vizierServant.isCharging()) {
            return false;
        }
        // Runs on only while navigation is unfinished and the squared distance exceeds maxDist
        // squared; with maxDist 4 it stops once that value is 16 or less.
        return !this.navigation.m_26571_() && !(this.vizierServant.m_20280_(this.owner) <= (this.maxDist * this.maxDist));
    }

    @Override
    public void m_8056_() {
        this.timeToRecalcPath = 0;
        this.oldWaterCost = this.vizierServant.m_21439_(BlockPathTypes.WATER);
        // A zero cost lets path searches cross water while following.
        this.vizierServant.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    @Override
    public void m_8041_() {
        this.navigation.m_26573_();
        this.vizierServant.m_21441_(BlockPathTypes.WATER, this.oldWaterCost);
    }

    @Override
    public void m_8037_() {
        this.vizierServant.m_21563_().m_24960_(this.owner, 10.0F, this.vizierServant.m_8132_());
        // Start sets the counter to 0, so the pre-decrement makes the first tick act at once.
        if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = 10;

            if (!(this.vizierServant.m_20270_(owner) > 8)) {
                return;
            }
            // Corner of a 5 by 5 square around the owner's block: owner x 10.7 floors to 10, minus
            // 2 gives 8, so dx 0..4 covers 8..12.
            double x = Mth.m_14107_(owner.m_20185_()) - 2;
            double y = Mth.m_14107_(owner.m_20191_().f_82289_);
            double z = Mth.m_14107_(owner.m_20189_()) - 2;

            // Steer towards the valid positions on the ring around the owner
            for (int dx = 0; dx <= 4; ++dx) {
                for (int dz = 0; dz <= 4; ++dz) {
                    // Keeps only the 16 edge cells, skipping the inner 3 by 3; each valid cell
                    // replaces the previous move target, so the last valid one in dx-then-dz order
                    // wins.
                    if ((dx < 1 || dz < 1 || dx > 3 || dz > 3) && this.ValidPosition(BlockPos.m_274561_(x + dx, y +2, z + dz))) {
                        this.vizierServant.m_21566_().m_6849_((float) (x + dx + 0.5), y, (float) (z + dz + 0 + 0.5), this.followSpeed);
                        this.navigation.m_26573_();
                    }
                }
            }
            // 144 is 12 squared, so teleporting is tried only beyond 12 blocks.
            if (this.vizierServant.m_20280_(owner) > 144) {
                tryToTeleportNearEntity();
            }
        }

    }

    private void tryToTeleportNearEntity() {
        BlockPos entityPos = owner.m_20183_();
        for (int i = 0; i < 10; i++) {
            // Offsets span -3..3 horizontally and -1..1 vertically; at most ten tries, stopping at
            // the first success.
            int x = getRandomNumber(-3, 3);
            int y = getRandomNumber(-1, 1);
            int z = getRandomNumber(-3, 3);
            boolean success = tryToTeleportToLocation(entityPos.m_123341_() + x, entityPos.m_123342_() + y, entityPos.m_123343_() + z);
            if (success) {
                return;
            }
        }
    }

    private boolean tryToTeleportToLocation(int x, int y, int z) {
        // Spots within 2 blocks of the owner on both x and z are refused, so the servant does not
        // land on the owner.
        if (Math.abs((double) x - this.owner.m_20185_()) < 2.0D && Math.abs((double) z - this.owner.m_20189_()) < 2.0D) {
            return false;
        } else if (!this.isTeleportFriendlyBlock(new BlockPos(x, y, z))) {
            return false;
        } else {
            // Lands at the block centre with its current facing; stopping navigation drops the
            // path from the old position.
            this.vizierServant.m_7678_((double) x + 0.5D, (double) y, (double) z + 0.5D, this.vizierServant.m_146908_(), this.vizierServant.m_146909_());
            this.navigation.m_26573_();
            return true;
        }
    }

    private boolean isTeleportFriendlyBlock(BlockPos pos) {
        BlockPathTypes blockpathtypes = WalkNodeEvaluator.m_77604_(this.level, pos.m_122032_());
        if (blockpathtypes != BlockPathTypes.WALKABLE) {
            return false;
        } else {
            BlockState blockstate = this.level.m_8055_(pos.m_7495_());
            if (!this.teleportToLeaves && blockstate.m_60734_() instanceof LeavesBlock) {
                return false;
            } else {
                // The offset from the servant's block to the target moves its bounding box there,
                // so the collision check tests the destination.
                BlockPos blockpos = pos.m_121996_(this.vizierServant.m_20183_());
                return this.level.m_45756_(this.vizierServant, this.vizierServant.m_20191_().m_82338_(blockpos));
            }
        }
    }


    /**
     * The ring scan passes a point two blocks above the owner's floor level.
     */
    protected boolean ValidPosition(BlockPos pos) {
        // The block at the position must be valid and the two blocks above it empty
        return this.level.m_8055_(pos).m_60710_(this.level, pos) &&
                this.level.m_46859_(pos.m_7494_()) &&
                this.level.m_46859_(pos.m_6630_(2));
    }

    private int getRandomNumber(int min, int max) {
        // For -3 and 3, nextInt(7) gives 0..6, and adding min maps that to -3..3 inclusive.
        return this.vizierServant.m_217043_().m_188503_(max - min + 1) + min;
    }
}
