/*
 * Runs a fang-master mob's FangMasterCaster cast. The goal starts when canStart() allows it;
 * m_8056_ calls begin() and stops navigation, and m_8037_ keeps looking at the m_5448_ entity. The
 * goal lasts while isCasting() holds and that entity is alive, and m_8041_ calls abort() whenever
 * it ends.
 */
package com.jaldatix.goetyawaken.common.entities.ai.fangmaster;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class FangMasterCastGoal extends Goal {
   private final IFangMaster master;
   private final Mob mob;

   public FangMasterCastGoal(IFangMaster master) {
      this.master = master;
      this.mob = master.fangMasterMob();
      this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
   }

   private FangMasterCaster caster() {
      return this.master.fangMasterCaster();
   }

   public boolean m_183429_() {
      return true;
   }

   public boolean m_8036_() {
      return this.caster().canStart();
   }

   public void m_8056_() {
      this.caster().begin();
      this.mob.m_21573_().m_26573_();
   }

   public void m_8037_() {
      LivingEntity target = this.mob.m_5448_();
      if (target != null) {
         this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
      }

   }

   public boolean m_8045_() {
      // A cast that finishes on its own also ends here, and m_8041_ still calls abort()
      // afterwards.
      if (!this.caster().isCasting()) {
         return false;
      } else {
         LivingEntity target = this.mob.m_5448_();
         return target != null && target.m_6084_();
      }
   }

   public void m_8041_() {
      this.caster().abort();
   }
}
