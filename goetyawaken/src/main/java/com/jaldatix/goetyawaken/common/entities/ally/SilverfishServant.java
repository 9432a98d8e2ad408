/*
 * Defines a small summoned servant that fights in melee and can be commanded. Its goal list is
 * built before the inherited goals are added. Its attribute values are read from AttributesConfig
 * at registration in the static builder. setConfigurableAttributes copies the same values onto
 * live instances both at spawn and after loading from NBT, so edited config values reach existing
 * servants. It also overrides sounds, one pose-dependent size value, body rotation and its mob
 * type, and returns true from every movement and command capability check.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.ClimbOnTopOfPowderSnowGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class SilverfishServant extends Summoned implements ICustomAttributes {
   public SilverfishServant(EntityType<? extends Owned> type, Level worldIn) {
      super(type, worldIn);
   }

   @Override
   protected void m_8099_() {
      // Lower numbers run first, so floating outranks powder-snow climbing, which outranks
      // attacking, which outranks wandering. The two priority-4 look goals compete as equals.
      // super.m_8099_ runs last, so the inherited goals are added after these.
      this.f_21345_.m_25352_(0, new FloatGoal(this));
      this.f_21345_.m_25352_(1, new ClimbOnTopOfPowderSnowGoal(this, this.m_9236_()));
      this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
      this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
      this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
      this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
      super.m_8099_();
   }

   @Override
   public double m_6049_() {
      return 0.1D;
   }

   @Override
   protected float m_6431_(Pose pPose, EntityDimensions pSize) {
      // Returns a fixed 0.13 whatever the pose or size.
      return 0.13F;
   }

   public static AttributeSupplier.Builder setCustomAttributes() {
      // The builder starts from the Monster base attributes, so any attribute not set here keeps
      // that base default.
      return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, AttributesConfig.SilverfishServantHealth.get())
            .m_22268_(Attributes.f_22279_, 0.25D)
            .m_22268_(Attributes.f_22281_, AttributesConfig.SilverfishServantDamage.get())
            .m_22268_(Attributes.f_22284_, AttributesConfig.SilverfishServantArmor.get())
            .m_22268_(Attributes.f_22285_, AttributesConfig.SilverfishServantArmorToughness.get());
   }

   protected MovementEmission m_142319_() {
      return MovementEmission.EVENTS;
   }

   protected SoundEvent m_7515_() {
      return SoundEvents.f_12419_;
   }

   protected SoundEvent m_7975_(DamageSource pDamageSource) {
      return SoundEvents.f_12421_;
   }

   protected SoundEvent m_5592_() {
      return SoundEvents.f_12420_;
   }

   @Override
   public void setConfigurableAttributes() {
      // Unlike the static builder, this runs on a live instance, and it sets all five values,
      // including the fixed 0.25 one.
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.SilverfishServantHealth.get());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), 0.25D);
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.SilverfishServantDamage.get());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.SilverfishServantArmor.get());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_),
            AttributesConfig.SilverfishServantArmorToughness.get());
   }

   @Nullable
   @Override
   public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty,
         MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
      SpawnGroupData spawndata = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
      // The config values are applied after the inherited spawn setup and before the following
      // call, which therefore sees the updated attributes rather than the registration defaults.
      this.setConfigurableAttributes();
      this.m_21153_(this.m_21233_());
      return spawndata;
   }

   @Override
   protected void m_7355_(BlockPos pPos, BlockState pState) {
      // The step sound ignores the block position and state and always plays quietly, at volume
      // 0.15 and pitch 1.0.
      this.m_5496_(SoundEvents.f_12422_, 0.15F, 1.0F);
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
   }

   @Override
   public void m_7378_(CompoundTag nbt) {
      // Config values are reapplied after the saved data loads, so they override stored attribute
      // bases and a config change reaches servants loaded from disk.
      super.m_7378_(nbt);
      this.setConfigurableAttributes();
   }

   @Override
   public void m_5618_(float pYBodyRot) {
      // The given body rotation is also written through m_146922_ before the inherited handling
      // runs, keeping both rotations equal.
      this.m_146922_(pYBodyRot);
      super.m_5618_(pYBodyRot);
   }

   @Override
   public MobType m_6336_() {
      return MobType.f_21642_;
   }

   /**
    * These capability checks are fixed at true, so this servant accepts every movement and command
    * mode that the checks gate.
    */
   public boolean canUpdateMove() {
      return true;
   }

   public boolean canWander() {
      return true;
   }

   public boolean canStay() {
      return true;
   }

   public boolean canGuardArea() {
      return true;
   }

   public boolean canFollow() {
      return true;
   }

   public boolean canBeCommanded() {
      return true;
   }
}
