/*
 * Throws a boomerang at the current target when the servant holds no bow or crossbow and the
 * target is more than 4 blocks away. seeTime counts consecutive ticks of sight (positive) or of
 * lost sight (negative). attackTime is the countdown between throws.
 */
package com.jaldatix.goetyawaken.common.entities.ai.hunter;

import baguchan.hunters_return.item.BoomerangItem;

import com.jaldatix.goetyawaken.common.entities.ally.Integration.HunterServant;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;

public class HunterServantBoomerangGoal extends Goal {
    private final HunterServant servant;
    private final int attackIntervalMin;
    private final float attackRadiusSqr;
    private int attackTime = -1;
    private int seeTime;

    public HunterServantBoomerangGoal(HunterServant servant, int attackIntervalMin, float radius) {
        this.servant = servant;
        this.attackIntervalMin = attackIntervalMin;
        this.attackRadiusSqr = radius * radius;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = servant.m_5448_();
        return !servant.m_21093_(stack -> stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem)
                && target != null
                && target.m_6084_()
                && target.m_20280_(servant) > 16.0;
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        this.seeTime = 0;
        this.attackTime = -1;
        // attackTime is reset to -1, so on the next start the first tick with sight throws at
        // once.
        this.servant.m_5810_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = servant.m_5448_();
        if (target == null) return;

        boolean canSee = servant.m_21574_().m_148306_(target);
        // Resets the counter whenever sight flips, so it restarts from zero in the new direction.
        // Example: at 30 with sight lost, it becomes 0 and then -1.
        if (canSee != this.seeTime > 0) {
            this.seeTime = 0;
        }

        if (canSee) {
            ++this.seeTime;
        } else {
            --this.seeTime;
        }

        // Without a BoomerangItem, attackTime is pinned at the full interval, so a newly equipped
        // boomerang waits one interval before the first throw.
        if (servant.m_21093_(stack -> stack.m_41720_() instanceof BoomerangItem)) {
            // The countdown pauses once sight has been lost for more than 60 ticks.
            if (this.attackTime > 0 && this.seeTime >= -60) {
                --this.attackTime;
            } else if (this.attackTime <= 0) {
                // At zero, a throw happens only with direct sight. A recently lost target leaves
                // the timer at zero, ready to throw, while a target out of sight for over 60 ticks
                // resets it to the full interval.
                if (canSee || this.seeTime >= -60) {
                    if (canSee) {
                        servant.performBoomerangAttack(target);
                        this.attackTime = this.attackIntervalMin;
                    }
                } else {
                    this.attackTime = this.attackIntervalMin;
                }
            }
        } else {
            this.attackTime = this.attackIntervalMin;
        }
    }
}
