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
import com.jaldatix.goetyawaken.common.particle.RingBehavior;
import com.jaldatix.goetyawaken.common.particle.RingParticleData;
import com.jaldatix.goetyawaken.init.ModEffects;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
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
 * A block cluster fired in three phases. It rises for RISING_DURATION ticks, hovers for
 * HOVER_DURATION ticks, then dashes along a synced direction until it meets a block outside its
 * own starting footprint or a hittable entity.
 */
public class RockClusterEntity extends BlockClusterEntity {

    private static final EntityDataAccessor<Integer> ROCK_PHASE =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> RISING_DURATION =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> HOVER_DURATION =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> RISE_HEIGHT =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> MAX_DASH_SPEED =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Vector3f> DASH_DIRECTION =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_268676_);
    private static final EntityDataAccessor<Float> EXTRA_DAMAGE =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> BURNING_LEVEL =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> FROST_MODE =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> NECRO_MODE =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> STORM_MODE =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> WIND_MODE =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> WILD_MODE =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> POTATO_STAFF =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> TRACKING =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> YAW_ONLY =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> RADIUS_BONUS =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Optional<UUID>> TARGET_UUID =
            SynchedEntityData.m_135353_(RockClusterEntity.class, EntityDataSerializers.f_135041_);

    /**
     * The ordinals 0, 1, 2 are what ROCK_PHASE carries and what is saved, so the order must not
     * change.
     */
    public enum Phase {
        RISING,
        HOVER,
        DASH
    }

    private Phase phase = Phase.RISING;
    private int phaseTick = 0;
    private boolean phaseInitialized = false;
    private double dashSpeed = 0;
    private Vec3 dashDirection = Vec3.f_82478_;
    private Vec3 targetPos;
    private double originY;
    private float spinAngle;
    private float prevSpinAngle;
    private float rollAngle;
    private float prevRollAngle;

    private double prevX;
    private double prevY;
    private double prevZ;
    private boolean clientInit = false;

    @Nullable
    private Set<BlockPos> clusterWorldPositions;

    {
        // Runs after the superclass constructor, so these hold the position at construction.
        // clientTick recaptures them on its first call.
        prevX = this.m_20185_();
        prevY = this.m_20186_();
        prevZ = this.m_20189_();
    }

    public RockClusterEntity(EntityType<?> type, Level world) {
        super(type, world);
    }

    public RockClusterEntity(EntityType<?> type, Level world, LivingEntity owner) {
        super(type, world, owner);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ROCK_PHASE, 0);
        this.f_19804_.m_135372_(RISING_DURATION, 30);
        this.f_19804_.m_135372_(HOVER_DURATION, 30);
        this.f_19804_.m_135372_(RISE_HEIGHT, 3);
        this.f_19804_.m_135372_(MAX_DASH_SPEED, 0.85f);
        this.f_19804_.m_135372_(DASH_DIRECTION, new Vector3f(0, -1, 0));
        this.f_19804_.m_135372_(EXTRA_DAMAGE, 0f);
        this.f_19804_.m_135372_(BURNING_LEVEL, 0);
        this.f_19804_.m_135372_(FROST_MODE, false);
        this.f_19804_.m_135372_(NECRO_MODE, false);
        this.f_19804_.m_135372_(STORM_MODE, false);
        this.f_19804_.m_135372_(WIND_MODE, false);
        this.f_19804_.m_135372_(WILD_MODE, false);
        this.f_19804_.m_135372_(POTATO_STAFF, false);
        this.f_19804_.m_135372_(TRACKING, false);
        this.f_19804_.m_135372_(YAW_ONLY, false);
        this.f_19804_.m_135372_(RADIUS_BONUS, 0f);
        this.f_19804_.m_135372_(TARGET_UUID, Optional.empty());
    }

    public void startCluster(Map<BlockPos, BlockState> clusterBlocks,
                             @Nullable Entity target,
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
                             @Nullable Entity initialTarget,
                             float radiusBonus) {
        // The parameter named target becomes the owner. The entity aimed at is initialTarget.
        this.setOwner(target);
        this.loadBlocksFromMap(clusterBlocks);
        this.setPhysicsEnabled(false);
        // Marks the cluster as set up, so the first serverTick does not reset the durations from
        // setPhaseDurations or overwrite originY.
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

        this.originY = this.m_20186_();
        if (initialTarget != null) {
            this.f_19804_.m_135381_(TARGET_UUID, Optional.of(initialTarget.m_20148_()));
            if (initialTarget instanceof LivingEntity le) {
                // A living target is aimed at mid-height. This point is also the fallback aim in
                // computeDashDirection if the entity is gone at dash time.
                targetPos = new Vec3(le.m_20185_(), le.m_20186_() + le.m_20206_() * 0.5, le.m_20189_());
            } else {
                targetPos = initialTarget.m_20182_();
            }
        } else {
            this.f_19804_.m_135381_(TARGET_UUID, Optional.empty());
            targetPos = null;
        }

        if (burningLevel > 0 && !frostMode) {
            // Level 1 gives 20 × 6 = 120, level 2 gives 160. Frost mode suppresses this.
            this.m_7311_(20 * (4 + 2 * burningLevel));
        }

        this.f_19804_.m_135381_(ROCK_PHASE, 0);
        this.phase = Phase.RISING;
        this.phaseTick = 0;

        // World positions are taken from the block centres right after the blocks load. They must
        // exist before computeHoverOffset runs below, because isHoverSpaceClear skips them.
        Set<BlockPos> worldPositions = new HashSet<>();
        for (BlockPos offset : this.getClusterBlocks().keySet()) {
            worldPositions.add(BlockPos.m_274446_(this.getClusterBlockCenter(offset)));
        }
        this.clusterWorldPositions = worldPositions;

        if (this.m_9236_() instanceof ServerLevel sl) {
            this.f_19804_.m_135381_(RISE_HEIGHT, computeHoverOffset(sl, riseHeight));
        } else {
            // Without a ServerLevel the clearance scan cannot run, so only the clamp to 1..8
            // applies.
            this.f_19804_.m_135381_(RISE_HEIGHT, Mth.m_14045_(riseHeight, 1, 8));
        }
    }

    /**
     * Takes effect only if phaseInitialized is already true, or is set before the first server
     * tick. Otherwise serverTick resets both to 30.
     */
    public void setPhaseDurations(int risingTicks, int hoverTicks) {
        this.f_19804_.m_135381_(RISING_DURATION, risingTicks);
        this.f_19804_.m_135381_(HOVER_DURATION, hoverTicks);
    }

    /**
     * Picks a rise so the moved box fits in free space above the first solid block under the
     * cluster. The result is a rise measured from that ground, not from the cluster's current Y.
     */
    private int computeHoverOffset(ServerLevel level, int requestedHeight) {
        int nativeHoverOffset = 3;
        int freeRise = 2;

        int bx = Mth.m_14107_(this.m_20185_());
        int bz = Mth.m_14107_(this.m_20189_());
        int groundTopY = level.m_141937_() - 1;
        int liftOrigin = Mth.m_14107_(this.m_20186_());

        for (int y = liftOrigin - 1; y >= level.m_141937_(); y--) {
            BlockPos pos = new BlockPos(bx, y, bz);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_() && !state.m_60812_(level, pos).m_83281_()) {
                groundTopY = y + 1;
                break;
            }
        }

        // groundTopY keeps its start value only when no solid block was found down to the bottom.
        // The requested height is then used, clamped to 1..8.
        if (groundTopY < level.m_141937_()) {
            return Mth.m_14045_(requestedHeight, 1, 8);
        }

        double clusterBottomRelY = this.m_20191_().f_82289_ - this.m_20186_();

        int[] heightOrder = new int[]{
                nativeHoverOffset,
                nativeHoverOffset + 1,
                nativeHoverOffset + 2,
                nativeHoverOffset + 3,
                nativeHoverOffset + 4
        };
        // This shuffles the five candidate heights 3..7 into random order, so clusters launched
        // from the same spot do not all hover at one height.
        for (int i = heightOrder.length - 1; i > 0; i--) {
            int j = this.f_19796_.m_188503_(i + 1);
            int tmp = heightOrder[i];
            heightOrder[i] = heightOrder[j];
            heightOrder[j] = tmp;
        }

        for (int relHeight : heightOrder) {
            double targetBlockY = groundTopY + relHeight;
            if (isHoverSpaceClear(level, targetBlockY - clusterBottomRelY)) {
                // The result is a rise measured from groundTopY. The bottom offset is truncated
                // toward zero, and it is 0 when the lowest offset row sits at the entity's Y.
                return relHeight - (int) clusterBottomRelY;
            }
        }

        // Last resort, from 7 down to freeRise. Only height 2 is new here, since 3..7 were already
        // tried.
        for (int relHeight = 7; relHeight >= freeRise; relHeight--) {
            double targetBlockY = groundTopY + relHeight;
            if (isHoverSpaceClear(level, targetBlockY - clusterBottomRelY)) {
                return relHeight - (int) clusterBottomRelY;
            }
        }

        return Mth.m_14045_(requestedHeight, 1, 8);
    }

    /**
     * hoverBlockY is the Y the entity would have. The entity box is shifted there and every block
     * it overlaps is checked.
     */
    private boolean isHoverSpaceClear(ServerLevel level, double hoverBlockY) {
        double dy = hoverBlockY - this.m_20186_();
        AABB box = this.m_20191_().m_82386_(0.0, dy, 0.0);
        // The 0.001 widening also takes in blocks whose faces only touch the shifted box.
        for (BlockPos pos : BlockPos.m_121940_(
                BlockPos.m_274561_(box.f_82288_ - 0.001, box.f_82289_ - 0.001, box.f_82290_ - 0.001),
                BlockPos.m_274561_(box.f_82291_ + 0.001, box.f_82292_ + 0.001, box.f_82293_ + 0.001))) {
            // The cluster's own starting positions never count as obstructions, so a cluster that
            // has not yet risen is not blocked by its own footprint.
            if (this.isClusterWorldPos(pos)) {
                continue;
            }
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_() && !state.m_60812_(level, pos).m_83281_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m_8119_() {
        this.m_6075_();
        if (this.m_9236_().f_46443_) {
            clientTick();
        } else {
            serverTick();
        }
    }

    private void clientTick() {
        if (!clientInit) {
            clientInit = true;
            prevX = this.m_20185_();
            prevY = this.m_20186_();
            prevZ = this.m_20189_();
        }
        // Restores the position recorded at the end of the previous client tick before this tick
        // moves the entity.
        f_19790_ = prevX;
        f_19791_ = prevY;
        f_19792_ = prevZ;

        int ordinal = Mth.m_14045_(this.f_19804_.m_135370_(ROCK_PHASE), 0, Phase.values().length - 1);
        // The client runs its own phase timers, so the synced phase may only pull it forward,
        // never back. A jump resets the tick counter and speed for the new phase.
        if (ordinal > this.phase.ordinal()) {
            this.phase = Phase.values()[ordinal];
            this.phaseTick = 0;
            this.dashSpeed = 0;
        }

        switch (this.phase) {
            case RISING -> {
                this.m_6478_(MoverType.SELF, this.m_20184_());
                this.phaseTick++;
                if (this.phaseTick >= this.f_19804_.m_135370_(RISING_DURATION)) {
                    this.phase = Phase.HOVER;
                    this.phaseTick = 0;
                }
            }
            case HOVER -> {
                this.phaseTick++;
                if (this.phaseTick >= this.f_19804_.m_135370_(HOVER_DURATION)) {
                    this.phase = Phase.DASH;
                    this.phaseTick = 0;
                    this.dashSpeed = 0;
                }
            }
            case DASH -> {
                this.phaseTick++;
                // The client timer can reach DASH before the server has sent a dash direction.
                // Until the synced phase reads 2 the cluster stays still, so it never flies along
                // the stale default direction.
                if (ordinal < 2) {
                    this.dashSpeed = 0;
                } else {
                    if (this.dashSpeed < this.f_19804_.m_135370_(MAX_DASH_SPEED)) {
                        this.dashSpeed = Math.min(this.f_19804_.m_135370_(MAX_DASH_SPEED), this.dashSpeed + 0.12);
                    }
                    Vector3f dir = this.f_19804_.m_135370_(DASH_DIRECTION);
                    this.m_6034_(
                            this.m_20185_() + dir.x() * (float) this.dashSpeed,
                            this.m_20186_() + dir.y() * (float) this.dashSpeed,
                            this.m_20189_() + dir.z() * (float) this.dashSpeed
                    );
                }
            }
        }

        // Spin runs 6 per tick while dashing and 2 otherwise. Roll runs 4 and 1, or stays 0 in
        // yaw-only mode. The previous values feed the interpolation in getClusterXRot and
        // getClusterYRot.
        this.prevSpinAngle = this.spinAngle;
        this.prevRollAngle = this.rollAngle;
        this.spinAngle += (this.phase == Phase.DASH ? 6.0f : 2.0f);
        if (!this.f_19804_.m_135370_(YAW_ONLY)) {
            this.rollAngle += (this.phase == Phase.DASH ? 4.0f : 1.0f);
        } else {
            this.rollAngle = 0.0f;
        }

        prevX = this.m_20185_();
        prevY = this.m_20186_();
        prevZ = this.m_20189_();
    }

    private void serverTick() {
        this.lifetime++;

        // Reached only by clusters that never went through startCluster: they get 30/30 durations
        // and take their current Y as originY.
        if (!this.phaseInitialized) {
            this.phaseInitialized = true;
            this.f_19804_.m_135381_(RISING_DURATION, 30);
            this.f_19804_.m_135381_(HOVER_DURATION, 30);
            this.originY = this.m_20186_();
        }

        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        BlockState mainState = this.getMainBlockState();

        switch (phase) {
            case RISING -> {
                // With height H and duration D, step t moves 2H(D-t)/(D(D+1)). Over t = 0..D-1 the
                // numerators sum to D(D+1)/2, so the cluster climbs exactly H and slows linearly.
                // With H=3, D=30 the first step is 180/930 ≈ 0.194 and the last is 6/930 ≈ 0.0065.
                this.m_20334_(0.0, 2 * this.f_19804_.m_135370_(RISE_HEIGHT) * (this.f_19804_.m_135370_(RISING_DURATION) - this.phaseTick) / ((this.f_19804_.m_135370_(RISING_DURATION)) * (this.f_19804_.m_135370_(RISING_DURATION) + 1.0)), 0.0);
                this.m_6478_(MoverType.SELF, this.m_20184_());
                this.phaseTick++;

                if (!mainState.m_60795_()) {
                    spawnClusterBlockParticles(level, mainState, 1, 0.3);
                    if (this.phaseTick % 3 == 0) {
                        // Debris is sampled half a block below the launch height at the current
                        // X/Z. It falls back to the main block when that spot is air.
                        BlockPos under = BlockPos.m_274561_(this.m_20185_(), this.originY - 0.5, this.m_20189_());
                        BlockState debris = level.m_8055_(under);
                        level.m_8767_(
                                new BlockParticleOption(ParticleTypes.f_123794_, debris.m_60795_() ? mainState : debris),
                                under.m_123341_() + 0.5, this.originY, under.m_123343_() + 0.5,
                                3, 0.55, 0.15, 0.55, 0.06
                        );
                    }
                }

                // Either condition ends the rise. The 0.0001 margin absorbs rounding in the summed
                // steps, and zeroing the velocity keeps the hover from drifting.
                if (this.phaseTick >= this.f_19804_.m_135370_(RISING_DURATION)
                        || this.m_20186_() >= this.originY + this.f_19804_.m_135370_(RISE_HEIGHT) - 0.0001) {
                    phase = Phase.HOVER;
                    phaseTick = 0;
                    this.m_20256_(Vec3.f_82478_);
                    this.f_19804_.m_135381_(ROCK_PHASE, 1);
                }
            }
            case HOVER -> {
                this.phaseTick++;

                if (!mainState.m_60795_() && this.phaseTick % 3 == 0) {
                    // One particle every third tick, circling at radius 0.55 around the centre
                    // with a small vertical bob.
                    double hAngle = this.f_19797_ * 0.25;
                    Vec3 clusterCenter = this.getClusterCenter();
                    level.m_8767_(
                            new BlockParticleOption(ParticleTypes.f_123794_, mainState),
                            clusterCenter.f_82479_ + Math.cos(hAngle) * 0.55,
                            clusterCenter.f_82480_ + Math.sin(this.f_19797_ * 0.15) * 0.15,
                            clusterCenter.f_82481_ + Math.sin(hAngle) * 0.55,
                            1, 0.0, 0.0, 0.0, 0.02
                    );
                }

                if (this.phaseTick >= this.f_19804_.m_135370_(HOVER_DURATION)) {
                    phase = Phase.DASH;
                    phaseTick = 0;
                    this.dashSpeed = 0;
                    // The direction is fixed once, server-side, at the start of the dash, then
                    // pushed to clients with the phase change. Both must be set together for
                    // clients to move (see clientTick).
                    this.dashDirection = computeDashDirection();
                    this.f_19804_.m_135381_(DASH_DIRECTION,
                            new Vector3f((float) dashDirection.f_82479_, (float) dashDirection.f_82480_, (float) dashDirection.f_82481_));
                    this.f_19804_.m_135381_(ROCK_PHASE, 2);
                    spawnDashRing(level);
                }
            }
            case DASH -> {
                this.phaseTick++;

                // Speed grows by 0.12 per tick up to the cap. With the default 0.85 the cap is
                // reached on the 8th tick (7 × 0.12 = 0.84).
                if (this.dashSpeed < this.f_19804_.m_135370_(MAX_DASH_SPEED)) {
                    this.dashSpeed = Math.min(this.f_19804_.m_135370_(MAX_DASH_SPEED), this.dashSpeed + 0.12);
                }

                if (this.f_19804_.m_135370_(TRACKING)
                        && getTargetEntity() instanceof LivingEntity le && le.m_6084_()) {
                    Vec3 toTarget = new Vec3(le.m_20185_(), le.m_20186_() + le.m_20206_() * 0.5, le.m_20189_())
                            .m_82546_(this.m_20182_());
                    // Steering applies only while the target lies within about 53° of the current
                    // heading (cosine above 0.6). A target that is passed or dodged stops pulling.
                    if (toTarget.m_82556_() > 0.001 && dashDirection.m_82526_(toTarget.m_82541_()) > 0.6) {
                        // Heavier clusters steer less: 1 block gives 0.05, 4 blocks give 0.02. The
                        // blend is renormalised so the direction stays unit length. It is
                        // re-synced so the client follows the bend.
                        double trackStrength = 0.1 / (1.0 + getBlockCount());
                        Vec3 blended = dashDirection.m_82549_(toTarget.m_82541_().m_82490_(trackStrength)).m_82541_();
                        dashDirection = blended;
                        this.f_19804_.m_135381_(DASH_DIRECTION,
                                new Vector3f((float) blended.f_82479_, (float) blended.f_82480_, (float) blended.f_82481_));
                    }
                }

                Vec3 motion = dashDirection.m_82490_(dashSpeed);
                boolean collided = false;
                if (motion.m_82556_() > 1e-6) {
                    // The 0.001 shrink keeps surfaces the box is only touching from counting as
                    // hits. The existing note below explains why the cluster's own positions are
                    // ignored.
                    AABB sweep = this.m_20191_().m_82400_(-0.001);
                    // Collisions with the cluster's own original block positions are ignored
                    for (VoxelShape vs : level.m_186434_(this, sweep.m_82383_(motion))) {
                        BlockPos collisionPos = BlockPos.m_274446_(vs.m_83215_().m_82399_());
                        if (!isClusterWorldPos(collisionPos)) {
                            collided = true;
                            break;
                        }
                    }
                }

                AABB moveBox = this.m_20191_().m_82383_(motion);
                // Entities are checked in a box 0.1 wider than the moved box. onImpact discards
                // the entity, so this returns before the element particles at the end of the tick.
                if (collided || !level.m_6249_(this, moveBox.m_82400_(0.1), this::canHitEntity).isEmpty()) {
                    onImpact();
                    return;
                } else {
                    this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);

                    if (!mainState.m_60795_()) {
                        spawnClusterBlockParticles(level, mainState, 2, 0.35);
                        double trailOffset = dashSpeed * 0.35;
                        level.m_8767_(
                                new BlockParticleOption(ParticleTypes.f_123794_, mainState),
                                this.m_20185_() - dashDirection.f_82479_ * trailOffset,
                                this.m_20186_() + this.m_20206_() / 2.0 - dashDirection.f_82480_ * trailOffset,
                                this.m_20189_() - dashDirection.f_82481_ * trailOffset,
                                1, -dashDirection.f_82479_ * 0.08, -dashDirection.f_82480_ * 0.08, -dashDirection.f_82481_ * 0.08,
                                0.08
                        );
                    }

                    // After 200 dash ticks without a hit the cluster bursts in place. explodeAt
                    // shows effects only and deals no damage.
                    if (this.phaseTick > 200) {
                        explodeAt(this.m_20182_());
                    }
                }
            }
        }

        spawnElementParticles(level);
    }

    private void spawnClusterBlockParticles(ServerLevel level, BlockState state, int perBlock, double spread) {
        BlockParticleOption blockParticle = new BlockParticleOption(ParticleTypes.f_123794_, state);
        for (Map.Entry<BlockPos, BlockState> e : this.getClusterBlocks().entrySet()) {
            if (e.getValue().m_60795_()) continue;
            Vec3 worldPos = this.getClusterBlockCenter(e.getKey());
            for (int i = 0; i < perBlock; i++) {
                level.m_8767_(
                        blockParticle,
                        worldPos.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * spread,
                        worldPos.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * spread,
                        worldPos.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * spread,
                        1, 0.0, 0.0, 0.0, 0.02
                );
            }
        }
    }

    private void spawnElementParticles(ServerLevel level) {
        // Runs every other tick. Frost outranks burning, which outranks necro, for the per-block
        // particle. Storm, wind and wild effects stack independently.
        if (this.f_19797_ % 2 != 0) return;

        SimpleParticleType primaryParticle = null;
        if (this.f_19804_.m_135370_(FROST_MODE)) {
            primaryParticle = ParticleTypes.f_175821_;
        } else if (this.f_19804_.m_135370_(BURNING_LEVEL) > 0) {
            primaryParticle = ParticleTypes.f_123744_;
        } else if (this.f_19804_.m_135370_(NECRO_MODE)) {
            primaryParticle = ParticleTypes.f_123746_;
        }

        if (primaryParticle != null) {
            for (Map.Entry<BlockPos, BlockState> e : this.getClusterBlocks().entrySet()) {
                if (e.getValue().m_60795_()) continue;
                Vec3 worldPos = this.getClusterBlockCenter(e.getKey());
                level.m_8767_(
                        primaryParticle,
                        worldPos.f_82479_, worldPos.f_82480_, worldPos.f_82481_,
                        1, (f_19796_.m_188500_() - 0.5) * 0.4, (f_19796_.m_188500_() - 0.5) * 0.4, (f_19796_.m_188500_() - 0.5) * 0.4,
                        0.01
                );
            }
        }

        Vec3 clusterCenter = this.getClusterCenter();
        if (this.f_19804_.m_135370_(STORM_MODE)) {
            level.m_8767_(
                    ModParticleTypes.SPELL_ELECTRIC.get(),
                    clusterCenter.f_82479_, clusterCenter.f_82480_, clusterCenter.f_82481_,
                    2, 0.8, 0.8, 0.8, 0.05
            );
        }
        if (this.f_19804_.m_135370_(WIND_MODE)) {
            // Scales with box width: width 2 gives 1.5.
            float whirlSpeed = (float) this.m_20191_().m_82362_() * 0.5f + 0.5f;
            ServerParticleUtil.windParticle(level, ColorUtil.WHITE, whirlSpeed, 0.0f, this.m_19879_(), this.m_20182_());
        }
        if (this.f_19804_.m_135370_(WILD_MODE)) {
            BlockState mainState = this.getMainBlockState();
            ColorUtil c = new ColorUtil(mainState.m_284242_(level, this.m_20183_()).f_283871_);
            level.m_8767_(
                    ModParticleTypes.BIG_CULT_SPELL.get(),
                    clusterCenter.f_82479_, clusterCenter.f_82480_, clusterCenter.f_82481_,
                    0, c.red(), c.green(), c.blue(), 0.5
            );
        }
    }

    /**
     * Priority: a live target entity, then the stored targetPos, then straight down. Directions
     * shorter than about 0.03 are skipped to avoid normalising near zero.
     */
    private Vec3 computeDashDirection() {
        if (this.getTargetEntity() instanceof LivingEntity le && le.m_6084_()) {
            Vec3 dir = new Vec3(le.m_20185_(), le.m_20186_() + le.m_20206_() * 0.5, le.m_20189_()).m_82546_(this.m_20182_());
            if (dir.m_82556_() > 0.001) {
                return dir.m_82541_();
            }
        }
        if (targetPos != null) {
            Vec3 dir = targetPos.m_82546_(this.m_20182_());
            if (dir.m_82556_() > 0.001) {
                return dir.m_82541_();
            }
        }
        return new Vec3(0, -1, 0);
    }

    private void spawnDashRing(ServerLevel level) {
        ColorUtil color = new ColorUtil(0xD2A84C);
        float yaw = (float) Mth.m_14136_(dashDirection.f_82479_, dashDirection.f_82481_);
        float horizontalLen = (float) dashDirection.m_165924_();
        // Straight up or down is handled apart, since the yaw is undefined there. The clamp keeps
        // the asin argument in range.
        float pitch = horizontalLen < 0.001f
                ? (dashDirection.f_82480_ > 0 ? -1.5707964f : 1.5707964f)
                : (float) Math.asin(Mth.m_14008_(-dashDirection.f_82480_, -1.0, 1.0));
        float maxRadius = getExplosionRadius();
        level.m_8767_(
                new RingParticleData(
                        yaw, pitch, 30,
                        color.red, color.green, color.blue,
                        0.6f, maxRadius * 10.0f, false, RingBehavior.GROW
                ),
                this.m_20185_(), this.m_20186_() + this.m_20191_().m_82376_() / 2.0, this.m_20189_(), 1, 0, 0, 0, 0
        );
    }

    /**
     * Server-only damage pass over living entities within the explosion radius of the box. The
     * owner and the owner's allies are skipped. On the client the entity is only discarded.
     */
    public void onImpact() {
        if (m_9236_() instanceof ServerLevel level) {
            BlockState mainState = getMainBlockState();
            float damage = computeDamage();
            LivingEntity owner = getOwnerLiving();
            // With a living owner, the damage is attributed to that owner.
            DamageSource src = owner != null
                    ? new DamageSource(m_269291_().m_269515_().m_269150_(), (Entity) owner)
                    : m_269291_().m_269515_();

            int burningLevel = f_19804_.m_135370_(BURNING_LEVEL);
            boolean isBurnCluster = containsBlock(Blocks.f_50450_);
            float actualRadius = getExplosionRadius();

            for (LivingEntity living : level.m_45976_(LivingEntity.class, m_20191_().m_82400_(actualRadius))) {
                if (living == owner) continue;
                if (owner != null && MobUtil.areAllies(owner, living)) continue;
                // Effects and knockback apply only when the hurt call returns true.
                if (living.m_6469_(src, damage)) {
                    if (f_19804_.m_135370_(FROST_MODE)) {
                        // Frost and burning exclude each other. Freezing lasts 100 + 40 ×
                        // burningLevel ticks, so level 2 gives 180.
                        living.m_7292_(new MobEffectInstance(GoetyEffects.FREEZING.get(), 100 + 40 * burningLevel, 0, false, false, false));
                    } else if (burningLevel > 0) {
                        living.m_20254_(4 + 2 * burningLevel);
                        if (isBurnCluster) {
                            // Clusters that contain this block burn 5 seconds longer.
                            living.m_20254_(living.m_20094_() / 20 + 5);
                        }
                    }
                    if (f_19804_.m_135370_(NECRO_MODE)) {
                        living.m_7292_(new MobEffectInstance(GoetyEffects.SAPPED.get(), 100, 0, false, false, false));
                    }
                    if (f_19804_.m_135370_(STORM_MODE)) {
                        living.m_7292_(new MobEffectInstance(GoetyEffects.SPASMS.get(), 100, 0, false, false, false));
                    }
                    if (f_19804_.m_135370_(WIND_MODE)) {
                        living.m_7292_(new MobEffectInstance(GoetyEffects.PLUNGE.get(), 100, 0, false, false, false));
                    }
                    if (f_19804_.m_135370_(WILD_MODE)) {
                        if (f_19804_.m_135370_(POTATO_STAFF)) {
                            living.m_7292_(new MobEffectInstance(ModEffects.POTENT_VENOM.get(), 100, 0, false, false, false));
                        } else if (owner != null && CuriosFinder.hasWildRobe(owner)) {
                            living.m_7292_(new MobEffectInstance(GoetyEffects.ACID_VENOM.get(), 100, 0, false, false, false));
                        } else {
                            living.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0, false, false, false));
                        }
                    }

                    double kbX = this.m_20185_() - living.m_20185_();
                    double kbZ = this.m_20189_() - living.m_20189_();
                    // Wind mode gives 1.5 strength and 1.2 extra upward velocity, against 0.5 and
                    // 0.4 otherwise.
                    living.m_147240_(f_19804_.m_135370_(WIND_MODE) ? 1.5 : 0.5, kbX, kbZ);
                    if (f_19804_.m_135370_(WIND_MODE)) {
                        living.m_20256_(living.m_20184_().m_82520_(0, 1.2, 0));
                    } else {
                        living.m_20256_(living.m_20184_().m_82520_(0, 0.4, 0));
                    }
                }
            }

            spawnExplosionEffects(level, mainState);
            this.m_146870_();
        } else {
            this.m_146870_();
        }
    }

    /**
     * Damage is base × speedFactor + stackingBonus + extraBonus. Example: 3 blocks averaging 2.8,
     * no extra, speed 0.85 gives 11 × 1 + 1.6 + 0 = 12.6.
     */
    private float computeDamage() {
        float extraDamage = this.f_19804_.m_135370_(EXTRA_DAMAGE);

        float totalHardness = 0;
        int blockCount = 0;
        for (Map.Entry<BlockPos, BlockState> entry : this.getClusterBlocks().entrySet()) {
            BlockState state = entry.getValue();
            if (state.m_60795_()) continue;
            float hardness = state.m_60800_(this.m_9236_(), this.m_20183_());
            // Hardness is read at the entity's position, not at each block's origin. Negative
            // values count as 0, and each block is capped at 10.
            if (hardness < 0) hardness = 0;
            hardness = Math.min(hardness, 10.0f);
            // Half the extra damage, at most 7.5, is added per block before the per-block cap of
            // 10.
            float blockContribution = hardness + Math.min(extraDamage, 15.0f) * 0.5f;
            blockContribution = Math.min(blockContribution, 10.0f);
            totalHardness += blockContribution;
            blockCount++;
        }
        // A cluster with no non-air blocks deals a flat 6.
        if (blockCount == 0) return 6.0f;

        float avgHardness = totalHardness / blockCount;

        // This maps an average of 0.4..10 onto 0..1. The square root gives a base of 6..16: an
        // average of 2.8 gives 0.25, root 0.5, base 11.
        float avgNorm = Math.max(avgHardness - 0.4f, 0.0f) / 9.6f;
        float baseDamage = 6.0f + 10.0f * (float) Math.pow(avgNorm, 0.5);

        // 0.8 per block after the first, capped at 4 from 6 blocks on.
        float stackingBonus = Math.min(0.8f * (blockCount - 1), 4.0f);

        float speed = (float) this.dashSpeed;
        float speedFactor;
        // dashSpeed is read at impact. Up to 0.85 there is no bonus; the factor then climbs to 1.5
        // at 1.3.
        if (speed <= 0.85f) {
            speedFactor = 1.0f;
        } else {
            float tNorm = Math.min((speed - 0.85f) / 0.45f, 1.0f);
            speedFactor = 1.0f + 0.5f * (float) Math.sqrt(tNorm);
        }

        // 1.5 per point up to 20, then 1 per point: extra 25 gives 30 + 5 = 35.
        float extraBonus = Math.min(extraDamage, 20.0f) * 1.5f + Math.max(extraDamage - 20.0f, 0.0f) * 1.0f;

        return baseDamage * speedFactor + stackingBonus + extraBonus;
    }

    public void explodeAt(Vec3 pos) {
        if (this.m_9236_() instanceof ServerLevel level) {
            this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            spawnExplosionEffects(level, getMainBlockState());
        }
        this.m_146870_();
    }

    private void spawnExplosionEffects(ServerLevel level, BlockState state) {
        ColorUtil c = new ColorUtil(0xD2A84C);
        float actualRadius = getExplosionRadius();

        level.m_8767_(
                new SphereExplodeParticleOption(0, 0, 0, actualRadius * 0.9F, 2),
                this.m_20185_(), this.m_20186_() + this.m_20206_() / 2, this.m_20189_(),
                0, 0, 0, 0, 0
        );
        level.m_8767_(
                new SphereExplodeParticleOption(c.red, c.green, c.blue, actualRadius * 0.9F, 2),
                this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0, this.m_20189_(),
                0, 0, 0, 0, 0
        );
        level.m_8767_(
                new ShockwaveParticleOption(c.red, c.green, c.blue, actualRadius, actualRadius, 1, true),
                this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0, this.m_20189_(),
                1, 0, 0, 0, 0
        );

        if (!state.m_60795_()) {
            ServerParticleUtil.circularParticles(level, new BlockParticleOption(ParticleTypes.f_123794_, state),
                    this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0, this.m_20189_(), 1.5f);

            Vec3 clusterCenter = getClusterCenter();
            for (Map.Entry<BlockPos, BlockState> entry : this.getClusterBlocks().entrySet()) {
                if (entry.getValue().m_60795_()) continue;
                Vec3 blockCenter = getClusterBlockCenter(entry.getKey());

                BlockParticleOption blockParticle = new BlockParticleOption(ParticleTypes.f_123794_, entry.getValue());

                Vec3 outDir = blockCenter.m_82546_(clusterCenter);
                // A block sitting at the cluster centre, as in a single-block cluster, has no
                // outward direction, so a random one is drawn, and straight up is used if that is
                // also near zero.
                if (outDir.m_82556_() < 1e-6) {
                    outDir = new Vec3(
                            f_19796_.m_188500_() - 0.5,
                            f_19796_.m_188500_() - 0.5,
                            f_19796_.m_188500_() - 0.5
                    );
                    if (outDir.m_82556_() < 1e-6) outDir = new Vec3(0, 1, 0);
                }
                outDir = outDir.m_82541_();

                double shellSpeed = 0.5;

                level.m_8767_(
                        blockParticle,
                        blockCenter.f_82479_, blockCenter.f_82480_, blockCenter.f_82481_,
                        4,
                        outDir.f_82479_ * shellSpeed,
                        outDir.f_82480_ * shellSpeed,
                        outDir.f_82481_ * shellSpeed,
                        0.9
                );

                for (int i = 0; i < 3; i++) {
                    Vec3 scatter = new Vec3(
                            f_19796_.m_188500_() - 0.5,
                            f_19796_.m_188500_() - 0.5,
                            f_19796_.m_188500_() - 0.5
                    );
                    // A near-zero random vector would not normalise, so straight up is used
                    // instead.
                    if (scatter.m_82556_() < 1e-6) scatter = new Vec3(0, 1, 0);
                    scatter = scatter.m_82541_();

                    double scatterSpeed = (i == 2) ? 0.3 : 0.45;
                    double durMin = (i == 2) ? 0.5 : 0.7;

                    level.m_8767_(
                            blockParticle,
                            blockCenter.f_82479_, blockCenter.f_82480_, blockCenter.f_82481_,
                            2,
                            scatter.f_82479_ * scatterSpeed,
                            scatter.f_82480_ * scatterSpeed,
                            scatter.f_82481_ * scatterSpeed,
                            durMin
                    );
                }
            }

            ColorUtil mainColor = new ColorUtil(state.m_284242_(level, this.m_20183_()).f_283871_);
            level.m_8767_(
                    new CircleExplodeParticleOption(mainColor.red, mainColor.green, mainColor.blue, 2.0F, 1),
                    this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0, this.m_20189_(),
                    1, 0, 0, 0, 0
            );
        }

        if (this.f_19804_.m_135370_(STORM_MODE)) {
            double cx = this.m_20185_();
            double cy = this.m_20186_() + this.m_20206_() / 2.0;
            double cz = this.m_20189_();

            level.m_8767_(ModParticleTypes.SPELL_ELECTRIC.get(), cx, cy, cz, 12, 0.9, 0.9, 0.9, 0.2);

            ColorUtil stormColor = new ColorUtil(0x8DF2FF);
            Vec3 impactCenter = new Vec3(cx, cy, cz);
            for (int i = 0; i < 6; i++) {
                Vec3 end = impactCenter.m_82520_(
                        f_19796_.m_188500_() - 0.5,
                        f_19796_.m_188500_() - 0.5,
                        f_19796_.m_188500_() - 0.5
                );
                ModNetwork.sendToALL(new SLightningPacket(impactCenter, end, stormColor, 8));
            }
        }

        if (this.f_19804_.m_135370_(WIND_MODE)) {
            level.m_8767_(
                    ParticleTypes.f_123812_,
                    this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0, this.m_20189_(),
                    1, 0, 0, 0, 0
            );
            level.m_8767_(ParticleTypes.f_123813_,
                    this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0, this.m_20189_(),
                    4, 0.5, 0.5, 0.5, 0.1
            );
        }

        if (this.f_19804_.m_135370_(WILD_MODE)) {
            ColorUtil blockColor = new ColorUtil(state.m_284242_(level, this.m_20183_()).f_283871_);
            level.m_8767_(
                    ModParticleTypes.BIG_CULT_SPELL.get(),
                    this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0, this.m_20189_(),
                    0, blockColor.red(), blockColor.green(), blockColor.blue(), 0.8f
            );
            for (int i = 0; i < 8; i++) {
                level.m_8767_(
                        ModParticleTypes.BIG_CULT_SPELL.get(),
                        this.m_20208_(1.5), this.m_20187_(), this.m_20262_(1.5),
                        0, blockColor.red(), blockColor.green(), blockColor.blue(), 0.4f
                );
            }
        }

        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS,
                3.0f, (1.0f + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2f) * 0.7f);
        if (!state.m_60795_())
            level.m_5594_(null, this.m_20183_(), state.m_60827_().m_56775_(), SoundSource.BLOCKS,
                    1.0f, 0.8f + f_19796_.m_188501_() * 0.4f);
    }

    private boolean isClusterWorldPos(BlockPos pos) {
        if (this.clusterWorldPositions == null) return false;
        return this.clusterWorldPositions.contains(pos);
    }

    public Vec3 getClusterBlockCenter(BlockPos offset) {
        // Even box sizes shift by another half block so that block centres sit symmetrically
        // around the entity. Width 2 gives offsetX -1, so offsets 0 and 1 land at and X+0.5.
        // The layout depends on the box matching the block extents, as BlockClusterEntity builds it.
        double offsetX = -0.5 + (Math.round(this.m_20191_().m_82362_()) % 2 == 0 ? -0.5 : 0);
        double offsetY = -0.5 + (Math.round(this.m_20191_().m_82376_()) % 2 == 0 ? -0.5 : 0);
        double offsetZ = -0.5 + (Math.round(this.m_20191_().m_82385_()) % 2 == 0 ? -0.5 : 0);
        double y = this.m_20191_().m_82376_() / 2.0;
        return new Vec3(
                this.m_20185_() + offsetX + 0.5 + offset.m_123341_(),
                this.m_20186_() + offsetY + y + 0.5 + offset.m_123342_(),
                this.m_20189_() + offsetZ + 0.5 + offset.m_123343_()
        );
    }

    public Vec3 getClusterCenter() {
        return new Vec3(
                this.m_20185_(),
                this.m_20186_() + this.m_20191_().m_82376_() / 2.0,
                this.m_20189_()
        );
    }

    /**
     * 0.75 plus 0.15 per block plus the bonus: 4 blocks with no bonus give 1.35.
     */
    public float getExplosionRadius() {
        return (0.75f + getBlockCount() * 0.15f) + f_19804_.m_135370_(RADIUS_BONUS);
    }

    public BlockState getMainBlockState() {
        // Returns the first non-air state the map yields. Otherwise it falls back to this block's
        // default state, so callers never get null.
        for (BlockState state : this.getClusterBlocks().values()) {
            if (!state.m_60795_()) return state;
        }
        return Blocks.f_50069_.m_49966_();
    }

    @Nullable
    public Entity getTargetEntity() {
        Optional<UUID> opt = this.f_19804_.m_135370_(TARGET_UUID);
        UUID uuid = opt.orElse(null);
        // Always null on the client, where entities cannot be looked up by UUID this way.
        if (uuid != null && this.m_9236_() instanceof ServerLevel sl) {
            return sl.m_8791_(uuid);
        }
        return null;
    }

    @Nullable
    public LivingEntity getOwnerLiving() {
        Entity owner = this.getLauncher();
        return owner instanceof LivingEntity le ? le : null;
    }

    @Override
    public boolean canHitEntity(Entity target) {
        if (!target.m_271807_()) return false;
        if (target == this) return false;
        Entity owner = this.getLauncher();
        // Without a launcher every entity that passes the first two checks can be hit.
        if (owner == null) return true;
        if (MobUtil.areAllies(owner, target)) return false;
        // Rocks from the same or an allied owner pass through each other, so one volley does not
        // burst on itself.
        if (target instanceof RockClusterEntity otherRock) {
            Entity otherOwner = otherRock.getLauncher();
            if (otherOwner != null && (otherOwner == owner || MobUtil.areAllies(owner, otherOwner))) {
                return false;
            }
        }
        return true;
    }

    public int getRockPhase() {
        return this.f_19804_.m_135370_(ROCK_PHASE);
    }

    public Phase getPhaseEnum() {
        return phase;
    }

    public int getPhaseTick() {
        return phaseTick;
    }

    public int getBurningLevel() {
        return this.f_19804_.m_135370_(BURNING_LEVEL);
    }

    public boolean isFrostMode() {
        return this.f_19804_.m_135370_(FROST_MODE);
    }

    public boolean isNecroMode() {
        return this.f_19804_.m_135370_(NECRO_MODE);
    }

    public boolean isStormMode() {
        return this.f_19804_.m_135370_(STORM_MODE);
    }

    public boolean isWindMode() {
        return this.f_19804_.m_135370_(WIND_MODE);
    }

    public boolean isWildMode() {
        return this.f_19804_.m_135370_(WILD_MODE);
    }

    public boolean isPotatoStaff() {
        return this.f_19804_.m_135370_(POTATO_STAFF);
    }

    public boolean isTracking() {
        return this.f_19804_.m_135370_(TRACKING);
    }

    public boolean isYawOnly() {
        return this.f_19804_.m_135370_(YAW_ONLY);
    }

    public float getExtraDamage() {
        return this.f_19804_.m_135370_(EXTRA_DAMAGE);
    }

    @Override
    public float getClusterXRot(float partialTick) {
        return this.f_19804_.m_135370_(YAW_ONLY)
                ? 0.0f
                : Mth.m_14179_(partialTick, prevRollAngle, rollAngle);
    }

    @Override
    public float getClusterYRot(float partialTick) {
        return Mth.m_14179_(partialTick, prevSpinAngle, spinAngle);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("RockPhase")) {
            // An out-of-range saved ordinal is clamped rather than throwing.
            this.phase = Phase.values()[Mth.m_14045_(tag.m_128451_("RockPhase"), 0, Phase.values().length - 1)];
        }
        this.phaseTick = tag.m_128451_("RockPhaseTick");
        this.phaseInitialized = tag.m_128471_("RockPhaseInit");
        this.dashSpeed = tag.m_128459_("RockDashSpeed");
        if (tag.m_128441_("RockRiseHeight")) {
            this.f_19804_.m_135381_(RISE_HEIGHT, tag.m_128451_("RockRiseHeight"));
        }
        this.originY = tag.m_128459_("RockOriginY");
        // The dash direction is replaced only when all three parts were saved.
        if (tag.m_128441_("RockDashX") && tag.m_128441_("RockDashY") && tag.m_128441_("RockDashZ")) {
            this.dashDirection = new Vec3(tag.m_128459_("RockDashX"), tag.m_128459_("RockDashY"), tag.m_128459_("RockDashZ"));
            this.f_19804_.m_135381_(DASH_DIRECTION,
                    new Vector3f((float) dashDirection.f_82479_, (float) dashDirection.f_82480_, (float) dashDirection.f_82481_));
        }
        if (tag.m_128441_("RockTargetX")) {
            targetPos = new Vec3(tag.m_128459_("RockTargetX"), tag.m_128459_("RockTargetY"), tag.m_128459_("RockTargetZ"));
        }
        if (tag.m_128403_("RockTarget")) {
            this.f_19804_.m_135381_(TARGET_UUID, Optional.of(tag.m_128342_("RockTarget")));
        }
        if (tag.m_128441_("RockExtraDamage")) {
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
            this.f_19804_.m_135381_(MAX_DASH_SPEED, tag.m_128457_("RockMaxDashSpeed"));
            this.f_19804_.m_135381_(RISING_DURATION, tag.m_128451_("RockRisingDuration"));
            this.f_19804_.m_135381_(HOVER_DURATION, tag.m_128451_("RockHoverDuration"));
        }
        // Re-syncs the loaded phase so clients do not restart from RISING.
        this.f_19804_.m_135381_(ROCK_PHASE, phase.ordinal());
        // The footprint is restored from the packed longs, because startCluster does not run again
        // after loading and collision filtering still needs these positions.
        if (tag.m_128441_("ClusterWorldPositions")) {
            Set<BlockPos> worldPositions = new HashSet<>();
            long[] positions = tag.m_128467_("ClusterWorldPositions");
            for (long p : positions) {
                worldPositions.add(BlockPos.m_122022_(p));
            }
            this.clusterWorldPositions = worldPositions;
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("RockPhase", phase.ordinal());
        tag.m_128405_("RockPhaseTick", phaseTick);
        tag.m_128379_("RockPhaseInit", phaseInitialized);
        tag.m_128347_("RockDashSpeed", dashSpeed);
        tag.m_128405_("RockRiseHeight", this.f_19804_.m_135370_(RISE_HEIGHT));
        tag.m_128347_("RockOriginY", originY);
        tag.m_128350_("RockExtraDamage", this.f_19804_.m_135370_(EXTRA_DAMAGE));
        tag.m_128405_("RockBurningLevel", this.f_19804_.m_135370_(BURNING_LEVEL));
        tag.m_128379_("RockFrostMode", this.f_19804_.m_135370_(FROST_MODE));
        tag.m_128379_("RockNecroMode", this.f_19804_.m_135370_(NECRO_MODE));
        tag.m_128379_("RockStormMode", this.f_19804_.m_135370_(STORM_MODE));
        tag.m_128379_("RockWindMode", this.f_19804_.m_135370_(WIND_MODE));
        tag.m_128379_("RockWildMode", this.f_19804_.m_135370_(WILD_MODE));
        tag.m_128379_("RockPotatoStaff", this.f_19804_.m_135370_(POTATO_STAFF));
        tag.m_128379_("RockTracking", this.f_19804_.m_135370_(TRACKING));
        tag.m_128379_("RockYawOnly", this.f_19804_.m_135370_(YAW_ONLY));
        tag.m_128350_("RockRadiusBonus", this.f_19804_.m_135370_(RADIUS_BONUS));
        tag.m_128350_("RockMaxDashSpeed", this.f_19804_.m_135370_(MAX_DASH_SPEED));
        tag.m_128405_("RockRisingDuration", this.f_19804_.m_135370_(RISING_DURATION));
        tag.m_128405_("RockHoverDuration", this.f_19804_.m_135370_(HOVER_DURATION));
        tag.m_128347_("RockDashX", dashDirection.f_82479_);
        tag.m_128347_("RockDashY", dashDirection.f_82480_);
        tag.m_128347_("RockDashZ", dashDirection.f_82481_);
        this.f_19804_.m_135370_(TARGET_UUID).ifPresent(uuid -> tag.m_128362_("RockTarget", uuid));
        if (targetPos != null) {
            tag.m_128347_("RockTargetX", targetPos.f_82479_);
            tag.m_128347_("RockTargetY", targetPos.f_82480_);
            tag.m_128347_("RockTargetZ", targetPos.f_82481_);
        }
        if (this.clusterWorldPositions != null) {
            long[] positions = new long[this.clusterWorldPositions.size()];
            int idx = 0;
            for (BlockPos p : this.clusterWorldPositions) {
                positions[idx++] = p.m_121878_();
            }
            tag.m_128388_("ClusterWorldPositions", positions);
        }
    }

}
