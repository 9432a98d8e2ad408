/*
 * Drives a ProphetServant to find a nearby villager, wandering trader or allied Neollager, walk up
 * to it, hold a sermon that gathers up to twelve listeners, and then convert some of them into
 * servant types owned by its true owner. m_8036_ scans at most once every 20 of the prophet's
 * f_19797_ values and keeps the nearest eligible, reachable entity as mainListener. m_8037_ then
 * runs tickApproach until that entity is within APPROACH_DISTANCE, and tickSermon after that. Each
 * sermon call refreshes the listeners, their heard counts and the main listener, plays particles
 * and animations, and after PREACH_DURATION calls hands off to resolve. m_8041_ clears all this
 * shared state and, only if a sermon began, sets the prophet's preach cooldown.
 */
package com.jaldatix.goetyawaken.common.entities.ai.prophet;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.client.particles.WindGatherParticleOption;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.illager.Neollager;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.common.entities.ally.illager.ProphetServant;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class ProphetPreachGoal extends Goal {
   /**
    * Counted in calls to tickSermon, and also the denominator of the heard share used by resolve.
    */
   private static final int PREACH_DURATION = 900;
   /**
    * Set by m_8041_ when the sermon reached PREACH_DURATION; COOLDOWN_INTERRUPTED is used for any
    * other stop after the sermon began.
    */
   private static final int COOLDOWN = 24000;
   private static final int COOLDOWN_INTERRUPTED = 12000;
   private static final int MAX_LISTENERS = 12;
   private static final double RECRUIT_RADIUS = 32.0D;
   /**
    * Used in squared form as 256.0 by updateMainListener when it picks a replacement main
    * listener.
    */
   private static final double MAIN_LISTENER_RADIUS = 16.0D;
   /**
    * Used in squared form as 1024.0 by isAvailable.
    */
   private static final double OWNER_RADIUS = 32.0D;
   private static final double APPROACH_DISTANCE = 3.0D;
   /**
    * Used in squared form as 9.0 by updateListeners: farther listeners are pathed toward the
    * prophet, nearer ones are stopped.
    */
   private static final double GATHER_DISTANCE = 3.0D;
   private static final int APPROACH_TIMEOUT = 200;
   /**
    * Calls to wait between random animations; the countdown only runs while no animation is
    * playing.
    */
   private static final int ANIMATION_IDLE_TICKS = 40;
   private static final int SPELL_ANIMATION_TICKS = 57;
   private static final int SUMMON_ANIMATION_TICKS = 111;
   private static final int PRAY_ANIMATION_TICKS = 40;
   /**
    * Conversion probability for a listener that was valid for all PREACH_DURATION calls.
    */
   private static final double FULL_SUCCEED_CHANCE = 0.7D;
   /**
    * The aura rings are centred this far above the prophet; the inner reverse ring uses half of
    * RING_RADIUS.
    */
   private static final double RING_HEIGHT = 16.0D;
   private static final float RING_RADIUS = 4.0F;
   private static final DustParticleOptions DARK_RED_DUST = new DustParticleOptions(new Vector3f(0.5F, 0.02F, 0.02F), 1.0F);
   private final ProphetServant prophet;
   /**
    * Insertion-ordered and kept free of duplicates by the contains checks in addListener and
    * recruitListeners.
    */
   private final List<LivingEntity> listeners = new ArrayList<>();
   /**
    * Keyed by reference identity; it counts the sermon calls during which each listener passed
    * isListenerValid.
    */
   private final Map<LivingEntity, Integer> heardTicks = new IdentityHashMap<>();
   @Nullable
   private LivingEntity mainListener;
   private int approachTicks;
   private int preachTicks;
   private int animationTicksLeft;
   private int idleTicksLeft;
   /**
    * Compared with the prophet's f_19797_ so that failed searches are not repeated on every call.
    */
   private int nextScanTick;
   private boolean sermonStarted;
   /**
    * Set only when the sermon ran its full length; m_8041_ reads it to choose the cooldown.
    */
   private boolean completed;

   /**
    * Registers MOVE and LOOK as this goal's flags through m_7021_.
    */
   public ProphetPreachGoal(ProphetServant prophet) {
      this.prophet = prophet;
      this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
   }

   /**
    * Returns false until isAvailable holds and the scan throttle has passed, then stores the
    * nearest eligible entity and requires a complete path to it.
    */
   public boolean m_8036_() {
      if (!this.isAvailable() || this.prophet.f_19797_ < this.nextScanTick) {
         return false;
      }
      // The next scan is pushed 20 values ahead even when no reachable listener is found.
      this.nextScanTick = this.prophet.f_19797_ + 20;
      LivingEntity nearest = this.findNearestListener(32.0D);
      if (nearest == null) {
         return false;
      }
      this.mainListener = nearest;
      return this.canReach(nearest);
   }

   /**
    * Continues only while a main listener exists, the prophet still passes the m_213877_ and
    * m_6084_ checks, and isAvailable still holds.
    */
   public boolean m_8045_() {
      if (this.mainListener == null || this.prophet.m_213877_() || !this.prophet.m_6084_()) {
         return false;
      }
      return this.isAvailable();
   }

   /**
    * Requires an owner within OWNER_RADIUS, no remaining preach cooldown, null results from
    * m_7962_ and m_5448_, false from m_5912_, a zero f_20916_ and no transformation in progress.
    */
   private boolean isAvailable() {
      LivingEntity owner = this.prophet.getTrueOwner();
      // 1024.0 is 32 squared, matching OWNER_RADIUS.
      if (owner == null || this.prophet.m_20280_(owner) > 1024.0D) {
         return false;
      }
      if (this.prophet.preachCooldown() <= 0) {
         if (this.prophet.m_7962_() != null || this.prophet.m_5912_()) {
            return false;
         }
         if (this.prophet.m_5448_() != null || this.prophet.f_20916_ > 0) {
            return false;
         }
         return !this.prophet.isTransforming();
      }
      return false;
   }

   /**
    * Resets the per-run counters and sends the prophet toward the main listener chosen in m_8036_
    * at speed 0.7.
    */
   public void m_8056_() {
      this.listeners.clear();
      this.heardTicks.clear();
      this.approachTicks = 0;
      this.preachTicks = 0;
      this.animationTicksLeft = 0;
      this.idleTicksLeft = ANIMATION_IDLE_TICKS;
      this.sermonStarted = false;
      this.completed = false;
      this.lookAtMainListener();
      if (this.mainListener != null) {
         this.prophet.m_21573_().m_5624_(this.mainListener, 0.7D);
      }
   }

   /**
    * Before beginSermon sets sermonStarted, only approach logic runs; after that, only sermon
    * logic.
    */
   public void m_8037_() {
      if (this.sermonStarted) {
         this.tickSermon();
      } else {
         this.tickApproach();
      }
   }

   private void tickApproach() {
      // A main listener that became ineligible, for example an owner's ally that started training,
      // ends the run before any sermon.
      if (this.mainListener == null || !this.isEligible(this.mainListener)) {
         this.m_8041_();
         return;
      }
      this.lookAtMainListener();

      // Within APPROACH_DISTANCE squared (9.0) the sermon starts and approach counting stops.
      if (this.prophet.m_20280_(this.mainListener) <= APPROACH_DISTANCE * APPROACH_DISTANCE) {
         this.beginSermon();
         return;
      }
      ++this.approachTicks;
      // The path is refreshed every 20 approach calls, so a moving target is followed.
      if (this.approachTicks % 20 == 0) {
         this.prophet.m_21573_().m_5624_(this.mainListener, 0.7D);
      }

      // After 200 calls without arriving the run stops, and because sermonStarted is still false
      // no cooldown is set.
      if (this.approachTicks > APPROACH_TIMEOUT) {
         this.m_8041_();
      }
   }

   /**
    * The main listener is added before recruitment so it heads the list and its heard count starts
    * at 0 with everyone else's.
    */
   private void beginSermon() {
      this.sermonStarted = true;
      this.prophet.setPreaching(true);
      this.prophet.m_21573_().m_26573_();
      this.prophet.prophetSetAnimation("idle");
      this.prophet.m_5496_(ModSounds.PROPHET_IDLE.get(), 1.2F, 0.9F);
      this.addListener(this.mainListener);
      this.recruitListeners();
   }

   /**
    * updateListeners runs before updateMainListener, so a main listener dropped this call is
    * replaced in the same call; if no listener is within 16 blocks, the run stops with the shorter
    * cooldown.
    */
   private void tickSermon() {
      ++this.preachTicks;
      this.lookAtMainListener();
      this.updateListeners();
      this.updateMainListener();

      if (this.mainListener == null) {
         this.m_8041_();
         return;
      }
      // Recruiting every 10 calls lets entities arriving later join, but with fewer heard calls
      // than the first listeners.
      if (this.preachTicks % 10 == 0) {
         this.recruitListeners();
      }
      this.spawnAuraParticles();
      this.tickAnimation();
      // The 900th call marks the sermon complete, so resolve runs before m_8041_ picks the full
      // COOLDOWN.
      if (this.preachTicks >= PREACH_DURATION) {
         this.completed = true;
         this.resolve();
         this.m_8041_();
      }
   }

   /**
    * A playing animation counts down and returns to idle at zero; otherwise the idle countdown
    * runs. A spell cycle lasts 57 animation calls plus 40 idle calls, 97 in all.
    */
   private void tickAnimation() {
      if (this.animationTicksLeft > 0) {
         --this.animationTicksLeft;
         if (this.animationTicksLeft == 0) {
            this.prophet.prophetSetAnimation("idle");
         }
         return;
      }
      --this.idleTicksLeft;
      if (this.idleTicksLeft <= 0) {
         this.playRandomAnimation();
      }
   }

   /**
    * Chooses spell, pray or summon from m_188503_(3); values other than 0 and 1 fall to summon.
    */
   private void playRandomAnimation() {
      switch (this.prophet.m_217043_().m_188503_(3)) {
         case 0 -> {
            this.prophet.prophetSetAnimation("spell");
            this.prophet.m_5496_(com.Polarice3.Goety.init.ModSounds.APOSTLE_CAST_SPELL.get(), 1.0F, 0.9F);
            this.animationTicksLeft = SPELL_ANIMATION_TICKS;
         }
         case 1 -> {
            this.prophet.prophetSetAnimation("pray");
            this.prophet.m_5496_(ModSounds.PROPHET_IDLE.get(), 1.2F, 0.9F);
            this.animationTicksLeft = PRAY_ANIMATION_TICKS;
         }
         default -> {
            this.prophet.prophetSetAnimation("summon");
            this.prophet.m_5496_(com.Polarice3.Goety.init.ModSounds.APOSTLE_CAST_SPELL.get(), 1.0F, 0.75F);
            this.animationTicksLeft = SUMMON_ANIMATION_TICKS;
         }
      }
      this.idleTicksLeft = ANIMATION_IDLE_TICKS;
   }

   /**
    * Drops invalid listeners from both the list and heardTicks, so a listener that leaves and is
    * recruited again restarts from 0.
    */
   private void updateListeners() {
      Iterator<LivingEntity> iterator = this.listeners.iterator();
      while (iterator.hasNext()) {
         LivingEntity listener = iterator.next();
         if (!this.isListenerValid(listener)) {
            iterator.remove();
            this.heardTicks.remove(listener);
            continue;
         }
         this.heardTicks.merge(listener, 1, Integer::sum);
         // The cast is reached only by entities that passed isEligible.
         Mob mob = (Mob) listener;
         // 9.0 is GATHER_DISTANCE squared; outside it, a new path is set when the listener's
         // navigation reports done, or on every tenth of its f_19797_ values.
         if (this.prophet.m_20280_(listener) > 9.0D) {
            if (mob.m_21573_().m_26571_() || mob.f_19797_ % 10 == 0) {
               mob.m_21573_().m_5624_(this.prophet, 1.0D);
            }
         } else {
            mob.m_21573_().m_26573_();
         }
         mob.m_21563_().m_24960_(this.prophet, 30.0F, 30.0F);
      }
   }

   private void updateMainListener() {
      // The current main listener is kept for as long as it stays in the list.
      if (this.mainListener != null && this.listeners.contains(this.mainListener)) {
         return;
      }
      this.mainListener = null;
      double bestDistance = 256.0D;
      for (LivingEntity listener : this.listeners) {
         double distance = this.prophet.m_20280_(listener);
         // With <=, the last listener at the closest distance wins a tie; a listener beyond 256.0
         // (16 squared) is never chosen.
         if (distance <= bestDistance) {
            bestDistance = distance;
            this.mainListener = listener;
         }
      }
   }

   /**
    * Beyond eligibility, a listener must pass m_6084_, fail m_213877_, have zero f_20916_ and stay
    * within 32 blocks (1024.0 squared).
    */
   private boolean isListenerValid(LivingEntity entity) {
      if (!entity.m_6084_() || entity.m_213877_() || entity.f_20916_ > 0) {
         return false;
      }
      if (!this.isEligible(entity)) {
         return false;
      }
      return this.prophet.m_20280_(entity) <= 1024.0D;
   }

   private boolean isEligible(LivingEntity entity) {
      // The prophet, its true owner and entities for which m_6162_ is true are never listeners.
      if (entity == this.prophet || entity == this.prophet.getTrueOwner() || entity.m_6162_()) {
         return false;
      }

      if (entity instanceof Villager || entity instanceof WanderingTrader) {
         return true;
      }
      if (entity instanceof Neollager neollager) {
         // A Neollager counts only while it is an ally of the prophet and not training.
         return MobUtil.areAllies(this.prophet, neollager) && !neollager.isTraining();
      }
      return false;
   }

   /**
    * Adds eligible entities from the prophet's box grown by RECRUIT_RADIUS until MAX_LISTENERS is
    * reached; entities that fail isListenerValid are dropped on the next updateListeners call.
    */
   private void recruitListeners() {
      if (this.listeners.size() >= MAX_LISTENERS) {
         return;
      }
      List<LivingEntity> candidates = this.prophet.m_9236_().m_6443_(LivingEntity.class, this.prophet.m_20191_().m_82400_(RECRUIT_RADIUS), this::isEligible);
      for (LivingEntity candidate : candidates) {
         if (this.listeners.size() >= MAX_LISTENERS) {
            break;
         }
         if (this.listeners.contains(candidate)) {
            continue;
         }
         this.addListener(candidate);
         ((Mob) candidate).m_21563_().m_148051_(this.prophet);
      }
   }

   /**
    * A null or already present entity is ignored, so heardTicks is never reset for an existing
    * listener.
    */
   private void addListener(@Nullable LivingEntity entity) {
      if (entity == null || this.listeners.contains(entity)) {
         return;
      }
      this.listeners.add(entity);
      this.heardTicks.put(entity, 0);
   }

   private void spawnAuraParticles() {
      if (!(this.prophet.m_9236_() instanceof ServerLevel level)) {
         return;
      }
      ParticleOptions spell = ModParticleTypes.SPELL_CLOUD.get();
      Vec3 center = this.prophet.m_20182_().m_82520_(0.0D, RING_HEIGHT, 0.0D);
      // Two rings share the raised centre: a reverse one at half the radius (2.0) and a visible
      // one at the full 4.0.
      ServerParticleUtil.addReverseVisualAuraParticles(level, spell, center, RING_RADIUS / 2.0F);
      ServerParticleUtil.addVisibleAuraParticles(level, spell, center, RING_RADIUS);
      this.spawnProphetWind(level);

      for (LivingEntity listener : this.listeners) {
         this.spawnListenerAura(level, listener);
      }
   }

   /**
    * Each call places two wind particles at a random angle, 1.5 to 3.0 blocks out from the
    * prophet, at a height scaled by m_20206_.
    */
   private void spawnProphetWind(ServerLevel level) {
      for (int i = 0; i < 2; ++i) {
         double angle = level.m_213780_().m_188500_() * Math.PI * 2.0D;
         double radius = 1.5D + level.m_213780_().m_188500_() * 1.5D;
         double x = this.prophet.m_20185_() + Math.cos(angle) * radius;
         double z = this.prophet.m_20189_() + Math.sin(angle) * radius;
         double y = this.prophet.m_20186_() + 0.2D + level.m_213780_().m_188500_() * this.prophet.m_20206_();
         // BLACK is used when m_188503_(3) returns 0, otherwise DARK_RED.
         ColorUtil color = level.m_213780_().m_188503_(3) == 0 ? ColorUtil.BLACK : ColorUtil.DARK_RED;
         level.m_8767_(new WindGatherParticleOption(color, 4, 0.15F, 40, this.prophet.m_19879_()), x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
      }
   }

   private void spawnListenerAura(ServerLevel level, LivingEntity entity) {
      // The angle advances 0.25 per f_19797_, and the m_19879_ term makes entities with different
      // values circle out of step on a 0.55 radius.
      double angle = entity.f_19797_ * 0.25D + entity.m_19879_() * 0.7D;
      double x = entity.m_20185_() + Math.cos(angle) * 0.55D;
      double z = entity.m_20189_() + Math.sin(angle) * 0.55D;
      level.m_8767_(DARK_RED_DUST, x, entity.m_20186_() + 0.15D, z, 1, 0.0D, 0.01D, 0.0D, 0.0D);
      level.m_8767_(ParticleTypes.f_123762_, entity.m_20208_(0.45D), entity.m_20186_() + 0.2D + entity.m_217043_().m_188500_() * entity.m_20206_(), entity.m_20262_(0.45D), 1, 0.0D, 0.02D, 0.0D, 0.01D);
      // The third particle appears only on every fifth of the entity's f_19797_ values.
      if (entity.f_19797_ % 5 == 0) {
         level.m_8767_(ParticleTypes.f_123784_, entity.m_20208_(0.5D), entity.m_20186_() + 0.5D + entity.m_217043_().m_188500_() * 0.8D, entity.m_20262_(0.5D), 1, 0.0D, 0.0D, 0.0D, 0.0D);
      }
   }

   /**
    * Runs only on a ServerLevel while a true owner exists; listeners that fail m_6084_ or pass
    * m_213877_ are skipped.
    */
   private void resolve() {
      if (!(this.prophet.m_9236_() instanceof ServerLevel level)) {
         return;
      }
      LivingEntity trueOwner = this.prophet.getTrueOwner();
      if (trueOwner == null) {
         return;
      }
      // A non-player owner leaves ownerPlayer null, but the owner is still set on any IOwned
      // result below.
      Player ownerPlayer = trueOwner instanceof Player p ? p : null;

      // Loops over a copy of the listener list.
      for (LivingEntity listener : new ArrayList<>(this.listeners)) {
         if (!listener.m_6084_() || listener.m_213877_()) {
            continue;
         }

         // Conversion chance scales with the share of the sermon heard, up to FULL_SUCCEED_CHANCE.
         int heard = Math.min(PREACH_DURATION, this.heardTicks.getOrDefault(listener, 0));
         // The chance is the probability of skipping. Heard 900 gives 1 - 0.7 = 0.3, so a 0.7
         // conversion chance; heard 450 gives 0.65, so 0.35.
         double chance = 1.0D - FULL_SUCCEED_CHANCE * (heard / (double) PREACH_DURATION);
         if (this.prophet.m_217043_().m_188500_() < chance) {
            continue;
         }

         EntityType<?> targetType = this.pickConversion(listener);
         if (targetType == null) {
            continue;
         }

         // The conversion result then takes the listener's two rotations, receives m_21373_ and
         // plays a sound at its position.
         Entity converted = MobUtil.convertTo(listener, targetType, false, ownerPlayer);
         if (converted instanceof IOwned owned) {
            owned.setTrueOwner(trueOwner);
         }
         if (converted instanceof Mob convertedMob) {
            convertedMob.m_146922_(listener.m_146908_());
            convertedMob.m_5616_(listener.m_6080_());
            convertedMob.m_21373_();
            level.m_6263_(null, convertedMob.m_20185_(), convertedMob.m_20186_(), convertedMob.m_20189_(), SoundEvents.f_12644_, convertedMob.m_5720_(), 1.0F, 1.0F);
         }
      }
   }

   /**
    * Checks run in order, so a magic Neollager gets the five-type pool before the general
    * Neollager branch can catch it.
    */
   @Nullable
   private EntityType<?> pickConversion(LivingEntity entity) {
      if (entity instanceof WanderingTrader) {
         return this.pick(ModEntityType.MAVERICK_SERVANT.get(), ModEntityType.REPROBATE_SERVANT.get(), ModEntityType.HERETIC_SERVANT.get());
      }
      if (entity instanceof Neollager neollager && neollager.isMagic()) {
         return this.pick(ModEntityType.HERETIC_SERVANT.get(), ModEntityType.WARLOCK_SERVANT.get(), ModEntityType.WITCH_SERVANT.get(),
                 ModEntityType.MAVERICK_SERVANT.get(), ModEntityType.REPROBATE_SERVANT.get());
      }
      if (entity instanceof Villager || entity instanceof Neollager) {
         return this.pick(ModEntityType.WARLOCK_SERVANT.get(), ModEntityType.WITCH_SERVANT.get(), ModEntityType.HERETIC_SERVANT.get());
      }
      return null;
   }

   /**
    * Indexes the given types with m_188503_(types.length).
    */
   private EntityType<?> pick(EntityType<?>... types) {
      return types[this.prophet.m_217043_().m_188503_(types.length)];
   }

   /**
    * Looks for the single closest eligible entity in the prophet's box grown by the radius;
    * returns null when there is none.
    */
   @Nullable
   private LivingEntity findNearestListener(double radius) {
      List<LivingEntity> candidates = this.prophet.m_9236_().m_6443_(LivingEntity.class, this.prophet.m_20191_().m_82400_(radius), this::isEligible);
      LivingEntity nearest = null;
      double bestDistance = Double.MAX_VALUE;
      for (LivingEntity candidate : candidates) {
         double distance = this.prophet.m_20280_(candidate);
         // A strict comparison keeps the first candidate found at the closest distance.
         if (distance < bestDistance) {
            bestDistance = distance;
            nearest = candidate;
         }
      }
      return nearest;
   }

   /**
    * A missing path or one for which m_77403_ is false both count as unreachable.
    */
   private boolean canReach(LivingEntity entity) {
      Path path = this.prophet.m_21573_().m_6570_(entity, 1);
      return path != null && path.m_77403_();
   }

   private void lookAtMainListener() {
      if (this.mainListener != null) {
         this.prophet.m_21563_().m_148051_(this.mainListener);
      }
   }

   /**
    * Cooldown and animation reset apply only after beginSermon; after a failed approach, only the
    * m_8036_ scan throttle delays the next try.
    */
   public void m_8041_() {
      if (this.sermonStarted) {
         this.prophet.setPreaching(false);
         this.prophet.setPreachCooldown(this.completed ? COOLDOWN : COOLDOWN_INTERRUPTED);
         this.prophet.prophetResetAnimationToIdle();
      }
      this.listeners.clear();
      this.heardTicks.clear();
      this.mainListener = null;
      this.animationTicksLeft = 0;
      this.idleTicksLeft = ANIMATION_IDLE_TICKS;
      this.sermonStarted = false;
      this.completed = false;
   }
}
