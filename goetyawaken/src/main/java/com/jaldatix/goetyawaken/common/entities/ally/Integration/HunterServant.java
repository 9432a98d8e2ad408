/*
 * Defines an illager servant that fights with a bow, mini crossbows, a boomerang or a melee
 * weapon, hunts animals, eats food from its inventory when hurt and can blow a horn to buff nearby
 * allied servants. Its AI goals drive it through public hooks such as canHunt, canUseHorn,
 * buffAlliesWithHorn, performBoomerangAttack, pickUpBoomerang and the cooldown accessors. The
 * hunting and horn cooldowns count down only on the server. Entity events 4, 61 and 62 restart
 * one-shot animation states on the client, and tick stops each one when its counter runs out. The
 * crossbow-charging and cold flags are synced entity data; cold is set at spawn from the biome and
 * saved along with the hunting cooldown.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import baguchan.hunters_return.entity.projectile.BoomerangEntity;
import baguchan.hunters_return.init.HunterItems;
import baguchan.hunters_return.init.HunterSounds;
import baguchan.hunters_return.item.BoomerangItem;
import baguchan.hunters_return.utils.HunterConfigUtils;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.common.entities.ai.hunter.DoSleepingGoal;
import com.jaldatix.goetyawaken.common.entities.ai.hunter.HunterServantBoomerangGoal;
import com.jaldatix.goetyawaken.common.entities.ai.hunter.HunterServantBoomerangPickupGoal;
import com.jaldatix.goetyawaken.common.entities.ai.hunter.HunterServantDodgeGoal;
import com.jaldatix.goetyawaken.common.entities.ai.hunter.HunterServantDodgeMoveControl;
import com.jaldatix.goetyawaken.common.entities.ai.hunter.HunterServantHornGoal;
import com.jaldatix.goetyawaken.common.entities.ai.hunter.HunterServantHuntGoal;
import com.jaldatix.goetyawaken.common.entities.ai.hunter.HunterServantMeleeGoal;
import com.jaldatix.goetyawaken.common.entities.ai.hunter.HunterServantMiniCrossbowGoal;
import com.jaldatix.goetyawaken.common.entities.ai.hunter.SleepOnBedGoal;
import com.jaldatix.goetyawaken.common.entities.ai.hunter.WakeUpGoal;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Implements both crossbow and ranged-attack mob interfaces, so the crossbow goal and the vanilla
 * bow goal can each drive it through the overrides further down.
 */
public class HunterServant extends AbstractIllagerServant implements CrossbowAttackMob, RangedAttackMob {
   /**
    * Animation lengths in ticks; tick uses the same numbers as literals (18, 20, 18) as the caps
    * of the client counters.
    */
   private static final int ATTACK_ANIMATION_LENGTH = 18;
   private static final int SHOOT_ANIMATION_LENGTH = 20;
   private static final int THROWN_ANIMATION_LENGTH = 18;
   /**
    * Cooldowns in ticks: at 20 ticks per second, 300 is 15 seconds and 600 is 30 seconds.
    */
   private static final int HUNTING_COOLDOWN = 300;
   private static final int HORN_COOLDOWN = 600;
   private static final int HORN_USE_TIME = 20;
   private static final int HORN_RANGE = 30;
   private static final int HORN_BUFF_TIME = 300;
   private static final float OWNER_DROP_CHANCE = 2.0F;
   private static final float PICKED_UP_BOOMERANG_DROP_CHANCE = 0.085F;
   private static final float EAT_CHANCE = 0.005F;
   /**
    * Both flags are synced from server to client; the static block registers them and m_8097_
    * gives each a default of false.
    */
   private static final EntityDataAccessor<Boolean> DATA_CHARGING_CROSSBOW;
   private static final EntityDataAccessor<Boolean> DATA_COLD;
   public final AnimationState attackAnimationState = new AnimationState();
   public final AnimationState shootAnimationState = new AnimationState();
   public final AnimationState chargeAnimationState = new AnimationState();
   public final AnimationState thrownAnimationState = new AnimationState();
   /**
    * Server-side countdowns; 0 means ready, and tick lowers each by one per tick while it is
    * positive.
    */
   private int huntingCooldown = 0;
   private int hornCooldown = 0;
   /**
    * Client-side counters that rise from 0 after an entity event until they reach their animation
    * length.
    */
   private int attackAnimationTick;
   private int shootAnimationTick;
   private int thrownAnimationTick;

