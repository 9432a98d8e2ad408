/*
 * Removes from a goal selector every NearestAttackableTargetGoal registered at priority 2 or 3,
 * leaving goals of other classes or priorities. Matches are collected first and removed in a
 * second loop, so the selector's goal set is not changed while it is being iterated.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;

public final class ImmersiveServantGoals {

    private ImmersiveServantGoals() {
    }

    public static void removeHostileTargetGoals(GoalSelector selector) {
        List<Goal> toRemove = new ArrayList<>();
        for (WrappedGoal wrappedGoal : selector.m_148105_()) {
            if (wrappedGoal.m_26012_() >= 2
                    && wrappedGoal.m_26012_() <= 3
                    && wrappedGoal.m_26015_() instanceof NearestAttackableTargetGoal) {
                toRemove.add(wrappedGoal.m_26015_());
            }
        }
        for (Goal goal : toRemove) {
            selector.m_25363_(goal);
        }
    }
}
