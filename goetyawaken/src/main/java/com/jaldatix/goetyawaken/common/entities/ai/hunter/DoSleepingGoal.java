/*
 * Goal that claims the MOVE and LOOK flags whenever servant.m_5803_() is true. It has no tick
 * logic, so its only effect is keeping other goals that need those flags from running.
 */
package com.jaldatix.goetyawaken.common.entities.ai.hunter;

import com.jaldatix.goetyawaken.common.entities.ally.Integration.HunterServant;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

public class DoSleepingGoal extends Goal {

    private final HunterServant servant;

    public DoSleepingGoal(HunterServant servant) {
        this.servant = servant;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return this.servant.m_5803_();
    }
}
