/*
 * Builds a behavior that picks a roar target through pTargetGetter and, when the servant may
 * target it, stores it in roarTarget and calls m_257971_ on cantReachSince.
 */
package com.jaldatix.goetyawaken.common.entities.ally.behavior;

import com.jaldatix.goetyawaken.common.entities.ally.WardenServant;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class SetRoarTargetServant {
   public static BehaviorControl<WardenServant> create(Function<WardenServant, Optional<? extends LivingEntity>> pTargetGetter) {
      return BehaviorBuilder.m_258034_(
         instance -> instance.group(
                  instance.m_258080_(MemoryModuleType.f_217782_),
                  instance.m_258080_(MemoryModuleType.f_26372_),
                  instance.m_257492_(MemoryModuleType.f_26326_)
               )
               .apply(
                  instance,
                  (roarTarget, attackTarget, cantReachSince) -> (pLevel, pOwner, pGameTime) -> {
                        Optional<? extends LivingEntity> optional = pTargetGetter.apply(pOwner);
                        // The filter turns a rejected entity into an empty Optional, so both "no
                        // candidate" and "canTargetEntity says false" return false and leave every
                        // memory unwritten.
                        if (optional.filter(pOwner::canTargetEntity).isEmpty()) {
                           return false;
                        } else {
                           // get() is reached only when the filtered copy was non-empty, which
                           // means optional holds a value.
                           roarTarget.m_257512_(optional.get());
                           cantReachSince.m_257971_();
                           return true;
                        }
                     }
               )
      );
   }
}
