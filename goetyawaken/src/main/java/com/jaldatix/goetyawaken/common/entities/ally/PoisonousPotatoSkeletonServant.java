/*
 * Defines a skeleton servant whose arrows carry a poison-type effect and which turns skeletons it
 * defeats into more servants of its own kind. The override taking a ServerLevel and a LivingEntity
 * runs the base logic first, then tries the conversion, copying this servant's owner and hostility
 * onto the new one and giving it a random limited life. Attribute values come from
 * AttributesConfig in two places: the static builder used when the type is registered, and
 * setConfigurableAttributes for live instances.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.common.entities.ally.undead.skeleton.AbstractSkeletonServant;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

public class PoisonousPotatoSkeletonServant extends AbstractSkeletonServant {
   public PoisonousPotatoSkeletonServant(EntityType<? extends AbstractSkeletonServant> type, Level worldIn) {
      super(type, worldIn);
   }

   @Override
   public boolean m_214076_(ServerLevel world, LivingEntity mob) {
      // The base result is computed before any conversion, so the base logic always runs even when
      // the mob is then replaced.
      boolean result = super.m_214076_(world, mob);

      if (mob instanceof AbstractSkeleton skeleton) {
         // Forge may refuse the conversion; the timer consumer is empty because the conversion
         // happens right away. If it is refused, nothing below runs and the base result stands.
         if (ForgeEventFactory.canLivingConvert(skeleton, ModEntityType.POISONOUS_POTATO_SKELETON_SERVANT.get(),
               timer -> {
               })) {
            // The skeleton is replaced by a new entity of the servant type, and the cast relies on
            // that registered type creating this class. A null result skips every following step.
            PoisonousPotatoSkeletonServant poisonousSkeleton = (PoisonousPotatoSkeletonServant) skeleton
                  .m_21406_(ModEntityType.POISONOUS_POTATO_SKELETON_SERVANT.get(), true);
            if (poisonousSkeleton != null) {
               // The owner is copied only when this servant has one, so an unowned killer leaves
               // the new servant unowned.
               if (this.getTrueOwner() != null) {
                  poisonousSkeleton.setTrueOwner(this.getTrueOwner());
               }

               // The new servant is set up as a conversion spawn, using the difficulty at its own
               // position, with no group data and no tag.
               poisonousSkeleton.m_6518_(world, world.m_6436_(poisonousSkeleton.m_20183_()),
                     MobSpawnType.CONVERSION, null, null);
               // The random roll is 0 to 44, so the limited life ranges from 10 * 15 = 150 to 10 *
               // 59 = 590.
               poisonousSkeleton.setLimitedLife(10 * (15 + world.f_46441_.m_188503_(45)));
               // Hostility is only ever switched on here, never off, so a non-hostile killer
               // leaves the new servant at its default.
               if (this.isHostile()) {
                  poisonousSkeleton.setHostile(true);
               }

               // The post-conversion event fires only after the owner, life and hostility are set,
               // so listeners see the finished servant.
               ForgeEventFactory.onLivingConvert(skeleton, poisonousSkeleton);

               this.m_5496_(ModSounds.POISONOUS_POTATO_ZOMBIE_INFECT.get(), 1.0F, 1.0F);

               if (!poisonousSkeleton.m_20067_()) {
                  world.m_5898_(null, 1026, poisonousSkeleton.m_20183_(), 0);
               }
               result = false;
            }
         }
      }

      // The base result is returned unless a conversion happened, in which case no loot drops.
      return result;
   }

   @Override
   protected AbstractArrow getMobArrow(ItemStack arrow, float distanceFactor) {
      AbstractArrow abstractarrow = super.getMobArrow(arrow, distanceFactor);
      if ((Object) abstractarrow instanceof Arrow) {
         Arrow arrowEntity = (Arrow) (Object) abstractarrow;
         // The effect lasts 5 seconds converted to ticks, at amplifier 0, with both boolean flags
         // false. Arrows that are not plain Arrow instances come back unchanged.
         arrowEntity.m_36870_(new MobEffectInstance(
               com.jaldatix.goetyawaken.init.ModEffects.POTENT_VENOM.get(),
               com.Polarice3.Goety.utils.MathHelper.secondsToTicks(5), 0, false, false));
      }
      return abstractarrow;
   }

   /**
    * The builder starts from the inherited skeleton attributes. Health, armor, armor toughness and
    * damage come from config, and one attribute is fixed at 0.25.
    */
   public static AttributeSupplier.Builder setCustomAttributes() {
      return m_21552_()
            .m_22268_(Attributes.f_22276_, AttributesConfig.PoisonousPotatoSkeletonServantHealth.get())
            .m_22268_(Attributes.f_22284_, AttributesConfig.PoisonousPotatoSkeletonServantArmor.get())
            .m_22268_(Attributes.f_22285_, AttributesConfig.PoisonousPotatoSkeletonServantArmorToughness.get())
            .m_22268_(Attributes.f_22279_, 0.25)
            .m_22268_(Attributes.f_22281_, AttributesConfig.PoisonousPotatoSkeletonServantDamage.get());
   }

   /**
    * Only the four config-backed values are reapplied here; the fixed 0.25 attribute keeps
    * whatever value it already has.
    */
   @Override
   public void setConfigurableAttributes() {
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_),
            AttributesConfig.PoisonousPotatoSkeletonServantHealth.get());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_),
            AttributesConfig.PoisonousPotatoSkeletonServantArmor.get());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_),
            AttributesConfig.PoisonousPotatoSkeletonServantArmorToughness.get());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_),
            AttributesConfig.PoisonousPotatoSkeletonServantDamage.get());
   }

   @Override
   public boolean m_142079_() {
      return false;
   }

   @Override
   public boolean m_7301_(MobEffectInstance p_70687_1_) {
      // Exactly one MobEffects entry is refused outright; every other effect falls through to the
      // inherited check.
      if (p_70687_1_.m_19544_() == MobEffects.f_19614_) {
         return false;
      } else {
         return super.m_7301_(p_70687_1_);
      }
   }

   protected SoundEvent m_7515_() {
      return SoundEvents.f_12423_;
   }

   protected SoundEvent m_7975_(DamageSource p_184601_1_) {
      return SoundEvents.f_12381_;
   }

   protected SoundEvent m_5592_() {
      return SoundEvents.f_12424_;
   }

   protected SoundEvent getStepSound() {
      return SoundEvents.f_12383_;
   }
}
