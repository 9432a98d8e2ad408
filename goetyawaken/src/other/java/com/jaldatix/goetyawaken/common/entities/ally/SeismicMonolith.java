/*
 * Runs a stationary servant monolith whose whole state lives in two synced integers, DATA_FLAGS
 * and DATA_WAVE, packed and unpacked through SeismicMonolithData. Every write goes through
 * updateFlags or setWaveData followed by refreshCache, and m_7350_ refreshes again when either
 * accessor is reported, so the cached fields the rest of the class reads stay in step with the
 * synced values. On the server each m_8107_ tick holds the monolith at groundY, waits out
 * emerging, marks it ready once, counts lifeTicks down, and alternates a cooldown countdown with a
 * charge that climbs by one per tick until discharge spawns a SeismicWaveEntity. When life runs
 * out or it dies, beginDescent sets the descending flag and the age is wound back until removal,
 * while the client only interpolates age and charge and starts or stops the animation states.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.client.particles.GroundAuraParticleOption;
import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.Polarice3.Goety.common.entities.util.CameraShake;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.client.particle.RingParticle;
import com.jaldatix.goetyawaken.client.particle.SeismicGatherParticleOption;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.projectiles.SeismicWaveEntity;
import com.jaldatix.goetyawaken.common.entities.util.SeismicElement;
import com.jaldatix.goetyawaken.common.entities.util.SeismicMonolithData;

import java.util.function.IntUnaryOperator;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stationary servant monolith that charges up over time and releases a
 * {@link SeismicWaveEntity}, with its wave parameters packed via
 * {@link SeismicMonolithData}.
 */
public class SeismicMonolith extends AbstractMonolith implements IServant {
    /**
     * Holds the element id, wild power, potato, ready, charging and descending bits plus charge
     * and cooldown in one int, all decoded together by refreshCache.
     */
    private static final EntityDataAccessor<Integer> DATA_FLAGS =
            SynchedEntityData.m_135353_(SeismicMonolith.class, EntityDataSerializers.f_135028_);
    /**
     * Holds the wave upgrades: extra damage rounded to a whole number, and the radius, duration,
     * burning and velocity levels.
     */
    private static final EntityDataAccessor<Integer> DATA_WAVE =
            SynchedEntityData.m_135353_(SeismicMonolith.class, EntityDataSerializers.f_135028_);

    /**
     * Floor for the hitbox height scale in m_6972_, so at age 0 the box is 5% of full height
     * rather than zero.
     */
    private static final float MIN_HITBOX_SCALE = 0.05F;

    /**
     * Divisor for emerging progress via localEmergingTime: at age 25 the hitbox is half height,
     * and from age 50 on it is full height.
     */
    public static final int EMERGING_TIME = 50;
    /** Maximum ticks spent descending before removal. */
    public static final int DESCEND_TIME = 40;

    /**
     * Applies only when the attacker's main-hand item passes m_41735_ against the stone state;
     * half the value of EnchantmentHelper.m_44926_ is added, so a value of 3 gives 3.5 times the
     * damage.
     */
    private static final float TOOL_DAMAGE_MULTIPLIER = 2.0F;
    /**
     * Compared against one m_188500_ draw per discharge, so roughly every second wave also costs
     * the monolith the configured self-damage.
     */
    private static final float SELF_DAMAGE_CHANCE = 0.5F;

    /**
     * Active lifetime in seconds, plus {@code LIFE_SECONDS_PER_DURATION_LEVEL}
     * per duration level.
     */
    public static final int LIFE_SECONDS = 120;
    public static final int LIFE_SECONDS_PER_DURATION_LEVEL = 10;

    /**
     * Charge rises by one per tick, so from zero it needs 160 charging ticks plus one more tick
     * for discharge; it is also the denominator of every charge ratio.
     */
    private static final int CHARGE_TIME = 160;
    /**
     * Fits inside the 0 to 127 clamp in setCooldown; one is taken off per tick, so after a
     * discharge there are 60 ticks without charging.
     */
    private static final int RELEASE_COOLDOWN = 60;
    /**
     * Base spacing in ticks for the charge particles, shortened as charge grows in chargeVisuals,
     * and the spacing of the extra particle in spawnRiseParticles.
     */
    private static final int CHARGE_PARTICLE_INTERVAL = 6;

    private static final int RADIUS_PER_LEVEL = 2;

    /**
     * Upper bound on the wave radius, applied after the configured base and the radius levels are
     * added.
     */
    private static final int MAX_WAVE_RADIUS = 32;
    // 10s base effect duration, +2s per duration level.
    private static final int BASE_EFFECT_DURATION = 200;
    private static final float WAVE_KNOCKBACK = 0.5F;
    /**
     * Height above the monolith's feet where the charge ring appears, also passed to each gather
     * particle.
     */
    private static final float CORE_HEIGHT = 6.4375F;

