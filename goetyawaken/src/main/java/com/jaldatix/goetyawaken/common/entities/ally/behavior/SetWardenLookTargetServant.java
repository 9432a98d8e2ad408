/*
 * Builds a behavior that points lookTarget at a fixed block: the roar target's block position if
 * roarTarget is held, otherwise the disturbanceLocation position, and returns false when neither
 * is held.
 */
package com.jaldatix.goetyawaken.common.entities.ally.behavior;

import com.jaldatix.goetyawaken.common.entities.ally.WardenServant;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class SetWardenLookTargetServant {
   public static BehaviorControl<WardenServant> create() {
      return BehaviorBuilder.m_258034_(
         instance -> instance.group(
                  instance.m_257492_(MemoryModuleType.f_26371_),
                  instance.m_257492_(MemoryModuleType.f_217783_),
                  instance.m_257492_(MemoryModuleType.f_217782_),
                  instance.m_258080_(MemoryModuleType.f_26372_)
               )
               .apply(
                  instance,
                  (lookTarget, disturbanceLocation, roarTarget, attackTarget) -> (pLevel, pOwner, pGameTime) -> {
                        // Prefer the roar target's position, else the disturbance location
                        Optional<BlockPos> optional = instance.m_257828_(roarTarget)
                           .map(Entity::m_20183_)
                           .or(() -> instance.m_257828_(disturbanceLocation));
                        // or() runs its supplier only for an empty roarTarget, so optional is
                        // empty just when both memories are empty, and a held roar target wins
                        // over any disturbance location.
                        if (optional.isEmpty()) {
                           return false;
                        } else {
                           // The tracker wraps a BlockPos rather than the entity, so for a roar
                           // target it holds the position read from m_20183_ during this call.
                           lookTarget.m_257512_(new BlockPosTracker(optional.get()));
                           return true;
                        }
                     }
               )
      );
   }
}
