/*
 * An allied illager servant that fights with a staged spell and bow AI and also trades with its
 * owner. Three synced values hold the animation index, combat stage and transforming flag: the
 * server sets them through the IProphet accessors used by the prophet goals and the caster, and
 * the client reacts in m_7350_ by starting the matching AnimationState. Death is deferred: the
 * first death call only stores its source, m_6153_ drives a ProphetDeathSequence tick by tick, and
 * when that ends the shard is handed back and the stored death is replayed. Offers are generated
 * on the first owner interaction, discounted when the owner wears the unholy set, and restocked
 * only near a reachable vacant bed.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.illager.cultist.CultistServant;
import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.Polarice3.Goety.common.entities.neutral.AbstractObsidianMonolith;
import com.Polarice3.Goety.common.entities.projectiles.FlyingItem;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServantUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.ProphetCaster;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.ProphetDeathSequence;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.ProphetPreachGoal;
import com.jaldatix.goetyawaken.common.entities.ally.ObsidianMonolithServant;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.ProphetBowGoal;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.ProphetMonolithChantGoal;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.ProphetRetreatGoal;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.ProphetRoarGoal;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.ProphetSpellRotationGoal;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.ProphetTransitionGoal;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModAttributeRegistry;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class ProphetServant extends CultistServant implements Merchant, IProphet, ICustomAttributes, RangedAttackMob {
   /**
    * Animation index from 0 to 6, mapped from names by getAnimationState; each change starts the
    * matching client animation in m_7350_.
    */
   private static final EntityDataAccessor<Integer> ANIM_STATE;
   /**
    * Combat stage, synced and saved as ProphetStage; using an unholy shard resets it to 0.
    */
   private static final EntityDataAccessor<Integer> STAGE;
   /**
    * While true, m_6469_ and m_7301_ refuse all damage and effects, and the client emits particles
    * every tick.
    */
   private static final EntityDataAccessor<Boolean> TRANSFORMING;
   @Nullable
   private Player tradingPlayer;
   /**
    * Starts empty and is filled only by generateOffers or on load, because m_6255_ discards lists
    * handed in from outside.
    */
   private MerchantOffers offers;
   /**
    * Grows by each completed offer's XP in m_6996_ and is sent along with every offer refresh.
    */
   private int villagerXp;
   /**
    * Game time of the last restock or time-window reset; the cooldown and interval in
    * shouldRestock and allowedToRestock are measured from it.
    */
   private long lastRestockGameTime;
   /**
    * Reset to 0 whenever shouldRestock sees the cooldown or a new day pass, and bumped once per
    * restock.
    */
   private int numberOfRestocksToday;
   /**
    * Day time from the previous shouldRestock call, used only to spot a change of day.
    */
   private long lastRestockCheckDayTime;
   /**
    * Plain field, not synced; it is saved, and cleared along with the stage on a shard reset.
    */
   private boolean transformed;
   /**
    * Not written to NBT, so it reads false after a reload.
    */
   private boolean preaching;
   /**
    * Counts down once per server tick in m_8119_ and stops at 0.
    */
   private int preachCooldown;
   private final ProphetCaster caster;
   private final ProphetDeathSequence deathSequence;
   @Nullable
   private DamageSource deathBlow;
   /**
    * Started on every client tick and left out of getAllAnimations, so stopMostAnimation never
    * stops it.
    */
   public final AnimationState saceAnimationState;
   public final AnimationState idleAnimationState;
   public final AnimationState summonAnimationState;
   public final AnimationState spellAnimationState;
   public final AnimationState blastFireAnimationState;
   public final AnimationState beamAnimationState;
   public final AnimationState prayAnimationState;

   public ProphetServant(EntityType<? extends ProphetServant> type, Level level) {
      super(type, level);
      this.offers = new MerchantOffers();
      this.saceAnimationState = new AnimationState();
      this.idleAnimationState = new AnimationState();
      this.summonAnimationState = new AnimationState();
      this.spellAnimationState = new AnimationState();
      this.blastFireAnimationState = new AnimationState();
      this.beamAnimationState = new AnimationState();
      this.prayAnimationState = new AnimationState();
      this.f_19811_ = true;
      // Caster and death sequence both receive this entity, so they are built only after the
      // parent constructor has run.
      this.caster = new ProphetCaster(this);
      this.deathSequence = new ProphetDeathSequence(this);
      this.f_21364_ = 60;
   }

   /**
    * Four base values are read from AttributesConfig when the builder is made, three are fixed
    * numbers, and SPELL_BOUNCE is 2.0.
    */
   public static AttributeSupplier.Builder setCustomAttributes() {
      return Mob.m_21552_().m_22268_(Attributes.f_22276_, AttributesConfig.ProphetHealth.get().doubleValue()).m_22268_(Attributes.f_22284_, AttributesConfig.ProphetArmor.get().doubleValue()).m_22268_(Attributes.f_22285_, AttributesConfig.ProphetArmorToughness.get().doubleValue()).m_22268_(Attributes.f_22281_, AttributesConfig.ProphetAttackDamage.get().doubleValue()).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22277_, 32.0).m_22268_(Attributes.f_22278_, 0.5).m_22268_((Attribute) ModAttributeRegistry.SPELL_BOUNCE.get(), 2.0);
   }

   /**
    * Writes the same four config-driven values and SPELL_BOUNCE onto this instance; m_6518_ calls
    * it so a newly spawned servant uses the config as it stands then, while the fixed values stay
    * as the builder set them.
    */
   public void setConfigurableAttributes() {
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.ProphetHealth.get().doubleValue());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.ProphetArmor.get().doubleValue());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.ProphetArmorToughness.get().doubleValue());
      MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.ProphetAttackDamage.get().doubleValue());
      MobUtil.setBaseAttributes(this.m_21051_((Attribute) ModAttributeRegistry.SPELL_BOUNCE.get()), 2.0D);
   }

   /**
    * The parent registers its keys first; defaults are the idle animation (0), stage 0 and not
    * transforming.
    */
   protected void m_8097_() {
      super.m_8097_();
      this.f_19804_.m_135372_(ANIM_STATE, 0);
      this.f_19804_.m_135372_(STAGE, 0);
      this.f_19804_.m_135372_(TRANSFORMING, false);
   }

   /**
    * Added after the parent's goals at priorities 0 to 5; the transition goal alone holds 0, roar
    * and monolith chant share 1, and preaching sits last at 5.
    */
   protected void m_8099_() {
      super.m_8099_();
      this.f_21345_.m_25352_(0, new ProphetTransitionGoal(this));
      this.f_21345_.m_25352_(1, new ProphetRoarGoal(this));
      this.f_21345_.m_25352_(1, new ProphetMonolithChantGoal(this));
      this.f_21345_.m_25352_(2, new ProphetSpellRotationGoal(this));
      this.f_21345_.m_25352_(3, new ProphetBowGoal(this));
      this.f_21345_.m_25352_(4, new ProphetRetreatGoal(this));
      this.f_21345_.m_25352_(5, new ProphetPreachGoal(this));
   }

   /**
    * On the client the sace animation is kept running, and idle runs only while the synced index
    * is idle and the f_267362_ check is false. On the server the caster advances once per tick and
    * the preach cooldown counts down.
    */
   public void m_8119_() {
      super.m_8119_();
      if (this.m_9236_().f_46443_) {
         this.saceAnimationState.m_246184_(true, this.f_19797_);
         this.idleAnimationState.m_246184_(this.isCurrentAnimation("idle") && !this.f_267362_.m_267780_(), this.f_19797_);
      } else {
         this.caster.tick();
         if (this.preachCooldown > 0) {
            --this.preachCooldown;
         }

      }
   }

   /**
    * Client only, while transforming: 12 particles per tick, half a block above the entity's
    * position, each with a random velocity scaled by 0.2 on each axis.
    */
   public void m_8107_() {
      super.m_8107_();
      if (this.m_9236_().f_46443_ && this.isTransforming()) {
         for(int i = 0; i < 12; ++i) {
            double velX = this.f_19796_.m_188583_() * 0.2;
            double velY = this.f_19796_.m_188583_() * 0.2;
            double velZ = this.f_19796_.m_188583_() * 0.2;
            this.m_9236_().m_7107_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), velX, velY, velZ);
         }
      }

   }

   // The first death call is only remembered; the real death runs once the death sequence ends.
   public void m_6667_(DamageSource source) {
      // The counter is raised only in m_6153_, so it is still 0 on the first call and the source
      // is just stored; the call from finishDeathSequence comes after the counter has grown and
      // reaches the parent.
      if (this.f_20919_ > 0) {
         super.m_6667_(source);
      } else {
         this.deathBlow = source;
      }

   }

   /**
    * On the server, if a death blow is stored and the two guard checks are false, the stored death
    * runs through the parent before removal, so removal partway through the sequence still goes
    * through death handling.
    */
   public void m_142687_(RemovalReason reason) {
      if (!this.m_9236_().f_46443_ && this.deathBlow != null && !this.m_213877_() && !this.f_20890_) {
         super.m_6667_(this.deathBlow);
      }

      super.m_142687_(reason);
   }

   /**
    * Raises the counter on every tick, turns off gravity and zeroes motion so the body stays put.
    * Tick 1 starts the sequence, and from tick 2 on the sequence reports when it is done. The
    * parent's version is not called, so the body is removed only by finishDeathSequence.
    */
   protected void m_6153_() {
      ++this.f_20919_;
      this.m_20242_(true);
      this.m_20256_(Vec3.f_82478_);
      if (!this.m_9236_().f_46443_) {
         if (this.f_20919_ == 1) {
            this.deathSequence.start();
         } else if (this.deathSequence.tick(this.f_20919_)) {
            this.finishDeathSequence();
         }
      }
   }

   private void finishDeathSequence() {
      // Falls back to a default source from the damage sources when no blow was stored.
      DamageSource source = this.deathBlow != null ? this.deathBlow : this.m_269291_().m_269264_();
      // Order matters: the sequence finishes, the shard goes out, the death call reaches the
      // parent because the counter is above 0, and only then is the entity removed as KILLED.
      this.deathSequence.finish();
      this.returnUnholyShard(source);
      this.m_6667_(source);
      this.m_142687_(RemovalReason.KILLED);
   }

   private void returnUnholyShard(DamageSource source) {
      // Runs only on the server, and only when canRevive rejects the source.
      if (!this.m_9236_().f_46443_ && !this.canRevive(source)) {
         ItemStack stack = new ItemStack((ItemLike) ModItems.UNHOLY_SHARD.get());
         if (this.getTrueOwner() instanceof Player owner) {
            // For a player owner the shard becomes a flying item bound to that owner, using the
            // witch particle and a 30-second setting; with any other owner, or none, it drops as a
            // normal item with the default pickup delay.
            FlyingItem stackEntity = new FlyingItem((EntityType) ModEntityType.FLYING_ITEM.get(), this.m_9236_(), this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_());
            stackEntity.setOwner(owner);
            stackEntity.setItem(stack);
            stackEntity.setParticle(ParticleTypes.f_123744_);
            stackEntity.setSecondsCool(30);
            this.m_9236_().m_7967_(stackEntity);
         } else {
            ItemEntity itemEntity = this.m_19983_(stack);
            if (itemEntity != null) {
               itemEntity.m_32064_();
            }
         }

      }
   }

   @Nullable
   public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
      // The parent's spawn logic runs first, then the config attributes are reapplied.
      SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, spawnGroupData, compoundTag);
      this.setConfigurableAttributes();
      if (!this.m_8077_()) {
         // Used only when there is no custom name. The title key ends in a number from 0 to 17 and
         // the name key in a number from 0 to 14; for example 3 and 7 give the
         // title.goetyawaken.prophet.3 and name.goetyawaken.prophet.7 keys. The resolved text is
         // joined into a literal, so the name stays fixed from then on.
         Component title = Component.m_237115_("title.goetyawaken.prophet." + this.f_19796_.m_188503_(18));
         Component name = Component.m_237115_("name.goetyawaken.prophet." + this.f_19796_.m_188503_(15));
         this.m_6593_(Component.m_237113_("『" + title.getString() + "』 " + name.getString()));
      }

      // Both equipment hooks run only when the difficulty value is above 3.0.
      if (difficulty.m_19056_() > 3.0F) {
         this.m_213945_(this.f_19796_, difficulty);
         this.m_213946_(this.f_19796_, difficulty);
      }

      return data;
   }

   protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
      // The drop chance is set to 0, so this main-hand item is never dropped.
      this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
      this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
   }

   public void m_7380_(CompoundTag tag) {
      super.m_7380_(tag);
      tag.m_128405_("ProphetStage", this.getStage());
      tag.m_128379_("ProphetTransformed", this.transformed);
      // TRANSFORMING is saved, so on load setTransforming runs again and reapplies the transform
      // attributes.
      tag.m_128379_("ProphetTransforming", this.isTransforming());
      tag.m_128365_("Offers", this.offers.m_45388_());
      tag.m_128405_("ProphetServantXp", this.villagerXp);
      tag.m_128356_("LastRestockGameTime", this.lastRestockGameTime);
      tag.m_128405_("NumberOfRestocksToday", this.numberOfRestocksToday);
      tag.m_128356_("LastRestockCheckDayTime", this.lastRestockCheckDayTime);
      tag.m_128405_("PreachCooldown", this.preachCooldown);
   }

   public void m_7378_(CompoundTag tag) {
      super.m_7378_(tag);
      this.setStage(tag.m_128451_("ProphetStage"));
      this.transformed = tag.m_128471_("ProphetTransformed");
      this.setTransforming(tag.m_128471_("ProphetTransforming"));
      // Offers are read only if the tag holds a compound (type 10); otherwise the empty list built
      // in the constructor stays.
      if (tag.m_128425_("Offers", 10)) {
         this.offers = new MerchantOffers(tag.m_128469_("Offers"));
      }

      this.villagerXp = tag.m_128451_("ProphetServantXp");
      this.lastRestockGameTime = tag.m_128454_("LastRestockGameTime");
      this.numberOfRestocksToday = tag.m_128451_("NumberOfRestocksToday");
      this.lastRestockCheckDayTime = tag.m_128454_("LastRestockCheckDayTime");
      this.preachCooldown = tag.m_128451_("PreachCooldown");
   }

   protected SoundEvent m_7515_() {
      return ModSounds.PROPHET_IDLE.get();
   }

   protected SoundEvent m_7975_(DamageSource source) {
      return ModSounds.PROPHET_HURT.get();
   }

   protected SoundEvent m_5592_() {
      return ModSounds.PROPHET_DEATH.get();
   }

   public SoundEvent getCelebrateSound() {
      return ModSounds.PROPHET_IDLE.get();
   }

   public boolean m_5825_() {
      return true;
   }

   public boolean m_21532_() {
      return true;
   }

   public boolean prophetAcceptsMonolith(AbstractMonolith monolith) {
      // Only the two obsidian monolith kinds are checked, and then only whether they are allies;
      // any other monolith is refused.
      return !(monolith instanceof AbstractObsidianMonolith) && !(monolith instanceof ObsidianMonolithServant) ? false : MobUtil.areAllies(this, monolith);
   }

   public net.minecraft.world.entity.Mob prophetMob() {
      return this;
   }

   public ProphetCaster prophetCaster() {
      return this.caster;
   }

   /**
    * Velocity is ignored; the shot is delegated to prophetShootArrow.
    */
   public void m_6504_(LivingEntity target, float velocity) {
      this.prophetShootArrow(target);
   }

   public AnimationState prophetSaceState() {
      return this.saceAnimationState;
   }

   public AnimationState prophetIdleState() {
      return this.idleAnimationState;
   }

   public AnimationState prophetSummonState() {
      return this.summonAnimationState;
   }

   public AnimationState prophetSpellState() {
      return this.spellAnimationState;
   }

   public AnimationState prophetBlastFireState() {
      return this.blastFireAnimationState;
   }

   public AnimationState prophetBeamState() {
      return this.beamAnimationState;
   }

   public AnimationState prophetPrayState() {
      return this.prayAnimationState;
   }

   public boolean prophetIsAnimation(String animation) {
      return this.isCurrentAnimation(animation);
   }

   public void prophetSetAnimation(String animation) {
      this.setAnimationState(animation);
   }

   public int prophetStage() {
      return this.getStage();
   }

   public void prophetSetStage(int stage) {
      this.setStage(stage);
   }

   /**
    * Every goal in both selectors is stopped before all of them are removed with an always-true
    * filter, so running goals still get their stop call. Afterwards the entity has no goals until
    * some are added again.
    */
   public void prophetStopGoals() {
      this.f_21345_.m_25386_().forEach((wrappedGoal) -> wrappedGoal.m_8041_());
      this.f_21346_.m_25386_().forEach((wrappedGoal) -> wrappedGoal.m_8041_());
      this.f_21345_.m_262460_((item) -> true);
      this.f_21346_.m_262460_((item) -> true);
   }

   public boolean prophetIsTransforming() {
      return this.isTransforming();
   }

   public void prophetSetTransforming(boolean transforming) {
      this.setTransforming(transforming);
   }

   public boolean prophetIsTransformed() {
      return this.transformed;
   }

   public void prophetSetTransformed(boolean transformed) {
      // Only the local field changes; nothing is synced to clients.
      this.transformed = transformed;
   }

   public AbstractMonolith prophetMonolith() {
      return this.caster.monolith();
   }

   public void prophetSetMonolith(@Nullable AbstractMonolith monolith) {
      this.caster.setMonolith(monolith);
   }

   public int getStage() {
      return this.f_19804_.m_135370_(STAGE);
   }

   public void setStage(int stage) {
      this.f_19804_.m_135381_(STAGE, stage);
   }

   public int preachCooldown() {
      return this.preachCooldown;
   }

   public void setPreachCooldown(int preachCooldown) {
      this.preachCooldown = preachCooldown;
   }

   public boolean prophetIsPreaching() {
      return this.preaching;
   }

   public void setPreaching(boolean preaching) {
      this.preaching = preaching;
   }

   public boolean isTransforming() {
      return this.f_19804_.m_135370_(TRANSFORMING);
   }

   public void setTransforming(boolean transforming) {
      this.f_19804_.m_135381_(TRANSFORMING, transforming);
      // Every call updates the transform attributes, including calls from load and from the shard
      // reset.
      this.prophetUpdateTransformAttributes(transforming);
   }

   public boolean m_7301_(MobEffectInstance effectInstance) {
      // A transforming prophet refuses every new effect; otherwise the parent decides.
      return !this.isTransforming() && super.m_7301_(effectInstance);
   }

   public boolean m_6469_(DamageSource source, float amount) {
      // Damage is refused outright during transformation, before any armor or resistance math.
      return !this.isTransforming() && super.m_6469_(source, amount);
   }

   protected float m_6515_(DamageSource source, float amount) {
      float damage = super.m_6515_(source, amount);
      // Damage whose entity source is this prophet is cut to 0 before prophetResistDamage applies
      // its own scaling.
      if (source.m_7639_() == this) {
         damage = 0.0F;
      }

      return this.prophetResistDamage(source, damage);
   }

   public void setAnimationState(String scribe) {
      // An unknown name maps to 0, so it shows as idle.
      this.setAnimationState(this.getAnimationState(scribe));
   }

   public void setAnimationState(int state) {
      this.f_19804_.m_135381_(ANIM_STATE, state);
   }

   /**
    * For example "beam" gives 4 and "bow" gives 6; any other string, such as "roar", falls through
    * to 0.
    */
   public int getAnimationState(String scribe) {
      if ("idle".equals(scribe)) {
         return 0;
      } else if ("summon".equals(scribe)) {
         return 1;
      } else if ("spell".equals(scribe)) {
         return 2;
      } else if ("blast_fire".equals(scribe)) {
         return 3;
      } else if ("beam".equals(scribe)) {
         return 4;
      } else if ("pray".equals(scribe)) {
         return 5;
      } else {
         return "bow".equals(scribe) ? 6 : 0;
      }
   }

   /**
    * Only six states; the sace state is left out on purpose and keeps running.
    */
   public List<AnimationState> getAllAnimations() {
      return List.of(this.idleAnimationState, this.summonAnimationState, this.spellAnimationState, this.blastFireAnimationState, this.beamAnimationState, this.prayAnimationState);
   }

   public void stopMostAnimation(AnimationState except) {
      for(AnimationState animationState : this.getAllAnimations()) {
         // Matches by identity; passing null stops all six.
         if (animationState != except) {
            animationState.m_216973_();
         }
      }

   }

   public int getCurrentAnimation() {
      return this.f_19804_.m_135370_(ANIM_STATE);
   }

   public boolean isCurrentAnimation(String scribe) {
      return this.getCurrentAnimation() == this.getAnimationState(scribe);
   }

   public void m_7350_(EntityDataAccessor<?> key) {
      // Runs only on the client. For indices 1 to 5 the matching state is started at the current
      // tick count before the others are stopped. Index 0 only stops the others, since idle is
      // started in m_8119_. Index 6 stops all six because the bow has no state of its own. Other
      // values change nothing. The parent is always notified afterwards.
      if (ANIM_STATE.equals(key) && this.m_9236_().f_46443_) {
         switch (this.f_19804_.m_135370_(ANIM_STATE)) {
            case 0:
               this.stopMostAnimation(this.idleAnimationState);
               break;
            case 1:
               this.summonAnimationState.m_216977_(this.f_19797_);
               this.stopMostAnimation(this.summonAnimationState);
               break;
            case 2:
               this.spellAnimationState.m_216977_(this.f_19797_);
               this.stopMostAnimation(this.spellAnimationState);
               break;
            case 3:
               this.blastFireAnimationState.m_216977_(this.f_19797_);
               this.stopMostAnimation(this.blastFireAnimationState);
               break;
            case 4:
               this.beamAnimationState.m_216977_(this.f_19797_);
               this.stopMostAnimation(this.beamAnimationState);
               break;
            case 5:
               this.prayAnimationState.m_216977_(this.f_19797_);
               this.stopMostAnimation(this.prayAnimationState);
               break;
            case 6:
               this.getAllAnimations().forEach(AnimationState::m_216973_);
         }
      }

      super.m_7350_(key);
   }

   public InteractionResult m_6071_(Player player, InteractionHand hand) {
      ItemStack stack = player.m_21120_(hand);
      boolean isOwner = this.getTrueOwner() != null && player == this.getTrueOwner();
      // Trading needs the main hand, either empty or holding the one listed item. If the owner is
      // not in the m_5912_ state, the server restocks if due, generates and discounts offers,
      // records the trading partner and opens the trade screen; everyone else falls through to the
      // parent.
      if ((stack.m_41619_() || stack.m_41720_() == Items.f_42616_) && hand == InteractionHand.MAIN_HAND) {
         if (isOwner && !this.m_5912_()) {
            if (!this.m_9236_().f_46443_) {
               if (this.shouldRestock()) {
                  this.restock();
               }

               this.generateOffers();
               this.applyDynamicDiscount(player);
               this.m_7189_(player);
               this.m_45301_(player, this.m_5446_(), 1);
               player.m_36220_(Stats.f_12940_);
            }

            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
         }
      } else if (isOwner) {
         if (stack.m_150930_((Item) ModItems.UNHOLY_SHARD.get())) {
            if (this.m_9236_().f_46443_) {
               return InteractionResult.SUCCESS;
            } else {
               // The shard is used up unless the player's abilities flag is set.
               if (!player.m_150110_().f_35937_) {
                  stack.m_41774_(1);
               }

               // Restores full health and clears stage and transformed only when there was
               // something to reset. It always clears transforming and returns to idle, even from
               // stage 0.
               this.m_21153_(this.m_21233_());
               if (this.getStage() > 0 || this.isTransforming()) {
                  this.prophetSetStage(0);
                  this.prophetSetTransformed(false);
               }

               this.prophetSetTransforming(false);
               this.prophetSetAnimation("idle");
               return InteractionResult.SUCCESS;
            }
         }

         // Any other item from the owner goes through servant armor equipping, with the parent's
         // interaction result as the fallback.
         return ServantUtil.equipServantArmor(player, this, stack, super.m_6071_(player, hand));
      }

      return super.m_6071_(player, hand);
   }

   public void m_7189_(@Nullable Player player) {
      this.tradingPlayer = player;
   }

   @Nullable
   public Player m_7962_() {
      // A stored player who has since been removed is forgotten here, and null is returned.
      if (this.tradingPlayer != null && this.tradingPlayer.m_213877_()) {
         this.tradingPlayer = null;
      }

      return this.tradingPlayer;
   }

   public MerchantOffers m_6616_() {
      return this.offers;
   }

   /**
    * Offer lists from outside are ignored, so the local list stays the only source of truth.
    */
   public void m_6255_(MerchantOffers offers) {
   }

   /**
    * Marks the offer used, pushes the ambient sound timer back and adds the offer's XP.
    */
   public void m_6996_(MerchantOffer offer) {
      offer.m_45374_();
      this.f_21363_ = -this.m_8100_();
      this.villagerXp += offer.m_45379_();
   }

   public void m_7713_(ItemStack itemStack) {
      // Throttles the sound: it plays only on the server and only after the timer has moved more
      // than 20 past its last reset.
      if (!this.m_9236_().f_46443_ && this.f_21363_ > -this.m_8100_() + 20) {
         this.f_21363_ = -this.m_8100_();
         this.m_5496_(this.m_7596_(), this.m_6121_(), this.m_6100_());
      }
   }

   public int m_7809_() {
      return this.villagerXp;
   }

   public void m_6621_(int villagerXp) {
      this.villagerXp = villagerXp;
   }

   public boolean m_7826_() {
      return false;
   }

   public SoundEvent m_7596_() {
      return ModSounds.PROPHET_IDLE.get();
   }

   public boolean m_183595_() {
      // True only on the client.
      return this.m_9236_().f_46443_;
   }

   private void generateOffers() {
      // Offers are built only while the list is empty, so once generated they last through later
      // interactions and reloads. Count and max uses come from Config, and a ServerPlayer recorded
      // as the trading partner gets the new list pushed to their open menu.
      if (this.offers.isEmpty()) {
         int tradeCount = Config.prophetServantTradeCount;
         this.offers = HeresiarchTradeManager.generateOffers(this.m_9236_().f_46441_, tradeCount, Config.prophetServantTradeMaxUses);
         if (this.tradingPlayer instanceof ServerPlayer) {
            ServerPlayer serverPlayer = (ServerPlayer) this.tradingPlayer;
            serverPlayer.m_7662_(serverPlayer.f_36096_.f_38840_, this.offers, 1, this.villagerXp, this.m_7826_(), this.m_7862_());
         }

      }
   }

   private boolean isFaithStance() {
      // True only when the owner is a player who wears the unholy set; a missing or non-player
      // owner gives false.
      if (this.getTrueOwner() instanceof Player player) {
         if (CuriosFinder.hasUnholySet(player)) {
            return true;
         }
      }

      return false;
   }

   private void applyDynamicDiscount(Player player) {
      // Uses the base cost. For example, 9 at a 0.5 discount gives ceil(4.5) = 5 and a modifier of
      // -4. Without the set the factor is 1.0, so the modifier is 0.
      float discount = this.isFaithStance() ? 0.5F : 1.0F;

      for(MerchantOffer offer : this.offers) {
         int originalPrice = offer.m_45352_().m_41613_();
         int newPrice = (int)Math.ceil((double)((float)originalPrice * discount));
         int modifier = newPrice - originalPrice;
         offer.m_45359_(modifier);
      }

   }

   public boolean m_7862_() {
      return this.hasBed();
   }

   public boolean hasBed() {
      // Client-side calls always get false. On the server a bed counts only if one with space lies
      // within 8 blocks and a path to it can reach it.
      if (this.m_9236_() instanceof ServerLevel) {
         ServerLevel serverLevel = (ServerLevel) this.m_9236_();
         Optional<BlockPos> bedPos = this.getVacantBedPosition(serverLevel);
         return bedPos.isPresent() && this.canReachBed(bedPos.get());
      } else {
         return false;
      }
   }

   public Optional<BlockPos> getVacantBedPosition(ServerLevel serverLevel) {
      PoiManager poiManager = serverLevel.m_8904_();
      return poiManager.m_27186_((holder) -> holder.m_203565_(PoiTypes.f_218060_), (pos) -> true, this.m_20183_(), 8, PoiManager.Occupancy.HAS_SPACE);
   }

   private boolean canReachBed(BlockPos bedPos) {
      // The path is built with accuracy 1; a null path or one that cannot reach the bed means no
      // bed.
      Path path = this.m_21573_().m_7864_(bedPos, 1);
      return path != null && path.m_77403_();
   }

   private boolean needsToRestock() {
      // True as soon as any offer passes the check; an empty list gives false.
      for(MerchantOffer offer : this.m_6616_()) {
         if (offer.m_45382_()) {
            return true;
         }
      }

      return false;
   }

   private boolean allowedToRestock() {
      // With the unholy set the interval is a quarter of the config value (2400 becomes 600, using
      // integer division). The first restock after a reset is always allowed; later ones need the
      // count below the limit and the game time past last restock plus interval.
      long interval = this.isFaithStance() ? (long)(Config.prophetServantRestockInterval / 4) : Config.prophetServantRestockInterval;
      return this.numberOfRestocksToday == 0 || this.numberOfRestocksToday < Config.prophetServantRestockLimit && this.m_9236_().m_46467_() > this.lastRestockGameTime + interval;
   }

   public boolean shouldRestock() {
      // Without a reachable bed this returns early and changes none of the restock bookkeeping.
      if (!this.hasBed()) {
         return false;
      } else {
         long cooldown = this.isFaithStance() ? (long)(Config.prophetServantRestockCooldown / 4) : Config.prophetServantRestockCooldown;
         long allowedTime = this.lastRestockGameTime + cooldown;
         boolean timeReached = this.m_9236_().m_46467_() > allowedTime;
         long currentDay = this.m_9236_().m_46468_();
         // Day numbers come from day time divided by 24000; for example, a last check at 23000
         // (day 0) and now 24500 (day 1) counts as a new day. A stored 0 is never compared.
         if (this.lastRestockCheckDayTime > 0L) {
            long lastDay = this.lastRestockCheckDayTime / 24000L;
            long today = currentDay / 24000L;
            timeReached |= today > lastDay;
         }

         // The check time is updated on every call, so a day change is seen only once.
         this.lastRestockCheckDayTime = currentDay;
         // Passing the cooldown or a new day restarts the window: the time is recorded and the
         // count goes back to 0, which makes allowedToRestock's first clause true.
         if (timeReached) {
            this.lastRestockGameTime = this.m_9236_().m_46467_();
            this.numberOfRestocksToday = 0;
         }

         return this.allowedToRestock() && this.needsToRestock();
      }
   }

   public void restock() {
      if (!this.m_9236_().f_46443_ && this.hasBed()) {
         for(MerchantOffer offer : this.m_6616_()) {
            // An adjusted cost above the base is pulled back down; for example, cost 12 against
            // base 8 adds -4. Uses are then reset for every offer.
            int cost = offer.m_45358_().m_41613_();
            int baseCost = offer.m_45352_().m_41613_();
            if (cost > baseCost) {
               offer.m_45353_(baseCost - cost);
            }

            offer.m_45372_();
         }

         // Each restock records the time and raises the daily count, then pushes the refreshed
         // offers to a ServerPlayer who is trading.
         this.lastRestockGameTime = this.m_9236_().m_46467_();
         ++this.numberOfRestocksToday;
         if (this.tradingPlayer instanceof ServerPlayer) {
            ServerPlayer serverPlayer = (ServerPlayer) this.tradingPlayer;
            serverPlayer.m_7662_(serverPlayer.f_36096_.f_38840_, this.offers, 1, this.villagerXp, this.m_7826_(), this.m_7862_());
         }

      }
   }

   static {
      // All three keys are registered against this class: the animation index and stage as
      // integers, and transforming as a boolean.
      ANIM_STATE = SynchedEntityData.m_135353_(ProphetServant.class, EntityDataSerializers.f_135028_);
      STAGE = SynchedEntityData.m_135353_(ProphetServant.class, EntityDataSerializers.f_135028_);
      TRANSFORMING = SynchedEntityData.m_135353_(ProphetServant.class, EntityDataSerializers.f_135035_);
   }
}
