/*
 * Blows a horn when servant.canUseHorn is true. At start it uses the horn hand, buffs allies and
 * starts the horn cooldown once, then runs for getHornUseTime ticks and calls m_5810_ on stop.
 */
package com.jaldatix.goetyawaken.common.entities.ai.hunter;

import com.jaldatix.goetyawaken.common.entities.ally.Integration.HunterServant;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

public class HunterServantHornGoal extends Goal {

    private final HunterServant servant;
    private int callTime;

    public HunterServantHornGoal(HunterServant servant) {
        this.servant = servant;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return servant.canUseHorn();
    }

    @Override
    public boolean m_8045_() {
        // Ends early if the servant stops holding the horn. The buff and cooldown have already
        // been applied and are not undone.
        return this.callTime > 0 && servant.isHoldingHorn();
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        // The duration is read once at start, so later changes to getHornUseTime do not affect a
        // horn call already running.
        this.callTime = servant.getHornUseTime();
        servant.m_6672_(servant.getHornHand());
        servant.buffAlliesWithHorn();
        servant.startHornCooldown();
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        this.callTime--;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        servant.m_5810_();
        this.callTime = 0;
    }
}
