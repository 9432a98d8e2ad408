/*
 * Steers a fang-master mob around the entity from m_5448_ while no cast or celebration is active.
 * Every REPLAN_TICKS ticks, m_8037_ either paths straight at it or picks a point ORBIT_RADIUS away
 * from it. It paths straight when the distance is over CHASE_DISTANCE or the m_148306_ check
 * fails; otherwise the point is offset from the mob's current bearing. The orbit direction flips
 * every DIRECTION_TICKS ticks, and m_8041_ stops navigation and resets both counters.
 */
package com.jaldatix.goetyawaken.common.entities.ai.fangmaster;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class BoundFangMasterMoveGoal extends Goal {
   private static final double CHASE_DISTANCE = 16.0D;
   private static final double ORBIT_RADIUS = 9.0D;
   private static final double KEEP_DISTANCE = 5.0D;
   private static final float SPEED = 1.0F;
   private static final int REPLAN_TICKS = 10;
   private static final int DIRECTION_TICKS = 100;
   private final IFangMaster master;
   private final Mob mob;
   /**
    * This sets the sign of the angular step in m_8037_, and it is flipped every DIRECTION_TICKS
    * ticks.
    */
   private boolean clockwise = true;
   private int replanTicks;
   private int directionTicks;

   public BoundFangMasterMoveGoal(IFangMaster master) {
      this.master = master;
      this.mob = master.fangMasterMob();
      this.m_7021_(EnumSet.of(Flag.MOVE));
   }

   private boolean canMove() {
      return !this.master.fangMasterCaster().isCasting() && !this.master.fangMasterIsCelebrating();
   }

   public boolean m_8036_() {
      LivingEntity target = this.mob.m_5448_();
      return target != null && target.m_6084_() && this.canMove();
   }

   public boolean m_8045_() {
      // This uses the same condition as starting, so movement stops as soon as a cast begins or
      // celebration starts.
      return this.m_8036_();
   }

   public void m_8056_() {
      this.replanTicks = 0;
      this.directionTicks = 0;
   }

   public void m_8041_() {
      this.mob.m_21573_().m_26573_();
      this.replanTicks = 0;
      this.directionTicks = 0;
   }

   public boolean m_183429_() {
      return true;
   }

   public void m_8037_() {
      LivingEntity target = this.mob.m_5448_();
      if (target != null) {
         this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
         ++this.directionTicks;
         if (this.directionTicks >= DIRECTION_TICKS) {
            this.clockwise = !this.clockwise;
            this.directionTicks = 0;
         }

         ++this.replanTicks;
         if (this.replanTicks >= REPLAN_TICKS) {
            this.replanTicks = 0;
            double distance = (double)this.mob.m_20270_(target);
            if (distance > CHASE_DISTANCE || !this.mob.m_21574_().m_148306_(target)) {
               this.mob.m_21573_().m_5624_(target, SPEED);
               return;
            }

            // This is the mob's bearing from the entity in the x-z plane, computed as atan2(dz,
            // dx).
            double angle = Math.atan2(this.mob.m_20189_() - target.m_20189_(), this.mob.m_20185_() - target.m_20185_());
            // Within KEEP_DISTANCE the angle is not advanced, so the point lies straight out along
            // the current bearing. At distance 3, for example, the mob is sent back out to 9
            // blocks on its own side.
            if (distance >= KEEP_DISTANCE) {
               double step = this.clockwise ? 1.0D : -1.0D;
               // The step is 0.45 radians, roughly 26 degrees around the entity, per replan.
               angle += step * 0.45D;
            }

            double tx = target.m_20185_() + Math.cos(angle) * ORBIT_RADIUS;
            double tz = target.m_20189_() + Math.sin(angle) * ORBIT_RADIUS;
            double ty = target.m_20186_() + 1.0D;
            this.mob.m_21573_().m_26519_(tx, ty, tz, SPEED);
         }
      }
   }
}
