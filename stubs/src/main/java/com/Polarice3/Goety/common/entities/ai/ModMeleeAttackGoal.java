// Stand-in for Goety's ModMeleeAttackGoal (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ai;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/** The parent mod's melee attack: chases the target and strikes it within reach. */
public class ModMeleeAttackGoal extends MeleeAttackGoal {
    public ModMeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(mob, speedModifier, followingTargetEvenIfNotSeen);
    }
}
