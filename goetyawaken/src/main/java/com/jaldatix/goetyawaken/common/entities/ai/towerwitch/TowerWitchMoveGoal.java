/*
 * Kiting movement for the tower witch with fixed KitingGoal settings; it claims only the move flag
 * and declines to kite while the shared TowerWitchCaster reports a cast in progress.
 */
package com.jaldatix.goetyawaken.common.entities.ai.towerwitch;

import com.jaldatix.goetyawaken.common.entities.ai.KitingGoal;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 天域女巫的走位：沿用 KitingGoal，但施法期间不走位。
 */
public class TowerWitchMoveGoal extends KitingGoal {
    private final ITowerWitch witch;

    public TowerWitchMoveGoal(ITowerWitch witch) {
        super(witch.towerWitchMob(), 16.0D, 14.0D, 5.0D, 1.2D, 10, 15, 25, 35);
        this.witch = witch;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    protected boolean canKite() {
        return !this.witch.towerWitchCaster().isCasting();
    }
}
