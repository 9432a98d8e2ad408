/*
 * A summoned wraith that fades in, winds up, then flies in a straight line and blows up when it
 * touches a non-ally, when its charge runs out, when it dies or when it is dismissed. The current
 * phase and a few display values live in synced entity data. The server advances phases and sets
 * velocity. The client only reads the synced phase to drive one of three animation states. The
 * charge direction is worked out once, on entry to windup, and may be re-aimed at a tracked target
 * on entry to charge. Once the direction is set, the wraith has no steering. The blast damages
 * nearby non-allies, stacks soul hunger on them, drains player souls and leaves a variant-specific
 * hazard behind.
 */
package com.jaldatix.goetyawaken.common.entities.neutral;

import com.Polarice3.Goety.api.entities.ICharger;
import com.Polarice3.Goety.client.particles.GroundAuraParticleOption;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.client.particles.ReverseShockwaveParticleOption;
import com.Polarice3.Goety.client.particles.RisingCircleParticleOption;
import com.Polarice3.Goety.client.particles.ShockwaveParticleOption;
import com.Polarice3.Goety.client.particles.SphereExplodeParticleOption;
import com.Polarice3.Goety.client.particles.SpirallingParticleOption;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.entities.projectiles.AcidPool;
import com.Polarice3.Goety.common.entities.projectiles.Hellfire;
import com.Polarice3.Goety.common.entities.projectiles.MagicFire;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.client.particle.RingParticle;
import com.jaldatix.goetyawaken.common.entities.projectiles.DeathFire;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Gravity-free, non-colliding summon whose whole behaviour is the phase machine in tick. Its goal
 * registration is empty, so it never paths or attacks on its own.
 */
public class BlastingWraith extends Summoned implements ICharger {
    /**
     * Set true on the first server tick of CHARGE and false at the start of explode; isCharging
     * exposes it to both sides.
     */
    private static final EntityDataAccessor<Boolean> DATA_CHARGING = SynchedEntityData.m_135353_(BlastingWraith.class,
            EntityDataSerializers.f_135035_);
    /**
     * Stores the Phase ordinal; reads go through Phase.fromId, so an out-of-range value shows as
     * SPAWN.
     */
    private static final EntityDataAccessor<Integer> DATA_PHASE = SynchedEntityData.m_135353_(BlastingWraith.class,
            EntityDataSerializers.f_135028_);
    /**
     * One value is used both as the damage radius in blocks and as the scale of the blast
     * particles; it defaults to 2.
     */
    private static final EntityDataAccessor<Float> DATA_EXPLOSION_POWER = SynchedEntityData
            .m_135353_(BlastingWraith.class, EntityDataSerializers.f_135029_);
    /**
     * The Variant ordinal chooses the colour, some particle types and counts, and the hazard
     * spawned after the blast.
     */
    private static final EntityDataAccessor<Integer> DATA_VARIANT = SynchedEntityData.m_135353_(BlastingWraith.class,
            EntityDataSerializers.f_135028_);

    /**
     * Phase lengths in server ticks: spawn fade-in of 32, windup of 20, and a charge capped at 200
     * ticks (10 seconds at 20 ticks per second) before a forced blast.
     */
    public static final int SPAWN_TICKS = 32;
    public static final int WINDUP_TICKS = 20;
    public static final int CHARGE_TICKS = 200;

    /**
     * Number of windup ticks over which velocity ramps up; serverPhaseTick starts that ramp at
     * WINDUP_TICKS - 3.
     */
    private static final int CHARGE_RAMP_TICKS = 3;
    /**
     * Blocks per tick while charging, when chargeDirection has unit length.
     */
    private static final float CHARGE_SPEED = 0.75F;
    /**
     * Soul hunger duration for a fresh application, and also the lowest duration a refresh will
     * leave.
     */
    private static final int SOUL_HUNGER_DURATION = 200;

    /**
     * Only clientPhaseTick starts and stops these; at most one of the three runs at a time.
     */
    public final AnimationState spawnAnimationState = new AnimationState();
    public final AnimationState windupAnimationState = new AnimationState();
    public final AnimationState chargeAnimationState = new AnimationState();

    /**
     * Starts as the zero vector, so windup and charge would apply no motion if direction
     * resolution never fills it.
     */
    private Vec3 chargeDirection = Vec3.f_82478_;
    /**
     * True once chargeDirection came from a constructor, a setter, a save or enterWindupPhase. It
     * is saved, so a reloaded wraith keeps its course and is not aimed again.
     */
    private boolean directionSet;
    private boolean tracking;
    /**
     * Not saved; after a reload getTrackingTarget falls back to the owner's current target.
     */
    private Entity trackingTarget;
    /**
     * Captured on the first tick and used as the last fallback heading in enterWindupPhase.
     */
    private boolean initialYawSaved;
    private float initialYaw;
    /**
     * Ticks spent in the current phase. On the server, setPhase resets it; on the client,
     * clientPhaseTick resets it when the synced phase changes. It is not saved, so a reload
     * restarts the current phase's timer.
     */
    private int phaseTick;
    /**
     * Client-side only. It starts null, so the first client tick always resets phaseTick.
     */
    private Phase lastSyncedPhase;
    /**
     * Guards the one-time actions at the start of CHARGE; setPhase clears it on every real phase
     * change.
     */
    private boolean hasPlayedAttackSound;

