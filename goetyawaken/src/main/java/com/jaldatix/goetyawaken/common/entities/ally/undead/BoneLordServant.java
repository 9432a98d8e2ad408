/*
 * An allied skeleton servant tied to a SkullLordServant "lord", whose UUID and integer entity id
 * are kept in synced entity data and saved to NBT. getSkullLord resolves the lord by UUID when
 * f_46443_ is false and by integer id otherwise. m_8119_ reads the lord each call to copy its
 * m_5448_ target, to move to its position and to switch one attribute by its half-health state.
 * FollowHeadGoal walks the servant back toward the lord when it strays too far. m_6518_ equips
 * fixed gear first and then enchants it by difficulty and by the owner's curios sets, so equipping
 * must come before enchanting.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ally.undead.skeleton.AbstractSkeletonServant;
import com.Polarice3.Goety.common.entities.projectiles.HauntedSkullProjectile;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.EntityFinder;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

public class BoneLordServant extends AbstractSkeletonServant implements ICustomAttributes {
   /**
    * The lord's UUID. An empty Optional means no lord, and it is the lookup key when f_46443_ is
    * false.
    */
   private static final EntityDataAccessor<Optional<UUID>> SKULL_LORD;
   /**
    * The lord's integer entity id, used when f_46443_ is true; -1 means none.
    */
   protected static final EntityDataAccessor<Integer> SKULL_LORD_CLIENT_ID;

   public BoneLordServant(EntityType<? extends AbstractSkeletonServant> type, Level level) {
      super(type, level);
      this.m_21530_();
   }

   public boolean m_6785_(double distance) {
      return false;
   }

   protected void m_8099_() {
      super.m_8099_();
      // Adds FollowHeadGoal on top of the parent's goals, so the servant returns to its lord when
      // it is far away.
      this.f_21345_.m_25352_(8, new FollowHeadGoal(this));
   }

   public static AttributeSupplier.Builder setCustomAttributes() {
      // Health and damage come from config, and the other three values are fixed.
      // Attributes.f_22278_ starts at 0 and is the value m_8119_ raises to 1 while the lord is at
      // half health.
      return Mob.m_21552_().m_22268_(Attributes.f_22276_, AttributesConfig.BoneLordHealth.get()).m_22268_(Attributes.f_22277_, 35.0D).m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22281_, AttributesConfig.BoneLordDamage.get()).m_22268_(Attributes.f_22278_, 0.0D);
   }

   /**
    * Reapplies the config health and damage to existing base values, so a loaded entity follows
    * the current config rather than the values it was built with.
    */
   public void setConfigurableAttributes() {
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.BoneLordHealth.get());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.BoneLordDamage.get());
   }

   /**
    * The main hand depends on the difficulty check against EASY's ordinal: FROZEN_BLADE when it
    * passes, the vanilla item otherwise. All four armor slots always get the cursed paladin set.
    */
   protected void m_213945_(RandomSource source, DifficultyInstance instance) {
      super.m_213945_(source, instance);
      if (instance.m_19049_(Difficulty.EASY.ordinal())) {
         this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack((ItemLike)ModItems.FROZEN_BLADE.get()));
      } else {
         this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42388_));
      }

      this.m_8061_(EquipmentSlot.CHEST, new ItemStack((ItemLike)ModItems.CURSED_PALADIN_CHESTPLATE.get()));
      this.m_8061_(EquipmentSlot.LEGS, new ItemStack((ItemLike)ModItems.CURSED_PALADIN_LEGGINGS.get()));
      this.m_8061_(EquipmentSlot.FEET, new ItemStack((ItemLike)ModItems.CURSED_PALADIN_BOOTS.get()));
      this.m_8061_(EquipmentSlot.HEAD, new ItemStack((ItemLike)ModItems.CURSED_PALADIN_HELMET.get()));
   }

   /**
    * Difficulty enchanting covers only non-empty armor slots and skips PEACEFUL and EASY. The
    * owner-set pass below runs at any difficulty, PEACEFUL included.
    */
   protected void populateDefaultEquipmentEnchantments(DifficultyInstance instance) {
      if (instance.m_19048_() != Difficulty.PEACEFUL) {
         if (instance.m_19048_() != Difficulty.EASY) {
            EquipmentSlot[] slots = EquipmentSlot.values();
            int slotCount = slots.length;

            int i;
            EquipmentSlot equipmentslottype;
            ItemStack itemstack;
            for(i = 0; i < slotCount; ++i) {
               equipmentslottype = slots[i];
               if (equipmentslottype.m_20743_() == EquipmentSlot.Type.ARMOR) {
                  itemstack = this.m_6844_(equipmentslottype);
                  if (!itemstack.m_41619_()) {
                     Map<Enchantment, Integer> map = EnchantmentHelper.m_44831_(itemstack);
                     // NORMAL falls through into HARD, but putIfAbsent keeps the first level.
                     // NORMAL therefore ends with level 2 and HARD with level 3, and enchantments
                     // already on the item keep their own level.
                     switch(instance.m_19048_()) {
                     case NORMAL:
                        map.putIfAbsent(Enchantments.f_44965_, 2);
                     //fall-through
                     case HARD:
                        map.putIfAbsent(Enchantments.f_44965_, 3);
                     default:
                        break;
                     }

                     // These two are added at level 1 on NORMAL and HARD alike, unless the item
                     // already has them.
                     map.putIfAbsent(Enchantments.f_44975_, 1);
                     map.putIfAbsent(Enchantments.f_44963_, 1);
                     // The map is written back to the stack and the stack is set into the slot
                     // again, so the change is stored on the equipment.
                     EnchantmentHelper.m_44865_(map, itemstack);
                     this.m_8061_(equipmentslottype, itemstack);
                  }
               }
            }

            // Only on HARD is a non-empty main hand also passed, with 30, through
            // EnchantmentHelper.m_220292_.
            if (instance.m_19048_() == Difficulty.HARD && !this.m_6844_(EquipmentSlot.MAINHAND).m_41619_()) {
               this.m_8061_(EquipmentSlot.MAINHAND, EnchantmentHelper.m_220292_(this.f_19796_, this.m_21205_(), 30, false));
            }
         }
      }

      // The set checks use an else-if. An owner wearing both sets gets the 30 pass from the
      // nameless set, never the 20 pass. Every non-empty slot is enchanted again on top of the
      // difficulty enchantments.
      if (this.getTrueOwner() instanceof Player player) {
         if (CuriosFinder.hasNamelessSet(player)) {
            EquipmentSlot[] slots = EquipmentSlot.values();
            int slotCount = slots.length;

            for(int i = 0; i < slotCount; ++i) {
               EquipmentSlot equipmentslottype = slots[i];
               ItemStack itemstack = this.m_6844_(equipmentslottype);
               if (!itemstack.m_41619_()) {
                  this.m_8061_(equipmentslottype, EnchantmentHelper.m_220292_(this.f_19796_, itemstack, 30, false));
               }
            }
         } else if (CuriosFinder.hasNecroSet(player)) {
            EquipmentSlot[] slots = EquipmentSlot.values();
            int slotCount = slots.length;

            for(int i = 0; i < slotCount; ++i) {
               EquipmentSlot equipmentslottype = slots[i];
               ItemStack itemstack = this.m_6844_(equipmentslottype);
               if (!itemstack.m_41619_()) {
                  this.m_8061_(equipmentslottype, EnchantmentHelper.m_220292_(this.f_19796_, itemstack, 20, false));
               }
            }
         }
      }
   }

   public boolean m_142535_(float distance, float multiplier, DamageSource source) {
      return false;
   }

   public void m_8119_() {
      super.m_8119_();
      // All lord-linked work runs only when f_46443_ is false and a living lord is found.
      // getSkullLord is called several times per call, and each call repeats the UUID lookup.
      if (!this.m_9236_().f_46443_ && this.getSkullLord() != null && !this.getSkullLord().m_21224_()) {
         AttributeInstance aiAttackDamage = this.m_21051_(Attributes.f_22278_);
         // Example: the lord reports half health, so the attribute is set to 1.0. Once it no
         // longer does, the attribute goes back to 0.0, and it is written only when it is above 0.
         if (this.getSkullLord().isHalfHealth()) {
            if (aiAttackDamage != null) {
               aiAttackDamage.m_22100_(1.0D);
            }
         } else if (aiAttackDamage != null && aiAttackDamage.m_22115_() > 0.0D) {
            aiAttackDamage.m_22100_(0.0D);
         }

         if (this.m_5830_()) {
            // When m_5830_ holds, the servant is moved onto the lord's position.
            this.m_20219_(this.getSkullLord().m_20182_());
         }

         // Copies the lord's current target each call, so the servant always fights whatever the
         // lord fights.
         if (this.getSkullLord().m_5448_() != null) {
            this.m_6710_(this.getSkullLord().m_5448_());
         }

      }
   }

   protected boolean m_21527_() {
      return false;
   }

   public boolean m_6469_(DamageSource source, float amount) {
      // Damage is ignored only when the lord is the causing entity and the direct entity is a
      // HauntedSkullProjectile. The lord's other damage still reaches super.
      return source.m_7639_() == this.getSkullLord() && source.m_7640_() instanceof HauntedSkullProjectile ? false : super.m_6469_(source, amount);
   }

   @Nullable
   public SpawnGroupData m_6518_(ServerLevelAccessor accessor, DifficultyInstance instance, MobSpawnType type, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
      // Equipment is placed before enchanting, because populateDefaultEquipmentEnchantments reads
      // the slots. Then m_21409_ is set to 0 for every slot.
      this.m_213945_(accessor.m_213780_(), instance);
      this.populateDefaultEquipmentEnchantments(instance);
      this.m_21553_(false);
      EquipmentSlot[] slots = EquipmentSlot.values();
      int slotCount = slots.length;

      for(int i = 0; i < slotCount; ++i) {
         EquipmentSlot equipmentslottype = slots[i];
         this.m_21409_(equipmentslottype, 0.0F);
      }

      return super.m_6518_(accessor, instance, type, data, tag);
   }

   public void m_7601_(BlockState state, Vec3 motion) {
      // The parent call is skipped entirely for Blocks.f_50033_.
      if (!state.m_60713_(Blocks.f_50033_)) {
         super.m_7601_(state, motion);
      }

   }

   public boolean m_6128_() {
      return true;
   }

   protected SoundEvent m_7515_() {
      return SoundEvents.f_12423_;
   }

   protected SoundEvent m_7975_(DamageSource source) {
      return SoundEvents.f_12381_;
   }

   protected SoundEvent m_5592_() {
      return SoundEvents.f_12424_;
   }

   protected SoundEvent getStepSound() {
      return SoundEvents.f_12383_;
   }

   protected void m_8097_() {
      super.m_8097_();
      // These defaults, an empty Optional and -1, are what the getters and getSkullLord treat as
      // "no lord".
      this.f_19804_.m_135372_(SKULL_LORD, Optional.empty());
      this.f_19804_.m_135372_(SKULL_LORD_CLIENT_ID, -1);
   }

   public void m_7378_(CompoundTag tag) {
      super.m_7378_(tag);
      // The UUID is read only when m_128403_ confirms a UUID under "skullLord", and the id only
      // when "SkullLordClient" is present. Missing keys keep the defaults.
      if (tag.m_128403_("skullLord")) {
         this.setSkullLordUUID(tag.m_128342_("skullLord"));
      }

      if (tag.m_128441_("SkullLordClient")) {
         this.setSkullLordClientId(tag.m_128451_("SkullLordClient"));
      }

      // Config attributes are reapplied after every load.
      this.setConfigurableAttributes();
   }

   public void m_7380_(CompoundTag tag) {
      super.m_7380_(tag);
      // Keys are written only for a set lord, so a servant with no lord saves neither.
      if (this.getSkullLordUUID() != null) {
         tag.m_128362_("skullLord", this.getSkullLordUUID());
      }

      if (this.getSkullLordClientId() > -1) {
         tag.m_128405_("SkullLordClient", this.getSkullLordClientId());
      }

   }

   @Nullable
   public SkullLordServant getSkullLord() {
      // When f_46443_ is false, the lord is found by UUID through EntityFinder. Otherwise it is
      // found by integer id in the level, and an id of -1 or below returns null with no lookup.
      // Either way, an entity that is not a SkullLordServant yields null.
      if (!this.m_9236_().f_46443_) {
         LivingEntity finder = EntityFinder.getLivingEntityByUuiD(this.getSkullLordUUID());
         return finder instanceof SkullLordServant ? (SkullLordServant)finder : null;
      } else {
         int id = this.getSkullLordClientId();
         if (id <= -1) {
            return null;
         } else {
            Entity entity = this.m_9236_().m_6815_(id);
            return entity instanceof SkullLordServant ? (SkullLordServant)entity : null;
         }
      }
   }

   @Nullable
   public UUID getSkullLordUUID() {
      return this.f_19804_.m_135370_(SKULL_LORD).orElse(null);
   }

   public void setSkullLordUUID(UUID uuid) {
      this.f_19804_.m_135381_(SKULL_LORD, Optional.ofNullable(uuid));
   }

   public int getSkullLordClientId() {
      return this.f_19804_.m_135370_(SKULL_LORD_CLIENT_ID);
   }

   public void setSkullLordClientId(int id) {
      this.f_19804_.m_135381_(SKULL_LORD_CLIENT_ID, id);
   }

   /**
    * lord must be non-null because it is read at once. Both references are set together so that
    * either side can resolve it. The true owner is copied only when the lord has one, and an
    * existing owner is kept otherwise.
    */
   public void setSkullLord(SkullLordServant lord) {
      this.setSkullLordUUID(lord.m_20148_());
      this.setSkullLordClientId(lord.m_19879_());
      if (lord.getTrueOwner() != null) {
         this.setTrueOwner(lord.getTrueOwner());
      }

   }

   public void m_6667_(DamageSource cause) {
      // Before the parent runs, a Mob killer that was targeting this servant is retargeted onto
      // the lord. This happens only in a ServerLevel and only while a lord is found.
      if (this.m_9236_() instanceof ServerLevel && this.getSkullLord() != null && cause.m_7639_() instanceof Mob) {
         Mob mob = (Mob)cause.m_7639_();
         if (mob.m_5448_() == this) {
            mob.m_6710_(this.getSkullLord());
         }
      }

      super.m_6667_(cause);
   }

   static {
      SKULL_LORD = SynchedEntityData.m_135353_(BoneLordServant.class, EntityDataSerializers.f_135041_);
      SKULL_LORD_CLIENT_ID = SynchedEntityData.m_135353_(BoneLordServant.class, EntityDataSerializers.f_135028_);
   }

   /**
    * Claims MOVE and LOOK while it walks the servant to its lord. It starts when the m_20280_
    * value to the lord is at least 100 and m_5912_ is false. It stops once that value is 4 or
    * less, when the navigation reports m_26571_, or when m_5912_ becomes true.
    */
   public static class FollowHeadGoal extends Goal {
      private final BoneLordServant boneLordServant;
      /**
       * Set by m_8036_ only when it returns true, read by m_8045_ and m_8037_, and cleared in
       * m_8041_.
       */
      private LivingEntity owner;
      private final PathNavigation navigation;
      /**
       * Countdown in calls of m_8037_ until the path is recomputed.
       */
      private int timeToRecalcPath;
      /**
       * The servant's water path cost saved at start, restored at stop.
       */
      private float oldWaterCost;

      public FollowHeadGoal(BoneLordServant boneLordServant) {
         this.boneLordServant = boneLordServant;
         this.navigation = boneLordServant.m_21573_();
         this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
      }

      public boolean m_8036_() {
         SkullLordServant head = this.boneLordServant.getSkullLord();
         if (head == null) {
            return false;
         } else if (this.boneLordServant.m_20280_(head) < 100.0D) {
            return false;
         } else if (this.boneLordServant.m_5912_()) {
            return false;
         } else {
            this.owner = head;
            return true;
         }
      }

      public boolean m_8045_() {
         if (this.navigation.m_26571_()) {
            return false;
         } else if (this.boneLordServant.m_5912_()) {
            return false;
         } else {
            return !(this.boneLordServant.m_20280_(this.owner) <= 4.0D);
         }
      }

      public void m_8056_() {
         // Starting at 0 makes the first m_8037_ call compute a path at once.
         this.timeToRecalcPath = 0;
         this.oldWaterCost = this.boneLordServant.m_21439_(BlockPathTypes.WATER);
         // Water cost is set to 0 while following, so paths through water are not avoided. m_8041_
         // restores the saved value.
         this.boneLordServant.m_21441_(BlockPathTypes.WATER, 0.0F);
      }

      public void m_8041_() {
         this.owner = null;
         this.navigation.m_26573_();
         this.boneLordServant.m_21441_(BlockPathTypes.WATER, this.oldWaterCost);
      }

      public void m_8037_() {
         this.boneLordServant.m_21563_().m_24960_(this.owner, 10.0F, (float)this.boneLordServant.m_8132_());
         // Example: the counter goes 0 to -1 on the first call, which paths and resets it to 10.
         // After that a path is computed on every tenth call. Pathing is skipped while m_20159_
         // holds, but looking still happens.
         if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = 10;
            if (!this.boneLordServant.m_20159_()) {
               this.navigation.m_5624_(this.owner, 1.0D);
            }
         }

      }
   }
}
