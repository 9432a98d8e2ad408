/*
 * Fires a delayed sonic beam at the entity in f_26372_, the memory that the sibling builders bind
 * to attackTarget. m_6114_ checks range with the same 15 and 20 as DISTANCE_XZ and DISTANCE_Y.
 * m_6735_ writes f_26373_ for DURATION and f_217777_ for TICKS_BEFORE_PLAYING_SOUND, and m_6725_
 * fires once f_217777_ is no longer held. m_6732_ passes 40, the COOLDOWN value, to
 * WardenServantAi.setSonicBoomCooldown.
 */
package com.jaldatix.goetyawaken.common.entities.ally.behavior;

import com.google.common.collect.ImmutableMap;
import com.jaldatix.goetyawaken.common.entities.ally.WardenServant;
import com.jaldatix.goetyawaken.common.entities.ally.WardenServantAi;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.phys.Vec3;

public class SonicBoomServant extends Behavior<WardenServant> {
   private static final int DISTANCE_XZ = 15;
   private static final int DISTANCE_Y = 20;
   private static final double KNOCKBACK_VERTICAL = 0.5;
   private static final double KNOCKBACK_HORIZONTAL = 2.5;
   public static final int COOLDOWN = 40;
   private static final int TICKS_BEFORE_PLAYING_SOUND = Mth.m_14165_(34.0);
   private static final int DURATION = Mth.m_14167_(60.0F);

   public SonicBoomServant() {
      // Requires a held f_26372_ and an absent f_217775_; f_217776_ and f_217777_ only need
      // registering because this behavior writes both.
      super(
         ImmutableMap.of(
            MemoryModuleType.f_26372_,
            MemoryStatus.VALUE_PRESENT,
            MemoryModuleType.f_217775_,
            MemoryStatus.VALUE_ABSENT,
            MemoryModuleType.f_217776_,
            MemoryStatus.REGISTERED,
            MemoryModuleType.f_217777_,
            MemoryStatus.REGISTERED
         ),
         DURATION
      );
   }

   @Override
   protected boolean m_6114_(ServerLevel pLevel, WardenServant pEntity) {
      // get() relies on the VALUE_PRESENT requirement on f_26372_; with that memory empty it would
      // throw NoSuchElementException.
      return pEntity.m_216992_(pEntity.m_6274_().m_21952_(MemoryModuleType.f_26372_).get(), 15.0, 20.0);
   }

   @Override
   protected boolean m_6737_(ServerLevel pLevel, WardenServant pOwner, long pGameTime) {
      return true;
   }

   @Override
   protected void m_6735_(ServerLevel pLevel, WardenServant pOwner, long pGameTime) {
      pOwner.m_6274_().m_21882_(MemoryModuleType.f_26373_, true, (long)DURATION);
      pOwner.m_6274_().m_21882_(MemoryModuleType.f_217777_, Unit.INSTANCE, (long)TICKS_BEFORE_PLAYING_SOUND);
      pLevel.m_7605_(pOwner, (byte)62);
      pOwner.m_5496_(SoundEvents.f_215772_, 3.0F, 1.0F);
   }

   @Override
   protected void m_6725_(ServerLevel pLevel, WardenServant pOwner, long pGameTime) {
      pOwner.m_6274_().m_21952_(MemoryModuleType.f_26372_).ifPresent(target -> pOwner.m_21563_().m_24964_(target.m_20182_()));
      // f_217776_ is written before the target is checked, and its span of DURATION -
      // TICKS_BEFORE_PLAYING_SOUND covers the rest of the run. A target that fails the
      // canTargetEntity or range check at this tick is therefore not retried later in the same
      // run.
      if (!pOwner.m_6274_().m_21874_(MemoryModuleType.f_217777_) && !pOwner.m_6274_().m_21874_(MemoryModuleType.f_217776_)) {
         pOwner.m_6274_().m_21882_(MemoryModuleType.f_217776_, Unit.INSTANCE, (long)(DURATION - TICKS_BEFORE_PLAYING_SOUND));
         pOwner.m_6274_()
            .m_21952_(MemoryModuleType.f_26372_)
            .filter(pOwner::canTargetEntity)
            .filter(target -> pOwner.m_216992_(target, 15.0, 20.0))
            .ifPresent(target -> {
               // The beam starts 1.6 blocks above the owner's position; direction is its unit
               // vector.
               Vec3 start = pOwner.m_20182_().m_82520_(0.0, 1.6F, 0.0);
               Vec3 toTarget = target.m_146892_().m_82546_(start);
               Vec3 direction = toTarget.m_82541_();
               int distance = Mth.m_14107_(toTarget.m_82553_());

               // Steps run from 1 to distance + 6, so the particle line extends past the target. With
               // distance = 8, particles sit at 1 to 14 blocks along the beam.
               for (int j = 1; j < distance + 7; j++) {
                  Vec3 particlePos = start.m_82549_(direction.m_82490_(j));
                  pLevel.m_8767_(ParticleTypes.f_235902_, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
               }

               pOwner.m_5496_(SoundEvents.f_215771_, 3.0F, 1.0F);
               // Damage is a flat 10.0F whatever the distance, with a source built from pOwner.
               target.m_6469_(pLevel.m_269111_().m_269285_(pOwner), 10.0F);
               // Both knockback parts are scaled by 1 minus the target's f_22278_ value. With 0.4,
               // vertical is 0.5 × 0.6 = 0.3 and horizontal 2.5 × 0.6 = 1.5; with 1.0 both are 0.
               double verticalKnockback = 0.5 * (1.0 - target.m_21133_(Attributes.f_22278_));
               double horizontalKnockback = 2.5 * (1.0 - target.m_21133_(Attributes.f_22278_));
               // Each axis of the unit direction gets its factor, so direction (0.6, 0, 0.8) with
               // horizontal 1.5 gives x 0.9 and z 1.2, while y uses the smaller vertical factor.
               target.m_5997_(direction.m_7096_() * horizontalKnockback, direction.m_7098_() * verticalKnockback, direction.m_7094_() * horizontalKnockback);
            });
      }
   }

   @Override
   protected void m_6732_(ServerLevel pLevel, WardenServant pOwner, long pGameTime) {
      WardenServantAi.setSonicBoomCooldown(pOwner, 40);
   }
}