    // Wave speed multipliers per velocity level.
    private static final float[] WAVE_SPEED_MULTIPLIERS = {1.0F, 1.1F, 1.18F, 1.25F, 1.3F, 1.336F};

    private static final float WAVE_BASE_SPEED = 0.25F;
    private static final float WAVE_MAX_SPEED = 0.4F;

    private static final float ANIMATION_MAX_SPEED = 4.0F;

    /**
     * Ticks between ground re-checks in m_8107_; the timer is decremented first, so a fresh entity
     * with the timer at 0 checks on its first server tick.
     */
    private static final int STICK_GROUND_INTERVAL = 20;
    /**
     * Thresholds are fractions of max health tested from most to least cracked in getCrackiness,
     * so each band takes the first one it falls under.
     */
    private static final float CRACK_LOW = 0.7F;
    private static final float CRACK_MEDIUM = 0.5F;
    private static final float CRACK_HIGH = 0.25F;

    // Cached decoded flag/wave bits.
    private SeismicElement cachedElement = SeismicElement.NONE;
    private boolean cachedWildPower;
    private boolean cachedPotato;
    private boolean cachedReady;
    private boolean cachedCharging;
    private boolean cachedDescending;
    /**
     * Kept in 0 to 255 by setCharge and may exceed CHARGE_TIME when receiveWaveCharge adds to it.
     */
    private int cachedCharge;
    /**
     * Kept in 0 to 127 by setCooldown; any value above 0 blocks tick charging.
     */
    private int cachedCooldown;
    private float cachedExtraDamage;
    private int cachedRadiusLevel;
    private int cachedDurationLevel;
    private int cachedBurningLevel;
    private int cachedVelocityLevel;

    // Client-side render interpolation.
    private boolean ageInterpSynced;
    /**
     * Age at the previous and current client tick, the endpoints for getAgeLerped.
     */
    private float ageO;
    private float ageC;
    /**
     * Charge at the previous and current client tick, copied from cachedCharge so rendering can
     * blend between synced steps.
     */
    private float chargeO;
    private float chargeC;

    /**
     * NaN means the ground height is not yet known; m_6518_, a saved SeismicGroundY or the first
     * server tick fill it, and stickToGround does nothing while it is NaN.
     */
    private double groundY = Double.NaN;
    private int groundCheckTimer;

    // Remaining lifetime in ticks. -1 = not yet started.
    private int lifeTicks = -1;
    /**
     * Counts ticks since beginDescent reset it, capping the descent at DESCEND_TIME.
     */
    private int descendTicks;

    /**
     * Spin and breath animations, played on the client once ready and while
     * neither emerging nor descending.
     */
    public final AnimationState spinAnimationState = new AnimationState();
    public final AnimationState breathAnimationState = new AnimationState();

    public SeismicMonolith(EntityType<? extends AbstractMonolith> type, Level world) {
        super(type, world);
        this.f_19811_ = true;
    }

    /**
     * Health is clamped to at least 1 and armor to at least 0 from the config, and movement speed
     * is fixed at 0.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_,
                        Math.max(Config.SEISMIC_MONOLITH_HEALTH.get(), 1.0D))
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22284_,
                        Math.max(Config.SEISMIC_MONOLITH_ARMOR.get(), 0.0D))
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    /**
     * Applies the same clamped config values to this instance; m_6518_ calls it before setting
     * health to the resulting maximum.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_),
                Math.max(Config.SEISMIC_MONOLITH_HEALTH.get(), 1.0D));
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_),
                Math.max(Config.SEISMIC_MONOLITH_ARMOR.get(), 0.0D));
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_FLAGS, 0);
        // Both packed values start at 0, so every flag is false and charge, cooldown and all
        // levels are zero until a setter runs.
        this.f_19804_.m_135372_(DATA_WAVE, 0);
    }

    // ===== emerging state =====

    public float localEmergingTime() {
        return EMERGING_TIME;
    }

    /**
     * Descending overrides the parent's emerging check, so the hitbox scaling, damage handling and
     * tick branches that test isEmerging treat a sinking monolith as not emerging.
     */
    @Override
    public boolean isEmerging() {
        return super.isEmerging() && !this.cachedDescending;
    }

    // ===== rendering =====

    /** Block used for hit and break particles and for the tool check. */
    public BlockState getState() {
        return Blocks.f_50069_.m_49966_();
    }

    /**
     * While emerging (or sneaking) the hitbox height scales with the emerging
     * progress, never below MIN_HITBOX_SCALE.
     */
    public EntityDimensions m_6972_(Pose pose) {
        EntityDimensions base = this.m_6095_().m_20680_();
        if (!this.isEmerging() && !this.m_20164_()) {
            return base;
        }
        // For example age 10 gives 10 / 50 = 0.2 of full height; at age 0 the 0.05 floor applies.
        float progress = Mth.m_14036_(this.getAge() / this.localEmergingTime(), 0.0F, 1.0F);
        return base.m_20390_(1.0F, Math.max(progress, MIN_HITBOX_SCALE));
    }