   /**
    * Sets up the navigation, the move control and loot pickup; finalizeSpawn and the save-data
    * reader repeat the navigation and loot settings.
    */
   public HunterServant(EntityType<? extends AbstractIllagerServant> type, Level level) {
      super(type, level);
      ((GroundPathNavigation)this.m_21573_()).m_26477_(true);
      // The custom move control stands in for the default one, so the dodge goal can steer
      // movement through it.
      this.f_21342_ = new HunterServantDodgeMoveControl(this);
      this.m_21553_(true);
   }

   /**
    * Builds the attribute set from the Monster defaults plus six values read from AttributesConfig
    * at the moment this is called.
    */
   public static AttributeSupplier.Builder createAttributes() {
      return Monster.m_33035_()
            .m_22268_(Attributes.f_22279_, AttributesConfig.HunterServantMovementSpeed.get())
            .m_22268_(Attributes.f_22277_, AttributesConfig.HunterServantFollowRange.get())
            .m_22268_(Attributes.f_22276_, AttributesConfig.HunterServantHealth.get())
            .m_22268_(Attributes.f_22284_, AttributesConfig.HunterServantArmor.get())
            .m_22268_(Attributes.f_22281_, AttributesConfig.HunterServantDamage.get())
            .m_22268_(Attributes.f_22285_, AttributesConfig.HunterServantArmorToughness.get());
   }

