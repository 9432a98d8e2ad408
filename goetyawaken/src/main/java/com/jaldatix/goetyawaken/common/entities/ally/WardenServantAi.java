package com.jaldatix.goetyawaken.common.entities.ally;

import com.google.common.collect.ImmutableList;
import com.jaldatix.goetyawaken.common.entities.ally.behavior.RoarServant;
import com.jaldatix.goetyawaken.common.entities.ally.behavior.SetRoarTargetServant;
import com.jaldatix.goetyawaken.common.entities.ally.behavior.SetWardenLookTargetServant;
import com.jaldatix.goetyawaken.common.entities.ally.behavior.SonicBoomServant;
import com.jaldatix.goetyawaken.common.entities.ally.behavior.StopAttackingIfTargetInvalidServant;
import com.jaldatix.goetyawaken.common.entities.ally.behavior.TryToSniffServant;

import java.util.Optional;
import java.util.Set;

import net.minecraft.util.Unit;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.schedule.Activity;

/**
 * The warden servant's brain: each tick it drops a target that is gone, roars at the target its
 * goals chose, turns the roared-at target into its attack target, and sonic-booms it.
 */
public final class WardenServantAi {
    /** How long a roar lasts (ticks). */
    public static final int ROAR_DURATION = 84;

    private WardenServantAi() {
    }

    public static Brain<WardenServant> makeBrain(Brain<WardenServant> brain) {
        brain.addActivity(Activity.CORE, 0, ImmutableList.of(
                StopAttackingIfTargetInvalidServant.create(),
                SetRoarTargetServant.create(servant -> Optional.ofNullable(servant.m_5448_())),
                new RoarServant(),
                new SonicBoomServant(),
                SetWardenLookTargetServant.create(),
                TryToSniffServant.create()));
        brain.setCoreActivities(Set.of(Activity.CORE));
        return brain;
    }

    /** No sonic boom for the given ticks. */
    public static void setSonicBoomCooldown(WardenServant servant, int ticks) {
        servant.m_6274_().m_21882_(MemoryModuleType.f_217775_, Unit.INSTANCE, ticks);
    }
}