    /**
     * Must run after every write to either synced value, since all getters read only the cached
     * fields; loading and both setter paths call it directly.
     */
    private void refreshCache() {
        int flags = this.f_19804_.m_135370_(DATA_FLAGS);
        this.cachedElement = SeismicElement.byId(SeismicMonolithData.element(flags));
        this.cachedWildPower = SeismicMonolithData.wildPower(flags);
        this.cachedPotato = SeismicMonolithData.potato(flags);
        this.cachedReady = SeismicMonolithData.ready(flags);
        this.cachedCharging = SeismicMonolithData.charging(flags);
        this.cachedDescending = SeismicMonolithData.descending(flags);
        this.cachedCharge = SeismicMonolithData.charge(flags);
        this.cachedCooldown = SeismicMonolithData.cooldown(flags);

        int wave = this.f_19804_.m_135370_(DATA_WAVE);
        this.cachedExtraDamage = SeismicMonolithData.waveExtraDamage(wave);
        this.cachedRadiusLevel = SeismicMonolithData.waveRadiusLevel(wave);
        this.cachedDurationLevel = SeismicMonolithData.waveDurationLevel(wave);
        this.cachedBurningLevel = SeismicMonolithData.waveBurningLevel(wave);
        this.cachedVelocityLevel = SeismicMonolithData.waveVelocityLevel(wave);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> dataAccessor) {
        super.m_7350_(dataAccessor);
        // Only this class's two accessors trigger a decode; changes to other synced data leave the
        // cache alone.
        if (DATA_FLAGS.equals(dataAccessor) || DATA_WAVE.equals(dataAccessor)) {
            this.refreshCache();
        }
    }

    /**
     * Writes and re-decodes only when the packed value actually changes, so repeating a setter
     * with the same value does nothing. Each mutator reads the current packed value, so several
     * setters in a row each build on the previous one's result.
     */
    private void updateFlags(IntUnaryOperator mutator) {
        int current = this.f_19804_.m_135370_(DATA_FLAGS);
        int next = mutator.applyAsInt(current);
        if (next != current) {
            this.f_19804_.m_135381_(DATA_FLAGS, next);
            this.refreshCache();
        }
    }

    public SeismicElement getElement() {
        return this.cachedElement;
    }

    public void setElement(SeismicElement element) {
        // The element is stored by its ordinal and read back with SeismicElement.byId, so changing
        // the enum order changes which element saved and synced values mean.
        this.updateFlags(flags -> SeismicMonolithData.withElement(flags, element.ordinal()));
    }

    public boolean hasWildPower() {
        return this.cachedWildPower;
    }

    public boolean isPotato() {
        return this.cachedPotato;
    }

    public void setUpgraded(boolean wildPower, boolean potato) {
        // Both bits are set in one write, potato applied first and wild power on top of that
        // result.
        this.updateFlags(flags -> SeismicMonolithData.withWildPower(
                SeismicMonolithData.withPotato(flags, potato), wildPower));
    }

    /** Packs and syncs the wave upgrade values. */
    public void setWaveData(float extraDamage, int radiusLevel, int durationLevel,
                            int burningLevel, int velocityLevel) {
        // Extra damage is rounded before packing, so 2.6 becomes 3 and the cache then reads back
        // the rounded value.
        int wave = SeismicMonolithData.packWave(Math.round(extraDamage), radiusLevel, durationLevel,
                burningLevel, velocityLevel);
        if (this.f_19804_.m_135370_(DATA_WAVE) != wave) {
            this.f_19804_.m_135381_(DATA_WAVE, wave);
            this.refreshCache();
        }
    }

    public void setLifeTicks(int ticks) {
        // A negative value makes the next active tick compute the lifetime from the duration
        // level; 0 never counts down, because the countdown only runs while the value is above 0.
        this.lifeTicks = ticks;
    }

    // ===== charge accessors (client interpolates cachedCharge itself) =====

    public boolean isReady() {
        return this.cachedReady;
    }

    public boolean isCharging() {
        return this.cachedCharging;
    }

    public float getChargeRatio() {
        int chargeTime = CHARGE_TIME;
        // Charge 80 gives 0.5; charge above 160, possible after receiveWaveCharge, still reads as
        // 1.
        return Mth.m_14036_((float) this.cachedCharge / (float) chargeTime, 0.0F, 1.0F);
    }

