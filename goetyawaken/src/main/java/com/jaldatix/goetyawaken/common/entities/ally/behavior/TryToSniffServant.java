/*
 * Builds a behavior that starts a sniff: it marks isSniffing, writes sniffCooldown with a random
 * span, calls m_257971_ on walkTarget and sets the SNIFFING pose. The body checks nothing itself
 * and always returns true. When it runs is decided by the memory conditions in the group,
 * including nearestAttackable and disturbanceLocation, which the body never reads.
 */
package com.jaldatix.goetyawaken.common.entities.ally.behavior;

import com.jaldatix.goetyawaken.common.entities.ally.WardenServant;

import net.minecraft.util.Unit;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class TryToSniffServant {
   /**
    * UniformInt spans 100 to 200, and a fresh value is drawn from the level's m_213780_ each time
    * a sniff starts; a draw of 150 becomes the sniffCooldown span.
    */
   private static final IntProvider SNIFF_COOLDOWN = UniformInt.m_146622_(100, 200);

   public static BehaviorControl<WardenServant> create() {
      return BehaviorBuilder.m_258034_(
         instance -> instance.group(
                  instance.m_257492_(MemoryModuleType.f_217785_),
                  instance.m_257492_(MemoryModuleType.f_26370_),
                  instance.m_258080_(MemoryModuleType.f_217772_),
                  instance.m_257495_(MemoryModuleType.f_148194_),
                  instance.m_258080_(MemoryModuleType.f_217783_)
               )
               .apply(
                  instance,
                  (isSniffing, walkTarget, sniffCooldown, nearestAttackable, disturbanceLocation) -> (pLevel, pOwner, pGameTime) -> {
                        isSniffing.m_257512_(Unit.INSTANCE);
                        sniffCooldown.m_257465_(Unit.INSTANCE, SNIFF_COOLDOWN.m_214085_(pLevel.m_213780_()));
                        walkTarget.m_257971_();
                        pOwner.m_20124_(Pose.SNIFFING);
                        return true;
                     }
               )
      );
   }
}