    public enum Phase {
        SPAWN,
        WINDUP,
        CHARGE;

        /**
         * Unknown ids from a save or from sync map to SPAWN instead of throwing.
         */
        public static Phase fromId(int id) {
            Phase[] phases = values();
            if (id >= 0 && id < phases.length) {
                return phases[id];
            }
            return SPAWN;
        }
    }

    public enum Variant {
        NECROMANCER, VOID, WILD, NETHER, NAMELESS;

        public static Variant fromId(int id) {
            Variant[] variants = values();
            if (id >= 0 && id < variants.length) {
                return variants[id];
            }
            return NECROMANCER;
        }
    }

    /**
     * No gravity plus no physics, so it ignores terrain and passes through blocks.
     */
    public BlastingWraith(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.f_19794_ = true;
    }

    /**
     * A wraith made with a direction skips direction resolution in enterWindupPhase and turns to
     * face that direction on its first tick. The vector is stored as given, so its length scales
     * the charge speed.
     */
    public BlastingWraith(EntityType<? extends Owned> type, Level level, Vec3 direction) {
        this(type, level);
        this.chargeDirection = direction;
        this.directionSet = true;
    }

    /**
     * Base attack damage comes from config. explode adds 4 to it, while the fire and acid hazards
     * use the base value or a multiple of it.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, AttributesConfig.BlastingWraithDamage.get())
                .m_22268_(Attributes.f_22277_, 16.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    /**
     * Every key used by the getters below must be registered here with its default, or reading it
     * fails.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_CHARGING, false);
        this.f_19804_.m_135372_(DATA_PHASE, Phase.SPAWN.ordinal());
        this.f_19804_.m_135372_(DATA_EXPLOSION_POWER, 2.0F);
        this.f_19804_.m_135372_(DATA_VARIANT, Variant.NECROMANCER.ordinal());
    }

    /**
     * The phase is saved but phaseTick is not, so a wraith saved mid-charge resumes CHARGE with a
     * fresh 200-tick budget.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128350_("ExplosionPower", this.getExplosionPower());
        compound.m_128347_("ChargeX", this.chargeDirection.f_82479_);
        compound.m_128347_("ChargeY", this.chargeDirection.f_82480_);
        compound.m_128347_("ChargeZ", this.chargeDirection.f_82481_);
        compound.m_128379_("DirectionSet", this.directionSet);
        compound.m_128379_("Tracking", this.tracking);
        compound.m_128405_("Phase", this.getPhase().ordinal());
        compound.m_128405_("Variant", this.getVariant().ordinal());
    }

    /**
     * Missing keys keep the registered defaults, except DirectionSet and Tracking, which read as
     * false when absent. setPhase only resets the timer if the stored phase differs from the
     * current one.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("ExplosionPower")) {
            this.setExplosionPower(compound.m_128457_("ExplosionPower"));
        }
        if (compound.m_128441_("ChargeX") && compound.m_128441_("ChargeY") && compound.m_128441_("ChargeZ")) {
            this.chargeDirection = new Vec3(compound.m_128459_("ChargeX"),
                    compound.m_128459_("ChargeY"),
                    compound.m_128459_("ChargeZ"));
        }
        this.directionSet = compound.m_128471_("DirectionSet");
        this.tracking = compound.m_128471_("Tracking");
        if (compound.m_128441_("Phase")) {
            this.setPhase(Phase.fromId(compound.m_128451_("Phase")));
        }
        if (compound.m_128441_("Variant")) {
            this.setVariant(Variant.fromId(compound.m_128451_("Variant")));
        }
    }

    /**
     * Left empty on purpose in effect: the only movement is the velocity set in serverPhaseTick.
     */
    @Override
    protected void m_8099_() {
    }

    public Predicate<Entity> summonPredicate() {
        return entity -> entity instanceof BlastingWraith;
    }

    @Override
    public net.minecraft.world.entity.MobType m_6336_() {
        return net.minecraft.world.entity.MobType.f_21641_;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public boolean m_142079_() {
        return false;
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    @Override
    public boolean m_5830_() {
        return false;
    }

    /**
     * Fall damage is never taken.
     */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    // Only damage that bypasses invulnerability can hurt it
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The && short-circuits, so any damage without that tag returns false and never reaches
        // the parent's hurt handling.
        return source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_) && super.m_6469_(source, amount);
    }

    /**
     * Gives no experience.
     */
    public int xpReward() {
        return 0;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return (SoundEvent) ModSounds.WRAITH_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return (SoundEvent) ModSounds.WRAITH_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return (SoundEvent) ModSounds.WRAITH_DEATH.get();
    }

    /**
     * Backed by synced data, so client renderers see the same flag the server sets.
     */
    public boolean isCharging() {
        return (Boolean) this.f_19804_.m_135370_(DATA_CHARGING);
    }

