/*
 * A block cluster that rises off the ground, hovers, then dashes at a target and bursts on
 * contact, damaging nearby living entities that are not allied with its owner and applying effects
 * that depend on its element modes. startCluster must run first on the server: it loads the
 * blocks, stores the owner, target and mode flags in synced data, records the world block
 * positions the cluster occupies and picks a rise height. Each server tick drives the RISING,
 * HOVER and DASH phases and publishes the phase ordinal and dash vector. The client keeps its own
 * copy of the phase, which never falls behind the server's, and replays the motion and spin for
 * rendering. A dash ends in onImpact when a block or hittable entity lies in the next step, or in
 * explodeAt after 200 dash ticks.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.client.particles.ShockwaveParticleOption;
import com.Polarice3.Goety.client.particles.SphereExplodeParticleOption;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.network.ModNetwork;
import com.Polarice3.Goety.common.network.server.SLightningPacket;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.client.particle.RingParticle;
import com.jaldatix.goetyawaken.init.ModEffects;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

/**
 * Builds a three-phase flight on top of BlockClusterEntity, whose block map (getClusterBlocks),
 * launcher and physics flag are used here. Per-side state such as phase, phaseTick and dashSpeed
 * lives in plain fields. Everything the client needs to animate and tint the cluster travels in
 * the synced keys below.
 */
public class RockClusterEntity extends BlockClusterEntity {

