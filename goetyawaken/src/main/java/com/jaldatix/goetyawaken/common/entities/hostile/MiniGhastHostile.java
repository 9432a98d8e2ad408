/*
 * Makes a hostile mini ghast that keeps its inherited goals and adds a wandering goal at priority
 * 5. The nested goal hands the move control a random point up to 16 blocks away on each axis. It
 * picks a new point whenever the move control has no wanted position, or when that position is
 * under 1 block or over 60 blocks away.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.Polarice3.Goety.common.entities.ally.MiniGhast;

import java.util.EnumSet;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class MiniGhastHostile extends MiniGhast implements Enemy {
    public MiniGhastHostile(EntityType<? extends MiniGhast> type, Level worldIn) {
        super(type, worldIn);
        this.setHostile(true);
    }

    public void setGhastSpawn() {
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        f_21345_.m_25352_(5, new RandomFloatAroundGoal(this));
    }


    /**
     * The MOVE flag makes this goal compete with other movement goals for control of the ghast.
     */
    static class RandomFloatAroundGoal extends Goal {
        private final MiniGhast ghast;

        public RandomFloatAroundGoal(MiniGhast ghast) {
            this.ghast = ghast;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            MoveControl movementcontroller = this.ghast.m_21566_();
            if (!movementcontroller.m_24995_()) {
                return true;
            } else {
                double dx = movementcontroller.m_25000_() - this.ghast.m_20185_();
                double dy = movementcontroller.m_25001_() - this.ghast.m_20186_();
                double dz = movementcontroller.m_25002_() - this.ghast.m_20189_();
                // The squared distance is compared, so the bounds are 1 squared and 60 squared. A
                // target 5 blocks off gives 25 and is kept. One 0.5 blocks off gives 0.25, and one
                // 61 blocks off gives 3721; either triggers a new pick.
                double distanceSq = dx * dx + dy * dy + dz * dz;
                return distanceSq < 1.0D || distanceSq > 3600.0D;
            }
        }

        public boolean m_8045_() {
            // The goal stops right after starting. The move control keeps carrying the ghast, and
            // the start test above decides when to choose again.
            return false;
        }

        public void m_8056_() {
            RandomSource random = this.ghast.m_217043_();
            // Each axis offset is (f*2-1)*16 for a random float f between 0 and 1, giving a value
            // from -16 to 16. For example, f = 0.75 gives +8.
            double targetX = this.ghast.m_20185_() + (double) ((random.m_188501_() * 2.0F - 1.0F) * 16.0F);
            double targetY = this.ghast.m_20186_() + (double) ((random.m_188501_() * 2.0F - 1.0F) * 16.0F);
            double targetZ = this.ghast.m_20189_() + (double) ((random.m_188501_() * 2.0F - 1.0F) * 16.0F);
            this.ghast.m_21566_().m_6849_(targetX, targetY, targetZ, 1.0D);
        }
    }
}
