/*
 * Drives the mob's movement through KitingGoal and claims the MOVE flag. Kiting is allowed only
 * while its caster is not casting and the mob is not celebrating, so spells pause it.
 */
package com.jaldatix.goetyawaken.common.entities.ai.fangmaster;

import com.jaldatix.goetyawaken.common.entities.ai.KitingGoal;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

public class FangMasterMoveGoal extends KitingGoal {
    private final IFangMaster master;

    public FangMasterMoveGoal(IFangMaster master) {
        super(master.fangMasterMob(), 16.0, 12.0, 5.0, 1.25, 12, 20, 20, 30);
        this.master = master;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    protected boolean canKite() {
        return !this.master.fangMasterCaster().isCasting() && !this.master.fangMasterIsCelebrating();
    }
}