    public void setCharging(boolean flag) {
        this.f_19804_.m_135381_(DATA_CHARGING, flag);
    }

    public float getExplosionPower() {
        return (Float) this.f_19804_.m_135370_(DATA_EXPLOSION_POWER);
    }

    public void setExplosionPower(float explosionPower) {
        this.f_19804_.m_135381_(DATA_EXPLOSION_POWER, explosionPower);
    }

    /**
     * Decoded from synced data on every call, so server and client agree after sync.
     */
    public Phase getPhase() {
        return Phase.fromId((Integer) this.f_19804_.m_135370_(DATA_PHASE));
    }

    public int getPhaseTick() {
        return this.phaseTick;
    }

    /**
     * Calling it with the current phase is a no-op, so repeated calls do not restart the phase
     * timer or replay the charge sound.
     */
    public void setPhase(Phase phase) {
        if (this.getPhase() != phase) {
            this.f_19804_.m_135381_(DATA_PHASE, phase.ordinal());
            this.phaseTick = 0;
            this.hasPlayedAttackSound = false;
        }
    }

    public Variant getVariant() {
        return Variant.fromId((Integer) this.f_19804_.m_135370_(DATA_VARIANT));
    }

    public void setVariant(Variant variant) {
        this.f_19804_.m_135381_(DATA_VARIANT, variant.ordinal());
    }

