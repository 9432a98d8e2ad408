// Stand-in for Goety's MinionFollowGoal (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ai;

import com.Polarice3.Goety.common.entities.neutral.Minion;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * A minion without a target flies back towards its owner once farther than the start distance,
 * until within the stop distance; one that may teleport is brought to its owner when more than
 * 12 blocks away.
 */
public class MinionFollowGoal extends Goal {
    private final Minion minion;
    private final double speed;
    private final float startDistance;
    private final float stopDistance;
    private final boolean teleport;

    public MinionFollowGoal(Minion minion, double speed, float startDistance, float stopDistance, boolean teleport) {
        this.minion = minion;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.teleport = teleport;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = this.minion.getTrueOwner();
        return owner != null && this.minion.m_5448_() == null && this.minion.m_20280_(owner) > this.startDistance * this.startDistance;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity owner = this.minion.getTrueOwner();
        return owner != null && this.minion.m_5448_() == null && this.minion.m_20280_(owner) > this.stopDistance * this.stopDistance;
    }

    @Override
    public void m_8037_() {
        LivingEntity owner = this.minion.getTrueOwner();
        if (owner == null) {
            return;
        }
        if (this.teleport && this.minion.m_20280_(owner) > 144.0D) {
            this.minion.m_6021_(owner.m_20185_(), owner.m_20186_() + 1.0D, owner.m_20189_());
        } else {
            this.minion.m_21566_().m_6849_(owner.m_20185_(), owner.m_20186_() + 1.0D, owner.m_20189_(), this.speed);
        }
    }
}
