/*
 * Melee attack used while the servant holds no bow or crossbow. It alternates two phases. With
 * swingTime at -1 it chases the target or waits out attackTime. From 0 it plays a swing and lands
 * the hit at actionPoint, then ends at animationLength and sets attackTime to attackIntervalMin.
 */
package com.jaldatix.goetyawaken.common.entities.ai.hunter;

import com.jaldatix.goetyawaken.common.entities.ally.Integration.HunterServant;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;

public class HunterServantMeleeGoal extends Goal {
    private final HunterServant servant;
    private final double speedModifier;
    private final int attackIntervalMin;
    private final int animationLength;
    private final int actionPoint;

    private int attackTime;
    /**
     * -1 means no swing in progress, and 0 or more is the tick count into the current swing.
     */
    private int swingTime = -1;

    public HunterServantMeleeGoal(HunterServant servant, double speedModifier, int attackIntervalMin, int animationLength, int actionPoint) {
        this.servant = servant;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.animationLength = animationLength;
        this.actionPoint = actionPoint;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!canUseWeapon()) return false;
        LivingEntity target = servant.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return canUseWeapon() && servant.m_5448_() != null && servant.m_5448_().m_6084_();
    }

    private boolean canUseWeapon() {
        return !servant.m_21093_(stack -> stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        // Zero lets the first swing start as soon as the target is in reach.
        this.attackTime = 0;
        servant.m_21561_(true);
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        servant.m_21561_(false);
        servant.m_21573_().m_26573_();
        // Reset so an interrupted swing does not resume partway through on the next start.
        this.swingTime = -1;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = servant.m_5448_();
        if (target == null) return;

        servant.m_21563_().m_24960_(target, 30.0F, 30.0F);

        if (this.swingTime >= 0) {
            ++this.swingTime;
            // swingTime is incremented before the compare, so the hit lands only if actionPoint is
            // between 1 and animationLength. Example: actionPoint 10 and animationLength 20 hit on
            // the tenth tick and open the cooldown on the twentieth.
            if (this.swingTime == actionPoint) {
                servant.m_7327_(target);
            }
            if (this.swingTime >= animationLength) {
                this.swingTime = -1;
                this.attackTime = attackIntervalMin;
            }
        } else {
            // Reach compares against (2 × own width)² plus the target's width. Example: widths 0.6
            // and 0.6 give 1.44 + 0.6 = 2.04.
            if (servant.m_262793_(target) <= servant.m_20205_() * 2.0F * servant.m_20205_() * 2.0F + target.m_20205_()) {
                servant.m_21573_().m_26573_();
                if (this.attackTime <= 0) {
                    this.swingTime = 0;
                    // Entity event 4 is broadcast when the swing starts, ahead of the delayed hit.
                    servant.m_9236_().m_7605_(servant, (byte)4);
                } else {
                    --this.attackTime;
                }
            } else {
                // The cooldown also runs down while chasing, so a swing can start on arrival.
                if (this.attackTime > 0) --this.attackTime;
                servant.m_21573_().m_5624_(target, speedModifier);
            }
        }
    }
}