   /**
    * Reapplies the same six config values to an existing entity's attribute instances, so a config
    * change can reach servants that were already spawned.
    */
   public void setConfigurableAttributes() {
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.HunterServantHealth.get());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.HunterServantDamage.get());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), AttributesConfig.HunterServantMovementSpeed.get());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), AttributesConfig.HunterServantFollowRange.get());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.HunterServantArmor.get());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.HunterServantArmorToughness.get());
   }

   /**
    * Registers the two synced flags with a default of false; super must run first so that the
    * parent's entries exist.
    */
   protected void m_8097_() {
      super.m_8097_();
      this.f_19804_.m_135372_(DATA_CHARGING_CROSSBOW, false);
      this.f_19804_.m_135372_(DATA_COLD, false);
   }

   /**
    * Lower numbers mean higher priority. Waking, sleeping, floating, the horn and dodging share
    * priority 0, and the four attack goals share priority 4.
    */
   protected void m_8099_() {
      super.m_8099_();
      this.f_21345_.m_25352_(0, new WakeUpGoal(this));
      this.f_21345_.m_25352_(0, new DoSleepingGoal(this));
      this.f_21345_.m_25352_(0, new FloatGoal(this));
      this.f_21345_.m_25352_(0, new HunterServantHornGoal(this));
      this.f_21345_.m_25352_(0, new HunterServantDodgeGoal(this));
      this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
      this.f_21345_.m_25352_(4, new HunterServantMiniCrossbowGoal(this, 1.1, 9.0F));
      // The vanilla bow goal moves at speed 1.1, waits 50 ticks between shots and attacks within
      // 16 blocks; it calls m_6504_ to fire.
      this.f_21345_.m_25352_(4, new RangedBowAttackGoal(this, 1.1, 50, 16.0F));
      this.f_21345_.m_25352_(4, new HunterServantBoomerangGoal(this, 50, 16.0F));
      this.f_21345_.m_25352_(4, new HunterServantMeleeGoal(this, 1.15, 12, 18, 6));
      this.f_21345_.m_25352_(5, new SleepOnBedGoal(this, 1.0, 12));
      this.f_21345_.m_25352_(6, new HunterServantBoomerangPickupGoal(this));
      this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.8));
      this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
      // Retaliates against attackers but ignores damage from RaiderServant, and alerts nearby
      // AbstractIllagerServant entities to the same target.
      this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, new Class[]{RaiderServant.class})).m_26044_(new Class[]{AbstractIllagerServant.class}));
      this.f_21346_.m_25352_(5, new HunterServantHuntGoal(this));
   }

   /**
    * Client side: drives the four animation states. Server side: counts down the two cooldowns.
    */
   public void m_8119_() {
      super.m_8119_();
      // Each one-shot animation keeps counting until it reaches its length and is then stopped.
      // After event 61 resets shootAnimationTick to 0, for example, the shoot animation plays for
      // 20 ticks.
      if (this.m_9236_().f_46443_) {
         if (this.attackAnimationTick < 18) {
            ++this.attackAnimationTick;
         } else {
            this.attackAnimationState.m_216973_();
         }

         if (this.shootAnimationTick < 20) {
            ++this.shootAnimationTick;
         } else {
            this.shootAnimationState.m_216973_();
         }

         if (this.thrownAnimationTick < 18) {
            ++this.thrownAnimationTick;
         } else {
            this.thrownAnimationState.m_216973_();
         }

         // The bow-charge pose plays only while a bow is in the main hand, the servant is
         // aggressive and the last shoot animation has finished, so charging never overlaps the
         // shot.
         boolean ranged = this.m_21205_().m_41720_() instanceof BowItem && this.m_5912_() && this.shootAnimationTick >= 20;
         if (ranged) {
            // Starting it only when it isn't already running keeps the loop from restarting on
            // every tick.
            if (!this.chargeAnimationState.m_216984_()) {
               this.chargeAnimationState.m_216977_(this.f_19797_);
            }
         } else {
            this.chargeAnimationState.m_216973_();
         }
      } else {
         if (this.huntingCooldown > 0) {
            --this.huntingCooldown;
         }

         if (this.hornCooldown > 0) {
            --this.hornCooldown;
         }
      }

   }

   /**
    * Server AI step that sometimes eats to heal: only when below max health, not already using an
    * item and with an empty off hand.
    */
   protected void m_8024_() {
      super.m_8024_();
      if (!(this.m_21223_() >= this.m_21233_()) && !this.m_6117_() && this.m_21206_().m_41619_()) {
         // Skips eating while a bow user has a target, so it doesn't stop shooting to eat.
         if (this.m_21205_().m_41720_() instanceof BowItem && this.m_5448_() != null) {
            return;
         }

         // Passes with probability 0.005 per step, which is on average once every 200 steps while
         // hurt.
         if (this.f_19796_.m_188501_() >= 0.005F) {
            return;
         }

         // The food goes into the off hand, whose emptiness was checked above, and using that hand
         // starts the eating.
         ItemStack food = this.findFood();
         if (!food.m_41619_()) {
            this.m_8061_(EquipmentSlot.OFFHAND, food);
            this.m_6672_(InteractionHand.OFF_HAND);
         }
      }

   }

   /**
    * Returns one item split from the first inventory stack that passes canEatFood, or the empty
    * stack when none does.
    */
   private ItemStack findFood() {
      Iterator iterator = this.itemsInInv(this::canEatFood).iterator();
      if (iterator.hasNext()) {
         ItemStack stack = (ItemStack)iterator.next();
         return stack.m_41620_(1);
      } else {
         return ItemStack.f_41583_;
      }
   }

   /**
    * Food must pass both the servant's validFood and canEat checks.
    */
   private boolean canEatFood(ItemStack stack) {
      return this.validFood(stack) && this.canEat(stack);
   }

   /**
    * On the server, heals by the food's nutrition value before the parent eating logic runs; items
    * without food properties give no heal.
    */
   public ItemStack m_5584_(Level level, ItemStack stack) {
      FoodProperties foodProperties = stack.getFoodProperties(this);
      if (!level.f_46443_ && foodProperties != null) {
         this.m_5634_((float)foodProperties.m_38744_());
      }

      return super.m_5584_(level, stack);
   }

   /**
    * Client handler for entity events: 4 restarts the melee animation, 61 (sent by m_6504_) the
    * shot and 62 (sent by performBoomerangAttack) the throw. Every other id goes to the parent.
    */
   public void m_7822_(byte id) {
      if (id == 4) {
         this.attackAnimationTick = 0;
         this.attackAnimationState.m_216977_(this.f_19797_);
      } else if (id == 61) {
         this.shootAnimationTick = 0;
         this.shootAnimationState.m_216977_(this.f_19797_);
      } else if (id == 62) {
         this.thrownAnimationTick = 0;
         this.thrownAnimationState.m_216977_(this.f_19797_);
      } else {
         super.m_7822_(id);
      }

   }

   /**
    * Saves the cold flag and the hunting cooldown; the horn cooldown is not written.
    */
   public void m_7380_(CompoundTag compound) {
      super.m_7380_(compound);
      compound.m_128379_("Cold", this.isCold());
      compound.m_128405_("HuntingCooldown", this.huntingCooldown);
   }

   public void m_7378_(CompoundTag compound) {
      super.m_7378_(compound);
      // Sets the cold flag only when the key exists, so older data keeps the default of false. A
      // missing HuntingCooldown reads as 0.
      if (compound.m_128441_("Cold")) {
         this.setCold(compound.m_128471_("Cold"));
      }

      this.huntingCooldown = compound.m_128451_("HuntingCooldown");
      // Runs after super, which can load a saved loot-pickup flag, so this servant ends up always
      // able to pick up loot.
      this.m_21553_(true);
   }

   /**
    * The freezing check fails whenever the cold flag is set, and otherwise falls back to the
    * parent check.
    */
   public boolean m_142079_() {
      return !this.isCold() && super.m_142079_();
   }

   public boolean isCold() {
      return this.f_19804_.m_135370_(DATA_COLD);
   }

   public void setCold(boolean cold) {
      this.f_19804_.m_135381_(DATA_COLD, cold);
   }

   public int getHuntingCooldown() {
      return this.huntingCooldown;
   }

   public void setHuntingCooldown(int huntingCooldown) {
      this.huntingCooldown = huntingCooldown;
   }

   /**
    * Huntable targets are adult Animals whose type passes the Hunter's Return whitelist and that
    * are not allies of the true owner. With no owner, the ally check is skipped.
    */
   public boolean canHunt(LivingEntity target) {
      if (!(target instanceof Animal)) {
         return false;
      } else {
         Animal animal = (Animal)target;
         if (animal.m_6162_()) {
            return false;
         } else if (!HunterConfigUtils.isWhitelistedEntity(animal.m_6095_())) {
            return false;
         } else {
            LivingEntity owner = this.getTrueOwner();
            return owner != null && SEHelper.isAlly(owner, animal) ? false : true;
         }
      }
   }

   public boolean m_21531_() {
      return true;
   }

   /**
    * A boomerang is wanted whenever a free off hand can take one; every other item goes to the
    * parent rule.
    */
   public boolean m_7243_(ItemStack stack) {
      return this.canPickUpBoomerang() && stack.m_41720_() instanceof BoomerangItem ? true : super.m_7243_(stack);
   }

   /**
    * Boomerang pickup puts the whole ground stack into the off hand. The copy is taken before the
    * ground stack is shrunk to zero, because otherwise the off hand would hold that same emptied
    * object. The entity is then removed.
    */
   protected void m_7581_(ItemEntity itemEntity) {
      ItemStack stack = itemEntity.m_32055_();
      if (this.canPickUpBoomerang() && stack.m_41720_() instanceof BoomerangItem) {
         this.m_21053_(itemEntity);
         this.m_7938_(itemEntity, stack.m_41613_());
         this.m_8061_(EquipmentSlot.OFFHAND, stack.m_41777_());
         // A boomerang picked up from the ground has an 8.5% drop chance.
         this.m_21409_(EquipmentSlot.OFFHAND, 0.085F);
         stack.m_41774_(stack.m_41613_());
         itemEntity.m_146870_();
      } else {
         super.m_7581_(itemEntity);
      }

   }

   /**
    * True only with an empty off hand and no boomerang held in either hand, so the main hand can't
    * already hold one.
    */
   private boolean canPickUpBoomerang() {
      return this.m_21206_().m_41619_() && !this.m_21093_((stack) -> {
         return stack.m_41720_() instanceof BoomerangItem;
      });
   }

   public boolean isAbleToPickUpBoomerang() {
      return this.canPickUpBoomerang();
   }

   /**
    * Public entry for the pickup goal; it goes through the same m_7581_ path, so the usual
    * boomerang checks apply.
    */
   public void pickUpBoomerang(ItemEntity itemEntity) {
      this.m_7581_(itemEntity);
   }

   /**
    * When not aggressive the pose is celebrating or crossed arms. Otherwise charging wins, then
    * the main-hand item picks between crossbow hold, bow and the melee pose.
    */
   public AbstractIllagerServant.IllagerServantArmPose getArmPose() {
      if (!this.m_5912_()) {
         return this.isCelebrating() ? AbstractIllagerServant.IllagerServantArmPose.CELEBRATING : AbstractIllagerServant.IllagerServantArmPose.CROSSED;
      } else if (this.isChargingCrossbow()) {
         return AbstractIllagerServant.IllagerServantArmPose.CROSSBOW_CHARGE;
      } else {
         ItemStack stack = this.m_21205_();
         if (stack.m_41720_() instanceof CrossbowItem) {
            return AbstractIllagerServant.IllagerServantArmPose.CROSSBOW_HOLD;
         } else {
            return stack.m_41720_() instanceof BowItem ? AbstractIllagerServant.IllagerServantArmPose.BOW_AND_ARROW : AbstractIllagerServant.IllagerServantArmPose.ATTACKING;
         }
      }
   }

   public boolean isMainWeapon(ItemStack stack) {
      Item item = stack.m_41720_();
      return item instanceof BowItem || item instanceof CrossbowItem || item instanceof BoomerangItem || item instanceof SwordItem || item instanceof AxeItem || item instanceof TridentItem;
   }

   /**
    * The owner can hand over a weapon, as long as their off hand does not hold an IWand; SUCCESS
    * is returned without calling the parent. Any other interaction goes to the parent.
    */
   public InteractionResult m_6071_(Player player, InteractionHand hand) {
      ItemStack itemStack = player.m_21120_(hand);
      if (this.getTrueOwner() == player && !(player.m_21206_().m_41720_() instanceof IWand) && this.canUseOwnerWeapon(itemStack)) {
         // A boomerang always goes to the off hand. A crossbow goes to the off hand only when the
         // main hand already holds a crossbow and the off hand is empty, giving two crossbows.
         // Everything else replaces the main hand.
         if (itemStack.m_41720_() instanceof BoomerangItem) {
            this.replaceEquipment(player, itemStack, EquipmentSlot.OFFHAND);
         } else if (itemStack.m_41720_() instanceof CrossbowItem && this.m_21205_().m_41720_() instanceof CrossbowItem && this.m_21206_().m_41619_()) {
            this.replaceEquipment(player, itemStack, EquipmentSlot.OFFHAND);
         } else {
            this.replaceEquipment(player, itemStack, EquipmentSlot.MAINHAND);
         }

         return InteractionResult.SUCCESS;
      } else {
         InteractionResult interactionResult = super.m_6071_(player, hand);
         // When the parent interaction did something for the owner, armour, banners and f_42747_
         // items get a drop chance of 2.0; any chance above 1 passes the random drop roll every
         // time.
         if (interactionResult.m_19077_() && this.getTrueOwner() == player) {
            EquipmentSlot equipSlot = this.getInteractionEquipmentSlot(itemStack);
            if (equipSlot != null) {
               this.m_21409_(equipSlot, 2.0F);
            }
         }

         return interactionResult;
      }
   }

   /**
    * Accepts the same weapon classes as isMainWeapon.
    */
   private boolean canUseOwnerWeapon(ItemStack stack) {
      Item item = stack.m_41720_();
      return item instanceof BowItem || item instanceof CrossbowItem || item instanceof BoomerangItem || item instanceof SwordItem || item instanceof AxeItem || item instanceof TridentItem;
   }

   /**
    * Returns the head for banners, the off hand for f_42747_, the armour's own slot for ArmorItem,
    * and null for anything else.
    */
   @Nullable
   private EquipmentSlot getInteractionEquipmentSlot(ItemStack stack) {
      if (stack.m_41720_() instanceof BannerItem) {
         return EquipmentSlot.HEAD;
      } else if (stack.m_150930_(Items.f_42747_)) {
         return EquipmentSlot.OFFHAND;
      } else {
         return stack.m_41720_() instanceof ArmorItem ? LivingEntity.m_147233_(stack) : null;
      }
   }

   /**
    * Drops the old item and equips a copy of the given stack, so the servant does not share the
    * player's stack object; the player's stack loses one item unless they have instant build.
    */
   private void replaceEquipment(Player player, ItemStack newStack, EquipmentSlot slot) {
      ItemStack oldStack = this.m_6844_(slot);
      this.dropEquipment(slot, oldStack);
      this.m_8061_(slot, newStack.m_41777_());
      this.m_21409_(slot, 2.0F);
      this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
      if (!player.m_150110_().f_35937_) {
         newStack.m_41774_(1);
      }

   }

   /**
    * Only fills an empty main hand. The roll is in [0,1): below 0.1 (10%) gives f_42411_; 0.1 to
    * 0.6 (50%) gives mini crossbows in both hands, for example at a roll of 0.35; the remaining
    * 40% gives f_42420_ plus a boomerang on a coin flip, 20% overall. Default gear never drops.
    */
   protected void m_213945_(RandomSource source, DifficultyInstance difficultyInstance) {
      super.m_213945_(source, difficultyInstance);
      if (this.m_21205_().m_41619_()) {
         float randomWeapon = source.m_188501_();
         if (randomWeapon < 0.1F) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
            this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
         } else if (randomWeapon < 0.6F) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack((ItemLike)HunterItems.MINI_CROSSBOW.get()));
            this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack((ItemLike)HunterItems.MINI_CROSSBOW.get()));
            this.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
         } else {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42420_));
            this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            if (source.m_188499_()) {
               this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack((ItemLike)HunterItems.BOOMERANG.get()));
               this.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
            }
         }
      }

   }

   /**
    * On conversion, a vanilla crossbow carried over in the main hand is dropped if it had a drop
    * chance and is then cleared, so the later m_213945_ call sees an empty hand and rolls hunter
    * gear.
    */
   private void removeInheritedCrossbow() {
      ItemStack mainHandStack = this.m_21205_();
      if (mainHandStack.m_150930_(Items.f_42717_)) {
         float dropChance = this.m_21519_(EquipmentSlot.MAINHAND);
         if (dropChance > 0.0F) {
            this.dropEquipment(EquipmentSlot.MAINHAND, mainHandStack.m_41777_());
         }

         this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
         this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
      }
   }

   /**
    * The crossbow must be removed before super runs, and m_213945_ runs last, after the parent has
    * set up the entity.
    */
   public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
      if (reason == MobSpawnType.CONVERSION) {
         this.removeInheritedCrossbow();
      }

      SpawnGroupData spawnGroupData = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
      ((GroundPathNavigation)this.m_21573_()).m_26477_(true);
      this.m_21553_(true);
      BlockPos blockpos = this.m_20183_();
      // The servant is marked cold when the biome at its spawn block is cold enough to snow there;
      // this never clears the flag.
      if (((Biome)level.m_204166_(blockpos).m_203334_()).m_198904_(blockpos)) {
         this.setCold(true);
      }

      this.m_213945_(level.m_213780_(), difficulty);
      return spawnGroupData;
   }

   /**
    * Fires an arrow from whichever hand holds a BowItem, using the ammo that weapon selects and
    * the bow's customArrow hook.
    */
   public void m_6504_(LivingEntity target, float influence) {
      ItemStack itemstackOffhand = this.m_21120_(ProjectileUtil.getWeaponHoldingHand(this, (item) -> {
         return item instanceof BowItem;
      }));
      AbstractArrow abstractarrow = this.getArrow(this.m_6298_(itemstackOffhand), influence);
      if (itemstackOffhand.m_41720_() instanceof BowItem) {
         abstractarrow = ((BowItem)itemstackOffhand.m_41720_()).customArrow(abstractarrow);
      }

      // Aims at one third of the target's height, and adds 0.2 times the horizontal distance to
      // the vertical component to make up for gravity drop.
      double dx = target.m_20185_() - this.m_20185_();
      double dy = target.m_20227_(0.3333333333333333) - abstractarrow.m_20186_();
      double dz = target.m_20189_() - this.m_20189_();
      double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
      // Speed 1.6; the inaccuracy is 14 minus 4 times the difficulty id, which gives 14, 10, 6 and
      // 2 from peaceful to hard.
      abstractarrow.m_6686_(dx, dy + horizontalDistance * 0.20000000298023224, dz, 1.6F, (float)(14 - this.m_9236_().m_46791_().m_19028_() * 4));
      // Pitch is 1/(r*0.4+0.8) with r in [0,1), so roughly 0.83 to 1.25.
      this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
      this.m_9236_().m_7967_(abstractarrow);
      this.m_9236_().m_7605_(this, (byte)61);
   }

   protected AbstractArrow getArrow(ItemStack arrowStack, float influence) {
      return ProjectileUtil.m_37300_(this, arrowStack, influence);
   }

   /**
    * The servant can use f_42411_ and any CrossbowItem, including the mini crossbow.
    */
   public boolean m_5886_(ProjectileWeaponItem weapon) {
      return weapon == Items.f_42411_ || weapon instanceof CrossbowItem;
   }

   /**
    * Throws one boomerang, taking it from the off hand if it has one and otherwise from the main
    * hand. The caller must make sure a boomerang is held. Aim, speed, spread and sound follow
    * m_6504_, and event 62 starts the throw animation.
    */
   public void performBoomerangAttack(LivingEntity target) {
      InteractionHand hand = this.m_21206_().m_41720_() instanceof BoomerangItem ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
      // Splitting off one item takes the boomerang out of the hand's stack, so the hand empties
      // until the pickup goal retrieves it.
      ItemStack boomerangStack = this.m_21120_(hand).m_41620_(1);
      BoomerangEntity boomerang = new BoomerangEntity(this.m_9236_(), this, boomerangStack);
      double dx = target.m_20185_() - this.m_20185_();
      double dy = target.m_20227_(0.3333333333333333) - boomerang.m_20186_();
      double dz = target.m_20189_() - this.m_20189_();
      double horizontalDistance = (double)Mth.m_14116_((float)(dx * dx + dz * dz));
      boomerang.m_6686_(dx, dy + horizontalDistance * 0.20000000298023224, dz, 1.6F, (float)(14 - this.m_9236_().m_46791_().m_19028_() * 4));
      this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
      this.m_9236_().m_7967_(boomerang);
      this.m_9236_().m_7605_(this, (byte)62);
   }

   /**
    * Synced flag set through m_6136_ and read by getArmPose on both sides.
    */
   public boolean isChargingCrossbow() {
      return this.f_19804_.m_135370_(DATA_CHARGING_CROSSBOW);
   }

   public void m_6136_(boolean charging) {
      this.f_19804_.m_135381_(DATA_CHARGING_CROSSBOW, charging);
   }

   /**
    * Delegates to the interface's shared projectile helper with velocity 1.3.
    */
   public void m_5811_(LivingEntity entity, ItemStack crossbow, Projectile projectile, float angle) {
      this.m_32322_(this, entity, projectile, angle, 1.3F);
   }

   /**
    * Resets the idle counter f_20891_ after each crossbow shot.
    */
   public void m_5847_() {
      this.f_20891_ = 0;
   }

   /**
    * The horn is usable only when the cooldown is over, there is a target and a horn is held in
    * either hand.
    */
   public boolean canUseHorn() {
      return this.hornCooldown <= 0 && this.m_5448_() != null && this.isHoldingHorn();
   }

   public boolean isHoldingHorn() {
      return this.m_21205_().m_150930_(Items.f_220219_) || this.m_21206_().m_150930_(Items.f_220219_);
   }

   /**
    * Prefers the off hand; when the off hand has no horn, the main hand is returned without
    * checking it.
    */
   public InteractionHand getHornHand() {
      return this.m_21206_().m_150930_(Items.f_220219_) ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
   }

   public int getHornUseTime() {
      return 20;
   }

   /**
    * Meant to be called by the horn goal after blowing; the horn is then blocked for 600 ticks.
    */
   public void startHornCooldown() {
      this.hornCooldown = 600;
   }

   /**
    * Gives every other allied AbstractIllagerServant within 30 blocks of the bounding box on each
    * axis the f_19600_ effect for 300 ticks at amplifier 0, not ambient and with particles hidden.
    */
   public void buffAlliesWithHorn() {
      List<AbstractIllagerServant> nearbyAllies = this.m_9236_().m_6443_(AbstractIllagerServant.class, this.m_20191_().m_82377_(30.0, 30.0, 30.0), (ally) -> {
         return ally != this && MobUtil.areAllies(this, ally);
      });
      Iterator iterator = nearbyAllies.iterator();

      while(iterator.hasNext()) {
         AbstractIllagerServant ally = (AbstractIllagerServant)iterator.next();
         ally.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 300, 0, false, false));
      }

      InteractionHand hand = this.getHornHand();
      ItemStack hornStack = this.m_21120_(hand);
      // Without a readable instrument tag the allies still get the buff but no sound plays. Volume
      // is the instrument's range divided by 16, so a range of 256 gives 16.
      this.getInstrument(hornStack).ifPresent((instrument) -> {
         Instrument hornInstrument = (Instrument)instrument.m_203334_();
         SoundEvent soundevent = (SoundEvent)hornInstrument.f_220079_().m_203334_();
         float range = (float)hornInstrument.f_220081_() / 16.0F;
         this.m_9236_().m_5594_((Player)null, this.m_20183_(), soundevent, SoundSource.RECORDS, range, 1.0F);
         this.m_146850_(GameEvent.f_223696_);
      });
   }

   /**
    * Reads the string tag "instrument" (NBT type 8) as a resource id and looks it up in the
    * instrument registry. A missing tag, a tag of another type or an id that can't be parsed gives
    * an empty result.
    */
   private Optional<? extends Holder<Instrument>> getInstrument(ItemStack stack) {
      CompoundTag compoundtag = stack.m_41783_();
      if (compoundtag != null && compoundtag.m_128425_("instrument", 8)) {
         ResourceLocation resourcelocation = ResourceLocation.m_135820_(compoundtag.m_128461_("instrument"));
         if (resourcelocation != null) {
            return BuiltInRegistries.f_256896_.m_203636_(ResourceKey.m_135785_(Registries.f_257010_, resourcelocation));
         }
      }

      return Optional.empty();
   }

   /**
    * After a kill it laughs and blocks hunting for 300 ticks before the parent kill handling runs.
    */
   public boolean m_214076_(ServerLevel level, LivingEntity entity) {
      this.m_5496_(HunterSounds.HUNTER_ILLAGER_LAUGH.get(), this.m_6121_(), this.m_6100_());
      this.huntingCooldown = 300;
      return super.m_214076_(level, entity);
   }

   /**
    * Sound hooks using the Hunter's Return illager sounds.
    */
   public SoundEvent getCelebrateSound() {
      return HunterSounds.HUNTER_ILLAGER_CHEER.get();
   }

   protected SoundEvent m_7515_() {
      return HunterSounds.HUNTER_ILLAGER_IDLE.get();
   }

   protected SoundEvent m_5592_() {
      return HunterSounds.HUNTER_ILLAGER_DEATH.get();
   }

   protected SoundEvent m_7975_(DamageSource source) {
      return HunterSounds.HUNTER_ILLAGER_HURT.get();
   }

   static {
      // Both accessors are Boolean entries registered against this class.
      DATA_CHARGING_CROSSBOW = SynchedEntityData.m_135353_(HunterServant.class, EntityDataSerializers.f_135035_);
      DATA_COLD = SynchedEntityData.m_135353_(HunterServant.class, EntityDataSerializers.f_135035_);
   }
}
