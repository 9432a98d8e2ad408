/*
 * Builds a behavior that keeps or drops the servant's attackTarget. The target is kept only while
 * m_6779_ accepts it, it passes m_6084_, it is in the owner's level, the caller's predicate is
 * false and, when pCheckTimeout is set, cantReachSince is no more than 200 ticks old. Otherwise
 * the handler runs and attackTarget gets m_257971_. The three short overloads fill in a false
 * predicate, a no-op handler and a timeout check set to true.
 */
package com.jaldatix.goetyawaken.common.entities.ally.behavior;

import com.jaldatix.goetyawaken.common.entities.ally.WardenServant;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class StopAttackingIfTargetInvalidServant {
   private static final int TIMEOUT_TO_GET_WITHIN_ATTACK_RANGE = 200;

   public static BehaviorControl<WardenServant> create(BiConsumer<WardenServant, LivingEntity> pStopAttackingTargetHandler) {
      return create(target -> false, pStopAttackingTargetHandler, true);
   }

   public static BehaviorControl<WardenServant> create(Predicate<LivingEntity> pStopAttackingTargetPredicate) {
      return create(pStopAttackingTargetPredicate, (servant, target) -> {}, true);
   }

   public static BehaviorControl<WardenServant> create() {
      return create(target -> false, (servant, target) -> {}, true);
   }

   public static BehaviorControl<WardenServant> create(
      Predicate<LivingEntity> pStopAttackingTargetPredicate, BiConsumer<WardenServant, LivingEntity> pStopAttackingTargetHandler, boolean pCheckTimeout
   ) {
      return BehaviorBuilder.m_258034_(
         instance -> instance.group(instance.m_257495_(MemoryModuleType.f_26372_), instance.m_257492_(MemoryModuleType.f_26326_))
               .apply(
                  instance,
                  (attackTarget, cantReachSince) -> (pLevel, pOwner, pGameTime) -> {
                        LivingEntity livingentity = instance.m_258051_(attackTarget);
                        // && short-circuits, so with pCheckTimeout false
                        // isTiredOfTryingToReachTarget is never called, and the predicate only
                        // sees targets that passed every earlier check.
                        if (pOwner.m_6779_(livingentity)
                           && (!pCheckTimeout || !isTiredOfTryingToReachTarget(pOwner, instance.m_257828_(cantReachSince)))
                           && livingentity.m_6084_()
                           && livingentity.m_9236_() == pOwner.m_9236_()
                           && !pStopAttackingTargetPredicate.test(livingentity)) {
                           return true;
                        } else {
                           // Both branches return true; the handler receives the target before
                           // m_257971_ is called on attackTarget.
                           pStopAttackingTargetHandler.accept(pOwner, livingentity);
                           attackTarget.m_257971_();
                           return true;
                        }
                     }
               )
      );
   }

   private static boolean isTiredOfTryingToReachTarget(WardenServant pOwner, Optional<Long> pLastAttackTime) {
      // An empty cantReachSince never counts. With a stored 1000, game time 1200 gives 200 and
      // keeps the target, while 1201 gives 201 and drops it.
      return pLastAttackTime.isPresent() && pOwner.m_9236_().m_46467_() - pLastAttackTime.get() > 200L;
   }
}
