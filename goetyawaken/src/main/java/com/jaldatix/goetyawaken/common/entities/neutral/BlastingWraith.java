/*
 * Runs a summoned minion through three synced phases (SPAWN, WINDUP, CHARGE) and then makes it
 * explode. Each call of m_8119_ advances phaseTick and hands off to clientPhaseTick for animation
 * states or to serverPhaseTick for movement, particles and phase changes. On the server,
 * enterWindupPhase fixes chargeDirection, the last windup ticks ramp velocity along it, and CHARGE
 * keeps pushing at full speed until CHARGE_TICKS pass or a non-ally is touched. explode then deals
 * area damage, stacks Soul Hunger, spawns a variant-specific aftermath and removes the entity.
 * Phase, variant, charging flag and explosion power are kept in synced entity data, while
 * direction and tracking state are plain fields that are also written to the compound tag.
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
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.common.entities.projectiles.DeathFire;
import com.jaldatix.goetyawaken.common.particle.RingBehavior;
import com.jaldatix.goetyawaken.common.particle.RingParticleData;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BlastingWraith extends Summoned implements ICharger {
    /**
     * These four synced keys are registered on this class and get their starting values in
     * m_8097_. Phase and variant are stored as enum ordinals and are read back through the fromId
     * fallbacks.
     */
    private static final EntityDataAccessor<Boolean> DATA_CHARGING = SynchedEntityData.m_135353_(BlastingWraith.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> DATA_PHASE = SynchedEntityData.m_135353_(BlastingWraith.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DATA_EXPLOSION_POWER = SynchedEntityData
            .m_135353_(BlastingWraith.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DATA_VARIANT = SynchedEntityData.m_135353_(BlastingWraith.class,
            EntityDataSerializers.f_135028_);

    /**
     * The ordinal order is what gets stored in synced data and NBT, so reordering the constants
     * changes how existing values decode. fromId maps any out-of-range id, such as -1 or 7, to
     * SPAWN.
     */
    public enum Phase {
        SPAWN,
        WINDUP,
        CHARGE;

        public static Phase fromId(int id) {
            Phase[] values = values();
            if (id >= 0 && id < values.length) {
                return values[id];
            }
            return SPAWN;
        }
    }

    /**
     * Phase lengths counted in phaseTick steps: 32 for SPAWN, 20 for WINDUP, and at most 200 in
     * CHARGE before a forced explosion.
     */
    public static final int SPAWN_TICKS = 32;
    public static final int WINDUP_TICKS = 20;
    public static final int CHARGE_TICKS = 200;
    /**
     * The final 3 windup steps scale velocity up to CHARGE_SPEED. With WINDUP_TICKS 20 the ramp
     * starts at phaseTick 17, giving speeds 0.25, 0.5 and 0.75 at ticks 17, 18 and 19.
     */
    private static final int CHARGE_RAMP_TICKS = 3;
    private static final float CHARGE_SPEED = 0.75f;
    /**
     * This is both the duration of a fresh Soul Hunger effect and the minimum duration after a
     * restack in applySoulHunger.
     */
    private static final int SOUL_HUNGER_DURATION = 200;

    /**
     * Only clientPhaseTick touches these three states, which it does according to the current
     * synced phase.
     */
    public final AnimationState spawnAnimationState = new AnimationState();
    public final AnimationState windupAnimationState = new AnimationState();
    public final AnimationState chargeAnimationState = new AnimationState();

    /**
     * Velocity is always chargeDirection scaled by CHARGE_SPEED. A vector passed in through the
     * constructor or setChargeDirection is stored without normalising, so its length changes the
     * speed; directions chosen in enterWindupPhase are normalised.
     */
    private Vec3 chargeDirection = Vec3.f_82478_;
    /**
     * Once this is true, enterWindupPhase skips the owner-based aiming. Only tracking can still
     * re-aim.
     */
    private boolean directionSet = false;
    /**
     * When true, chargeDirection is re-aimed at getTrackingTarget twice: once on entering WINDUP
     * and once on entering CHARGE. The entity never steers during the charge itself.
     */
    private boolean tracking = false;
    /**
     * This field is not written to the tag. After a reload, getTrackingTarget falls back to the
     * owner's m_5448_.
     */
    private Entity trackingTarget = null;
    /**
     * The yaw captured on the first m_8119_ call is the last-resort source of a charge direction.
     * It is not saved, so after a reload it is captured again.
     */
    private boolean initialYawSaved = false;
    private float initialYaw = 0.0f;
    /**
     * Counts m_8119_ calls since the last phase change. The server resets it in setPhase; the
     * client resets it when it notices the synced phase has changed.
     */
    private int phaseTick = 0;
    /**
     * Starts as null, so the first client call always counts as a phase change and resets
     * phaseTick.
     */
    private Phase lastSyncedPhase = null;
    /**
     * Guards the one-time start actions of CHARGE (charging flag and sound). setPhase clears it.
     */
    private boolean hasPlayedAttackSound = false;

    public BlastingWraith(EntityType<? extends Owned> type, Level level) {
        super((EntityType) type, level);
        this.m_20242_(true);
        this.f_19794_ = true;
    }

    /**
     * Because this constructor marks the direction as set, enterWindupPhase keeps it unless
     * tracking later overrides it.
     */
    public BlastingWraith(EntityType<? extends Owned> type, Level level, Vec3 direction) {
        this(type, level);
        this.chargeDirection = direction;
        this.directionSet = true;
    }

    /**
     * Attack damage comes from config. explode deals that value plus 4, the fire crosses use it
     * unchanged, and the acid pool uses it times 1.5.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22281_, AttributesConfig.BlastingWraithDamage.get())
                .m_22268_(Attributes.f_22277_, 16.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    /**
     * Defaults are: not charging, SPAWN phase, explosion power 2.0 and the NECROMANCER variant.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_CHARGING, false);
        this.f_19804_.m_135372_(DATA_PHASE, Phase.SPAWN.ordinal());
        this.f_19804_.m_135372_(DATA_EXPLOSION_POWER, 2.0f);
        this.f_19804_.m_135372_(DATA_VARIANT, Variant.NECROMANCER.ordinal());
    }

    /**
     * The direction is saved as three separate doubles. Phase and variant are saved as ordinals,
     * so their enum order is part of the save format.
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
     * Every key is optional. A missing ExplosionPower keeps 2.0, and a missing direction component
     * leaves chargeDirection at its current value. setPhase only resets phaseTick when the loaded
     * phase differs from the current one, so a loaded WINDUP or CHARGE restarts that phase's count
     * at 0.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("ExplosionPower")) {
            this.setExplosionPower(compound.m_128457_("ExplosionPower"));
        }
        if (compound.m_128441_("ChargeX") && compound.m_128441_("ChargeY") && compound.m_128441_("ChargeZ")) {
            this.chargeDirection = new Vec3(compound.m_128459_("ChargeX"), compound.m_128459_("ChargeY"),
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

    @Override
    protected void m_8099_() {
    }

    /**
     * Matches every BlastingWraith, including ones that have other owners.
     */
    public Predicate<Entity> summonPredicate() {
        return entity -> entity instanceof BlastingWraith;
    }

    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    public boolean m_5825_() {
        return true;
    }

    public boolean m_142079_() {
        return false;
    }

    public boolean m_20068_() {
        return true;
    }

    public boolean m_5830_() {
        return false;
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    /**
     * Only a source carrying the tag DamageTypeTags.f_268738_ reaches the superclass. Every other
     * source is refused and returns false.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        return source.m_269533_(DamageTypeTags.f_268738_) && super.m_6469_(source, amount);
    }

    public int xpReward() {
        return 0;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return ModSounds.WRAITH_AMBIENT.get();
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.WRAITH_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return ModSounds.WRAITH_DEATH.get();
    }

    /**
     * Set to true on the first server CHARGE step and back to false at the start of explode.
     */
    public boolean isCharging() {
        return this.f_19804_.m_135370_(DATA_CHARGING);
    }

    public void setCharging(boolean charging) {
        this.f_19804_.m_135381_(DATA_CHARGING, charging);
    }

    public float getExplosionPower() {
        return this.f_19804_.m_135370_(DATA_EXPLOSION_POWER);
    }

    public void setExplosionPower(float power) {
        this.f_19804_.m_135381_(DATA_EXPLOSION_POWER, power);
    }

    /**
     * Decodes the synced ordinal. Bad values fall back to SPAWN through Phase.fromId.
     */
    public Phase getPhase() {
        return Phase.fromId(this.f_19804_.m_135370_(DATA_PHASE));
    }

    public int getPhaseTick() {
        return this.phaseTick;
    }

    /**
     * Calling this again with the current phase does nothing, so it does not reset phaseTick or
     * allow the attack sound to replay. serverPhaseTick relies on that while it stays in one
     * phase.
     */
    public void setPhase(Phase phase) {
        if (this.getPhase() != phase) {
            this.f_19804_.m_135381_(DATA_PHASE, phase.ordinal());
            this.phaseTick = 0;
            this.hasPlayedAttackSound = false;
        }
    }

    public Variant getVariant() {
        return Variant.fromId(this.f_19804_.m_135370_(DATA_VARIANT));
    }

    public void setVariant(Variant variant) {
        this.f_19804_.m_135381_(DATA_VARIANT, variant.ordinal());
    }

    /**
     * Stores the vector exactly as given (see chargeDirection) and blocks the owner-based aiming
     * in enterWindupPhase.
     */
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
     * Prefers the explicitly set target while its m_6084_ check passes. Otherwise it uses the
     * owner's m_5448_ when the owner is a Mob and that entity passes the same check. Otherwise it
     * returns null.
     */
    private Entity getTrackingTarget() {
        if (this.trackingTarget != null && this.trackingTarget.m_6084_()) {
            return this.trackingTarget;
        }
        if (this.getTrueOwner() instanceof Mob owner && owner.m_5448_() != null && owner.m_5448_().m_6084_()) {
            return owner.m_5448_();
        }
        return null;
    }

    /**
     * NECROMANCER, and any variant without its own case, falls to the default colour.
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
     * Alpha grows linearly over SPAWN and then stays at 0.5. For example, phaseTick 16 gives 0.5 ×
     * 16/32 = 0.25, and the clamp holds it at 0.5 from tick 32 on.
     */
    public float getRenderAlpha() {
        if (this.getPhase() == Phase.SPAWN) {
            return 0.5f * Mth.m_14036_(this.phaseTick / (float) SPAWN_TICKS, 0.0f, 1.0f);
        }
        return 0.5f;
    }

    /**
     * phaseTick is incremented before the phase logic runs, so the first server SPAWN step sees 1
     * and the threshold checks use >=.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // The initial yaw is captured once, before any phase logic changes rotation. If a usable
        // direction was already given, the entity turns to face along it straight away.
        if (!this.initialYawSaved) {
            this.initialYaw = this.m_146908_();
            this.initialYawSaved = true;

            if (this.directionSet && this.chargeDirection.m_82556_() > 0.001) {
                com.Polarice3.Goety.utils.MobUtil.instaLook(this, this.m_20182_().m_82549_(this.chargeDirection));
            }
        }
        // Phase logic runs only while m_6084_ holds; the death path is handled separately in
        // m_6667_.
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
     * The client counts phaseTick independently and only sees the phase through synced data.
     * Resetting the count when the phase changes keeps it roughly in step with the server for
     * getRenderAlpha.
     */
    private void clientPhaseTick() {
        Phase phase = this.getPhase();
        if (phase != this.lastSyncedPhase) {
            this.lastSyncedPhase = phase;
            this.phaseTick = 0;
        }
        // For each phase, exactly one of the three animation states gets m_216982_ with f_19797_,
        // and the other two get m_216973_.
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

                // Speed ramps up over the last ticks of the windup
                int chargeRampStart = WINDUP_TICKS - CHARGE_RAMP_TICKS;
                // Example: at phaseTick 18, ramp = (18 - 17 + 1) / 3 ≈ 0.667, so velocity is 0.5
                // along chargeDirection. At tick 20 enterChargePhase sets the full 0.75.
                if (this.phaseTick >= chargeRampStart) {
                    float ramp = (this.phaseTick - chargeRampStart + 1) / (float) CHARGE_RAMP_TICKS;
                    this.m_20256_(this.chargeDirection.m_82490_(CHARGE_SPEED * ramp));
                }
                if (this.phaseTick >= WINDUP_TICKS) {
                    this.enterChargePhase();
                }
            }
            case CHARGE -> {
                // Runs only on the first CHARGE step after setPhase cleared the flag: it sets the
                // charging flag and plays the sound once.
                if (!this.hasPlayedAttackSound) {
                    this.hasPlayedAttackSound = true;
                    this.setCharging(true);
                    this.m_5496_(ModSounds.WRAITH_PUKE.get(), 1.0f, 1.0f);
                }

                // Velocity is reapplied on every step, so the charge keeps a constant speed and
                // direction whatever happens to its motion in between.
                this.m_20256_(this.chargeDirection.m_82490_(CHARGE_SPEED));
                this.chargePhaseParticles();

                // Reaching the time limit or touching an enemy both end in the same explosion at
                // the synced power.
                if (this.phaseTick >= CHARGE_TICKS) {
                    this.explode(this.getExplosionPower());
                } else if (this.checkEnemyContact()) {
                    this.explode(this.getExplosionPower());
                }
            }
        }
    }

    /**
     * Chooses the charge direction in order of priority. A preset direction wins; then the vector
     * from the owner's eye position to its Mob target's eye position; then the owner's m_20154_;
     * and finally initialYaw combined with the current m_146909_. Vectors with squared length
     * 0.001 or less are skipped at each step, so a near-zero vector is never normalised.
     */
    private void enterWindupPhase() {
        if (!this.directionSet) {
            LivingEntity trueOwner = this.getTrueOwner();
            if (trueOwner instanceof Mob mob && mob.m_5448_() != null && mob.m_5448_().m_6084_()) {
                Vec3 toTarget = mob.m_5448_().m_146892_().m_82546_(trueOwner.m_146892_());
                if (toTarget.m_82556_() > 0.001) {
                    this.chargeDirection = toTarget.m_82541_();
                    this.directionSet = true;
                }
            }
            if (!this.directionSet && trueOwner != null) {
                Vec3 lookDir = trueOwner.m_20154_();
                if (lookDir.m_82556_() > 0.001) {
                    this.chargeDirection = lookDir.m_82541_();
                    this.directionSet = true;
                }
            }
        }
        if (!this.directionSet) {
            this.chargeDirection = this.directionFromYawPitch(this.initialYaw, this.m_146909_());
            this.directionSet = true;
        }
        // Tracking overrides whichever direction was chosen above, aiming from this entity's own
        // position rather than the owner's.
        if (this.tracking) {
            Entity target = this.getTrackingTarget();
            if (target != null) {
                Vec3 toTarget = this.trackingTargetPosition(target).m_82546_(this.m_20182_());
                if (toTarget.m_82556_() > 0.001) {
                    this.chargeDirection = toTarget.m_82541_();
                }
            }
        }
        this.setPhase(Phase.WINDUP);
        // Rotation is snapped to face the final direction as WINDUP begins.
        com.Polarice3.Goety.utils.MobUtil.instaLook(this, this.m_20182_().m_82549_(this.chargeDirection));
    }

    /**
     * For living targets, the aim point is raised by half of m_20206_ above m_20186_. Any other
     * entity is aimed at its position as is.
     */
    private Vec3 trackingTargetPosition(Entity target) {
        if (target instanceof LivingEntity livingTarget) {
            return new Vec3(
                    livingTarget.m_20185_(),
                    livingTarget.m_20186_() + livingTarget.m_20206_() * 0.5,
                    livingTarget.m_20189_());
        }
        return target.m_20182_();
    }

    /**
     * 0.017453292 converts degrees to radians. Example: yaw 0, pitch 0 gives (0, 0, 1), and yaw 90
     * gives radYaw −π/2, so the result is (−1, 0, 0). A positive pitch gives a negative y.
     */
    private Vec3 directionFromYawPitch(float yaw, float pitch) {
        float radPitch = pitch * 0.017453292F;
        float radYaw = -yaw * 0.017453292F;
        float horizontal = Mth.m_14089_(radPitch);
        return new Vec3(
                Mth.m_14031_(radYaw) * horizontal,
                -Mth.m_14031_(radPitch),
                Mth.m_14089_(radYaw) * horizontal).m_82541_();
    }

    /**
     * This is the last point where the aim can change. Velocity is set here immediately, so
     * movement at full speed begins on the same step the phase switches.
     */
    private void enterChargePhase() {
        if (this.tracking) {
            Entity target = this.getTrackingTarget();
            if (target != null) {
                Vec3 toTarget = this.trackingTargetPosition(target).m_82546_(this.m_20182_());
                if (toTarget.m_82556_() > 0.001) {
                    this.chargeDirection = toTarget.m_82541_();
                    com.Polarice3.Goety.utils.MobUtil.instaLook(this, this.m_20182_().m_82549_(this.chargeDirection));
                }
            }
        }
        this.setPhase(Phase.CHARGE);
        this.m_20256_(this.chargeDirection.m_82490_(CHARGE_SPEED));
    }

    /**
     * The bounding box is grown by 0.5 on every side. Any living entity other than this one that
     * passes m_6084_ and is not an ally per MobUtil.areAllies counts as contact.
     */
    private boolean checkEnemyContact() {
        AABB detectionBox = this.m_20191_().m_82400_(0.5);
        List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, detectionBox);
        for (LivingEntity entity : entities) {
            if (entity != this && entity.m_6084_() && !com.Polarice3.Goety.utils.MobUtil.areAllies(this, entity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * WILD uses a separate drift particle; every other variant shares the second one.
     */
    private ParticleOptions driftParticle() {
        return this.getVariant() == Variant.WILD ? ParticleTypes.f_123746_ : ParticleTypes.f_235898_;
    }

    private void spawnPhaseParticles() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        ColorUtil variantColor = getVariantColor();
        // On every second step, a particle rises in a widening spiral, turning 22.5° per step. For
        // example, phaseTick 16 gives an angle of 360°, a height of 0.8 and a radius of 0.5 + 0.5
        // × 0.9 = 0.95.
        if (this.phaseTick % 2 == 0) {
            float bodyYaw = this.phaseTick * 22.5f;
            float particleY = (this.phaseTick / (float) SPAWN_TICKS) * 1.6f;
            float particleRadius = 0.5f + (this.phaseTick / (float) SPAWN_TICKS) * 0.9f;
            Vec3 pos = new Vec3(0, 0, particleRadius)
                    .m_82524_(bodyYaw * 0.017453292F)
                    .m_82520_(0, particleY, 0)
                    .m_82549_(this.m_20182_());
            serverLevel.m_8767_(this.driftParticle(), pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, 0, 0, 0, 0);
        }
        if (this.phaseTick % 4 == 0) {
            serverLevel.m_8767_(
                    new SpirallingParticleOption(0.2F, variantColor.red, variantColor.green, variantColor.blue, 30),
                    this.m_20208_(0.8), this.m_20187_(), this.m_20262_(0.8), 1, 0, 0, 0, 0);
        }
        if (this.phaseTick % 6 == 0) {
            serverLevel.m_8767_(ParticleTypes.f_235900_, this.m_20208_(0.6), this.m_20186_(), this.m_20262_(0.6), 1, 0, 0.05, 0, 0);
        }
        // The ground ring appears twice, at phaseTick 8 and 24, which are one quarter and three
        // quarters of SPAWN_TICKS.
        if (this.phaseTick == SPAWN_TICKS / 4 || this.phaseTick == SPAWN_TICKS * 3 / 4) {
            serverLevel.m_8767_(
                    new RingParticleData(0, 1.5707964F, 30, variantColor.red, variantColor.green, variantColor.blue,
                            0.6F, 8, false, RingBehavior.GROW),
                    this.m_20185_(), this.m_20186_() + 0.05, this.m_20189_(), 1, 0, 0, 0, 0);
        }
    }

    private void windupPhaseParticles() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        ColorUtil variantColor = getVariantColor();
        // NETHER emits windup flames every 3 steps instead of every 4.
        int flameInterval = this.getVariant() == Variant.NETHER ? 3 : 4;
        if (this.phaseTick % flameInterval == 0) {
            serverLevel.m_8767_(ParticleTypes.f_123745_, this.m_20208_(0.9), this.m_20186_() + this.f_19796_.m_188500_() * 1.6, this.m_20262_(0.9), 1, (this.f_19796_.m_188500_() - 0.5) * 0.02, 0.02, (this.f_19796_.m_188500_() - 0.5) * 0.02, 0);
        }
        if (this.phaseTick % 5 == 0) {
            serverLevel.m_8767_(ModParticleTypes.SOUL_LIGHT_EFFECT.get(), this.m_20208_(0.8), this.m_20186_() + 0.3, this.m_20262_(0.8), 0, 0, 0.05, 0, 0.5);
        }
        // The reverse shockwave fires at phaseTick 8 and at 16 (WINDUP_TICKS − 4).
        if (this.phaseTick == 8 || this.phaseTick == WINDUP_TICKS - 4) {
            serverLevel.m_8767_(
                    new ReverseShockwaveParticleOption(variantColor, 2.5F, 0.5F, 0, true),
                    this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 1, 0, 0, 0, 0);
        }
    }

    private void chargePhaseParticles() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        ColorUtil variantColor = getVariantColor();
        // The trail is drawn 0.8 behind the entity, measured against chargeDirection.
        Vec3 flameTrailPos = this.m_20182_().m_82546_(this.chargeDirection.m_82490_(0.8));
        int fireCount = this.getVariant() == Variant.NETHER ? 2 : 1;
        for (int i = 0; i < fireCount; i++) {
            serverLevel.m_8767_(ParticleTypes.f_123745_, flameTrailPos.f_82479_, flameTrailPos.f_82480_ + this.m_20206_() * 0.5, flameTrailPos.f_82481_, 1, (this.f_19796_.m_188500_() - 0.5) * 0.03, 0.03, (this.f_19796_.m_188500_() - 0.5) * 0.03, 0);
        }
        if (this.phaseTick % 2 == 0) {
            serverLevel.m_8767_(ParticleTypes.f_123746_, flameTrailPos.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 0.8, flameTrailPos.f_82480_ + this.f_19796_.m_188500_() * 1.2, flameTrailPos.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 0.8, 1, 0, 0.02, 0, 0);
        }
        // VOID emits the drift trail every 2 steps; every other variant does so every 3.
        int trailInterval = this.getVariant() == Variant.VOID ? 2 : 3;
        if (this.phaseTick % trailInterval == 0) {
            serverLevel.m_8767_(
                    this.driftParticle(),
                    flameTrailPos.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 0.6,
                    flameTrailPos.f_82480_ + 1 + this.f_19796_.m_188500_() * 0.6,
                    flameTrailPos.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 0.6,
                    1, 0, 0.01, 0, 0);
        }
        if (this.phaseTick % 6 == 0) {

            // The ring is oriented along the charge. Yaw is atan2(x, z), so (0, 0, 1) gives yaw 0
            // and pitch 0.
            float trailYaw = (float) Math.atan2(this.chargeDirection.f_82479_, this.chargeDirection.f_82481_);

            float trailPitch;
            double horizontalDist = Math
                    .sqrt(this.chargeDirection.f_82479_ * this.chargeDirection.f_82479_
                            + this.chargeDirection.f_82481_ * this.chargeDirection.f_82481_);
            // A vertical charge has no usable horizontal part, so pitch is set to ±π/2 directly:
            // straight up (0, 1, 0) gives −π/2. Elsewhere, the clamp keeps the asin argument
            // inside [−1, 1].
            if (horizontalDist < 0.001) {
                trailPitch = this.chargeDirection.f_82480_ > 0 ? -1.5707964F : 1.5707964F;
            } else {
                trailPitch = (float) Math.asin(Mth.m_14008_(-this.chargeDirection.f_82480_ / this.chargeDirection.m_82553_(), -1.0, 1.0));
            }
            serverLevel.m_8767_(
                    new RingParticleData(trailYaw, trailPitch, 20, 1.0F, 1.0F, 1.0F, 0.4F, 20, false,
                            RingBehavior.GROW),
                    flameTrailPos.f_82479_, this.m_20186_() + this.m_20206_() * 0.5, flameTrailPos.f_82481_, 1, 0, 0, 0, 0);
        }
        if (this.phaseTick % 20 == 0) {
            serverLevel.m_8767_(
                    new GroundAuraParticleOption(this.m_19879_(), 1.5F, variantColor.red, variantColor.green, variantColor.blue),
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0, 0, 0, 0);
        }
    }

    /**
     * All effects and damage happen only on the server, and the charging flag is cleared first.
     * The particle burst scales with power: with power 2 the two ground rings get size values
     * (2+2)×10 = 40 and (2+1)×10 = 30.
     */
    public void explode(float power) {
        if (!this.m_9236_().f_46443_) {
            this.setCharging(false);
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                ColorUtil variantColor = this.getVariantColor();
                serverLevel.m_8767_(
                        new SphereExplodeParticleOption(0.0F, 0.0F, 0.0F, power * 1.5f, 2),
                        this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0.0, 0.0, 0.0, 0.0);
                serverLevel.m_8767_(
                        new SphereExplodeParticleOption(variantColor.red, variantColor.green, variantColor.blue, power, 2),
                        this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0.0, 0.0, 0.0, 0.0);
                serverLevel.m_8767_(
                        new ShockwaveParticleOption(variantColor.red, variantColor.green, variantColor.blue, power * 2.0f, power, 1, true),
                        this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 1, 0, 0, 0, 0);
                for (int i = 0; i < 32; i++) {
                    serverLevel.m_8767_(ModParticleTypes.SOUL_EXPLODE_BITS.get(), this.m_20208_(1), this.m_20187_(), this.m_20262_(1), 0, (this.f_19796_.m_188500_() - 0.5) * 0.2, 0.1 + this.f_19796_.m_188500_() * 0.2, (this.f_19796_.m_188500_() - 0.5) * 0.2, 1);
                    serverLevel.m_8767_(this.driftParticle(), this.m_20208_(1), this.m_20187_(), this.m_20262_(1), 1, (this.f_19796_.m_188500_() - 0.5) * 0.05, 0.02, (this.f_19796_.m_188500_() - 0.5) * 0.05, 0);
                    serverLevel.m_8767_(ModParticleTypes.BIG_SOUL_FIRE_GROUND.get(), this.m_20208_(0.5), this.m_20186_(), this.m_20262_(0.5), 1, 0, 0, 0, 0);
                }
                int fireburstCount = this.getVariant() == Variant.NETHER ? 16 : 12;
                for (int i = 0; i < fireburstCount; i++) {
                    serverLevel.m_8767_(ParticleTypes.f_123745_, this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(), 1, (this.f_19796_.m_188500_() - 0.5) * 0.1, 0.05 + this.f_19796_.m_188500_() * 0.1, (this.f_19796_.m_188500_() - 0.5) * 0.1, 0);
                    serverLevel.m_8767_(ParticleTypes.f_235900_, this.m_20208_(1), this.m_20186_(), this.m_20262_(1), 1, 0, 0.1, 0, 0);
                }
                serverLevel.m_8767_(ModParticleTypes.SOUL_EXPLODE.get(), this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 0, 0.0, 2.0, 0.0, 1.0);
                serverLevel.m_8767_(new RisingCircleParticleOption(0), this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(), 1, 0, 0, 0, 0);
                serverLevel.m_8767_(ModParticleTypes.SOUL_LIGHT_EFFECT.get(), this.m_20208_(1.5), this.m_20187_(), this.m_20262_(1.5), 0, 0, 0.05, 0, 0.5);
                serverLevel.m_8767_(
                        new RingParticleData(0, 1.5707964F, 80, 1.0F, 1.0F, 1.0F, 0.5F, (power + 2) * 10, false,
                                RingBehavior.GROW),
                        this.m_20185_(), this.m_20186_() + 0.05, this.m_20189_(), 1, 0, 0, 0, 0);
                serverLevel.m_8767_(
                        new RingParticleData(0, 1.5707964F, 50, variantColor.red, variantColor.green, variantColor.blue, 0.6F, (power + 1) * 10, false,
                                RingBehavior.GROW),
                        this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(), 1, 0, 0, 0, 0);
            }
            float explosionRadius = power;
            float damage = (float) this.m_21133_(Attributes.f_22281_) + 4.0f;
            // The box query is then filtered by squared distance, so the hit area is a sphere of
            // radius power. For example, power 2 hits entities whose squared distance is 4 or
            // less.
            List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class,
                    this.m_20191_().m_82400_(explosionRadius));
            for (LivingEntity target : targets) {
                // Each non-allied hit takes attack damage + 4, gets Soul Hunger stacked, and, if
                // it is a Player, loses 100 souls through SEHelper.
                if (target != this && target.m_6084_()) {
                    if (target.m_20280_(this) <= explosionRadius * explosionRadius
                            && !com.Polarice3.Goety.utils.MobUtil.areAllies(this, target)) {
                        target.m_6469_(this.m_269291_().m_269425_(), damage);
                        this.applySoulHunger(target);
                        if (target instanceof Player player) {
                            SEHelper.decreaseSouls(player, 100);
                        }
                    }
                }
            }
            // Pitch is 0.7 × (1 + (a − b) × 0.2) with a and b random floats in [0, 1), so it falls
            // between about 0.56 and 0.84.
            this.m_5496_(SoundEvents.f_11913_, 3.0f,
                    (1.0f + (this.m_9236_().m_213780_().m_188501_() - this.m_9236_().m_213780_().m_188501_()) * 0.2f) * 0.7f);
            this.m_5496_(com.jaldatix.goetyawaken.init.ModSounds.DEATH_BURST_LARGE.get(), 3.5f, 1.0f);
            // The variant aftermath is spawned before the entity is removed, while its position
            // and attributes can still be read.
            this.spawnVariantExplosionEffect();
            this.f_20890_ = true;
            this.m_146870_();
        }
    }

    /**
     * A first application gives amplifier 0 for 200 steps. A repeat raises the amplifier by one,
     * capped at 2, and keeps the longer of the remaining duration and 200. For example, amplifier
     * 1 with 50 left becomes amplifier 2 with 200, and amplifier 2 stays at 2.
     */
    private void applySoulHunger(LivingEntity target) {
        MobEffectInstance existing = target.m_21124_(GoetyEffects.SOUL_HUNGER.get());
        int amplifier = 0;
        int duration = SOUL_HUNGER_DURATION;
        if (existing != null) {
            amplifier = existing.m_19564_();
            if (amplifier < 2) {
                amplifier = amplifier + 1;
            }
            duration = Math.max(existing.m_19557_(), SOUL_HUNGER_DURATION);
        }
        target.m_7292_(new MobEffectInstance(GoetyEffects.SOUL_HUNGER.get(), duration, amplifier, false, false, false));
    }

    /**
     * VOID gives magic fire, NETHER hellfire, NAMELESS death fire, WILD an acid pool, and
     * NECROMANCER or anything else an ice bouquet cross.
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
     * The fire is moved down to the ground before it is added to the level, so a charge that ends
     * in mid-air still leaves fire on the ground beneath it.
     */
    private void spawnHellfire(Vec3 pos, float damage) {
        Hellfire hellfire = new Hellfire(this.m_9236_(), pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), this);
        hellfire.setExtraDamage(damage);
        com.Polarice3.Goety.utils.MobUtil.moveDownToGround(hellfire);
        this.m_9236_().m_7967_(hellfire);
    }

    /**
     * Five fires are placed in a plus shape: the centre plus one block along ±x and ±z, each
     * carrying the raw attack damage as extra damage.
     */
    private void spawnCrossHellfire() {
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        Vec3 center = this.m_20182_();
        this.spawnHellfire(center, damage);
        this.spawnHellfire(center.m_82520_(1, 0, 0), damage);
        this.spawnHellfire(center.m_82520_(-1, 0, 0), damage);
        this.spawnHellfire(center.m_82520_(0, 0, 1), damage);
        this.spawnHellfire(center.m_82520_(0, 0, -1), damage);
    }

    private void spawnMagicFire(Vec3 pos, float damage) {
        MagicFire magicFire = new MagicFire(this.m_9236_(), pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), this);
        magicFire.setExtraDamage(damage);
        com.Polarice3.Goety.utils.MobUtil.moveDownToGround(magicFire);
        this.m_9236_().m_7967_(magicFire);
    }

    private void spawnCrossMagicFire() {
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        Vec3 center = this.m_20182_();
        this.spawnMagicFire(center, damage);
        this.spawnMagicFire(center.m_82520_(1, 0, 0), damage);
        this.spawnMagicFire(center.m_82520_(-1, 0, 0), damage);
        this.spawnMagicFire(center.m_82520_(0, 0, 1), damage);
        this.spawnMagicFire(center.m_82520_(0, 0, -1), damage);
    }

    /**
     * Unlike the hellfire and magic fire helpers, this one adds the fire at the given position
     * without moving it down to the ground.
     */
    private void spawnDeathFire(Vec3 pos, float damage) {
        DeathFire deathFire = new DeathFire(this.m_9236_(), pos, this);
        deathFire.setExtraDamage(damage);
        this.m_9236_().m_7967_(deathFire);
    }

    private void spawnCrossDeathFire() {
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        Vec3 center = this.m_20182_();
        this.spawnDeathFire(center, damage);
        this.spawnDeathFire(center.m_82520_(1, 0, 0), damage);
        this.spawnDeathFire(center.m_82520_(-1, 0, 0), damage);
        this.spawnDeathFire(center.m_82520_(0, 0, 1), damage);
        this.spawnDeathFire(center.m_82520_(0, 0, -1), damage);
    }

    /**
     * The pool has radius 2.5, deals attack damage × 1.5, warms up for 0.5 s and then lasts 3 s
     * converted to ticks. It is owned by this wraith and dropped to the ground before it is added.
     */
    private void spawnAcidPool() {
        AcidPool acidPool = new AcidPool(ModEntityType.ACID_POOL.get(), this.m_9236_());
        acidPool.setColor(0x9CFF57);
        acidPool.setWarmupColor(0xD9FFA8);
        acidPool.m_146884_(this.m_20182_());
        acidPool.setRadius(2.5f);
        acidPool.setDamage((float) this.m_21133_(Attributes.f_22281_) * 1.5f);
        acidPool.setWarmupDelayTicks(com.Polarice3.Goety.utils.MathHelper.secondsToTicks(0.5f));
        acidPool.setDuration(com.Polarice3.Goety.utils.MathHelper.secondsToTicks(3.0f));
        acidPool.setOwner(this);
        acidPool.setSoundEvent(ModSounds.TOWER_WRAITH_ACID.get().m_11660_().toString());
        com.Polarice3.Goety.utils.MobUtil.moveDownToGround(acidPool);
        this.m_9236_().m_7967_(acidPool);
    }

    /**
     * Running out of life span ends in the same explosion as a finished charge.
     */
    public void lifeSpanDamage() {
        this.explode(this.getExplosionPower());
    }

    /**
     * Dismissing also detonates the wraith instead of removing it quietly.
     */
    public void dismiss() {
        this.explode(this.getExplosionPower());
    }

    /**
     * The superclass death handling runs first, and then the server explodes at the synced power.
     * Damage that kills the wraith therefore still triggers the blast.
     */
    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_) {
            this.explode(this.getExplosionPower());
        }
    }

    /**
     * Ordinals are stored in synced data and NBT, so the constant order is part of the save
     * format. fromId maps any unknown id to NECROMANCER, which uses the default colour and the ice
     * bouquet aftermath.
     */
    public enum Variant {
        NECROMANCER,
        VOID,
        WILD,
        NETHER,
        NAMELESS;

        public static Variant fromId(int id) {
            Variant[] values = values();
            if (id >= 0 && id < values.length) {
                return values[id];
            }
            return NECROMANCER;
        }
    }
}
