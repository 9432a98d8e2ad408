/*
 * Gives an Envioker a timed sword throw. m_8036_ checks the config flag, the entity from m_5448_,
 * a cooldown and the held items. m_8056_ then sets a 20-tick warmup, stamps the next allowed start
 * 20 ticks after f_19797_ and sets the WOLOLO spell. m_8037_ counts the warmup down and throws
 * once it reaches zero, which ends the goal through m_8045_. m_8041_ then clears the spell state.
 */
package com.jaldatix.goetyawaken.common.entities.ai.envioker;

import com.Polarice3.Goety.common.entities.hostile.illagers.Envioker;
import com.Polarice3.Goety.common.entities.projectiles.SwordProjectile;
import com.jaldatix.goetyawaken.Config;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;

public class GoetyEnviokerSwordGoal extends Goal {
   private final Envioker envioker;
   /**
    * Ticks left before the throw; m_8045_ stays true only while this is above zero.
    */
   private int attackWarmupDelay;
   /**
    * Value of f_19797_ before which m_8036_ refuses to start again; set to the start time plus 20.
    */
   private int nextAttackTickCount;

   public GoetyEnviokerSwordGoal(Envioker envioker) {
      this.envioker = envioker;
   }

   public boolean m_8036_() {
      LivingEntity livingEntity = this.envioker.m_5448_();
      // The config flag is checked first, so a disabled throw never starts whatever the entity's
      // state.
      if (!Config.allowEnviokerSword) return false;
      if (livingEntity != null && livingEntity.m_6084_()) {
         if (this.envioker.m_33736_()) {
            return false;
         } else if (this.envioker.f_19797_ < this.nextAttackTickCount) {
            return false;
         } else if (!(this.envioker.m_21205_().m_41720_() instanceof SwordItem)) {
            return false;
         } else if (!this.envioker.m_21206_().m_150930_(Items.f_42747_)) {
            return false;
         } else {
            return this.envioker.m_142582_(livingEntity);
         }
      } else {
         return false;
      }
   }

   public boolean m_8045_() {
      LivingEntity livingEntity = this.envioker.m_5448_();
      return livingEntity != null && livingEntity.m_6084_() && this.attackWarmupDelay > 0;
   }

   public void m_8056_() {
      this.attackWarmupDelay = 20;
      this.nextAttackTickCount = this.envioker.f_19797_ + 20;
      this.envioker.f_33719_ = 20;
      this.envioker.m_33727_(SpellcasterIllager.IllagerSpell.WOLOLO);
   }

   public void m_8037_() {
      --this.attackWarmupDelay;
      // This fires once, on the 20th call after m_8056_; the counter is then 0, so m_8045_ returns
      // false.
      if (this.attackWarmupDelay == 0) {
         this.performSpellCasting();
         this.envioker.m_5496_(SoundEvents.f_11862_, 1.0F, 1.0F);
      }

   }

   public void m_8041_() {
      this.envioker.f_33719_ = 0;
      this.envioker.m_33727_(SpellcasterIllager.IllagerSpell.NONE);
   }

   private void performSpellCasting() {
      LivingEntity livingEntity = this.envioker.m_5448_();
      if (livingEntity != null && this.envioker.m_21574_().m_148306_(livingEntity)) {
         SwordProjectile swordProjectile = new SwordProjectile(this.envioker, this.envioker.m_9236_(), this.envioker.m_21205_());
         double dx = livingEntity.m_20185_() - this.envioker.m_20185_();
         // The horizontal deltas start from the Envioker's position, but dy is measured from the
         // projectile's own m_20186_.
         double dy = livingEntity.m_20227_(0.3333333333333333D) - swordProjectile.m_20186_();
         double dz = livingEntity.m_20189_() - this.envioker.m_20189_();
         double horizontalDistance = (double)Mth.m_14116_((float)(dx * dx + dz * dz));
         // The thrown sword can only be picked up in creative mode.
         swordProjectile.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
         // The aim is raised by 0.2 per block of horizontal distance. For example, with dx=6 and
         // dz=8 the distance is 10, so dy grows by 2.0.
         swordProjectile.m_6686_(dx, dy + horizontalDistance * 0.2D, dz, 1.6F, 1.0F);
         this.envioker.m_9236_().m_7967_(swordProjectile);
         if (!this.envioker.m_20067_()) {
            this.envioker.m_5496_(SoundEvents.f_11821_, 1.0F, 1.0F);
         }

      }
   }
}
