/*
 * Roars at the entity held in f_217782_, then hands that entity to setAttackTarget when the run
 * ends. m_6735_ sets the ROARING pose and adds 20 anger toward the entity. m_6725_ plays the roar
 * sound once after a delay. m_6732_ restores STANDING and passes the target on.
 */
package com.jaldatix.goetyawaken.common.entities.ally.behavior;

import com.google.common.collect.ImmutableMap;
import com.jaldatix.goetyawaken.common.entities.ally.WardenServant;
import com.jaldatix.goetyawaken.common.entities.ally.WardenServantAi;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class RoarServant extends Behavior<WardenServant> {
   private static final int TICKS_BEFORE_PLAYING_ROAR_SOUND = 25;
   private static final int ROAR_ANGER_INCREASE = 20;

   public RoarServant() {
      // f_26372_ must be absent, so a servant already holding the memory that the sibling builders
      // bind to attackTarget won't start a roar; the last two memories only need registering
      // because this class writes them itself.
      super(ImmutableMap.of(
         MemoryModuleType.f_217782_,
         MemoryStatus.VALUE_PRESENT,
         MemoryModuleType.f_26372_,
         MemoryStatus.VALUE_ABSENT,
         MemoryModuleType.f_217771_,
         MemoryStatus.REGISTERED,
         MemoryModuleType.f_217769_,
         MemoryStatus.REGISTERED
      ), WardenServantAi.ROAR_DURATION);
   }

   @Override
   protected void m_6735_(ServerLevel pLevel, WardenServant pServant, long pGameTime) {
      pServant.m_6274_().m_21882_(MemoryModuleType.f_217769_, Unit.INSTANCE, 25L);
      pServant.m_6274_().m_21936_(MemoryModuleType.f_26370_);
      LivingEntity livingentity = pServant.m_6274_().m_21952_(MemoryModuleType.f_217782_).get();
      pServant.m_21391_(livingentity, 10.0F, 10.0F);
      pServant.m_20124_(Pose.ROARING);
      pServant.increaseAngerAt(livingentity, 20, false);
   }

   @Override
   protected boolean m_6737_(ServerLevel pLevel, WardenServant pOwner, long pGameTime) {
      return true;
   }

   @Override
   protected void m_6725_(ServerLevel pLevel, WardenServant pOwner, long pGameTime) {
      // m_6735_ wrote f_217769_ with a span of 25, so this guard can pass only once neither memory
      // is held. Writing f_217771_ for ROAR_DURATION - 25 then keeps the guard false for the rest
      // of the run, so the sound plays once.
      if (!pOwner.m_6274_().m_21874_(MemoryModuleType.f_217769_) && !pOwner.m_6274_().m_21874_(MemoryModuleType.f_217771_)) {
         pOwner.m_6274_().m_21882_(MemoryModuleType.f_217771_, Unit.INSTANCE, (long)(WardenServantAi.ROAR_DURATION - 25));
         pOwner.m_5496_(SoundEvents.f_215769_, 3.0F, 1.0F);
      }
   }

   @Override
   protected void m_6732_(ServerLevel pLevel, WardenServant pOwner, long pGameTime) {
      if (pOwner.m_217003_(Pose.ROARING)) {
         pOwner.m_20124_(Pose.STANDING);
      }

      // The entity is read and passed on before m_21936_ is called on f_217782_; with f_217782_
      // empty only that call runs.
      pOwner.m_6274_().m_21952_(MemoryModuleType.f_217782_).ifPresent(pOwner::setAttackTarget);
      pOwner.m_6274_().m_21936_(MemoryModuleType.f_217782_);
   }
}
