/*
 * Implements a summoned water servant that swims with its own move and look controllers. It fights
 * by charging a beam at its target for ATTACK_TIME ticks and then applying effects and damage, and
 * it turns suitable mobs passed to m_214076_ into short-lived copies of itself. The two synched
 * entries carry state across sides. DATA_ID_MOVING is written by WaterMoveController and read by
 * the animation, travel and damage code. DATA_ID_ATTACK_TARGET is written by RangedBeamAttackGoal
 * and read on the client to draw beam particles and drive the charge counter. Same-type servants
 * can stack by riding one another, and the rider then copies the vehicle's spikes, head and body
 * angles.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModEffects;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.Nullable;

public class ToxifinServant extends Summoned {
    /**
     * Length of one beam charge in ticks. The goal fires when its counter reaches this value, and
     * the client counter stops here, so getAttackAnimationScale reaches 1.0 at full charge.
     */
    protected static final int ATTACK_TIME = 80;
    /**
     * True while WaterMoveController is steering toward a move target and false otherwise. It
     * drives the tail and spike animation, the idle sinking in m_7023_ and the retaliation in
     * m_6469_.
     */
    private static final EntityDataAccessor<Boolean> DATA_ID_MOVING = SynchedEntityData.m_135353_(ToxifinServant.class, EntityDataSerializers.f_135035_);
    /**
     * Entity id of the beam target; 0 means no active target, which is the rule
     * hasActiveAttackTarget tests.
     */
    private static final EntityDataAccessor<Integer> DATA_ID_ATTACK_TARGET = SynchedEntityData.m_135353_(ToxifinServant.class, EntityDataSerializers.f_135028_);
    /**
     * Tail phase. On each client tick the current value gains animTailDelta, and the previous
     * value is kept for interpolation in getTailAnimation.
     */
    private float animTailCurrent;
    private float animTailPrevious;
    private float animTailDelta;
    /**
     * Spike extension, kept between 0 and 1 by the easing and cosine formulas in m_8107_; previous
     * holds last tick's value for getSpikesAnimation.
     */
    private float animSpikesCurrent;
    private float animSpikesPrevious;
    @Nullable
    private LivingEntity cachedClientAttackTarget;
    /**
     * Ticks since the target id last changed, capped at getAttackDuration; it is only advanced on
     * the client.
     */
    private int clientAttackTickCounter;
    /**
     * Remembers from the previous out-of-water tick whether the servant was moving downward onto a
     * block, so the flop sound plays once as it next moves up.
     */
    private boolean wasOnGround;
    @Nullable
    protected RandomStrollGoal wanderGoal;
    /**
     * Counts consecutive ticks with m_20072_ false and returns to 0 as soon as it is true; it
     * feeds the spike cosine.
     */
    private int airTimerOutOfWater;
    /**
     * Counts down only on ticks where m_20096_ is true. Starting at 0, the first such tick drops
     * it to -1 and allows a jump at once.
     */
    private int groundJumpCooldown;

    /**
     * Installs the water controllers before any goal can use them, and seeds the tail phase from
     * f_19796_ so servants created together do not animate in step.
     */
    public ToxifinServant(EntityType<? extends ToxifinServant> type, Level worldIn) {
        super(type, worldIn);
        this.f_21364_ = 10;
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.f_21342_ = new ToxifinServant.WaterMoveController(this);
        this.f_21365_ = new ToxifinServant.WaterLookController();
        this.animTailPrevious = this.animTailCurrent = this.f_19796_.m_188501_();
    }

    /**
     * Each look and wander goal is wrapped so that it refuses to start while m_20159_ is true,
     * which leaves a rider's facing to the vehicle-copying code in the controllers. The beam goal
     * gets the lowest number, so it sits ahead of the movement goals. The superclass goals are
     * added last, after these.
     */
    protected void m_8099_() {
        MoveTowardsRestrictionGoal avoidGoal = new MoveTowardsRestrictionGoal(this, 1.0);
        this.wanderGoal = new RandomStrollGoal(this, 1.0, 80) {
            public boolean m_8036_() {
                return ToxifinServant.this.m_20159_() ? false : super.m_8036_();
            }
        };
        this.f_21345_.m_25352_(4, new ToxifinServant.RangedBeamAttackGoal(this));
        this.f_21345_.m_25352_(5, avoidGoal);
        this.f_21345_.m_25352_(7, this.wanderGoal);
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F) {
            public boolean m_8036_() {
                return ToxifinServant.this.m_20159_() ? false : super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, ToxifinServant.class, 12.0F, 0.01F) {
            public boolean m_8036_() {
                return ToxifinServant.this.m_20159_() ? false : super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this) {
            public boolean m_8036_() {
                return ToxifinServant.this.m_20159_() ? false : super.m_8036_();
            }
        });
        // Occasionally mounts a nearby allied servant of the same type, or dismounts
        this.f_21345_.m_25352_(10, new Goal() {
            // A candidate vehicle must be within 3.0, carry no rider and ride nothing itself, be
            // the same entity type and be an ally.
            private final TargetingConditions RIDE_TARGET = TargetingConditions.m_148353_()
                    .m_26883_(3.0D)
                    .m_26888_(passenger -> !passenger.m_20160_() && !passenger.m_20159_()
                            && ToxifinServant.this.isBuddy(passenger)
                            && MobUtil.areAllies(ToxifinServant.this, passenger));

            @Override
            public boolean m_8036_() {
                // Fires on one check in 100 from m_188503_(100). It is skipped for a
                // PlaguewhaleSlabServant whose m_20160_ is true.
                return ToxifinServant.this.f_19796_.m_188503_(100) == 0
                        && !(ToxifinServant.this.m_20160_() && ToxifinServant.this instanceof PlaguewhaleSlabServant);
            }

            @Override
            public void m_8056_() {
                // With no vehicle, the servant searches its bounding box grown by 2 on each axis
                // for the nearest matching servant and calls m_20329_ on it. With a vehicle, it
                // calls m_8127_ on a 1-in-10 roll instead.
                if (ToxifinServant.this.m_20202_() == null) {
                    AABB riding = ToxifinServant.this.m_20191_().m_82377_(2.0, 2.0, 2.0);
                    ToxifinServant passenger = ToxifinServant.this.m_9236_().m_45963_(
                            ToxifinServant.class,
                            this.RIDE_TARGET,
                            ToxifinServant.this,
                            ToxifinServant.this.m_20185_(),
                            ToxifinServant.this.m_20186_(),
                            ToxifinServant.this.m_20189_(),
                            riding);
                    if (passenger != null) {
                        ToxifinServant.this.m_20329_(passenger);
                    }
                } else if (ToxifinServant.this.f_19796_.m_188503_(10) == 0) {
                    ToxifinServant.this.m_8127_();
                }
            }
        });
        // Giving both goals MOVE and LOOK makes them compete with the beam goal for the same
        // controls.
        this.wanderGoal.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        avoidGoal.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        super.m_8099_();
    }

    /**
     * Adds FollowOwnerWaterGoal under the same number, 4, as the beam goal; it is only added when
     * a caller invokes this method.
     */
    public void followGoal() {
        this.f_21345_.m_25352_(4, new FollowOwnerWaterGoal(this, 1.0, 10.0F, 2.0F));
    }

    public MobType m_6336_() {
        return MobType.f_21644_;
    }

    /**
     * Takes the Monster base attributes and overrides four of them from config;
     * setConfigurableAttributes applies the same four values to a live entity.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22281_, AttributesConfig.ToxifinServantDamage.get())
                .m_22268_(Attributes.f_22279_, AttributesConfig.ToxifinServantMovementSpeed.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.ToxifinServantFollowRange.get())
                .m_22268_(Attributes.f_22276_, AttributesConfig.ToxifinServantHealth.get());
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return createAttributes();
    }

    /**
     * Refuses MobEffects.f_19614_, the effect this servant puts on its beam target in m_8107_, and
     * defers on every other effect.
     */
    public boolean m_7301_(MobEffectInstance effect) {
        return effect.m_19544_() == MobEffects.f_19614_ ? false : super.m_7301_(effect);
    }

    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.ToxifinServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.ToxifinServantDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), AttributesConfig.ToxifinServantMovementSpeed.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), AttributesConfig.ToxifinServantFollowRange.get());
    }

    public int m_8100_() {
        return 160;
    }

    /**
     * Each sound getter picks the water or land variant according to m_20072_.
     */
    protected SoundEvent m_7515_() {
        return this.m_20072_() ? ModSounds.TOXIFIN_AMBIENT.get() : ModSounds.TOXIFIN_AMBIENT_LAND.get();
    }

    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return this.m_20072_() ? ModSounds.TOXIFIN_HURT.get() : ModSounds.TOXIFIN_HURT_LAND.get();
    }

    protected SoundEvent m_5592_() {
        return this.m_20072_() ? ModSounds.TOXIFIN_DEATH.get() : ModSounds.TOXIFIN_DEATH_LAND.get();
    }

    protected MovementEmission m_142319_() {
        return MovementEmission.EVENTS;
    }

    protected float m_6431_(Pose poseIn, EntityDimensions sizeIn) {
        return 0.2125F;
    }

    /**
     * When the superclass would return a same-type servant, this returns null instead, so a
     * stacked buddy never counts here.
     */
    @Nullable
    public LivingEntity m_6688_() {
        LivingEntity owner = super.m_6688_();
        return this.isBuddy(owner) ? null : owner;
    }

    protected PathNavigation m_6037_(Level worldIn) {
        return new WaterBoundPathNavigation(this, worldIn);
    }

    /**
     * The defaults of false and 0 matter: 0 is what hasActiveAttackTarget reads as no target.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ID_MOVING, false);
        this.f_19804_.m_135372_(DATA_ID_ATTACK_TARGET, 0);
    }

    public boolean isMoving() {
        return this.f_19804_.m_135370_(DATA_ID_MOVING);
    }

    void setMoving(boolean moving) {
        this.f_19804_.m_135381_(DATA_ID_MOVING, moving);
    }

    public int getAttackDuration() {
        return ATTACK_TIME;
    }

    void setActiveAttackTarget(int id) {
        this.f_19804_.m_135381_(DATA_ID_ATTACK_TARGET, id);
    }

    public boolean hasActiveAttackTarget() {
        return this.f_19804_.m_135370_(DATA_ID_ATTACK_TARGET) != 0;
    }

    /**
     * The server resolves the target through m_5448_. The client looks the synched id up with
     * m_6815_ and caches it. If the lookup finds no living entity, it returns null and retries on
     * the next call, because the cache stays null.
     */
    @Nullable
    public LivingEntity getActiveAttackTarget() {
        if (!this.hasActiveAttackTarget()) {
            return null;
        } else if (this.m_9236_().f_46443_) {
            if (this.cachedClientAttackTarget != null) {
                return this.cachedClientAttackTarget;
            } else {
                Entity entity = this.m_9236_().m_6815_(this.f_19804_.m_135370_(DATA_ID_ATTACK_TARGET));
                if (entity instanceof LivingEntity) {
                    this.cachedClientAttackTarget = (LivingEntity) entity;
                    return this.cachedClientAttackTarget;
                } else {
                    return null;
                }
            }
        } else {
            return this.m_5448_();
        }
    }

    /**
     * Runs whenever a synched entry changes. A change of target id, including a change back to 0,
     * restarts the client charge counter and drops the cached entity.
     */
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (DATA_ID_ATTACK_TARGET.equals(key)) {
            this.clientAttackTickCounter = 0;
            this.cachedClientAttackTarget = null;
        }
    }

    /**
     * True only for a ToxifinServant whose m_6095_ equals this one's; null and other classes give
     * false.
     */
    boolean isBuddy(@Nullable Entity entityLivingBaseIn) {
        if (entityLivingBaseIn instanceof ToxifinServant) {
            ToxifinServant buddy = (ToxifinServant) entityLivingBaseIn;
            return buddy.m_6095_() == this.m_6095_();
        }
        return false;
    }

    /**
     * A position whose fluid is in tag f_13131_ scores 10 plus m_220419_ at that spot; any other
     * position uses the superclass score.
     */
    public float m_5610_(BlockPos pos, LevelReader world) {
        return world.m_6425_(pos).m_205070_(FluidTags.f_13131_) ? 10.0F + world.m_220419_(pos) : super.m_5610_(pos, world);
    }

    public boolean m_5545_(LevelAccessor worldIn, MobSpawnType reason) {
        return true;
    }

    /**
     * Client ticks update the tail, the spikes, the bubble trail and the beam particles. Server
     * ticks keep the beam effect on the target. Both sides then refresh the value passed to
     * m_20301_ or attempt a land jump, before the superclass tick runs.
     */
    public void m_8107_() {
        if (!this.m_20072_()) {
            this.airTimerOutOfWater++;
        } else {
            this.airTimerOutOfWater = 0;
        }
        if (this.m_6084_()) {
            if (this.m_9236_().f_46443_) {
                this.animTailPrevious = this.animTailCurrent;
                if (!this.m_20069_()) {
                    Vec3 vec3d = this.m_20184_();
                    // Out of m_20069_, the tail speed follows the motion: a speed of 0.25 gives
                    // 0.25 / 0.5 + 0.1 = 0.6.
                    this.animTailDelta = (float) vec3d.m_82553_() / 0.5F + 0.1F;
                    // The flop sound plays only on the tick where upward motion follows a tick
                    // recorded as wasOnGround, and only when m_20067_ is false.
                    if (vec3d.f_82480_ > 0.0 && this.wasOnGround && !this.m_20067_()) {
                        this.m_9236_().m_7785_(this.m_20185_(),
                                this.m_20186_(),
                                this.m_20189_(),
                                this.getFlopSound(),
                                this.m_5720_(),
                                1.0F,
                                1.0F,
                                false);
                    }
                    this.wasOnGround = vec3d.f_82480_ < 0.0 && this.m_9236_().m_46575_(this.m_20183_().m_7495_(), this);
                } else {
                    // While moving, a tail speed below 0.5 jumps to 4.0 and then eases 10% per
                    // tick toward 0.5: 4.0, 3.65, 3.335 and so on. While idle, it eases 20% per
                    // tick toward 0.125.
                    float tailVelocity;
                    if (this.isMoving()) {
                        if (this.animTailDelta < 0.5F) {
                            tailVelocity = 4.0F;
                        } else {
                            tailVelocity = this.animTailDelta + (0.5F - this.animTailDelta) * 0.1F;
                        }
                    } else {
                        tailVelocity = this.animTailDelta + (0.125F - this.animTailDelta) * 0.2F;
                    }
                    this.animTailDelta = tailVelocity;
                }
                this.animTailCurrent += this.animTailDelta;
                this.animSpikesPrevious = this.animSpikesCurrent;
                float spikesTarget;
                if (!this.m_20072_()) {
                    // Out of water the spikes follow 0.5 - cos(t * 0.05 * PI / 2) / 2. At t = 0
                    // this gives 0, at t = 20 it gives 0.5 and at t = 40 it gives 1.0, repeating
                    // every 80 ticks.
                    spikesTarget = 0.5F - (float) Math.cos((double) this.airTimerOutOfWater * 0.05 * Math.PI / 2.0) / 2.0F;
                } else if (this.isMoving()) {
                    // In water, the spikes ease 25% per tick toward 0 while moving (1.0 becomes
                    // 0.75) and 6% per tick toward 1 while idle.
                    spikesTarget = this.animSpikesCurrent + (0.0F - this.animSpikesCurrent) * 0.25F;
                    this.animSpikesCurrent = spikesTarget;
                } else {
                    spikesTarget = this.animSpikesCurrent + (1.0F - this.animSpikesCurrent) * 0.06F;
                    this.animSpikesCurrent = spikesTarget;
                }
                this.animSpikesCurrent = spikesTarget;
                // A rider on a same-type vehicle overwrites its own spike value with the
                // vehicle's, so a stack shows matching spikes.
                Entity vehicle = this.m_20202_();
                if (this.m_20159_() && vehicle instanceof ToxifinServant) {
                    ToxifinServant ToxifinServantEntity = (ToxifinServant) vehicle;
                    if (ToxifinServantEntity.m_6095_() == this.m_6095_()) {
                        this.animSpikesCurrent = ToxifinServantEntity.animSpikesCurrent;
                    }
                }
                // Two particles are placed 1.5 blocks behind the servant, opposite the vector from
                // m_20252_, while it swims.
                if (this.isMoving() && this.m_20069_()) {
                    Vec3 vec3d = this.m_20252_(0.0F);
                    for (int i = 0; i < 2; i++) {
                        this.m_9236_()
                                .m_7106_(
                                        ParticleTypes.f_123795_,
                                        this.m_20208_(0.5) - vec3d.f_82479_ * 1.5,
                                        this.m_20187_() - vec3d.f_82480_ * 1.5,
                                        this.m_20262_(0.5) - vec3d.f_82481_ * 1.5,
                                        0.0,
                                        0.0,
                                        0.0);
                    }
                }
                // The counter climbs to the attack duration and then holds there until m_7350_
                // resets it.
                if (this.hasActiveAttackTarget()) {
                    if (this.clientAttackTickCounter < this.getAttackDuration()) {
                        this.clientAttackTickCounter++;
                    }
                    LivingEntity attackTarget = this.getActiveAttackTarget();
                    if (attackTarget != null) {
                        this.m_21563_().m_24960_(attackTarget, 90.0F, 90.0F);
                        this.m_21563_().m_8128_();
                        double attackAnimation = (double) this.getAttackAnimationScale(0.0F);
                        double dx = attackTarget.m_20185_() - this.m_20185_();
                        double dy = attackTarget.m_20227_(0.5) - this.m_20188_();
                        double dz = attackTarget.m_20189_() - this.m_20189_();
                        // The offset is divided by its length so that dx, dy and dz form a unit
                        // direction, and each step along the beam is then measured in blocks.
                        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                        dx /= distance;
                        dy /= distance;
                        dz /= distance;
                        // Beam particles, spaced more densely as the attack charges
                        double stepDistance = this.f_19796_.m_188500_();
                        while (stepDistance < distance) {
                            // With charge a and random r, each step is 1.8 - a + r * (1.7 - a). At
                            // a = 0 that is 1.8 + 1.7r; at a = 1 it is 0.8 + 0.7r. Over 10 blocks
                            // with r = 0.5, this draws about 4 particles at the start of the
                            // charge and about 9 at the end.
                            stepDistance += 1.8 - attackAnimation + this.f_19796_.m_188500_() * (1.7 - attackAnimation);
                            this.m_9236_()
                                    .m_7106_(
                                            ParticleTypes.f_123795_,
                                            this.m_20185_() + dx * stepDistance,
                                            this.m_20188_() + dy * stepDistance,
                                            this.m_20189_() + dz * stepDistance,
                                            0.0,
                                            0.0,
                                            0.0);
                        }
                    }
                }
            }
            // While a target is active, the server re-adds f_19614_ for 40 ticks each time the
            // target no longer has it.
            if (!this.m_9236_().f_46443_
                    && this.hasActiveAttackTarget()
                    && this.getActiveAttackTarget() != null
                    && this.getActiveAttackTarget().m_21124_(MobEffects.f_19614_) == null) {
                this.getActiveAttackTarget().m_147207_(new MobEffectInstance(MobEffects.f_19614_, 40, 0), this);
            }
            if (this.m_20072_()) {
                this.m_20301_(300);
            } else if (this.canJump()) {
                // The land jump adds 0.5 upward plus a random sideways push scaled by 0.4, turns
                // the servant to a random yaw, and calls m_6853_(false) after setting the
                // velocity.
                this.m_20256_(
                        this.m_20184_()
                                .m_82520_(
                                        (double) ((this.f_19796_.m_188501_() * 2.0F - 1.0F) * 0.4F),
                                        0.5,
                                        (double) ((this.f_19796_.m_188501_() * 2.0F - 1.0F) * 0.4F)));
                this.m_146922_(this.f_19796_.m_188501_() * 360.0F);
                this.m_6853_(false);
                this.f_19812_ = true;
            }
            // While attacking, the yaw is set to f_20885_, so the body follows the head that is
            // locked on the target.
            if (this.hasActiveAttackTarget()) {
                this.m_146922_(this.f_20885_);
            }
        }
        super.m_8107_();
    }

    /**
     * Only called when m_20072_ is false. After a jump, the cooldown is reset to m_188503_(40) +
     * 20, and only ground ticks count it down.
     */
    private boolean canJump() {
        if (!this.m_20096_()) {
            return false;
        } else {
            this.groundJumpCooldown--;
            if (this.groundJumpCooldown < 0) {
                this.groundJumpCooldown = this.f_19796_.m_188503_(40) + 20;
                return true;
            } else {
                return false;
            }
        }
    }

    protected SoundEvent getFlopSound() {
        return ModSounds.TOXIFIN_FLOP.get();
    }

    /**
     * The charge fraction: with the counter at 40 and partialTicks at 0.5, it gives 40.5 / 80 =
     * 0.50625. Once the counter is capped at 80, a nonzero partialTicks pushes it slightly above
     * 1.
     */
    public float getAttackAnimationScale(float partialTicks) {
        return ((float) this.clientAttackTickCounter + partialTicks) / this.getAttackDuration();
    }

    /**
     * Interpolates between the last two tail values by partialTicks; getSpikesAnimation does the
     * same for the spikes.
     */
    public float getTailAnimation(float partialTicks) {
        return Mth.m_14179_(partialTicks, this.animTailPrevious, this.animTailCurrent);
    }

    public float getSpikesAnimation(float partialTicks) {
        return Mth.m_14179_(partialTicks, this.animSpikesPrevious, this.animSpikesCurrent);
    }

    public float getClientSideAttackTime() {
        return (float) this.clientAttackTickCounter;
    }

    public boolean m_6914_(LevelReader worldIn) {
        return worldIn.m_45784_(this);
    }

    /**
     * The client returns false without processing the hit. On the server, if the servant is not
     * swimming toward a target and the source is neither in tag f_268640_ nor of type f_268440_,
     * the direct entity from m_7640_ gets f_19615_ for 40 ticks. Every server-side hit also calls
     * m_25751_ on the wander goal, before the superclass decides the result.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_9236_().f_46443_) {
            return false;
        } else {
            if (!this.isMoving() && !source.m_269533_(DamageTypeTags.f_268640_) && !source.m_276093_(DamageTypes.f_268440_)) {
                Entity entity = source.m_7640_();
                if (entity instanceof LivingEntity) {
                    LivingEntity livingentity = (LivingEntity) entity;
                    livingentity.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 40, 0), this);
                }
            }
            if (this.wanderGoal != null) {
                this.wanderGoal.m_25751_();
            }
            return super.m_6469_(source, amount);
        }
    }

    public int m_8132_() {
        return 180;
    }

    public boolean m_214076_(ServerLevel serverLevel, LivingEntity entity) {
        boolean canConvert = super.m_214076_(serverLevel, entity);
        // Killed unowned, non-allied water mobs are converted into temporary toxifin servants
        if (entity instanceof Mob) {
            Mob creature = (Mob) entity;
            // Only unowned, non-allied mobs of MobType.f_21644_ convert. The superclass result is
            // returned unless a conversion happens, in which case no loot drops.
            if (!(entity instanceof IOwned) && !MobUtil.areAllies(this, entity) && entity.m_6336_() == MobType.f_21644_) {
                // Forge may veto the conversion through this event. The duration callback passed
                // here does nothing.
                if (ForgeEventFactory.canLivingConvert(
                        creature,
                        (EntityType<? extends Mob>) ModEntityType.TOXIFIN_SERVANT.get(),
                        timer -> {
                        })) {
                    // If m_21406_ returns null, no conversion happened and the superclass result
                    // stands.
                    ToxifinServant hopeful = (ToxifinServant) creature.m_21406_((EntityType) ModEntityType.TOXIFIN_SERVANT.get(), true);
                    if (hopeful != null) {
                        // The owner is copied only when this servant has one, so a servant without
                        // an owner produces one without an owner too.
                        if (this.getTrueOwner() != null) {
                            hopeful.setTrueOwner(this.getTrueOwner());
                        }
                        hopeful.m_6518_(serverLevel, serverLevel.m_6436_(hopeful.m_20183_()), MobSpawnType.CONVERSION, null, null);
                        // The lifetime is 10 * (15 + m_188503_(45)): a roll of 0 gives 150, and a
                        // roll of 44 gives 590.
                        hopeful.setLimitedLife(10 * (15 + serverLevel.f_46441_.m_188503_(45)));
                        if (this.isHostile()) {
                            hopeful.setHostile(true);
                        }
                        // The conversion event is posted only after the new servant has its owner,
                        // its lifetime and its hostility set.
                        ForgeEventFactory.onLivingConvert(creature, hopeful);
                        this.m_5496_(ModSounds.POISONOUS_POTATO_ZOMBIE_INFECT.get(), 1.0F, 1.0F);
                        if (!hopeful.m_20067_()) {
                            // Level event 1026 is broadcast at the new servant's position unless
                            // it is silent.
                            serverLevel.m_5898_(null, 1026, hopeful.m_20183_(), 0);
                        }
                        canConvert = false;
                    }
                }
            }
        }
        return canConvert;
    }

    /**
     * When m_6109_ and m_20069_ are both true, the servant applies its input at 0.1, moves, and
     * keeps 90% of its velocity. With no movement and no target, it also sinks by 0.005 per tick.
     * In every other case it uses the superclass travel.
     */
    public void m_7023_(Vec3 travelVector) {
        if (this.m_6109_() && this.m_20069_()) {
            this.m_19920_(0.1F, travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9));
            if (!this.isMoving() && this.m_5448_() == null) {
                this.m_20256_(this.m_20184_().m_82520_(0.0, -0.005, 0.0));
            }
        } else {
            super.m_7023_(travelVector);
        }
    }

    /**
     * Before the normal body rotation runs, a rider copies its body yaw, f_20883_, from a vehicle
     * of the same type.
     */
    protected BodyRotationControl m_7560_() {
        return new BodyRotationControl(this) {
            public void m_8121_() {
                Entity vehicle = ToxifinServant.this.m_20202_();
                if (ToxifinServant.this.m_20159_() && vehicle instanceof LivingEntity) {
                    LivingEntity parentEntity = (LivingEntity) vehicle;
                    if (parentEntity.m_6095_() == ToxifinServant.this.m_6095_()) {
                        ToxifinServant.this.f_20883_ = parentEntity.f_20883_;
                    }
                }
                super.m_8121_();
            }
        };
    }

    /**
     * Charges a beam at the current target and then strikes it. The large-variant flag is fixed at
     * construction from the owner's class.
     */
    static class RangedBeamAttackGoal extends Goal {
        private final ToxifinServant ownerEntity;
        private int beamChargeTicks;
        private final boolean isLargeVariant;

        public RangedBeamAttackGoal(ToxifinServant ownerEntity) {
            this.ownerEntity = ownerEntity;
            this.isLargeVariant = ownerEntity instanceof PlaguewhaleSlabServant;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        /**
         * Starts only when m_5448_ returns an entity whose m_6084_ is true.
         */
        public boolean m_8036_() {
            LivingEntity livingentity = this.ownerEntity.m_5448_();
            return livingentity != null && livingentity.m_6084_();
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.ownerEntity.m_5448_() != null;
        }

        /**
         * Starting at -10 gives 10 ticks of delay before the synched target id is published at 0.
         * Navigation is stopped so the servant holds still while charging.
         */
        public void m_8056_() {
            this.beamChargeTicks = -10;
            this.ownerEntity.m_21573_().m_26573_();
            LivingEntity attackTarget = this.ownerEntity.m_5448_();
            if (attackTarget != null) {
                this.ownerEntity.m_21563_().m_24960_(attackTarget, 90.0F, 90.0F);
            }
            this.ownerEntity.f_19812_ = true;
        }

        /**
         * Clearing the id to 0 makes every client reset its charge counter through m_7350_.
         */
        public void m_8041_() {
            this.ownerEntity.setActiveAttackTarget(0);
            this.ownerEntity.wanderGoal.m_25751_();
        }

        public boolean m_183429_() {
            return true;
        }

        /**
         * Each tick stops navigation and keeps the look on the target. Losing m_142582_ clears the
         * target, which ends the goal at its next m_8045_ check. A full cycle runs -10 up to 0,
         * where the id is published and event 103 is sent unless the servant is silent, and then
         * on to 80, where the hit lands: 90 ticks in all.
         */
        public void m_8037_() {
            LivingEntity attackTarget = this.ownerEntity.m_5448_();
            if (attackTarget != null) {
                this.ownerEntity.m_21573_().m_26573_();
                this.ownerEntity.m_21563_().m_24960_(attackTarget, 90.0F, 90.0F);
                if (!this.ownerEntity.m_142582_(attackTarget)) {
                    this.ownerEntity.m_6710_(null);
                } else {
                    this.beamChargeTicks++;
                    if (this.beamChargeTicks == 0) {
                        this.ownerEntity.setActiveAttackTarget(attackTarget.m_19879_());
                        if (!this.ownerEntity.m_20067_()) {
                            this.ownerEntity.m_9236_().m_7605_(this.ownerEntity, (byte) 103);
                        }
                    } else if (this.beamChargeTicks >= this.ownerEntity.getAttackDuration()) {
                        // Base 1, plus 2 on HARD, plus 2 for the large variant. At the maximum damage =
                        // 5, the effect lasts 40 + 50 = 90 ticks.
                        float damage = 1.0F;
                        if (this.ownerEntity.m_9236_().m_46791_() == Difficulty.HARD) {
                            damage += 2.0F;
                        }
                        if (this.isLargeVariant) {
                            damage += 2.0F;
                        }
                        // The effect lasts 40 + damage * 10 ticks: 50 at damage 1, 70 at damage 3.
                        attackTarget.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 40 + (int) damage * 10, 0), this.ownerEntity);
                        // POTENT_VENOM is added for MathHelper.secondsToTicks(5), with both
                        // boolean flags false.
                        attackTarget.m_7292_(new MobEffectInstance(ModEffects.POTENT_VENOM.get(), MathHelper.secondsToTicks(5), 0, false, false));
                        // The target takes two hits: damage from the first source, then the damage
                        // attribute from the second.
                        attackTarget.m_6469_(this.ownerEntity.m_269291_().m_269104_(this.ownerEntity, this.ownerEntity), damage);
                        // The large variant deals its second hit through m_269333_. The others use
                        // getServantAttack, with the damage attribute as the amount in both cases.
                        if (this.isLargeVariant) {
                            attackTarget.m_6469_(
                                    this.ownerEntity.m_269291_().m_269333_(this.ownerEntity), (float) this.ownerEntity.m_21133_(Attributes.f_22281_)
                            );
                        } else {
                            attackTarget.m_6469_(this.ownerEntity.getServantAttack(), (float) this.ownerEntity.m_21133_(Attributes.f_22281_));
                        }
                        // After a hit, the id is cleared and the counter set back to -10, so the
                        // same 90-tick cycle repeats while the goal runs.
                        this.ownerEntity.setActiveAttackTarget(0);
                        this.beamChargeTicks = -10;
                    }
                    super.m_8037_();
                }
            }
        }
    }

    /**
     * While riding or ridden, m_180897_ returns empty. A rider copies its head yaw, f_20885_, from
     * a same-type vehicle before the normal look update.
     */
    class WaterLookController extends LookControl {
        WaterLookController() {
            super(ToxifinServant.this);
        }

        protected Optional<Float> m_180897_() {
            return !ToxifinServant.this.m_20159_() && !ToxifinServant.this.m_20160_() ? super.m_180897_() : Optional.empty();
        }

        public void m_8128_() {
            Entity vehicle = ToxifinServant.this.m_20202_();
            if (vehicle instanceof ToxifinServant) {
                ToxifinServant parentEntity = (ToxifinServant) vehicle;
                if (parentEntity.m_6095_() == ToxifinServant.this.m_6095_()) {
                    ToxifinServant.this.f_20885_ = parentEntity.f_20885_;
                }
            }
            super.m_8128_();
        }
    }

    /**
     * Steers toward the move target while the operation is MOVE_TO and m_26571_ is false. It turns
     * by at most 90 degrees per tick toward the yaw from atan2, minus 90, and eases speed 12.5%
     * per tick toward f_24978_ times the speed attribute: from 0 toward 0.8, the first tick gives
     * 0.1. It adds sideways wobble and vertical bob, phased by f_19797_ plus the entity id so
     * servants differ. The look point is eased toward one 2 blocks ahead, or snapped to it when
     * m_186069_ is false. Every call also sets DATA_ID_MOVING, to true while steering and to false
     * after zeroing the speed.
     */
    static class WaterMoveController extends MoveControl {
        private final ToxifinServant servantEntity;

        public WaterMoveController(ToxifinServant servant) {
            super(servant);
            this.servantEntity = servant;
        }

        public void m_8126_() {
            if (this.f_24981_ == MoveControl.Operation.MOVE_TO && !this.servantEntity.m_21573_().m_26571_()) {
                Vec3 vector3d = new Vec3(this.f_24975_ - this.servantEntity.m_20185_(), this.f_24976_ - this.servantEntity.m_20186_(), this.f_24977_ - this.servantEntity.m_20189_());
                double length = vector3d.m_82553_();
                double dirX = vector3d.f_82479_ / length;
                double dirY = vector3d.f_82480_ / length;
                double dirZ = vector3d.f_82481_ / length;
                float targetYaw = (float) (Mth.m_14136_(vector3d.f_82481_, vector3d.f_82479_) * (180.0F / (float) Math.PI)) - 90.0F;
                this.servantEntity.m_146922_(this.m_24991_(this.servantEntity.m_146908_(), targetYaw, 90.0F));
                this.servantEntity.f_20883_ = this.servantEntity.m_146908_();
                float targetSpeed = (float) (this.f_24978_ * this.servantEntity.m_21133_(Attributes.f_22279_));
                float speed = Mth.m_14179_(0.125F, this.servantEntity.m_6113_(), targetSpeed);
                this.servantEntity.m_7910_(speed);
                double wobble = Math.sin((double) (this.servantEntity.f_19797_ + this.servantEntity.m_19879_()) * 0.5) * 0.05;
                double cosYaw = Math.cos((double) (this.servantEntity.m_146908_() * ((float) Math.PI / 180)));
                double sinYaw = Math.sin((double) (this.servantEntity.m_146908_() * ((float) Math.PI / 180)));
                double bob = Math.sin((double) (this.servantEntity.f_19797_ + this.servantEntity.m_19879_()) * 0.75) * 0.05;
                this.servantEntity
                        .m_20256_(
                                this.servantEntity
                                        .m_20184_()
                                        .m_82520_(wobble * cosYaw, bob * (sinYaw + cosYaw) * 0.25 + (double) speed * dirY * 0.1, wobble * sinYaw)
                        );
                LookControl lookcontroller = this.servantEntity.m_21563_();
                double lookX = this.servantEntity.m_20185_() + dirX * 2.0;
                double lookY = this.servantEntity.m_20188_() + dirY / length;
                double lookZ = this.servantEntity.m_20189_() + dirZ * 2.0;
                double currentLookX = lookcontroller.m_24969_();
                double currentLookY = lookcontroller.m_24970_();
                double currentLookZ = lookcontroller.m_24971_();
                if (!lookcontroller.m_186069_()) {
                    currentLookX = lookX;
                    currentLookY = lookY;
                    currentLookZ = lookZ;
                }
                this.servantEntity
                        .m_21563_()
                        .m_24950_(Mth.m_14139_(0.125, currentLookX, lookX), Mth.m_14139_(0.125, currentLookY, lookY), Mth.m_14139_(0.125, currentLookZ, lookZ), 10.0F, 40.0F);
                this.servantEntity.setMoving(true);
            } else {
                this.servantEntity.m_7910_(0.0F);
                this.servantEntity.setMoving(false);
            }
        }
    }
}
