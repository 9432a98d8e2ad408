/*
 * Targets the nearest Animal accepted by servant.canHunt, but only while the servant's hunting
 * cooldown is at or below zero.
 */
package com.jaldatix.goetyawaken.common.entities.ai.hunter;

import com.jaldatix.goetyawaken.common.entities.ally.Integration.HunterServant;

import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;

public class HunterServantHuntGoal extends NearestAttackableTargetGoal<Animal> {
    private final HunterServant servant;

    public HunterServantHuntGoal(HunterServant servant) {
        // Passes 10 as the random check interval, true to require sight and false to not require a
        // reachable path, with canHunt as the filter.
        super(servant, Animal.class, 10, true, false, servant::canHunt);
        this.servant = servant;
    }

    @Override
    public boolean m_8036_() {
        // The cooldown is checked first, so the parent's entity scan is skipped entirely while
        // cooling down.
        return this.servant.getHuntingCooldown() <= 0 && super.m_8036_();
    }
}