   /**
    * Holds the ordinal of the Phase the server has reached. The client reads it to catch up, so
    * the Phase enum must keep the order RISING, HOVER, DASH.
    */
   private static final EntityDataAccessor<Integer> ROCK_PHASE = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135028_);
   /**
    * Tick counts for the first two phases. Both default to 30 in m_8097_ and can be changed
    * through setPhaseDurations.
    */
   private static final EntityDataAccessor<Integer> RISING_DURATION = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135028_);
   private static final EntityDataAccessor<Integer> HOVER_DURATION = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135028_);
   /**
    * Blocks to climb above originY before hovering. The server picks it in computeHoverOffset; the
    * client-side branch of startCluster only clamps it to 1..8.
    */
   private static final EntityDataAccessor<Integer> RISE_HEIGHT = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135028_);
   /**
    * Upper bound for dashSpeed, which both sides ramp up by 0.12 per tick during DASH.
    */
   private static final EntityDataAccessor<Float> MAX_DASH_SPEED = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135029_);
   /**
    * Unit dash vector chosen by the server at the switch from HOVER to DASH and updated while
    * tracking. The client moves along it.
    */
   private static final EntityDataAccessor<Vector3f> DASH_DIRECTION = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_268676_);
   /**
    * Feeds both the per-block hardness bonus and a flat add-on in computeDamage.
    */
   private static final EntityDataAccessor<Float> EXTRA_DAMAGE = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135029_);
   /**
    * The burning level and the element flags below pick the particles in spawnElementParticles and
    * the effects in onImpact. Frost takes priority over burning in both places.
    */
   private static final EntityDataAccessor<Integer> BURNING_LEVEL = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135028_);
   private static final EntityDataAccessor<Boolean> FROST_MODE = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
   private static final EntityDataAccessor<Boolean> NECRO_MODE = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
   private static final EntityDataAccessor<Boolean> STORM_MODE = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
   private static final EntityDataAccessor<Boolean> WIND_MODE = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
   private static final EntityDataAccessor<Boolean> WILD_MODE = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
   /**
    * Read only in WILD mode, where it swaps the poison effect for POTENT_VENOM.
    */
   private static final EntityDataAccessor<Boolean> POTATO_STAFF = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
   /**
    * When set, the server bends dashDirection toward a living target during DASH.
    */
   private static final EntityDataAccessor<Boolean> TRACKING = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
   /**
    * Pins the roll angle at 0, so the cluster only spins around its vertical axis.
    */
   private static final EntityDataAccessor<Boolean> YAW_ONLY = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
   /**
    * Added on top of the block-count term in getExplosionRadius.
    */
   private static final EntityDataAccessor<Float> RADIUS_BONUS = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135029_);
   /**
    * The target is kept as a UUID and looked up each time through getTargetEntity, which only
    * resolves on the server.
    */
   private static final EntityDataAccessor<Optional<UUID>> TARGET_UUID = SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135041_);

   /**
    * Each side advances its own phase. On the server this one is authoritative and is mirrored
    * into ROCK_PHASE.
    */
   private RockClusterEntity.Phase phase = RockClusterEntity.Phase.RISING;
   /**
    * Ticks spent in the current phase. It is reset to 0 on every phase change and compared with
    * the duration keys.
    */
   private int phaseTick;
   /**
    * False until startCluster runs or a save with RockPhaseInit set to true is loaded. serverTick
    * uses it to apply the default durations once.
    */
   private boolean phaseInitialized;
   /**
    * Current dash step length per tick. Each side ramps it locally; it is not synced.
    */
   private double dashSpeed;
   /**
    * Server copy of the dash vector. It starts as the zero vector and only holds a direction after
    * computeDashDirection runs.
    */
   private Vec3 dashDirection = Vec3.f_82478_;
   /**
    * Aim point captured at launch, used by computeDashDirection when no live living target
    * remains. It is null when no target was given.
    */
   private Vec3 targetPos;
   /**
    * Y at launch. The rise stops at originY + RISE_HEIGHT, and the ground dust is placed relative
    * to it.
    */
   private double originY;
   /**
    * Render angles advanced every client tick. The prev values let getClusterXRot and
    * getClusterYRot interpolate between ticks.
    */
   private float spinAngle;
   private float prevSpinAngle;
   private float rollAngle;
   private float prevRollAngle;
   /**
    * Position at the end of the previous client tick, copied into the inherited fields at the
    * start of the next one.
    */
   private double prevX;
   private double prevY;
   private double prevZ;
   /**
    * Makes the first clientTick treat the current position as its previous position, so the first
    * frame does not blend from a stale spot.
    */
   private boolean clientInit;
   /**
    * World block positions the cluster covered when it was configured. The hover check and the
    * dash collision test ignore these, so the cluster is not stopped by its own origin. Null until
    * startCluster runs or a save restores it.
    */
   @Nullable
   private Set<BlockPos> clusterWorldPositions;

   /**
    * Seeds the previous position with the spawn position for client interpolation.
    */
   public RockClusterEntity(EntityType<?> type, Level level) {
      super(type, level);
      this.prevX = this.m_20185_();
      this.prevY = this.m_20186_();
      this.prevZ = this.m_20189_();
   }

   /**
    * Same seeding as the other constructor, with the owner passed to the parent.
    */
   public RockClusterEntity(EntityType<?> type, Level level, LivingEntity owner) {
      super(type, level, owner);
      this.prevX = this.m_20185_();
      this.prevY = this.m_20186_();
      this.prevZ = this.m_20189_();
   }

   /**
    * Gives every synced key its starting value. Durations of 30 ticks, a rise of 3 and a max speed
    * of 0.85 apply to clusters never configured through startCluster, and the dash vector starts
    * straight down.
    */
   protected void m_8097_() {
      super.m_8097_();
      this.f_19804_.m_135372_(ROCK_PHASE, 0);
      this.f_19804_.m_135372_(RISING_DURATION, 30);
      this.f_19804_.m_135372_(HOVER_DURATION, 30);
      this.f_19804_.m_135372_(RISE_HEIGHT, 3);
      this.f_19804_.m_135372_(MAX_DASH_SPEED, 0.85F);
      this.f_19804_.m_135372_(DASH_DIRECTION, new Vector3f(0.0F, -1.0F, 0.0F));
      this.f_19804_.m_135372_(EXTRA_DAMAGE, 0.0F);
      this.f_19804_.m_135372_(BURNING_LEVEL, 0);
      this.f_19804_.m_135372_(FROST_MODE, false);
      this.f_19804_.m_135372_(NECRO_MODE, false);
      this.f_19804_.m_135372_(STORM_MODE, false);
      this.f_19804_.m_135372_(WIND_MODE, false);
      this.f_19804_.m_135372_(WILD_MODE, false);
      this.f_19804_.m_135372_(POTATO_STAFF, false);
      this.f_19804_.m_135372_(TRACKING, false);
      this.f_19804_.m_135372_(YAW_ONLY, false);
      this.f_19804_.m_135372_(RADIUS_BONUS, 0.0F);
      this.f_19804_.m_135372_(TARGET_UUID, Optional.empty());
   }

   /**
    * Configures a freshly spawned cluster and restarts the RISING phase. The block map is loaded
    * first because the world-position snapshot reads the loaded blocks. RISE_HEIGHT is computed
    * last because isHoverSpaceClear consults clusterWorldPositions. Call setPhaseDurations
    * afterwards to override the 30-tick defaults.
    */
   public void startCluster(
      Map<BlockPos, BlockState> blocks,
      @Nullable Entity owner,
      float extraDamage,
      int burningLevel,
      boolean frostMode,
      boolean necroMode,
      boolean stormMode,
      boolean windMode,
      boolean wildMode,
      boolean potatoStaff,
      boolean tracking,
      boolean yawOnly,
      float maxDashSpeed,
      int riseHeight,
      @Nullable Entity targetEntity,
      float radiusBonus
   ) {
      this.setOwner(owner);
      this.loadBlocksFromMap(blocks);
      // Turns off the inherited physics so the phase logic in serverTick alone moves the cluster.
      this.setPhysicsEnabled(false);
      // Marks setup as done, so serverTick will not reset the durations or originY.
      this.phaseInitialized = true;
      this.f_19804_.m_135381_(EXTRA_DAMAGE, extraDamage);
      this.f_19804_.m_135381_(BURNING_LEVEL, burningLevel);
      this.f_19804_.m_135381_(FROST_MODE, frostMode);
      this.f_19804_.m_135381_(NECRO_MODE, necroMode);
      this.f_19804_.m_135381_(STORM_MODE, stormMode);
      this.f_19804_.m_135381_(WIND_MODE, windMode);
      this.f_19804_.m_135381_(WILD_MODE, wildMode);
      this.f_19804_.m_135381_(POTATO_STAFF, potatoStaff);
      this.f_19804_.m_135381_(TRACKING, tracking);
      this.f_19804_.m_135381_(YAW_ONLY, yawOnly);
      this.f_19804_.m_135381_(RADIUS_BONUS, radiusBonus);
      this.f_19804_.m_135381_(MAX_DASH_SPEED, maxDashSpeed);
      // The rise height is measured from here.
      this.originY = this.m_20186_();
      // A living target is aimed at its mid-height (Y plus half its height). Any other entity is
      // aimed at its position.
      if (targetEntity != null) {
         this.f_19804_.m_135381_(TARGET_UUID, Optional.of(targetEntity.m_20148_()));
         if (targetEntity instanceof LivingEntity living) {
            this.targetPos = new Vec3(
               living.m_20185_(), living.m_20186_() + (double)living.m_20206_() * 0.5, living.m_20189_()
            );
         } else {
            this.targetPos = targetEntity.m_20182_();
         }
      } else {
         this.f_19804_.m_135381_(TARGET_UUID, Optional.empty());
         this.targetPos = null;
      }

      // Frost overrides burning, so a frost cluster skips this call. At burning level 2 the value
      // passed is 20 × (4 + 4) = 160.
      if (burningLevel > 0 && !frostMode) {
         this.m_7311_(20 * (4 + 2 * burningLevel));
      }

      // Resets the phase on both the synced key and the local field.
      this.f_19804_.m_135381_(ROCK_PHASE, 0);
      this.phase = RockClusterEntity.Phase.RISING;
      this.phaseTick = 0;
      // Turns each relative block into the world block that contains its centre, which gives the
      // positions the cluster's own blocks occupy right now.
      Set<BlockPos> clusterSpat = new HashSet<>();

      for (BlockPos rel : this.getClusterBlocks().keySet()) {
         clusterSpat.add(BlockPos.m_274446_(this.getClusterBlockCenter(rel)));
      }

      this.clusterWorldPositions = clusterSpat;
      // Only the server can probe the world for a hover height. Elsewhere the requested height is
      // only clamped, so 12 becomes 8 and 0 becomes 1.
      if (this.m_9236_() instanceof ServerLevel serverLevel) {
         this.f_19804_.m_135381_(RISE_HEIGHT, this.computeHoverOffset(serverLevel, riseHeight));
      } else {
         this.f_19804_.m_135381_(RISE_HEIGHT, Mth.m_14045_(riseHeight, 1, 8));
      }
   }

   /**
    * Overrides the tick counts of RISING and HOVER. The RISING value also shapes the rise velocity
    * curve in serverTick, where it appears in a divisor, so it must be at least 1.
    */
   public void setPhaseDurations(int risingDuration, int hoverDuration) {
      this.f_19804_.m_135381_(RISING_DURATION, risingDuration);
      this.f_19804_.m_135381_(HOVER_DURATION, hoverDuration);
   }

   /**
    * Picks a rise height that leaves the cluster's box clear of blocks. It scans straight down
    * from the block below the entity to the world's minimum height, looking for the first block
    * with a non-empty collision shape. It then tries hover offsets above that ground in random
    * order. It returns the chosen offset minus the whole-block part of the box's bottom offset, or
    * the clamped fallback when there is no ground or no clear slot.
    */
   private int computeHoverOffset(ServerLevel serverLevel, int fallback) {
      int bx = Mth.m_14107_(this.m_20185_());
      int bz = Mth.m_14107_(this.m_20189_());
      // Starts one below the minimum height, so a search that finds no ground can be detected
      // after the loop.
      int groundY = serverLevel.m_141937_() - 1;

      for (int y = Mth.m_14107_(this.m_20186_()) - 1; y >= serverLevel.m_141937_(); y--) {
         BlockPos probe = new BlockPos(bx, y, bz);
         BlockState state = serverLevel.m_8055_(probe);
         // Air and blocks with empty collision shapes do not count as ground.
         if (!state.m_60795_() && !state.m_60812_(serverLevel, probe).m_83281_()) {
            groundY = y + 1;
            break;
         }
      }

      // Reached when the column down to the minimum height held no solid block.
      if (groundY < serverLevel.m_141937_()) {
         return Mth.m_14045_(fallback, 1, 8);
      } else {
         // Distance from the entity's Y to the bottom of its box. It lets the box bottom, rather
         // than the entity's Y, land at groundY + offset.
         double bottomOffset = this.m_20191_().f_82289_ - this.m_20186_();
         // Preferred heights above ground. They are shuffled so repeated launches spread over
         // different heights.
         int[] candidates = new int[]{3, 4, 5, 6, 7};

         // shuffle the preferred hover offsets
         for (int i = candidates.length - 1; i > 0; i--) {
            // A Fisher-Yates swap: j is drawn from the random source with bound i + 1 for
            // positions 4 down to 1.
            int j = this.f_19796_.m_188503_(i + 1);
            int tmp = candidates[i];
            candidates[i] = candidates[j];
            candidates[j] = tmp;
         }

         // The first clear offset in shuffled order wins. For example, with groundY 64 and
         // bottomOffset 0, trying 5 tests a box whose bottom sits at Y 69 and returns 5.
         for (int offset : candidates) {
            double targetY = (double)groundY + (double)offset - bottomOffset;
            if (this.isHoverSpaceClear(serverLevel, targetY)) {
               return offset - (int)bottomOffset;
            }
         }

         // If no preferred height is clear, heights from 7 down to 2 are tried, so 2 is the lowest
         // ground clearance accepted.
         for (int offset = 7; offset >= 2; offset--) {
            double targetY = (double)groundY + (double)offset - bottomOffset;
            if (this.isHoverSpaceClear(serverLevel, targetY)) {
               return offset - (int)bottomOffset;
            }
         }

         // No clear height between 2 and 7, so it falls back to the caller's value clamped to
         // 1..8.
         return Mth.m_14045_(fallback, 1, 8);
      }
   }

   /**
    * Tests whether the entity's box, moved vertically so its Y becomes targetY, overlaps any solid
    * block other than the cluster's own recorded positions.
    */
   private boolean isHoverSpaceClear(ServerLevel serverLevel, double targetY) {
      double dy = targetY - this.m_20186_();
      AABB box = this.m_20191_().m_82386_(0.0, dy, 0.0);
      // The 0.001 margin makes a box that exactly touches a block face include that block too. A
      // box ending at X 5.0 therefore also checks block 5.
      BlockPos minBlock = BlockPos.m_274561_(
         box.f_82288_ - 1.0E-3, box.f_82289_ - 1.0E-3, box.f_82290_ - 1.0E-3
      );
      BlockPos maxBlock = BlockPos.m_274561_(
         box.f_82291_ + 1.0E-3, box.f_82292_ + 1.0E-3, box.f_82293_ + 1.0E-3
      );

      // Walks every block position in the inclusive range between the two corners.
      for (BlockPos probe : BlockPos.m_121940_(minBlock, maxBlock)) {
         if (!this.isClusterWorldPos(probe)) {
            BlockState state = serverLevel.m_8055_(probe);
            if (!state.m_60795_() && !state.m_60812_(serverLevel, probe).m_83281_()) {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * Runs the inherited base tick first, then the client or server logic chosen by the level's
    * client flag.
    */
   public void m_8119_() {
      this.m_6075_();
      if (this.m_9236_().f_46443_) {
         this.clientTick();
      } else {
         this.serverTick();
      }
   }

   /**
    * Client mirror of the flight, used for rendering. The client does not receive the server's
    * dashSpeed or phaseTick, so it keeps its own counters. It jumps forward to the server's phase
    * when ROCK_PHASE is ahead and never moves backward.
    */
   private void clientTick() {
      if (!this.clientInit) {
         this.clientInit = true;
         this.prevX = this.m_20185_();
         this.prevY = this.m_20186_();
         this.prevZ = this.m_20189_();
      }

      // Stores the previous tick's end position in the inherited fields before moving. This gives
      // render interpolation a start point for this tick.
      this.f_19790_ = this.prevX;
      this.f_19791_ = this.prevY;
      this.f_19792_ = this.prevZ;
      // Clamps the synced value so a bad ordinal cannot index past the enum.
      int serverPhase = Mth.m_14045_((Integer)this.f_19804_.m_135370_(ROCK_PHASE), 0, RockClusterEntity.Phase.values().length - 1);
      // Only a server phase ahead of the local one is adopted. A local phase already ahead from
      // its own timers is kept.
      if (serverPhase > this.phase.ordinal()) {
         this.phase = RockClusterEntity.Phase.values()[serverPhase];
         this.phaseTick = 0;
         this.dashSpeed = 0.0;
      }

      switch (this.phase) {
         case RISING:
            // Moves by the entity's current velocity. The rise curve itself is only computed in
            // serverTick.
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.phaseTick++;
            if (this.phaseTick >= (Integer)this.f_19804_.m_135370_(RISING_DURATION)) {
               this.phase = RockClusterEntity.Phase.HOVER;
               this.phaseTick = 0;
            }
            break;
         // HOVER does not move; it only counts up to the switch to DASH.
         case HOVER:
            this.phaseTick++;
            if (this.phaseTick >= (Integer)this.f_19804_.m_135370_(HOVER_DURATION)) {
               this.phase = RockClusterEntity.Phase.DASH;
               this.phaseTick = 0;
               this.dashSpeed = 0.0;
            }
            break;
         case DASH:
            this.phaseTick++;
            // If the local timer reached DASH before the server did, the cluster holds still until
            // ROCK_PHASE reports DASH, because DASH_DIRECTION is only set at the server's switch.
            if (serverPhase < RockClusterEntity.Phase.DASH.ordinal()) {
               this.dashSpeed = 0.0;
               break;
            }

            // Uses the same 0.12-per-tick ramp as the server, so both sides reach MAX_DASH_SPEED
            // on the same dash tick. With the default 0.85 that is the eighth tick: 0.84 after
            // seven, then capped.
            if (this.dashSpeed < (Float)this.f_19804_.m_135370_(MAX_DASH_SPEED)) {
               this.dashSpeed = Math.min((double)(Float)this.f_19804_.m_135370_(MAX_DASH_SPEED), this.dashSpeed + 0.12);
            }

            Vector3f dd = (Vector3f)this.f_19804_.m_135370_(DASH_DIRECTION);
            // Sets the position directly, with no collision test. The server alone decides when
            // the dash ends.
            this.m_6034_(
               this.m_20185_() + (double)(dd.x() * (float)this.dashSpeed),
               this.m_20186_() + (double)(dd.y() * (float)this.dashSpeed),
               this.m_20189_() + (double)(dd.z() * (float)this.dashSpeed)
            );
            break;
         default:
            break;
      }

      // Saves the last angles for interpolation, then spins faster while dashing: 6 per tick
      // instead of 2, and roll 4 instead of 1.
      this.prevSpinAngle = this.spinAngle;
      this.prevRollAngle = this.rollAngle;
      this.spinAngle += this.phase == RockClusterEntity.Phase.DASH ? 6.0F : 2.0F;
      if ((Boolean)this.f_19804_.m_135370_(YAW_ONLY)) {
         this.rollAngle = 0.0F;
      } else {
         this.rollAngle += this.phase == RockClusterEntity.Phase.DASH ? 4.0F : 1.0F;
      }

      // Recorded for the next tick's interpolation fields.
      this.prevX = this.m_20185_();
      this.prevY = this.m_20186_();
      this.prevZ = this.m_20189_();
   }

   /**
    * Authoritative flight. RISING lifts the cluster on a slowing curve. HOVER waits, then picks
    * the dash direction. DASH accelerates along that direction and ends in onImpact at the first
    * block or hittable entity ahead. Each phase change is published through ROCK_PHASE so the
    * client follows.
    */
   private void serverTick() {
      this.lifetime++;
      // Clusters never configured by startCluster, and saves without RockPhaseInit, get the
      // default durations once and take their current Y as origin.
      if (!this.phaseInitialized) {
         this.phaseInitialized = true;
         this.f_19804_.m_135381_(RISING_DURATION, 30);
         this.f_19804_.m_135381_(HOVER_DURATION, 30);
         this.originY = this.m_20186_();
      }

      if (this.m_9236_() instanceof ServerLevel serverLevel) {
         BlockState mainState = this.getMainBlockState();
         switch (this.phase) {
            case RISING:
               // Velocity falls linearly to zero over the phase. With duration D and height H,
               // tick t moves 2H(D − t)/(D(D + 1)), and these steps sum over t = 0..D−1 to exactly
               // H. For H = 3 and D = 30, the first step is 180/930 ≈ 0.194 and the last is 6/930
               // ≈ 0.006.
               double riseHeight = 2.0 * (double)(Integer)this.f_19804_.m_135370_(RISE_HEIGHT);
               double vy = riseHeight
                  * (double)((Integer)this.f_19804_.m_135370_(RISING_DURATION) - this.phaseTick)
                  / ((double)(Integer)this.f_19804_.m_135370_(RISING_DURATION) * ((double)(Integer)this.f_19804_.m_135370_(RISING_DURATION) + 1.0));
               // Sets the velocity, then applies it through the MoverType.SELF move call.
               this.m_20334_(0.0, vy, 0.0);
               this.m_6478_(MoverType.SELF, this.m_20184_());
               this.phaseTick++;
               // Every third rising tick also adds ground dust at originY. It uses the block under
               // the launch spot, or the cluster's own block when that spot is air.
               if (!mainState.m_60795_()) {
                  this.spawnClusterBlockParticles(serverLevel, mainState, 1, 0.3);
                  if (this.phaseTick % 3 == 0) {
                     double groundY = this.originY;
                     BlockPos groundPos = BlockPos.m_274561_(this.m_20185_(), groundY - 0.5, this.m_20189_());
                     BlockState groundState = serverLevel.m_8055_(groundPos);
                     BlockParticleOption dust = new BlockParticleOption(
                        ParticleTypes.f_123794_, groundState.m_60795_() ? mainState : groundState
                     );
                     serverLevel.m_8767_(
                        dust,
                        (double)groundPos.m_123341_() + 0.5,
                        groundY,
                        (double)groundPos.m_123343_() + 0.5,
                        3,
                        0.55,
                        0.15,
                        0.55,
                        0.06
                     );
                  }
               }

               // Ends the rise when the timer runs out or when the cluster has climbed RISE_HEIGHT
               // above originY. The 1.0E-4 tolerance absorbs floating-point shortfall from summing
               // the steps.
               if (this.phaseTick >= (Integer)this.f_19804_.m_135370_(RISING_DURATION)
                  || this.m_20186_() >= this.originY + (double)(Integer)this.f_19804_.m_135370_(RISE_HEIGHT) - 1.0E-4) {
                  this.phase = RockClusterEntity.Phase.HOVER;
                  this.phaseTick = 0;
                  // Clears the velocity so nothing drifts during HOVER.
                  this.m_20256_(Vec3.f_82478_);
                  this.f_19804_.m_135381_(ROCK_PHASE, RockClusterEntity.Phase.HOVER.ordinal());
               }
               break;
            case HOVER:
               this.phaseTick++;
               if (!mainState.m_60795_() && this.phaseTick % 3 == 0) {
                  // Every third tick a single dust particle circles the centre at radius 0.55,
                  // with the angle growing 0.25 rad per tick and a small vertical bob.
                  double angle = (double)this.f_19797_ * 0.25;
                  Vec3 center = this.getClusterCenter();
                  BlockParticleOption dust = new BlockParticleOption(ParticleTypes.f_123794_, mainState);
                  serverLevel.m_8767_(
                     dust,
                     center.f_82479_ + Math.cos(angle) * 0.55,
                     center.f_82480_ + Math.sin((double)this.f_19797_ * 0.15) * 0.15,
                     center.f_82481_ + Math.sin(angle) * 0.55,
                     1,
                     0.0,
                     0.0,
                     0.0,
                     0.02
                  );
               }

               // The dash vector is fixed at the end of HOVER, so it aims at where the target is
               // now. It is published together with the new ROCK_PHASE.
               if (this.phaseTick >= (Integer)this.f_19804_.m_135370_(HOVER_DURATION)) {
                  this.phase = RockClusterEntity.Phase.DASH;
                  this.phaseTick = 0;
                  this.dashSpeed = 0.0;
                  this.dashDirection = this.computeDashDirection();
                  this.f_19804_
                     .m_135381_(
                        DASH_DIRECTION,
                        new Vector3f((float)this.dashDirection.f_82479_, (float)this.dashDirection.f_82480_, (float)this.dashDirection.f_82481_)
                     );
                  this.f_19804_.m_135381_(ROCK_PHASE, RockClusterEntity.Phase.DASH.ordinal());
                  this.spawnDashRing(serverLevel);
               }
               break;
            case DASH:
               this.phaseTick++;
               if (this.dashSpeed < (Float)this.f_19804_.m_135370_(MAX_DASH_SPEED)) {
                  this.dashSpeed = Math.min((double)(Float)this.f_19804_.m_135370_(MAX_DASH_SPEED), this.dashSpeed + 0.12);
               }

               // Tracking only steers toward a living target that is alive and within about 53
               // degrees of the current heading (cosine above 0.6). Each tick the heading is
               // blended toward the target by 0.1 / (1 + blockCount), for example 0.02 for a
               // four-block cluster, and then renormalised.
               if ((Boolean)this.f_19804_.m_135370_(TRACKING)) {
                  Entity trackingTarget = this.getTargetEntity();
                  if (trackingTarget instanceof LivingEntity livingTarget && livingTarget.m_6084_()) {
                     Vec3 to = new Vec3(
                        livingTarget.m_20185_(),
                        livingTarget.m_20186_() + (double)livingTarget.m_20206_() * 0.5,
                        livingTarget.m_20189_()
                     ).m_82546_(this.m_20182_());
                     if (to.m_82556_() > 1.0E-3 && this.dashDirection.m_82526_(to.m_82541_()) > 0.6) {
                        double turn = 0.1 / (1.0 + (double)this.getBlockCount());
                        Vec3 newDir = this.dashDirection.m_82549_(to.m_82541_().m_82490_(turn)).m_82541_();
                        this.dashDirection = newDir;
                        this.f_19804_
                           .m_135381_(DASH_DIRECTION, new Vector3f((float)newDir.f_82479_, (float)newDir.f_82480_, (float)newDir.f_82481_));
                     }
                  }
               }

               // One step of travel for this tick. Movement is all-or-nothing: any obstacle within
               // the full step ends the dash instead of stopping short.
               Vec3 delta = this.dashDirection.m_82490_(this.dashSpeed);
               boolean blocked = false;
               if (delta.m_82556_() > 1.0E-6) {
                  // Shrinks the next box by 0.001 so merely touching a neighbouring block face
                  // does not count as a hit.
                  AABB nextBox = this.m_20191_().m_82383_(delta).m_82400_(-0.001);

                  // collisions with the cluster's own former block positions are ignored
                  for (VoxelShape shape : serverLevel.m_186434_(this, nextBox)) {
                     Vec3 center = shape.m_83215_().m_82399_();
                     BlockPos blockPos = BlockPos.m_274446_(center);
                     // Each colliding shape is mapped to the block holding its centre. Only shapes
                     // outside the recorded launch positions block the step.
                     if (!this.isClusterWorldPos(blockPos)) {
                        blocked = true;
                        break;
                     }
                  }
               }

               AABB finalBox = this.m_20191_().m_82383_(delta);
               // Entities inside the step box grown by 0.1 that pass canHitEntity also end the
               // dash.
               if (!blocked && serverLevel.m_6249_(this, finalBox.m_82400_(0.1), this::canHitEntity).isEmpty()) {
                  this.m_6034_(this.m_20185_() + delta.f_82479_, this.m_20186_() + delta.f_82480_, this.m_20189_() + delta.f_82481_);
                  if (!mainState.m_60795_()) {
                     this.spawnClusterBlockParticles(serverLevel, mainState, 2, 0.35);
                     // Trail dust sits behind the cluster by dashSpeed × 0.35 and drifts backward
                     // along the dash vector.
                     double trail = this.dashSpeed * 0.35;
                     BlockParticleOption dustx = new BlockParticleOption(ParticleTypes.f_123794_, mainState);
                     serverLevel.m_8767_(
                        dustx,
                        this.m_20185_() - this.dashDirection.f_82479_ * trail,
                        this.m_20186_() + (double)this.m_20206_() / 2.0 - this.dashDirection.f_82480_ * trail,
                        this.m_20189_() - this.dashDirection.f_82481_ * trail,
                        1,
                        -this.dashDirection.f_82479_ * 0.08,
                        -this.dashDirection.f_82480_ * 0.08,
                        -this.dashDirection.f_82481_ * 0.08,
                        0.08
                     );
                  }

                  // A dash with nothing to hit bursts after 200 ticks without dealing damage,
                  // since explodeAt only plays effects and removes the cluster.
                  if (this.phaseTick > 200) {
                     this.explodeAt(this.m_20182_());
                  }
                  break;
               }

               // When the step is blocked, damage is resolved and the cluster removed. Returning
               // here skips the element particles for this tick.
               this.onImpact();
               return;
         }

         // Runs after the RISING and HOVER branches and after an unblocked DASH step.
         this.spawnElementParticles(serverLevel);
      }
   }

   /**
    * Spawns perBlock dust particles around each non-air block centre, spread uniformly within
    * ±spread/2 on each axis. All of them use the given state rather than each block's own.
    */
   private void spawnClusterBlockParticles(ServerLevel serverLevel, BlockState state, int perBlock, double spread) {
      BlockParticleOption dust = new BlockParticleOption(ParticleTypes.f_123794_, state);

      for (Map.Entry<BlockPos, BlockState> entry : this.getClusterBlocks().entrySet()) {
         if (!entry.getValue().m_60795_()) {
            Vec3 center = this.getClusterBlockCenter(entry.getKey());

            for (int i = 0; i < perBlock; i++) {
               double spawnX = center.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * spread;
               double spawnY = center.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * spread;
               double spawnZ = center.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * spread;
               serverLevel.m_8767_(dust, spawnX, spawnY, spawnZ, 1, 0.0, 0.0, 0.0, 0.02);
            }
         }
      }
   }

   /**
    * Ambient element particles every other tick. Frost, burning and necro share one per-block
    * slot, checked in that priority order. Storm, wind and wild each add their own effect on top.
    */
   private void spawnElementParticles(ServerLevel serverLevel) {
      if (this.f_19797_ % 2 == 0) {
         ParticleOptions elementParticle = null;
         if ((Boolean)this.f_19804_.m_135370_(FROST_MODE)) {
            elementParticle = ParticleTypes.f_175821_;
         } else if ((Integer)this.f_19804_.m_135370_(BURNING_LEVEL) > 0) {
            elementParticle = ParticleTypes.f_123744_;
         } else if ((Boolean)this.f_19804_.m_135370_(NECRO_MODE)) {
            elementParticle = ParticleTypes.f_123746_;
         }

         if (elementParticle != null) {
            for (Map.Entry<BlockPos, BlockState> entry : this.getClusterBlocks().entrySet()) {
               if (!entry.getValue().m_60795_()) {
                  Vec3 center = this.getClusterBlockCenter(entry.getKey());
                  serverLevel.m_8767_(
                     elementParticle,
                     center.f_82479_,
                     center.f_82480_,
                     center.f_82481_,
                     1,
                     (this.f_19796_.m_188500_() - 0.5) * 0.4,
                     (this.f_19796_.m_188500_() - 0.5) * 0.4,
                     (this.f_19796_.m_188500_() - 0.5) * 0.4,
                     0.01
                  );
               }
            }
         }

         Vec3 clusterCenter = this.getClusterCenter();
         if ((Boolean)this.f_19804_.m_135370_(STORM_MODE)) {
            serverLevel.m_8767_(
               (SimpleParticleType)ModParticleTypes.SPELL_ELECTRIC.get(),
               clusterCenter.f_82479_,
               clusterCenter.f_82480_,
               clusterCenter.f_82481_,
               2,
               0.8,
               0.8,
               0.8,
               0.05
            );
         }

         if ((Boolean)this.f_19804_.m_135370_(WIND_MODE)) {
            // The wind radius is half the m_82362_ size of the box plus 0.5.
            float radius = (float)this.m_20191_().m_82362_() * 0.5F + 0.5F;
            ServerParticleUtil.windParticle(serverLevel, ColorUtil.WHITE, radius, 0.0F, this.m_19879_(), this.m_20182_());
         }

         if ((Boolean)this.f_19804_.m_135370_(WILD_MODE)) {
            BlockState mainState = this.getMainBlockState();
            // The colour comes from a colour value the main block state reports for the entity's
            // block position.
            ColorUtil biomeColor = new ColorUtil(mainState.m_284242_(serverLevel, this.m_20183_()).f_283871_);
            // With a count of 0, the three offset arguments go to the particle as its own
            // parameters, which here carry the colour.
            serverLevel.m_8767_(
               (SimpleParticleType)ModParticleTypes.BIG_CULT_SPELL.get(),
               clusterCenter.f_82479_,
               clusterCenter.f_82480_,
               clusterCenter.f_82481_,
               0,
               biomeColor.red(),
               biomeColor.green(),
               biomeColor.blue(),
               0.5
            );
         }
      }
   }

   /**
    * Aims from the entity's position, not its box centre. It tries, in order, a live living
    * target's mid-height, the launch snapshot targetPos, then straight down. Vectors with a
    * squared length of 0.001 or less are skipped, so normalising never divides by a near-zero
    * length.
    */
   private Vec3 computeDashDirection() {
      Entity target = this.getTargetEntity();
      if (target instanceof LivingEntity livingTarget && livingTarget.m_6084_()) {
         Vec3 to = new Vec3(
            livingTarget.m_20185_(),
            livingTarget.m_20186_() + (double)livingTarget.m_20206_() * 0.5,
            livingTarget.m_20189_()
         ).m_82546_(this.m_20182_());
         if (to.m_82556_() > 1.0E-3) {
            return to.m_82541_();
         }
      }

      if (this.targetPos != null) {
         Vec3 to = this.targetPos.m_82546_(this.m_20182_());
         if (to.m_82556_() > 1.0E-3) {
            return to.m_82541_();
         }
      }

      return new Vec3(0.0, -1.0, 0.0);
   }

   /**
    * A growing ring marks the start of the dash, oriented by the yaw and pitch of the dash vector.
    * A purely vertical vector has no horizontal part, so its pitch is set directly to ±π/2,
    * negative when moving up. The ring size is radius × 10, for example 15 for a radius of 1.5.
    */
   private void spawnDashRing(ServerLevel serverLevel) {
      ColorUtil sandColor = new ColorUtil(13805644);
      float yaw = (float)Mth.m_14136_(this.dashDirection.f_82479_, this.dashDirection.f_82481_);
      float horizontal = (float)this.dashDirection.m_165924_();
      float pitch;
      if (horizontal < 0.001F) {
         pitch = this.dashDirection.f_82480_ > 0.0 ? (float) -Math.PI / 2 : (float) Math.PI / 2;
      } else {
         pitch = (float)Mth.m_14136_(-this.dashDirection.f_82480_, (double)horizontal);
      }

      float radius = this.getExplosionRadius();
      serverLevel.m_8767_(
         new RingParticle.RingData(yaw, pitch, 30, sandColor.red, sandColor.green, sandColor.blue, 0.6F, radius * 10.0F, false, RingParticle.EnumRingBehavior.GROW),
         this.m_20185_(),
         this.m_20186_() + this.m_20191_().m_82376_() / 2.0,
         this.m_20189_(),
         1,
         0.0,
         0.0,
         0.0,
         0.0
      );
   }

   /**
    * Damages every living entity in the box grown by the explosion radius, except the owner and
    * its allies, then plays the explosion effects and removes the cluster. Only targets whose
    * damage call returns true receive effects and knockback. Off the server the cluster is just
    * removed.
    */
   public void onImpact() {
      if (this.m_9236_() instanceof ServerLevel serverLevel) {
         BlockState mainState = this.getMainBlockState();
         float damage = this.computeDamage();
         LivingEntity owner = this.getOwnerLiving();
         // With an owner, the base source's type is reused with the owner attached, so the hit is
         // credited to the owner.
         DamageSource source = owner != null
            ? new DamageSource(this.m_269291_().m_269515_().m_269150_(), owner)
            : this.m_269291_().m_269515_();
         int burningLevel = (Integer)this.f_19804_.m_135370_(BURNING_LEVEL);
         // This block check sets hasMagma, which lengthens burning on hit.
         boolean hasMagma = this.containsBlock(Blocks.f_50450_);
         float radius = this.getExplosionRadius();
         List<LivingEntity> targets = serverLevel.m_45976_(LivingEntity.class, this.m_20191_().m_82400_(radius));

         for (LivingEntity target : targets) {
            if (target != owner && (owner == null || !MobUtil.areAllies(owner, target))) {
               if (target.m_6469_(source, damage)) {
                  // Frost applies FREEZING for 100 + 40 × burningLevel ticks, which is 140 at
                  // level 1. Otherwise burning level L passes 4 + 2L to m_20254_, and hasMagma
                  // adds a second call worth m_20094_ / 20 + 5.
                  if ((Boolean)this.f_19804_.m_135370_(FROST_MODE)) {
                     target.m_7292_(
                        new MobEffectInstance((MobEffect)GoetyEffects.FREEZING.get(), 100 + 40 * burningLevel, 0, false, false, false)
                     );
                  } else if (burningLevel > 0) {
                     target.m_20254_(4 + 2 * burningLevel);
                     if (hasMagma) {
                        target.m_20254_(target.m_20094_() / 20 + 5);
                     }
                  }

                  if ((Boolean)this.f_19804_.m_135370_(NECRO_MODE)) {
                     target.m_7292_(new MobEffectInstance((MobEffect)GoetyEffects.SAPPED.get(), 100, 0, false, false, false));
                  }

                  if ((Boolean)this.f_19804_.m_135370_(STORM_MODE)) {
                     target.m_7292_(new MobEffectInstance((MobEffect)GoetyEffects.SPASMS.get(), 100, 0, false, false, false));
                  }

                  if ((Boolean)this.f_19804_.m_135370_(WIND_MODE)) {
                     target.m_7292_(new MobEffectInstance((MobEffect)GoetyEffects.PLUNGE.get(), 100, 0, false, false, false));
                  }

                  // WILD picks one poison. The potato-staff flag gives POTENT_VENOM. An owner
                  // passing CuriosFinder.hasWildRobe gives ACID_VENOM. Any other case gives
                  // MobEffects.f_19614_.
                  if ((Boolean)this.f_19804_.m_135370_(WILD_MODE)) {
                     if ((Boolean)this.f_19804_.m_135370_(POTATO_STAFF)) {
                        target.m_7292_(new MobEffectInstance((MobEffect)ModEffects.POTENT_VENOM.get(), 100, 0, false, false, false));
                     } else if (owner != null && CuriosFinder.hasWildRobe(owner)) {
                        target.m_7292_(new MobEffectInstance((MobEffect)GoetyEffects.ACID_VENOM.get(), 100, 0, false, false, false));
                     } else {
                        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0, false, false, false));
                     }
                  }

                  // Knockback uses the offset from the target to the cluster in X and Z, passed to
                  // m_147240_. Wind mode triples the strength to 1.5 and adds 1.2 upward velocity;
                  // otherwise the lift is 0.4.
                  double dx = this.m_20185_() - target.m_20185_();
                  double dz = this.m_20189_() - target.m_20189_();
                  double strength = (Boolean)this.f_19804_.m_135370_(WIND_MODE) ? 1.5 : 0.5;
                  target.m_147240_(strength, dx, dz);
                  if ((Boolean)this.f_19804_.m_135370_(WIND_MODE)) {
                     target.m_20256_(target.m_20184_().m_82520_(0.0, 1.2, 0.0));
                  } else {
                     target.m_20256_(target.m_20184_().m_82520_(0.0, 0.4, 0.0));
                  }
               }
            }
         }

         this.spawnExplosionEffects(serverLevel, mainState);
         this.m_146870_();
      } else {
         this.m_146870_();
      }
   }

   /**
    * Damage comes from block hardness, block count, dash speed and EXTRA_DAMAGE. Each non-air
    * block's hardness is clamped to 0..10, gains half of EXTRA_DAMAGE (capped at 15), then is
    * capped at 10 again. The average is normalised over 0.4..10 and square-rooted into a hardness
    * term of 6..16. Example: one block of hardness 1.5, no extra damage, speed 0.85 gives a norm
    * of 1.1/9.6 ≈ 0.115, a term of 6 + 10·0.339 ≈ 9.39, mass 0 and multiplier 1, for a total of
    * about 9.39.
    */
   private float computeDamage() {
      float extra = (Float)this.f_19804_.m_135370_(EXTRA_DAMAGE);
      float hardnessSum = 0.0F;
      int validCount = 0;

      for (Map.Entry<BlockPos, BlockState> e : this.getClusterBlocks().entrySet()) {
         BlockState s = e.getValue();
         if (!s.m_60795_()) {
            // Hardness is read at the entity's position, not the block's, and negative values such
            // as those of unbreakable blocks count as 0.
            float h = Math.max(0.0F, s.m_60800_(this.m_9236_(), this.m_20183_()));
            h = Math.min(h, 10.0F);
            float extraBonus = Math.min(extra, 15.0F) * 0.5F;
            h = Math.min(h + extraBonus, 10.0F);
            hardnessSum += h;
            validCount++;
         }
      }

      // A cluster of only air blocks deals a flat 6.
      if (validCount == 0) {
         return 6.0F;
      } else {
         float avgH = hardnessSum / (float)validCount;
         float hardnessNorm = Math.max(avgH - 0.4F, 0.0F) / 9.6F;
         float hardnessComp = 6.0F + 10.0F * (float)Math.pow((double)hardnessNorm, 0.5);
         // Each block past the first adds 0.8, capped at 4, which is reached at six blocks.
         float massComp = Math.min(0.8F * (float)(validCount - 1), 4.0F);
         float speed = (float)this.dashSpeed;
         float speedMul;
         // Speeds above 0.85 add up to 50%. At 1.3 or more t is 1 and the multiplier is 1.5; at
         // 1.0 it is 1 + 0.5·√0.333 ≈ 1.29. dashSpeed never exceeds MAX_DASH_SPEED, so the default
         // 0.85 never gets this boost.
         if (speed <= 0.85F) {
            speedMul = 1.0F;
         } else {
            float t = Math.min((speed - 0.85F) / 0.45F, 1.0F);
            speedMul = 1.0F + 0.5F * (float)Math.sqrt((double)t);
         }

         float core = hardnessComp * speedMul + massComp;
         // Extra damage adds 1.5 per point up to 20 and 1 per point beyond. For example, 30 extra
         // gives 30 + 10 = 40.
         float extraComp = Math.min(extra, 20.0F) * 1.5F + Math.max(extra - 20.0F, 0.0F) * 1.0F;
         return core + extraComp;
      }
   }

   /**
    * Moves to pos and plays the explosion effects without damaging anyone, then removes the
    * cluster on either side.
    */
   public void explodeAt(Vec3 pos) {
      if (this.m_9236_() instanceof ServerLevel serverLevel) {
         this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
         this.spawnExplosionEffects(serverLevel, this.getMainBlockState());
      }

      this.m_146870_();
   }

   /**
    * Visual and sound burst at the cluster: two expanding spheres and a shockwave sized by the
    * explosion radius, block debris thrown outward from each block, and storm bolts, wind bursts
    * or wild spell particles according to the modes.
    */
   private void spawnExplosionEffects(ServerLevel serverLevel, BlockState state) {
      ColorUtil sandColor = new ColorUtil(13805644);
      float radius = this.getExplosionRadius();
      serverLevel.m_8767_(
         new SphereExplodeParticleOption(0.0F, 0.0F, 0.0F, radius * 0.9F, 2),
         this.m_20185_(),
         this.m_20186_() + (double)this.m_20206_() / 2.0,
         this.m_20189_(),
         0,
         0.0,
         0.0,
         0.0,
         0.0
      );
      serverLevel.m_8767_(
         new SphereExplodeParticleOption(sandColor.red, sandColor.green, sandColor.blue, radius * 0.9F, 2),
         this.m_20185_(),
         this.m_20186_() + (double)this.m_20206_() / 2.0,
         this.m_20189_(),
         0,
         0.0,
         0.0,
         0.0,
         0.0
      );
      serverLevel.m_8767_(
         new ShockwaveParticleOption(sandColor.red, sandColor.green, sandColor.blue, radius, radius, 1, true),
         this.m_20185_(),
         this.m_20186_() + (double)this.m_20206_() / 2.0,
         this.m_20189_(),
         1,
         0.0,
         0.0,
         0.0,
         0.0
      );
      if (!state.m_60795_()) {
         ServerParticleUtil.circularParticles(
            serverLevel, new BlockParticleOption(ParticleTypes.f_123794_, state), this.m_20185_(), this.m_20186_() + (double)this.m_20206_() / 2.0, this.m_20189_(), 1.5F
         );
         // Debris flies from each block's centre away from the cluster centre. A block at the
         // centre gets a random direction, and a zero random vector falls back to straight up.
         Vec3 clusterCenterPos = this.getClusterCenter();

         for (Map.Entry<BlockPos, BlockState> entryx : this.getClusterBlocks().entrySet()) {
            if (!entryx.getValue().m_60795_()) {
               Vec3 blockWorldPos = this.getClusterBlockCenter(entryx.getKey());
               BlockParticleOption dust = new BlockParticleOption(ParticleTypes.f_123794_, entryx.getValue());
               Vec3 dir = blockWorldPos.m_82546_(clusterCenterPos);
               if (dir.m_82556_() < 1.0E-6) {
                  dir = new Vec3(this.f_19796_.m_188500_() - 0.5, this.f_19796_.m_188500_() - 0.5, this.f_19796_.m_188500_() - 0.5);
                  if (dir.m_82556_() < 1.0E-6) {
                     dir = new Vec3(0.0, 1.0, 0.0);
                  }
               }

               dir = dir.m_82541_();
               serverLevel.m_8767_(
                  dust,
                  blockWorldPos.f_82479_,
                  blockWorldPos.f_82480_,
                  blockWorldPos.f_82481_,
                  4,
                  dir.f_82479_ * 0.5,
                  dir.f_82480_ * 0.5,
                  dir.f_82481_ * 0.5,
                  0.9
               );

               // Three extra random bursts per block. The third is slower (0.3 spread, 0.5 speed)
               // than the first two (0.45, 0.7).
               for (int i = 0; i < 3; i++) {
                  Vec3 randomDir = new Vec3(this.f_19796_.m_188500_() - 0.5, this.f_19796_.m_188500_() - 0.5, this.f_19796_.m_188500_() - 0.5);
                  if (randomDir.m_82556_() < 1.0E-6) {
                     randomDir = new Vec3(0.0, 1.0, 0.0);
                  } else {
                     randomDir = randomDir.m_82541_();
                  }

                  double maxVel = i == 2 ? 0.3 : 0.45;
                  double spd = i == 2 ? 0.5 : 0.7;
                  serverLevel.m_8767_(
                     dust,
                     blockWorldPos.f_82479_,
                     blockWorldPos.f_82480_,
                     blockWorldPos.f_82481_,
                     2,
                     randomDir.f_82479_ * maxVel,
                     randomDir.f_82480_ * maxVel,
                     randomDir.f_82481_ * maxVel,
                     spd
                  );
               }
            }
         }

         ColorUtil biomeColor = new ColorUtil(state.m_284242_(serverLevel, this.m_20183_()).f_283871_);
         serverLevel.m_8767_(
            new CircleExplodeParticleOption(biomeColor.red, biomeColor.green, biomeColor.blue, 2.0F, 1),
            this.m_20185_(),
            this.m_20186_() + (double)this.m_20206_() / 2.0,
            this.m_20189_(),
            1,
            0.0,
            0.0,
            0.0,
            0.0
         );
      }

      if ((Boolean)this.f_19804_.m_135370_(STORM_MODE)) {
         double ex = this.m_20185_();
         double ey = this.m_20186_() + (double)this.m_20206_() / 2.0;
         double ez = this.m_20189_();
         serverLevel.m_8767_(
            (SimpleParticleType)ModParticleTypes.SPELL_ELECTRIC.get(), ex, ey, ez, 12, 0.9, 0.9, 0.9, 0.2
         );
         // Six short bolts run from the centre to random points within half a block on each axis,
         // each sent with ModNetwork.sendToALL.
         ColorUtil boltColor = new ColorUtil(9302783);
         Vec3 lightningStart = new Vec3(ex, ey, ez);

         for (int i = 0; i < 6; i++) {
            Vec3 lightningEnd = lightningStart.m_82520_(
               this.f_19796_.m_188500_() - 0.5, this.f_19796_.m_188500_() - 0.5, this.f_19796_.m_188500_() - 0.5
            );
            ModNetwork.sendToALL(new SLightningPacket(lightningStart, lightningEnd, boltColor, 8));
         }
      }

      if ((Boolean)this.f_19804_.m_135370_(WIND_MODE)) {
         serverLevel.m_8767_(
            ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_() + (double)this.m_20206_() / 2.0, this.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0
         );
         serverLevel.m_8767_(
            ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + (double)this.m_20206_() / 2.0, this.m_20189_(), 4, 0.5, 0.5, 0.5, 0.1
         );
      }

      if ((Boolean)this.f_19804_.m_135370_(WILD_MODE)) {
         ColorUtil wildColor = new ColorUtil(state.m_284242_(serverLevel, this.m_20183_()).f_283871_);
         serverLevel.m_8767_(
            (SimpleParticleType)ModParticleTypes.BIG_CULT_SPELL.get(),
            this.m_20185_(),
            this.m_20186_() + (double)this.m_20206_() / 2.0,
            this.m_20189_(),
            0,
            (double)wildColor.red(),
            (double)wildColor.green(),
            (double)wildColor.blue(),
            0.8F
         );

         for (int i = 0; i < 8; i++) {
            serverLevel.m_8767_(
               (SimpleParticleType)ModParticleTypes.BIG_CULT_SPELL.get(),
               this.m_20208_(1.5),
               this.m_20187_(),
               this.m_20262_(1.5),
               0,
               (double)wildColor.red(),
               (double)wildColor.green(),
               (double)wildColor.blue(),
               0.4F
            );
         }
      }

      // The main burst sound plays at volume 3 with pitch (1 + (a − b)·0.2)·0.7 for two random
      // floats, which for draws in 0..1 lies between 0.56 and 0.84.
      serverLevel.m_5594_(
         null,
         this.m_20183_(),
         SoundEvents.f_11913_,
         SoundSource.PLAYERS,
         3.0F,
         (1.0F + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F) * 0.7F
      );
      // A second sound is taken from the main block's sound type when that state is not air.
      if (!state.m_60795_()) {
         serverLevel.m_5594_(
            null, this.m_20183_(), state.m_60827_().m_56775_(), SoundSource.BLOCKS, 1.0F, 0.8F + this.f_19796_.m_188501_() * 0.4F
         );
      }
   }

   /**
    * Before any snapshot exists, no position counts as the cluster's own.
    */
   private boolean isClusterWorldPos(BlockPos pos) {
      return this.clusterWorldPositions == null ? false : this.clusterWorldPositions.contains(pos);
   }

   /**
    * World centre of the block at relative position rel. Even box sizes get an extra −0.5 per axis
    * so the blocks line up with the box built in m_142242_. A one-block-wide cluster gives x = X +
    * rel.x; a two-wide cluster gives x = X − 0.5 + rel.x. Y adds half the box height, matching the
    * half-span lift used for that box.
    */
   public Vec3 getClusterBlockCenter(BlockPos rel) {
      double xOff = -0.5 + (Math.round((double)this.m_20191_().m_82362_()) % 2L == 0L ? -0.5 : 0.0);
      double yOff = -0.5 + (Math.round((double)this.m_20191_().m_82376_()) % 2L == 0L ? -0.5 : 0.0);
      double zOff = -0.5 + (Math.round((double)this.m_20191_().m_82385_()) % 2L == 0L ? -0.5 : 0.0);
      double halfHeight = (double)this.m_20191_().m_82376_() / 2.0;
      double x = this.m_20185_() + xOff + 0.5 + (double)rel.m_123341_();
      double y = this.m_20186_() + yOff + halfHeight + 0.5 + (double)rel.m_123342_();
      double z = this.m_20189_() + zOff + 0.5 + (double)rel.m_123343_();
      return new Vec3(x, y, z);
   }

   /**
    * Midpoint of the box height above the entity's position. X and Z are the entity's own.
    */
   public Vec3 getClusterCenter() {
      return new Vec3(this.m_20185_(), this.m_20186_() + (double)this.m_20191_().m_82376_() / 2.0, this.m_20189_());
   }

   /**
    * 0.75 plus 0.15 per block plus RADIUS_BONUS. Five blocks with no bonus give 1.5.
    */
   public float getExplosionRadius() {
      return 0.75F + (float)this.getBlockCount() * 0.15F + (Float)this.f_19804_.m_135370_(RADIUS_BONUS);
   }

   /**
    * Builds the box from the extent of the relative block positions, with a span of max − min + 1
    * per axis. Odd spans are centred on the entity, and even spans shift by an extra half block. Y
    * is also lifted by half the span. A single block at rel (0,0,0) gives X − 0.5..X + 0.5 and
    * Y..Y + 1.
    */
   @Override
   protected AABB m_142242_() {
      // With no blocks, the parent's box is used.
      if (this.getClusterBlocks().isEmpty()) {
         return super.m_142242_();
      } else {
         int minX = Integer.MAX_VALUE;
         int minY = Integer.MAX_VALUE;
         int minZ = Integer.MAX_VALUE;
         int maxX = Integer.MIN_VALUE;
         int maxY = Integer.MIN_VALUE;
         int maxZ = Integer.MIN_VALUE;

         for (BlockPos rel : this.getClusterBlocks().keySet()) {
            if (rel.m_123341_() < minX) {
               minX = rel.m_123341_();
            }

            if (rel.m_123342_() < minY) {
               minY = rel.m_123342_();
            }

            if (rel.m_123343_() < minZ) {
               minZ = rel.m_123343_();
            }

            if (rel.m_123341_() > maxX) {
               maxX = rel.m_123341_();
            }

            if (rel.m_123342_() > maxY) {
               maxY = rel.m_123342_();
            }

            if (rel.m_123343_() > maxZ) {
               maxZ = rel.m_123343_();
            }
         }

         float xSpan = (float)(maxX - minX + 1);
         float ySpan = (float)(maxY - minY + 1);
         float zSpan = (float)(maxZ - minZ + 1);
         double xOff = -0.5 + (Math.round((double)xSpan) % 2L == 0L ? -0.5 : 0.0);
         double yOff = -0.5 + (Math.round((double)ySpan) % 2L == 0L ? -0.5 : 0.0);
         double zOff = -0.5 + (Math.round((double)zSpan) % 2L == 0L ? -0.5 : 0.0);
         double halfH = (double)ySpan / 2.0;
         double x1 = this.m_20185_() + xOff + (double)minX;
         double y1 = this.m_20186_() + yOff + (double)minY + halfH;
         double z1 = this.m_20189_() + zOff + (double)minZ;
         return new AABB(x1, y1, z1, x1 + (double)xSpan, y1 + (double)ySpan, z1 + (double)zSpan);
      }
   }

   /**
    * Returns the first non-air state the block map yields. If all are air, it returns a fixed
    * fallback block's default state, so callers always get a state.
    */
   public BlockState getMainBlockState() {
      for (BlockState s : this.getClusterBlocks().values()) {
         if (!s.m_60795_()) {
            return s;
         }
      }

      return Blocks.f_50069_.m_49966_();
   }

   /**
    * Resolves the stored UUID on the server only. It returns null on the client or when no entity
    * with that UUID is found.
    */
   @Nullable
   public Entity getTargetEntity() {
      UUID uuid = this.f_19804_.m_135370_(TARGET_UUID).orElse(null);
      return uuid != null && this.m_9236_() instanceof ServerLevel serverLevel ? serverLevel.m_8791_(uuid) : null;
   }

   /**
    * Returns the launcher when it is a living entity, otherwise null.
    */
   @Nullable
   public LivingEntity getOwnerLiving() {
      Entity owner = this.getLauncher();
      return owner instanceof LivingEntity ? (LivingEntity)owner : null;
   }

   /**
    * Accepts entities, other than this one, for which m_271807_ is true. With no launcher, all of
    * these pass. Otherwise the launcher's allies are skipped, and so are other rock clusters
    * launched by the same launcher or one of its allies, so such clusters do not hit each other.
    */
   @Override
   public boolean canHitEntity(Entity entity) {
      if (entity.m_271807_() && entity != this) {
         Entity launcher = this.getLauncher();
         if (launcher == null) {
            return true;
         } else if (MobUtil.areAllies(launcher, entity)) {
            return false;
         } else {
            if (entity instanceof RockClusterEntity other) {
               Entity other_launcher = other.getLauncher();
               if (other_launcher != null && (other_launcher == launcher || MobUtil.areAllies(launcher, other_launcher))) {
                  return false;
               }
            }

            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Synced phase ordinal as last set by the server. On the client, getPhaseEnum can be ahead of
    * it.
    */
   public int getRockPhase() {
      return (Integer)this.f_19804_.m_135370_(ROCK_PHASE);
   }

   public RockClusterEntity.Phase getPhaseEnum() {
      return this.phase;
   }

   /**
    * Each side keeps its own counter, and the client and server values need not match.
    */
   public int getPhaseTick() {
      return this.phaseTick;
   }

   public int getBurningLevel() {
      return (Integer)this.f_19804_.m_135370_(BURNING_LEVEL);
   }

   public boolean isFrostMode() {
      return (Boolean)this.f_19804_.m_135370_(FROST_MODE);
   }

   public boolean isNecroMode() {
      return (Boolean)this.f_19804_.m_135370_(NECRO_MODE);
   }

   public boolean isStormMode() {
      return (Boolean)this.f_19804_.m_135370_(STORM_MODE);
   }

   public boolean isWindMode() {
      return (Boolean)this.f_19804_.m_135370_(WIND_MODE);
   }

   public boolean isWildMode() {
      return (Boolean)this.f_19804_.m_135370_(WILD_MODE);
   }

   public boolean isPotatoStaff() {
      return (Boolean)this.f_19804_.m_135370_(POTATO_STAFF);
   }

   public boolean isTracking() {
      return (Boolean)this.f_19804_.m_135370_(TRACKING);
   }

   public boolean isYawOnly() {
      return (Boolean)this.f_19804_.m_135370_(YAW_ONLY);
   }

   public float getExtraDamage() {
      return (Float)this.f_19804_.m_135370_(EXTRA_DAMAGE);
   }

   /**
    * Roll for rendering, interpolated by pt between the previous and current client tick. It is
    * always 0 with YAW_ONLY.
    */
   @Override
   public float getClusterXRot(float pt) {
      return (Boolean)this.f_19804_.m_135370_(YAW_ONLY) ? 0.0F : Mth.m_14179_(pt, this.prevRollAngle, this.rollAngle);
   }

   /**
    * Spin around the vertical axis, interpolated the same way.
    */
   @Override
   public float getClusterYRot(float pt) {
      return Mth.m_14179_(pt, this.prevSpinAngle, this.spinAngle);
   }

   /**
    * Restores the state written by m_7380_. Keys read conditionally keep the synced defaults when
    * missing; the others fall back to the tag's zero or false values. The phase is clamped to a
    * valid ordinal and then copied into ROCK_PHASE so clients see the loaded phase.
    */
   @Override
   protected void m_7378_(CompoundTag tag) {
      super.m_7378_(tag);
      if (tag.m_128441_("RockPhase")) {
         this.phase = RockClusterEntity.Phase.values()[Mth.m_14045_(tag.m_128451_("RockPhase"), 0, RockClusterEntity.Phase.values().length - 1)];
      }

      this.phaseTick = tag.m_128451_("RockPhaseTick");
      this.phaseInitialized = tag.m_128471_("RockPhaseInit");
      this.dashSpeed = tag.m_128459_("RockDashSpeed");
      if (tag.m_128441_("RockRiseHeight")) {
         this.f_19804_.m_135381_(RISE_HEIGHT, tag.m_128451_("RockRiseHeight"));
      }

      if (tag.m_128441_("RockRisingDuration")) {
         this.f_19804_.m_135381_(RISING_DURATION, tag.m_128451_("RockRisingDuration"));
      }

      if (tag.m_128441_("RockHoverDuration")) {
         this.f_19804_.m_135381_(HOVER_DURATION, tag.m_128451_("RockHoverDuration"));
      }

      if (tag.m_128441_("RockMaxDashSpeed")) {
         this.f_19804_.m_135381_(MAX_DASH_SPEED, tag.m_128457_("RockMaxDashSpeed"));
      }

      this.f_19804_.m_135381_(EXTRA_DAMAGE, tag.m_128457_("RockExtraDamage"));
      this.f_19804_.m_135381_(BURNING_LEVEL, tag.m_128451_("RockBurningLevel"));
      this.f_19804_.m_135381_(FROST_MODE, tag.m_128471_("RockFrostMode"));
      this.f_19804_.m_135381_(NECRO_MODE, tag.m_128471_("RockNecroMode"));
      this.f_19804_.m_135381_(STORM_MODE, tag.m_128471_("RockStormMode"));
      this.f_19804_.m_135381_(WIND_MODE, tag.m_128471_("RockWindMode"));
      this.f_19804_.m_135381_(WILD_MODE, tag.m_128471_("RockWildMode"));
      this.f_19804_.m_135381_(POTATO_STAFF, tag.m_128471_("RockPotatoStaff"));
      this.f_19804_.m_135381_(TRACKING, tag.m_128471_("RockTracking"));
      this.f_19804_.m_135381_(YAW_ONLY, tag.m_128471_("RockYawOnly"));
      this.f_19804_.m_135381_(RADIUS_BONUS, tag.m_128457_("RockRadiusBonus"));

      this.originY = tag.m_128459_("RockOriginY");
      // The dash vector is restored only when all three components are present, and is also pushed
      // into the synced key.
      if (tag.m_128441_("RockDashX") && tag.m_128441_("RockDashY") && tag.m_128441_("RockDashZ")) {
         this.dashDirection = new Vec3(tag.m_128459_("RockDashX"), tag.m_128459_("RockDashY"), tag.m_128459_("RockDashZ"));
         this.f_19804_.m_135381_(DASH_DIRECTION, new Vector3f((float)this.dashDirection.f_82479_, (float)this.dashDirection.f_82480_, (float)this.dashDirection.f_82481_));
      }

      // The target is replaced only when the tag holds one; otherwise the current value stays.
      if (tag.m_128403_("RockTarget")) {
         this.f_19804_.m_135381_(TARGET_UUID, Optional.of(tag.m_128342_("RockTarget")));
      }

      if (tag.m_128441_("RockTargetX")) {
         this.targetPos = new Vec3(tag.m_128459_("RockTargetX"), tag.m_128459_("RockTargetY"), tag.m_128459_("RockTargetZ"));
      }

      this.f_19804_.m_135381_(ROCK_PHASE, this.phase.ordinal());
      // Positions are stored as packed longs and unpacked with BlockPos. Without the key, the
      // snapshot stays as it was, which is null for a fresh entity.
      if (tag.m_128441_("ClusterWorldPositions")) {
         Set<BlockPos> restored = new HashSet<>();

         for (long v : tag.m_128467_("ClusterWorldPositions")) {
            restored.add(BlockPos.m_122022_(v));
         }

         this.clusterWorldPositions = restored;
      }
   }

   /**
    * Writes every setting read by m_7378_ under keys prefixed with Rock. The target UUID, aim
    * point and launch positions are written only when present, matching the conditional reads on
    * load.
    */
   @Override
   protected void m_7380_(CompoundTag tag) {
      super.m_7380_(tag);
      tag.m_128405_("RockPhase", this.phase.ordinal());
      tag.m_128405_("RockPhaseTick", this.phaseTick);
      tag.m_128379_("RockPhaseInit", this.phaseInitialized);
      tag.m_128347_("RockDashSpeed", this.dashSpeed);
      tag.m_128405_("RockRiseHeight", (Integer)this.f_19804_.m_135370_(RISE_HEIGHT));
      tag.m_128405_("RockRisingDuration", (Integer)this.f_19804_.m_135370_(RISING_DURATION));
      tag.m_128405_("RockHoverDuration", (Integer)this.f_19804_.m_135370_(HOVER_DURATION));
      tag.m_128350_("RockMaxDashSpeed", (Float)this.f_19804_.m_135370_(MAX_DASH_SPEED));
      tag.m_128350_("RockExtraDamage", (Float)this.f_19804_.m_135370_(EXTRA_DAMAGE));
      tag.m_128405_("RockBurningLevel", (Integer)this.f_19804_.m_135370_(BURNING_LEVEL));
      tag.m_128379_("RockFrostMode", (Boolean)this.f_19804_.m_135370_(FROST_MODE));
      tag.m_128379_("RockNecroMode", (Boolean)this.f_19804_.m_135370_(NECRO_MODE));
      tag.m_128379_("RockStormMode", (Boolean)this.f_19804_.m_135370_(STORM_MODE));
      tag.m_128379_("RockWindMode", (Boolean)this.f_19804_.m_135370_(WIND_MODE));
      tag.m_128379_("RockWildMode", (Boolean)this.f_19804_.m_135370_(WILD_MODE));
      tag.m_128379_("RockPotatoStaff", (Boolean)this.f_19804_.m_135370_(POTATO_STAFF));
      tag.m_128379_("RockTracking", (Boolean)this.f_19804_.m_135370_(TRACKING));
      tag.m_128379_("RockYawOnly", (Boolean)this.f_19804_.m_135370_(YAW_ONLY));
      tag.m_128350_("RockRadiusBonus", (Float)this.f_19804_.m_135370_(RADIUS_BONUS));
      tag.m_128347_("RockOriginY", this.originY);
      tag.m_128347_("RockDashX", this.dashDirection.f_82479_);
      tag.m_128347_("RockDashY", this.dashDirection.f_82480_);
      tag.m_128347_("RockDashZ", this.dashDirection.f_82481_);
      this.f_19804_.m_135370_(TARGET_UUID).ifPresent(uuid -> tag.m_128362_("RockTarget", uuid));
      if (this.targetPos != null) {
         tag.m_128347_("RockTargetX", this.targetPos.f_82479_);
         tag.m_128347_("RockTargetY", this.targetPos.f_82480_);
         tag.m_128347_("RockTargetZ", this.targetPos.f_82481_);
      }

      if (this.clusterWorldPositions != null) {
         // Packs each launch position into one long. The set's iteration order does not matter,
         // because loading rebuilds a set.
         long[] arr = new long[this.clusterWorldPositions.size()];
         int i = 0;

         for (BlockPos p : this.clusterWorldPositions) {
            arr[i++] = p.m_121878_();
         }

         tag.m_128388_("ClusterWorldPositions", arr);
      }
   }

   /**
    * The order of these constants is part of the sync contract: ordinals go into ROCK_PHASE and
    * the save, and the client only moves to a higher ordinal.
    */
   public static enum Phase {
      RISING,
      HOVER,
      DASH;
   }
}