    public float getChargeRatio(float partialTicks) {
        // Blends only while charge is rising or steady; after a drop, such as discharge taking it
        // from 160 to 0, the new value is used directly so the ratio does not sweep back through
        // the values in between.
        float charge = this.chargeC >= this.chargeO
                ? Mth.m_14179_(partialTicks, this.chargeO, this.chargeC)
                : this.chargeC;
        return Mth.m_14036_(charge / (float) CHARGE_TIME, 0.0F, 1.0F);
    }

    public boolean isOnCooldown() {
        return this.cachedCooldown > 0;
    }

    public boolean isDescendingNow() {
        return this.cachedDescending;
    }

    /** Client-interpolated age. */
    public float getAgeLerped(float partialTicks) {
        // Before the first client tick has seeded ageO and ageC there is nothing to blend, so the
        // raw age is returned.
        if (!this.ageInterpSynced) {
            return this.getAge();
        }
        return Mth.m_14179_(partialTicks, this.ageO, this.ageC);
    }

    /**
     * Animation speed rises quadratically with charge progress, from 1 up to
     * ANIMATION_MAX_SPEED.
     */
    public float getAnimationSpeed(float partialTicks) {
        // Uses the unblended ratio and ignores partialTicks; ratio 0.5 gives 1 + 3 * 0.25 = 1.75,
        // and full charge gives 4.
        float ratio = this.getChargeRatio();
        float max = ANIMATION_MAX_SPEED;
        float curve = ratio * ratio;
        return 1.0F + (max - 1.0F) * curve;
    }

    // ===== server-side cooldown state machine =====

    private void setCharge(int value) {
        // Clamped before packing so the value stays in the 0 to 255 range the charge is kept in.
        int clamped = Mth.m_14045_(value, 0, 255);
        this.updateFlags(flags -> SeismicMonolithData.withCharge(flags, clamped));
    }

    private void setCooldown(int value) {
        int clamped = Mth.m_14045_(value, 0, 127);
        this.updateFlags(flags -> SeismicMonolithData.withCooldown(flags, clamped));
    }

    private void setReady(boolean ready) {
        this.updateFlags(flags -> SeismicMonolithData.withReady(flags, ready));
    }

    private void setChargingFlag(boolean charging) {
        this.updateFlags(flags -> SeismicMonolithData.withCharging(flags, charging));
    }

    private void setDescendingFlag(boolean descending) {
        this.updateFlags(flags -> SeismicMonolithData.withDescending(flags, descending));
    }

    /**
     * Adds charge from an incoming wave: a third of the charge time, or a fifth
     * while on cooldown.
     */
    public void receiveWaveCharge() {
        // Integer division gives 53 charge normally and 32 on cooldown; once charge reaches 160
        // the next charging tick discharges, since the test is greater-or-equal.
        int chargeTime = CHARGE_TIME;
        if (this.cachedCooldown > 0) {
            this.setCharge(this.cachedCharge + chargeTime / 5);
        } else {
            this.setCharge(this.cachedCharge + chargeTime / 3);
        }
    }

    /**
     * Velocity levels outside the table are clamped to its ends; level 5 gives 0.25 * 1.336 =
     * 0.334, under the 0.4 cap.
     */
    public static float waveSpeed(int velocityLevel) {
        int index = Mth.m_14045_(velocityLevel, 0, WAVE_SPEED_MULTIPLIERS.length - 1);
        return Math.min(WAVE_BASE_SPEED * WAVE_SPEED_MULTIPLIERS[index], WAVE_MAX_SPEED);
    }

    // ===== spawn / persistence =====

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn,
                                  MobSpawnType reason, @Nullable SpawnGroupData spawnDataIn,
                                  @Nullable CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(worldIn, difficultyIn, reason, spawnDataIn, dataTag);
        this.setConfigurableAttributes();
        // Health is filled after setConfigurableAttributes so it matches the configured maximum
        // rather than the builder default.
        this.m_21153_(this.m_21233_());

        // The monolith is moved onto surfaceY and that height becomes groundY, the Y that
        // stickToGround keeps it at.
        this.m_6034_(this.m_20185_(), this.surfaceY(), this.m_20189_());
        this.groundY = this.m_20186_();
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();