    public void setChargeDirection(Vec3 direction) {
        this.chargeDirection = direction;
        this.directionSet = true;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public void setTrackingTarget(Entity target) {
        this.trackingTarget = target;
    }

    /**
     * Order of choice: the explicitly set entity while it is alive, then the current target of an
     * owner that is a Mob, if alive. Otherwise null, which also covers an owner that is not a Mob.
     */
    private Entity getTrackingTarget() {
        if (this.trackingTarget != null && this.trackingTarget.m_6084_()) {
            return this.trackingTarget;
        }
        LivingEntity owner = this.getTrueOwner();
        if (owner instanceof Mob mob) {
            if (mob.m_5448_() != null && mob.m_5448_().m_6084_()) {
                return mob.m_5448_();
            }
        }
        return null;
    }

    /**
     * NECROMANCER and any unknown variant fall to the default colour.
     */
    public ColorUtil getVariantColor() {
        return switch (this.getVariant()) {
            case VOID -> new ColorUtil(0x9B59FF);
            case NETHER -> new ColorUtil(0xFF6A3D);
            case NAMELESS -> new ColorUtil(0x3DFF6A);
            case WILD -> new ColorUtil(0xC9B86B);
            default -> new ColorUtil(0x2AC9CF);
        };
    }

    /**
     * During SPAWN, alpha rises linearly from 0 to 0.5; for example, phaseTick 16 gives 0.5 ×
     * 16/32 = 0.25. It stays at 0.5 in every other phase.
     */
    public float getRenderAlpha() {
        if (this.getPhase() == Phase.SPAWN) {
            return 0.5F * Mth.m_14036_(this.phaseTick / (float) SPAWN_TICKS, 0.0F, 1.0F);
        }
        return 0.5F;
    }

    /**
     * phaseTick is incremented before the phase handlers run, so the first tick of a phase sees 1.
     * On the server, a phase change in this tick resets it to 0, and the next tick sees 1 again.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.initialYawSaved) {
            this.initialYaw = this.m_146908_();
            this.initialYawSaved = true;
            // The squared-length check skips turning to face a zero or near-zero vector.
            if (this.directionSet && this.chargeDirection.m_82556_() > 0.001) {
                MobUtil.instaLook(this, this.m_20182_().m_82549_(this.chargeDirection));
            }
        }
        if (this.m_6084_()) {
            this.phaseTick++;
            if (this.m_9236_().f_46443_) {
                this.clientPhaseTick();
            } else {
                this.serverPhaseTick();
            }
        }
    }

    /**
     * Client view of the phase: on a phase change it restarts its own counter, then keeps exactly
     * the matching animation running. Starting only takes effect if that animation is stopped, so
     * calling it each tick does not restart it.
     */
    private void clientPhaseTick() {
        Phase phase = this.getPhase();
        if (phase != this.lastSyncedPhase) {
            this.lastSyncedPhase = phase;
            this.phaseTick = 0;
        }
        switch (phase) {
            case SPAWN -> {
                this.spawnAnimationState.m_216982_(this.f_19797_);
                this.windupAnimationState.m_216973_();
                this.chargeAnimationState.m_216973_();
            }
            case WINDUP -> {
                this.spawnAnimationState.m_216973_();
                this.windupAnimationState.m_216982_(this.f_19797_);
                this.chargeAnimationState.m_216973_();
            }
            case CHARGE -> {
                this.spawnAnimationState.m_216973_();
                this.windupAnimationState.m_216973_();
                this.chargeAnimationState.m_216982_(this.f_19797_);
            }
        }
    }

    /**
     * Server-only driver. SPAWN shows particles until tick 32. WINDUP shows particles, ramps
     * velocity and hands over at tick 20. CHARGE holds velocity and explodes on timeout or on
     * contact.
     */
    private void serverPhaseTick() {
        switch (this.getPhase()) {
            case SPAWN -> {
                this.spawnPhaseParticles();
                if (this.phaseTick >= SPAWN_TICKS) {
                    this.enterWindupPhase();
                }
            }
            case WINDUP -> {
                this.windupPhaseParticles();
                // Ramp trace: tick 17 gives 1/3, tick 18 gives 2/3, tick 19 gives 1 and tick 20
                // gives 4/3 of CHARGE_SPEED. At tick 20 enterChargePhase then overwrites the
                // velocity with the plain speed.
                int rampStart = WINDUP_TICKS - 3;
                if (this.phaseTick >= rampStart) {
                    float ramp = (this.phaseTick - rampStart + 1) / (float) CHARGE_RAMP_TICKS;
                    this.m_20256_(this.chargeDirection.m_82490_(CHARGE_SPEED * ramp));
                }
                if (this.phaseTick >= WINDUP_TICKS) {
                    this.enterChargePhase();
                }
            }
            case CHARGE -> {
                // Runs once per CHARGE phase: it raises the synced charging flag and plays the
                // launch sound.
                if (!this.hasPlayedAttackSound) {
                    this.hasPlayedAttackSound = true;
                    this.setCharging(true);
                    this.m_5496_((SoundEvent) ModSounds.WRAITH_PUKE.get(), 1.0F, 1.0F);
                }
                // Velocity is overwritten every tick, so the wraith keeps a straight line at
                // constant speed along chargeDirection.
                this.m_20256_(this.chargeDirection.m_82490_(CHARGE_SPEED));
                this.chargePhaseParticles();
                // explode removes the entity, so this is the last tick either way; the timeout is
                // checked before contact.
                if (this.phaseTick >= CHARGE_TICKS) {
                    this.explode(this.getExplosionPower());
                } else if (this.checkEnemyContact()) {
                    this.explode(this.getExplosionPower());
                }
            }
        }
    }

    /**
     * Resolves the heading in order: a direction already set, then the owner's eye-to-target-eye
     * line (measured from the owner, not from the wraith), then the owner's look vector, then the
     * wraith's own first-tick yaw with its current pitch. When tracking is on, the result is then
     * replaced by the line from the wraith to the tracked target, overriding even an explicit
     * direction.
     */
    private void enterWindupPhase() {
        if (!this.directionSet) {
            LivingEntity owner = this.getTrueOwner();
            if (owner instanceof Mob mob && mob.m_5448_() != null && mob.m_5448_().m_6084_()) {
                Vec3 dir = mob.m_5448_().m_146892_().m_82546_(owner.m_146892_());
                if (dir.m_82556_() > 0.001) {
                    this.chargeDirection = dir.m_82541_();
                    this.directionSet = true;
                }
            }
            if (!this.directionSet && owner != null) {
                Vec3 look = owner.m_20154_();
                if (look.m_82556_() > 0.001) {
                    this.chargeDirection = look.m_82541_();
                    this.directionSet = true;
                }
            }
        }
        // Last fallback: every earlier branch needs an owner, so an ownerless wraith without a
        // given direction always ends up here.
        if (!this.directionSet) {
            this.chargeDirection = this.directionFromYawPitch(this.initialYaw, this.m_146909_());
            this.directionSet = true;
        }
        if (this.tracking) {
            Entity target = this.getTrackingTarget();
            if (target != null) {
                Vec3 dir = this.trackingTargetPosition(target).m_82546_(this.m_20182_());
                if (dir.m_82556_() > 0.001) {
                    this.chargeDirection = dir.m_82541_();
                }
            }
        }
        this.setPhase(Phase.WINDUP);
        // The wraith turns at once to face its heading before the windup animation plays.
        MobUtil.instaLook(this, this.m_20182_().m_82549_(this.chargeDirection));
    }

    /**
     * Living targets are aimed at mid-height (feet plus half the bounding-box height); other
     * entities at their position.
     */
    private Vec3 trackingTargetPosition(Entity target) {
        if (target instanceof LivingEntity living) {
            return new Vec3(living.m_20185_(),
                    living.m_20186_() + living.m_20206_() * 0.5,
                    living.m_20189_());
        }
        return target.m_20182_();
    }

    /**
     * Uses the game's yaw convention: yaw 0 gives (0, 0, 1), and yaw 90 gives yawRad of -90° and
     * so (-1, 0, 0). Positive pitch points down, because y = -sin(pitch).
     */
    private Vec3 directionFromYawPitch(float yaw, float pitch) {
        float pitchRad = pitch * 0.017453292F;
        float yawRad = -yaw * 0.017453292F;
        float cosPitch = Mth.m_14089_(pitchRad);
        return new Vec3(Mth.m_14031_(yawRad) * cosPitch,
                -Mth.m_14031_(pitchRad),
                Mth.m_14089_(yawRad) * cosPitch).m_82541_();
    }

    /**
     * Re-aims once more at the tracked target, so target movement during windup is taken into
     * account; the heading is fixed from here on. Velocity is set right away so the first CHARGE
     * tick already moves at full speed.
     */
    private void enterChargePhase() {
        if (this.tracking) {
            Entity target = this.getTrackingTarget();
            if (target != null) {
                Vec3 dir = this.trackingTargetPosition(target).m_82546_(this.m_20182_());
                if (dir.m_82556_() > 0.001) {
                    this.chargeDirection = dir.m_82541_();
                    MobUtil.instaLook(this, this.m_20182_().m_82549_(this.chargeDirection));
                }
            }
        }
        this.setPhase(Phase.CHARGE);
        this.m_20256_(this.chargeDirection.m_82490_(CHARGE_SPEED));
    }

    /**
     * Contact means any living, non-allied entity, other than the wraith itself, inside its
     * bounding box grown by 0.5 blocks on every side. Allies are decided by MobUtil.areAllies, so
     * the owner's side is passed through.
     */
    private boolean checkEnemyContact() {
        AABB box = this.m_20191_().m_82400_(0.5);
        List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, box);
        for (LivingEntity entity : entities) {
            if (entity == this) {
                continue;
            }
            if (entity.m_6084_() && !MobUtil.areAllies(this, entity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * WILD uses a different drift particle; every other variant shares one.
     */
    private ParticleOptions driftParticle() {
        return this.getVariant() == Variant.WILD
                ? ParticleTypes.f_123746_
                : ParticleTypes.f_235898_;
    }

    /**
     * Every 2 ticks, one point of a rising spiral. The angle grows 22.5° per tick (45° between
     * emitted points), height goes 0 to 1.6 and radius 0.5 to 1.4. For example, tick 16 gives
     * angle 360°, height 0.8 and radius 0.95. A count of 0 makes the offsets act as a motion
     * vector, which here is zero.
     */
    private void spawnPhaseParticles() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        ColorUtil color = this.getVariantColor();
        if (this.phaseTick % 2 == 0) {
            float rot = this.phaseTick * 22.5F;
            float height = (this.phaseTick / (float) SPAWN_TICKS) * 1.6F;
            float dist = 0.5F + (this.phaseTick / (float) SPAWN_TICKS) * 0.9F;
            Vec3 spiral = new Vec3(0.0, 0.0, dist)
                    .m_82524_(rot * 0.017453292F)
                    .m_82520_(0.0, height, 0.0)
                    .m_82549_(this.m_20182_());
            serverLevel.m_8767_(this.driftParticle(),
                    spiral.f_82479_, spiral.f_82480_, spiral.f_82481_,
                    0, 0.0, 0.0, 0.0, 0.0);
        }
        if (this.phaseTick % 4 == 0) {
            serverLevel.m_8767_(
                    new SpirallingParticleOption(
                            0.2F, color.red, color.green, color.blue, 30),
                    this.m_20208_(0.8), this.m_20187_(), this.m_20262_(0.8),
                    1, 0.0, 0.0, 0.0, 0.0);
        }
        if (this.phaseTick % 6 == 0) {
            serverLevel.m_8767_(ParticleTypes.f_235900_,
                    this.m_20208_(0.6), this.m_20186_(), this.m_20262_(0.6),
                    1, 0.0, 0.05, 0.0, 0.0);
        }
        // Ground rings at ticks 8 and 24, a quarter and three quarters of the way through spawn.
        if (this.phaseTick == SPAWN_TICKS / 4 || this.phaseTick == SPAWN_TICKS * 3 / 4) {
            serverLevel.m_8767_(
                    new RingParticle.RingData(0.0F, (float) (Math.PI / 2), 30,
                            color.red, color.green, color.blue, 0.6F,
                            8.0F, false, RingParticle.EnumRingBehavior.GROW),
                    this.m_20185_(), this.m_20186_() + 0.05, this.m_20189_(),
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Windup effects: flames every 3 ticks for NETHER and every 4 otherwise, a glow every 5 ticks,
     * and inward shockwaves at ticks 8 and 16.
     */
    private void windupPhaseParticles() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        ColorUtil color = this.getVariantColor();
        int flameInterval = this.getVariant() == Variant.NETHER ? 3 : 4;
        if (this.phaseTick % flameInterval == 0) {
            serverLevel.m_8767_(ParticleTypes.f_123745_,
                    this.m_20208_(0.9), this.m_20186_() + this.f_19796_.m_188500_() * 1.6,
                    this.m_20262_(0.9),
                    1, (this.f_19796_.m_188500_() - 0.5) * 0.02,
                    0.02,
                    (this.f_19796_.m_188500_() - 0.5) * 0.02, 0.0);
        }
        if (this.phaseTick % 5 == 0) {
            serverLevel.m_8767_(
                    (SimpleParticleType) ModParticleTypes.SOUL_LIGHT_EFFECT.get(),
                    this.m_20208_(0.8), this.m_20186_() + 0.3,
                    this.m_20262_(0.8),
                    0, 0.0, 0.05, 0.0, 0.5);
        }
        if (this.phaseTick == 8 || this.phaseTick == 16) {
            serverLevel.m_8767_(
                    new ReverseShockwaveParticleOption(color, 2.5F, 0.5F, 0, true),
                    this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Trail effects are emitted at a point 0.8 × chargeDirection behind the wraith, which is 0.8
     * blocks for a unit direction.
     */
    private void chargePhaseParticles() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        ColorUtil color = this.getVariantColor();
        Vec3 back = this.m_20182_().m_82546_(this.chargeDirection.m_82490_(0.8));
        int flameCount = this.getVariant() == Variant.NETHER ? 2 : 1;
        for (int i = 0; i < flameCount; i++) {
            serverLevel.m_8767_(ParticleTypes.f_123745_,
                    back.f_82479_, back.f_82480_ + this.m_20206_() * 0.5, back.f_82481_,
                    1, (this.f_19796_.m_188500_() - 0.5) * 0.03,
                    0.03,
                    (this.f_19796_.m_188500_() - 0.5) * 0.03, 0.0);
        }
        if (this.phaseTick % 2 == 0) {
            serverLevel.m_8767_(ParticleTypes.f_123746_,
                    back.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 0.8,
                    back.f_82480_ + this.f_19796_.m_188500_() * 1.2,
                    back.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 0.8,
                    1, 0.0, 0.02, 0.0, 0.0);
        }
        int soulInterval = this.getVariant() == Variant.VOID ? 2 : 3;
        if (this.phaseTick % soulInterval == 0) {
            serverLevel.m_8767_(this.driftParticle(),
                    back.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 0.6,
                    back.f_82480_ + 1.0 + this.f_19796_.m_188500_() * 0.6,
                    back.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 0.6,
                    1, 0.0, 0.01, 0.0, 0.0);
        }
        // Orients a ring to face along the charge. Yaw is atan2(x, z), matching the game's
        // convention where +z is yaw 0. Pitch is asin(-y / length), clamped against rounding. A
        // nearly vertical heading gets ±π/2 directly, since its yaw is meaningless. For example,
        // (0, 0, 1) gives yaw 0 and pitch 0, and (0, 1, 0) gives pitch -π/2.
        if (this.phaseTick % 6 == 0) {
            float yaw = (float) Math.atan2(this.chargeDirection.f_82479_,
                    this.chargeDirection.f_82481_);
            double horizontal = Math.sqrt(this.chargeDirection.f_82479_ * this.chargeDirection.f_82479_
                    + this.chargeDirection.f_82481_ * this.chargeDirection.f_82481_);
            float pitch;
            if (horizontal < 0.001) {
                pitch = this.chargeDirection.f_82480_ > 0.0
                        ? (float) (-Math.PI / 2)
                        : (float) (Math.PI / 2);
            } else {
                pitch = (float) Math.asin(Mth.m_14008_(-this.chargeDirection.f_82480_ / this.chargeDirection.m_82553_(), -1.0, 1.0));
            }
            serverLevel.m_8767_(
                    new RingParticle.RingData(yaw, pitch, 20,
                            1.0F, 1.0F, 1.0F, 0.4F,
                            20.0F, false, RingParticle.EnumRingBehavior.GROW),
                    back.f_82479_, this.m_20186_() + this.m_20206_() * 0.5, back.f_82481_,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
        if (this.phaseTick % 20 == 0) {
            serverLevel.m_8767_(
                    new GroundAuraParticleOption(this.m_19879_(), 1.5F, color.red, color.green, color.blue),
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Server-only. It clears the charging flag, sends blast visuals, damages non-allies, plays
     * sounds, spawns the variant hazard, and finally marks the entity dead and removes it. On the
     * client the call does nothing.
     */
    public void explode(float explosionPower) {
        if (!this.m_9236_().f_46443_) {
            this.setCharging(false);

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                ColorUtil color = this.getVariantColor();

                serverLevel.m_8767_(
                        new SphereExplodeParticleOption(0, 0, 0, explosionPower * 1.5F, 2),
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        0, 0, 0, 0, 0);

                serverLevel.m_8767_(
                        new SphereExplodeParticleOption(color.red, color.green, color.blue, explosionPower, 2),
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        0, 0, 0, 0, 0);

                serverLevel.m_8767_(
                        new ShockwaveParticleOption(color.red, color.green, color.blue,
                                explosionPower * 2.0F, explosionPower, 1, true),
                        this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
                        1, 0, 0, 0, 0);

                for (int i = 0; i < 32; i++) {
                    serverLevel.m_8767_((SimpleParticleType) ModParticleTypes.SOUL_EXPLODE_BITS.get(),
                            this.m_20208_(1.0), this.m_20187_(), this.m_20262_(1.0),
                            0, (this.f_19796_.m_188500_() - 0.5) * 0.2,
                            0.1 + this.f_19796_.m_188500_() * 0.2,
                            (this.f_19796_.m_188500_() - 0.5) * 0.2, 1.0);
                    serverLevel.m_8767_(this.driftParticle(),
                            this.m_20208_(1.0), this.m_20187_(), this.m_20262_(1.0),
                            1, (this.f_19796_.m_188500_() - 0.5) * 0.05,
                            0.02,
                            (this.f_19796_.m_188500_() - 0.5) * 0.05, 0.0);
                    serverLevel.m_8767_((SimpleParticleType) ModParticleTypes.BIG_SOUL_FIRE_GROUND.get(),
                            this.m_20208_(0.5), this.m_20186_(), this.m_20262_(0.5),
                            1, 0, 0, 0, 0);
                }

                int flameCount = this.getVariant() == Variant.NETHER ? 16 : 12;
                for (int i = 0; i < flameCount; i++) {
                    serverLevel.m_8767_(ParticleTypes.f_123745_,
                            this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(),
                            1, (this.f_19796_.m_188500_() - 0.5) * 0.1,
                            0.05 + this.f_19796_.m_188500_() * 0.1,
                            (this.f_19796_.m_188500_() - 0.5) * 0.1, 0.0);
                    serverLevel.m_8767_(ParticleTypes.f_235900_,
                            this.m_20208_(1.0), this.m_20186_(), this.m_20262_(1.0),
                            1, 0.0, 0.1, 0.0, 0.0);
                }

                serverLevel.m_8767_((SimpleParticleType) ModParticleTypes.SOUL_EXPLODE.get(),
                        this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
                        0, 0, 2.0, 0, 1.0);

                serverLevel.m_8767_(new RisingCircleParticleOption(0),
                        this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(),
                        1, 0, 0, 0, 0);

                serverLevel.m_8767_(
                        (SimpleParticleType) ModParticleTypes.SOUL_LIGHT_EFFECT.get(),
                        this.m_20208_(1.5), this.m_20187_(), this.m_20262_(1.5),
                        0, 0.0, 0.05, 0.0, 0.5);

                serverLevel.m_8767_(
                        new RingParticle.RingData(0.0F, (float) (Math.PI / 2), 80,
                                1.0F, 1.0F, 1.0F, 0.5F,
                                (explosionPower + 2.0F) * 10.0F,
                                false, RingParticle.EnumRingBehavior.GROW),
                        this.m_20185_(), this.m_20186_() + 0.05, this.m_20189_(),
                        1, 0.0, 0.0, 0.0, 0.0);

                serverLevel.m_8767_(
                        new RingParticle.RingData(0.0F, (float) (Math.PI / 2), 50,
                                color.red, color.green, color.blue, 0.6F,
                                (explosionPower + 1.0F) * 10.0F,
                                false, RingParticle.EnumRingBehavior.GROW),
                        this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(),
                        1, 0.0, 0.0, 0.0, 0.0);
            }

            // The box is grown by the radius and then filtered by squared distance between
            // positions. With power 2, targets whose position is within 2 blocks are hit for
            // attack damage + 4, so 9 would become 13.
            float radius = explosionPower;
            float damage = (float) this.m_21133_(Attributes.f_22281_) + 4.0F;
            List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(radius));
            for (LivingEntity target : targets) {
                if (target == this) {
                    continue;
                }
                if (target.m_6084_() && target.m_20280_(this) <= radius * radius) {
                    if (!MobUtil.areAllies(this, target)) {
                        target.m_6469_(this.m_269291_().m_269425_(), damage);
                        // Soul hunger stacks per hit, so repeated blasts escalate it; see
                        // applySoulHunger.
                        this.applySoulHunger(target);
                        if (target instanceof net.minecraft.world.entity.player.Player player) {
                            // Players additionally lose 100 souls per blast that hits them.
                            SEHelper.decreaseSouls(player, 100);
                        }
                    }
                }
            }

            // Pitch is 0.7 × (1 ± up to 0.2) from two random floats, so it varies between 0.56 and
            // 0.84.
            this.m_5496_(SoundEvents.f_11913_, 3.0F,
                    (1.0F + (this.m_9236_().m_213780_().m_188501_() - this.m_9236_().m_213780_().m_188501_()) * 0.2F) * 0.7F);
            this.m_5496_((SoundEvent) com.jaldatix.goetyawaken.init.ModSounds.DEATH_BURST_LARGE.get(), 3.5F, 1.0F);

            this.spawnVariantExplosionEffect();

            // Removal happens after every effect and hazard spawn, so the wraith's position and
            // attributes are still valid for them; the exploding tick is its last.
            this.f_20890_ = true;
            this.m_146870_();
        }
    }

    /**
     * A fresh effect is amplifier 0 for 200 ticks. An existing one gains one level, capped at 2,
     * and keeps the longer of its remaining time and 200. For example, amplifier 1 with 50 ticks
     * left becomes amplifier 2 for 200 ticks, and amplifier 2 stays at 2. All three visibility
     * flags are false.
     */
    private void applySoulHunger(LivingEntity target) {
        MobEffectInstance existing = target.m_21124_((MobEffect) GoetyEffects.SOUL_HUNGER.get());
        int amplifier = 0;
        int duration = SOUL_HUNGER_DURATION;
        if (existing != null) {
            amplifier = existing.m_19564_();
            if (amplifier < 2) {
                amplifier++;
            }
            duration = Math.max(existing.m_19557_(), SOUL_HUNGER_DURATION);
        }
        target.m_7292_(new MobEffectInstance((MobEffect) GoetyEffects.SOUL_HUNGER.get(), duration, amplifier, false, false, false));
    }

    /**
     * One hazard per variant; NECROMANCER and any unknown variant fall to the default ice bouquet.
     */
    private void spawnVariantExplosionEffect() {
        switch (this.getVariant()) {
            case VOID -> this.spawnCrossMagicFire();
            case NETHER -> this.spawnCrossHellfire();
            case NAMELESS -> this.spawnCrossDeathFire();
            case WILD -> this.spawnAcidPool();
            default -> WandUtil.spawnCrossIceBouquet(this.m_9236_(), this.m_20182_(), this);
        }
    }

    /**
     * Dropped to the ground before being added, so a wraith exploding mid-air still leaves the
     * fire on the floor below.
     */
    private void spawnHellfire(Vec3 pos, float damage) {
        Hellfire hellfire = new Hellfire(this.m_9236_(), pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), this);
        hellfire.setExtraDamage(damage);
        MobUtil.moveDownToGround(hellfire);
        this.m_9236_().m_7967_(hellfire);
    }

    /**
     * Five fires in a plus shape: the centre and one block along ±x and ±z, each with the base
     * attack as extra damage (without explode's +4).
     */
    private void spawnCrossHellfire() {
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        Vec3 pos = this.m_20182_();
        this.spawnHellfire(pos, damage);
        this.spawnHellfire(pos.m_82520_(1.0, 0.0, 0.0), damage);
        this.spawnHellfire(pos.m_82520_(-1.0, 0.0, 0.0), damage);
        this.spawnHellfire(pos.m_82520_(0.0, 0.0, 1.0), damage);
        this.spawnHellfire(pos.m_82520_(0.0, 0.0, -1.0), damage);
    }

    private void spawnMagicFire(Vec3 pos, float damage) {
        MagicFire magicFire = new MagicFire(this.m_9236_(), pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), this);
        magicFire.setExtraDamage(damage);
        MobUtil.moveDownToGround(magicFire);
        this.m_9236_().m_7967_(magicFire);
    }

    private void spawnCrossMagicFire() {
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        Vec3 pos = this.m_20182_();
        this.spawnMagicFire(pos, damage);
        this.spawnMagicFire(pos.m_82520_(1.0, 0.0, 0.0), damage);
        this.spawnMagicFire(pos.m_82520_(-1.0, 0.0, 0.0), damage);
        this.spawnMagicFire(pos.m_82520_(0.0, 0.0, 1.0), damage);
        this.spawnMagicFire(pos.m_82520_(0.0, 0.0, -1.0), damage);
    }

    /**
     * Unlike the other fires, it is not moved down to the ground, so it appears at the wraith's
     * height.
     */
    private void spawnDeathFire(Vec3 pos, float damage) {
        DeathFire deathFire = new DeathFire(this.m_9236_(), pos, this);
        deathFire.setExtraDamage(damage);
        this.m_9236_().m_7967_(deathFire);
    }

    private void spawnCrossDeathFire() {
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        Vec3 pos = this.m_20182_();
        this.spawnDeathFire(pos, damage);
        this.spawnDeathFire(pos.m_82520_(1.0, 0.0, 0.0), damage);
        this.spawnDeathFire(pos.m_82520_(-1.0, 0.0, 0.0), damage);
        this.spawnDeathFire(pos.m_82520_(0.0, 0.0, 1.0), damage);
        this.spawnDeathFire(pos.m_82520_(0.0, 0.0, -1.0), damage);
    }

    /**
     * A ground pool 2.5 blocks in radius that deals 1.5 × base attack, becomes active after a
     * 0.5-second warmup and lasts 3 seconds. The wraith is set as its owner.
     */
    private void spawnAcidPool() {
        AcidPool acidPool = new AcidPool((EntityType<? extends AcidPool>) ModEntityType.ACID_POOL.get(), this.m_9236_());
        acidPool.setColor(0x9CFF57);
        acidPool.setWarmupColor(0xD9FFA8);
        acidPool.m_146884_(this.m_20182_());
        acidPool.setRadius(2.5F);
        acidPool.setDamage((float) this.m_21133_(Attributes.f_22281_) * 1.5F);
        acidPool.setWarmupDelayTicks(MathHelper.secondsToTicks(0.5F));
        acidPool.setDuration(MathHelper.secondsToTicks(3.0F));
        acidPool.setOwner(this);
        acidPool.setSoundEvent(((SoundEvent) ModSounds.TOWER_WRAITH_ACID.get()).m_11660_().toString());
        MobUtil.moveDownToGround(acidPool);
        this.m_9236_().m_7967_(acidPool);
    }

    /**
     * Running out of life span triggers the full blast, damage included, at the current explosion
     * power.
     */
    public void lifeSpanDamage() {
        this.explode(this.getExplosionPower());
    }

    /**
     * Dismissal also detonates instead of just removing the wraith.
     */
    public void dismiss() {
        this.explode(this.getExplosionPower());
    }

    /**
     * Parent death handling runs first, then the blast; explode removes the entity, so it does not
     * linger as a corpse.
     */
    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_) {
            this.explode(this.getExplosionPower());
        }
    }
}