        this.f_19789_ = 0.0F;
        return data;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("SeismicFlags", this.f_19804_.m_135370_(DATA_FLAGS));
        compound.m_128405_("SeismicWave", this.f_19804_.m_135370_(DATA_WAVE));
        // Saving the remaining lifetime lets a reloaded monolith continue its countdown instead of
        // recomputing it from the duration level.
        compound.m_128405_("SeismicLife", this.lifeTicks);
        compound.m_128347_("SeismicGroundY", this.groundY);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Each key is checked on its own, so a missing one keeps the field's default, such as NaN
        // for groundY or -1 for lifeTicks.
        if (compound.m_128441_("SeismicFlags")) {
            this.f_19804_.m_135381_(DATA_FLAGS, compound.m_128451_("SeismicFlags"));
        }
        if (compound.m_128441_("SeismicWave")) {
            this.f_19804_.m_135381_(DATA_WAVE, compound.m_128451_("SeismicWave"));
        }
        if (compound.m_128441_("SeismicLife")) {
            this.lifeTicks = compound.m_128451_("SeismicLife");
        }
        if (compound.m_128441_("SeismicGroundY")) {
            this.groundY = compound.m_128459_("SeismicGroundY");
        }
        // Runs even when neither packed key was present, so the cache always matches the synced
        // values after loading.
        this.refreshCache();
    }

    // ===== crackiness (server-side health -> client model) =====

    @Override
    public AbstractMonolith.Crackiness getCrackiness() {
        // At 40 of 100 health the fraction is 0.4, above 0.25 but at or below 0.5, giving MEDIUM.
        float fraction = this.m_21223_() / this.m_21233_();
        if (fraction <= CRACK_HIGH) {
            return AbstractMonolith.Crackiness.HIGH;
        }
        if (fraction <= CRACK_MEDIUM) {
            return AbstractMonolith.Crackiness.MEDIUM;
        }
        if (fraction <= CRACK_LOW) {
            return AbstractMonolith.Crackiness.LOW;
        }
        return AbstractMonolith.Crackiness.NONE;
    }

    // ===== combat =====

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        float amount1 = amount;
        int particles = 5;
        // On the client or while emerging, the amount goes to the parent unchanged and no tag
        // check or particles happen here.
        if (!this.m_9236_().f_46443_ && !this.isEmerging()) {
            // Damage carrying either of these two tags is refused outright before any multiplier.
            if (source.m_269533_(DamageTypeTags.f_268415_)
                    || source.m_269533_(DamageTypeTags.f_268745_)) {
                return false;
            }

            // For example 4 damage from a matching tool with a m_44926_ value of 2 becomes 4 * 3 =
            // 12, and the particle bursts rise from 5 to 20.
            if (ModDamageSource.physicalAttacks(source) && source.m_7640_() instanceof LivingEntity attacker) {
                ItemStack stack = attacker.m_21205_();
                if (stack.m_41735_(this.getState())) {
                    amount1 *= TOOL_DAMAGE_MULTIPLIER + EnchantmentHelper.m_44926_(attacker) / 2.0F;
                    particles = 20;
                }
            }

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                BlockParticleOption blockParticle = new BlockParticleOption(ParticleTypes.f_123794_, this.getState());
                for (int i = 0; i < particles; i++) {
                    ServerParticleUtil.addParticlesAroundSelf(serverLevel, blockParticle, this);
                }
            }
        }
        return super.m_6469_(source, amount1);
    }

    // ===== ground stick =====

    private void stickToGround() {
        if (!this.f_19803_ && !Double.isNaN(this.groundY)) {
            // Within 0.001 of groundY the position is left untouched, so the assignment below and
            // f_19812_ only happen after a real drift.
            if (Math.abs(this.m_20186_() - this.groundY) < 0.001) {
                return;
            }
            this.m_6034_(this.m_20185_(), this.groundY, this.m_20189_());
            this.f_19812_ = true;
        }
    }

    private double surfaceY() {
        double surface = BlockFinder.findGroundY(this.m_9236_(), this.m_20185_(), this.m_20186_(),
                this.m_20189_());
        // When the search yields nothing above the m_141937_ value of the level, the current Y is
        // kept.
        return surface > this.m_9236_().m_141937_() ? surface : this.m_20186_();
    }

    // ===== tick =====

    @Override
    public void m_8107_() {
        if (this.m_9236_().f_46443_) {
            // The first client tick seeds both age samples with the current age so the blend does
            // not start from 0.
            if (!this.ageInterpSynced) {
                this.ageInterpSynced = true;
                this.ageO = this.ageC = this.getAge();
            } else {
                this.ageO = this.ageC;
                this.ageC = this.getAge();
            }

            this.chargeO = this.chargeC;
            this.chargeC = this.cachedCharge;

            // Animations stop while emerging, descending or not ready, and m_216982_ is called
            // with f_19797_ on every other tick.
            if (this.isEmerging() || this.cachedDescending || !this.cachedReady) {
                this.spinAnimationState.m_216973_();
                this.breathAnimationState.m_216973_();
            } else {
                this.spinAnimationState.m_216982_(this.f_19797_);
                this.breathAnimationState.m_216982_(this.f_19797_);
            }
        }

        super.m_8107_();

        if (!this.m_9236_().f_46443_) {
            // Covers a monolith that skipped m_6518_ and had no saved ground height.
            if (Double.isNaN(this.groundY)) {
                this.groundY = this.m_20186_();
            }

            // Periodically re-find the ground when lifted more than half a block above it.
            if (--this.groundCheckTimer <= 0) {
                this.groundCheckTimer = STICK_GROUND_INTERVAL;
                // Only a lift of more than half a block starts a new ground search; below or near
                // groundY the stored value stays and stickToGround keeps pulling to it.
                if (this.m_20186_() - this.groundY > 0.5) {
                    this.groundY = this.surfaceY();
                }
            }

            this.f_19789_ = 0.0F;
            this.stickToGround();

            // While emerging the server tick ends here, so readiness, the life countdown and
            // charging all wait until emerging is over.
            if (this.isEmerging()) {
                if (this.f_19797_ % 3 == 0) {
                    this.spawnRiseParticles(true);
                }
                return;
            }

            // Runs on the first non-emerging server tick only, because setReady makes cachedReady
            // true for every later tick.
            if (!this.cachedReady) {
                this.setReady(true);
                this.setChargingFlag(true);
                this.m_5496_(ModSounds.RUMBLE.get(), 3.0F, 0.8F);
                this.m_5496_(ModSounds.WALL_ERUPT.get(), 1.5F, 0.9F);
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    ColorUtil colorUtil = new ColorUtil(this.cachedElement.getColor());
                    CameraShake.cameraShake(serverLevel, this.m_20182_(), 6.0F, 0.05F, 6, 8);
                    ServerParticleUtil.addGroundAuraParticles(
                            serverLevel,
                            new GroundAuraParticleOption(this.m_19879_(), 3.0F, colorUtil),
                            this, 3.0F);
                }
            }

            if (this.cachedDescending) {
                // Age shrinks by getAgeSpeed each tick with a floor of 0, reversing the emerging
                // progress that age measures.
                this.setAge(Math.max(0, this.getAge() - this.getAgeSpeed()));
                if (this.f_19797_ % 3 == 0) {
                    this.spawnRiseParticles(false);
                }
                ++this.descendTicks;
                // Removal comes after DESCEND_TIME ticks or when age hits 0, whichever is first;
                // the m_21224_ result picks between the two removal paths.
                if (this.descendTicks >= DESCEND_TIME || this.getAge() <= 0) {
                    if (this.m_21224_()) {
                        this.m_21226_();
                        this.m_142687_(Entity.RemovalReason.KILLED);
                    } else {
                        this.m_146870_();
                    }
                }
                return;
            } else {
                if (this.lifeTicks < 0) {
                    // With duration level 3 this is (120 + 3 * 10) * 20 = 3000 ticks, counted from
                    // the end of emerging rather than from spawn.
                    this.lifeTicks = (LIFE_SECONDS + this.cachedDurationLevel
                            * LIFE_SECONDS_PER_DURATION_LEVEL) * 20;
                }
                // A value of 1 is decremented to 0 here and descent starts on this same tick,
                // skipping charging.
                if (this.lifeTicks > 0 && --this.lifeTicks <= 0) {
                    this.beginDescent();
                    return;
                }

                // Cooldown and tick charging exclude each other; the charge is left where it is
                // during cooldown, though receiveWaveCharge may still raise it.
                if (this.cachedCooldown > 0) {
                    this.setCooldown(this.cachedCooldown - 1);
                    this.setChargingFlag(false);
                } else {
                    this.setChargingFlag(true);
                    int chargeTime = CHARGE_TIME;
                    // A full cycle from one discharge to the next is 221 ticks: 60 cooldown ticks,
                    // 160 ticks raising charge to 160, and the discharge tick itself.
                    if (this.cachedCharge >= chargeTime) {
                        this.discharge();
                    } else {
                        this.setCharge(this.cachedCharge + 1);
                        this.chargeVisuals();
                    }
                }
            }
        } else if (this.cachedReady && !this.cachedDescending) {
            // The client spawns a rise particle every tick once ready and not descending,
            // independent of the server's three-tick spacing.
            this.spawnRiseParticles(true);
        }

        // Runs on both sides every 100 ticks while active.
        if (this.f_19797_ % 100 == 0 && this.cachedReady && !this.cachedDescending) {
            this.m_5496_(SoundEvents.f_12375_, 1.0F, 0.5F);
        }
    }

    /** Starts sinking back into the ground. */
    private void beginDescent() {
        // Reached from both the lifetime end and m_6667_; it zeroes cooldown and clears charging
        // so no charge cycle continues during the descent.
        this.descendTicks = 0;
        this.setDescendingFlag(true);
        this.setActivate(true);
        this.setChargingFlag(false);
        this.setCooldown(0);
        this.m_5496_(ModSounds.WALL_DISAPPEAR.get(), 2.0F, 0.6F);
    }

    private void spawnRiseParticles(boolean rising) {
        double x = this.m_20208_(0.8D);
        double z = this.m_20262_(0.8D);
        BlockPos below = BlockPos.m_274561_(x, this.m_20186_() - 0.2D, z);
        BlockState state = this.m_9236_().m_8055_(below);
        // When the sampled state reports m_60795_ true, the getState block is used instead for the
        // particle.
        if (state.m_60795_()) {
            state = Blocks.f_50069_.m_49966_();
        }
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Upward speed 0.08 while rising and -0.04 while sinking; the extra particle appears
            // only on ticks divisible by CHARGE_PARTICLE_INTERVAL.
            serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                    x, this.m_20186_() + 0.1D, z, 2, 0.2D, 0.1D, 0.2D, rising ? 0.08D : -0.04D);
            if (this.f_19797_ % CHARGE_PARTICLE_INTERVAL == 0) {
                serverLevel.m_8767_(ParticleTypes.f_123777_,
                        x, this.m_20186_() + 0.2D, z, 1, 0.1D, rising ? 0.1D : -0.02D, 0.1D, 0.01D);
            }
        } else {
            this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                    x, this.m_20186_() + 0.1D, z, 0.0D, rising ? 0.08D : -0.04D, 0.0D);
        }
    }

    private void chargeVisuals() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            float ratio = this.getChargeRatio();
            // Spacing shortens as charge grows: ratio 0 gives 6 ticks, 0.5 gives 6 * 0.65 = 3.9
            // truncated to 3, and 1 gives 1.8 truncated to 1; the floor of 1 keeps the modulo
            // below from dividing by zero.
            int interval = Math.max(1, (int) ((float) CHARGE_PARTICLE_INTERVAL * (1.0F - ratio * 0.7F)));
            if (this.f_19797_ % interval == 0) {
                ColorUtil colorUtil = new ColorUtil(this.cachedElement.getColor());
                // Width grows from 7 to 12 with charge, and each particle starts at a random angle
                // 2.5 to 5 blocks from the center.
                float width = 7.0F + 5.0F * ratio;
                float angle = this.f_19796_.m_188501_() * 6.2831855F;
                float distance = 2.5F + this.f_19796_.m_188501_() * 2.5F;
                double dx = Mth.m_14089_(angle) * (double) distance;
                double dz = Mth.m_14031_(angle) * (double) distance;
                serverLevel.m_8767_(
                        new SeismicGatherParticleOption(colorUtil, (int) width, 0.3F, 22, CORE_HEIGHT,
                                this.m_19879_()),
                        this.m_20185_() + dx, this.m_20186_() + 0.1D, this.m_20189_() + dz,
                        1, 0.0D, 0.0D, 0.0D, 0.0D);
            }

            // Fires at charge 40, 80, 120 and 160; pitch rises with the ratio, 0.65 at 40 and 1.1
            // at 160, and the ring grows with it.
            if (this.cachedCharge > 0 && this.cachedCharge % 40 == 0) {
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_12376_, SoundSource.PLAYERS, 0.6F, 0.5F + ratio * 0.6F);
                serverLevel.m_8767_(
                        new RingParticle.RingData(0.0F, (float) Math.PI / 2.0F, 30, 1.0F, 0.82F, 0.3F, 1.0F,
                                35.0F + 50.0F * ratio, false, RingParticle.EnumRingBehavior.SHRINK),
                        this.m_20185_(), this.m_20186_() + CORE_HEIGHT, this.m_20189_(),
                        1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    private void discharge() {
        // Cooldown is set before the self-damage roll, so if the roll kills the monolith m_6667_
        // sees it on cooldown and does not release a second wave.
        this.setCharge(0);
        this.setCooldown(RELEASE_COOLDOWN);
        this.setChargingFlag(false);

        this.spawnWave();
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    ModSounds.WALL_SPAWN.get(), SoundSource.PLAYERS, 1.5F, 0.6F);
        }

        if (this.f_19796_.m_188500_() < SELF_DAMAGE_CHANCE) {
            // Health is lowered directly by the configured amount rather than through m_6469_, so
            // armor, the tool multiplier and the tag check do not apply; at 0 or less m_6667_ is
            // called with the m_269264_ source.
            float health = this.m_21223_() - Config.SEISMIC_MONOLITH_SELF_DAMAGE.get().floatValue();
            if (health <= 0.0F) {
                this.m_21153_(0.0F);
                this.m_6667_(this.m_269291_().m_269264_());
            } else {
                this.m_21153_(health);
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    ServerParticleUtil.addParticlesAroundSelf(serverLevel,
                            new BlockParticleOption(ParticleTypes.f_123794_, this.getState()), this);
                }
            }
        }
    }

    public void spawnWave() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            BlockPos origin = this.m_20183_();
            // Damage adds the configured base to the unpacked extra damage, and effect duration
            // grows by 40 ticks per duration level.
            float damage = (float) (Config.seismicWaveBaseDamage + this.cachedExtraDamage);
            int effectDuration = BASE_EFFECT_DURATION + this.cachedDurationLevel * 40;
            // Base radius grows per radius level, capped at MAX_WAVE_RADIUS.
            int radius = Math.min((int) Math.round(Config.seismicWaveBaseRadius
                    + this.cachedRadiusLevel * RADIUS_PER_LEVEL), MAX_WAVE_RADIUS);

            // With a configured base radius of 10 and radius level 3 the wave reaches 16 blocks;
            // any sum above 32 is cut to 32.
            SeismicWaveEntity wave = new SeismicWaveEntity(ModEntityType.SEISMIC_WAVE.get(), serverLevel);
            // The wave starts at the block X and Z of the monolith but at its exact Y.
            wave.setup(this, origin.m_123341_(), origin.m_123343_(), this.m_20186_(),
                    radius, damage,
                    effectDuration, this.cachedBurningLevel, WAVE_KNOCKBACK,
                    waveSpeed(this.cachedVelocityLevel), this.wildVariant(), this.cachedElement);
            serverLevel.m_7967_(wave);
        }
    }

    /** Wave variant: 0 = normal, 1 = wild power, 2 = potato. */
    private int wildVariant() {
        // Potato wins when both upgrade bits are set.
        if (this.cachedPotato) {
            return 2;
        }
        return this.cachedWildPower ? 1 : 0;
    }

    @Override
    public void m_6667_(DamageSource cause) {
        // On the server a final wave is released only when not on cooldown, and break particles
        // appear at the block and the one above; beginDescent then runs on both sides before the
        // parent's m_6667_.
        if (!this.m_9236_().f_46443_) {
            // Release a final wave unless already on cooldown.
            if (!this.isOnCooldown()) {
                this.spawnWave();
            }
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                BlockParticleOption blockParticle = new BlockParticleOption(ParticleTypes.f_123794_,
                        this.getState());
                ServerParticleUtil.blockBreakParticles(blockParticle, this.m_20183_(), this.getState(), serverLevel);
                ServerParticleUtil.blockBreakParticles(blockParticle, this.m_20183_().m_7494_(), this.getState(),
                        serverLevel);
            }
            this.m_5496_(ModSounds.WALL_DISAPPEAR.get(), 3.0F, 0.5F);
        }
        this.beginDescent();
        super.m_6667_(cause);
    }

    @Override
    protected void m_6153_() {
        // Since m_6667_ calls beginDescent before its parent, a monolith that has died never runs
        // the parent's m_6153_.
        if (!this.cachedDescending) {
            super.m_6153_();
        }
    }

    // ===== sounds =====

    protected SoundEvent m_7515_() {
        // Silent while emerging, before the first ready tick and during descent.
        if (!this.isEmerging() && this.cachedReady && !this.cachedDescending) {
            return SoundEvents.f_12375_;
        }
        return null;
    }

    public int m_8100_() {
        return 100;
    }

    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        // Uses the same tool check as m_6469_, so the sound tells a matching tool hit from any
        // other hit.
        if (ModDamageSource.physicalAttacks(damageSourceIn)
                && damageSourceIn.m_7640_() instanceof LivingEntity attacker
                && attacker.m_21205_().m_41735_(this.getState())) {
            return SoundEvents.f_12600_;
        }
        return SoundEvents.f_12201_;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    @Override
    public boolean m_6783_(double distanceToClosestPlayer) {
        // An owned monolith always returns true here, whatever the distance.
        return super.m_6783_(distanceToClosestPlayer) || this.getTrueOwner() != null;
    }

    /** The monolith never moves. */
    public boolean canUpdateMove() {
        return false;
    }

    @Override
    public boolean isCommanded() {
        return true;
    }

    public boolean isStaying() {
        return true;
    }

    public boolean isWandering() {
        return false;
    }

    public void setStaying(boolean staying) {
    }

    public void setWandering(boolean wandering) {
    }

    public void setCommandPos(BlockPos blockPos, boolean flag) {
    }

    public void setCommandPosEntity(@Nullable LivingEntity target) {
    }

    public void tryKill(Player player) {
        // Goes through this class's m_6469_, so outside emerging the two rejected damage tags are
        // still checked before the parent takes the amount.
        this.m_6469_(ModDamageSource.getDamageSource(this.m_9236_(), ModDamageSource.DISMISSED),
                Float.MAX_VALUE);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Whatever target is given, the parent is always passed null.
        super.m_6710_(null);
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        return false;
    }

    @Override
    public boolean m_7301_(MobEffectInstance effectInstance) {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_7337_(Entity entityIn) {
        // The owner is always excluded; any other entity is decided by the parent.
        return entityIn != this.getTrueOwner() && super.m_7337_(entityIn);
    }
}
