/*
 * A stationary summoned pillar rises out of the ground, repeatedly charges and releases a
 * SeismicWaveEntity until its lifespan ends or it dies, then sinks back and is removed. Its state
 * lives in two synced integers packed and unpacked by SeismicMonolithData, and refreshCache
 * mirrors them into plain fields after every local write, every load and every sync update. On the
 * server the tick moves it from emerging to ready, then loops between charging and cooldown, then
 * descends. On the client the tick only keeps previous and current snapshots for interpolation and
 * toggles the animation states.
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
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.projectiles.SeismicWaveEntity;
import com.jaldatix.goetyawaken.common.particle.RingBehavior;
import com.jaldatix.goetyawaken.common.particle.RingParticleData;
import com.jaldatix.goetyawaken.common.particle.SeismicGatherParticleOption;
import com.jaldatix.goetyawaken.utils.SeismicElement;
import com.jaldatix.goetyawaken.utils.SeismicMonolithData;

import java.util.function.IntUnaryOperator;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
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
 * The IServant answers are fixed: always commanded and staying, never wandering, movement updates
 * refused and command setters ignored, so the pillar never relocates.
 */
public class SeismicMonolith extends AbstractMonolith implements IServant {
    /**
     * Packs element id, wild-power, potato, ready, charging and descending bits, charge and
     * cooldown into one int; the charge and cooldown setters clamp to 0..255 and 0..127 before
     * packing.
     */
    private static final EntityDataAccessor<Integer> DATA_FLAGS = SynchedEntityData.m_135353_(SeismicMonolith.class, EntityDataSerializers.f_135028_);
    /**
     * Packs the rounded extra damage and the radius, duration, burning and velocity levels for the
     * next wave.
     */
    private static final EntityDataAccessor<Integer> DATA_WAVE = SynchedEntityData.m_135353_(SeismicMonolith.class, EntityDataSerializers.f_135028_);
    /**
     * Floor for the hitbox height scale, so at age 0 the box keeps 5% of full height instead of
     * collapsing.
     */
    private static final float MIN_HITBOX_SCALE = 0.05F;
    /**
     * Ticks of age needed to reach full height; both the hitbox scale and the emerging test use
     * it.
     */
    public static final int EMERGING_TIME = 50;
    /**
     * Descent ends after this many ticks or as soon as age reaches zero, whichever comes first.
     */
    public static final int DESCEND_TIME = 40;
    private static final float TOOL_DAMAGE_MULTIPLIER = 2.0F;
    private static final float SELF_DAMAGE_CHANCE = 0.5F;
    /**
     * Lifespan is 120 s plus 10 s per duration level, times 20 ticks: duration level 2 gives 140
     * s, or 2800 ticks.
     */
    public static final int LIFE_SECONDS = 120;
    public static final int LIFE_SECONDS_PER_DURATION_LEVEL = 10;
    /**
     * Charge points needed to fire; the tick adds one per tick, and receiveWaveCharge adds larger
     * jumps.
     */
    private static final int CHARGE_TIME = 160;
    /**
     * Ticks with no charging after each discharge.
     */
    private static final int RELEASE_COOLDOWN = 60;
    private static final int CHARGE_PARTICLE_INTERVAL = 6;
    /**
     * Radius is the config base plus 2 per radius level, rounded and capped at MAX_WAVE_RADIUS:
     * base 8 at level 3 gives 14.
     */
    private static final int RADIUS_PER_LEVEL = 2;
    private static final int MAX_WAVE_RADIUS = 32;
    private static final int BASE_EFFECT_DURATION = 200;
    private static final float WAVE_KNOCKBACK = 0.5F;
    /**
     * Height above the feet that the gather particles aim at and where the charge ring appears.
     */
    private static final float CORE_HEIGHT = 6.4375F;
    /**
     * Indexed by velocity level clamped to 0..5; the largest entry gives 0.25 × 1.336 = 0.334, so
     * WAVE_MAX_SPEED is not reached with these values.
     */
    private static final float[] WAVE_SPEED_MULTIPLIERS = new float[]{1.0F, 1.1F, 1.18F, 1.25F, 1.3F, 1.336F};
    private static final float WAVE_BASE_SPEED = 0.25F;
    private static final float WAVE_MAX_SPEED = 0.4F;
    /**
     * Animation speed grows with the square of the charge ratio, from 1 at empty to this value at
     * full.
     */
    private static final float ANIMATION_MAX_SPEED = 4.0F;
    private static final int STICK_GROUND_INTERVAL = 20;
    /**
     * Health-ratio thresholds for getCrackiness, checked from HIGH down to LOW.
     */
    private static final float CRACK_LOW = 0.7F;
    private static final float CRACK_MEDIUM = 0.5F;
    private static final float CRACK_HIGH = 0.25F;
    /**
     * Decoded copies of the two synced ints; only refreshCache writes them, so they stay stale if
     * a synced value is set without calling it.
     */
    private SeismicElement cachedElement;
    private boolean cachedWildPower;
    private boolean cachedPotato;
    private boolean cachedReady;
    private boolean cachedCharging;
    private boolean cachedDescending;
    private int cachedCharge;
    private int cachedCooldown;
    private float cachedExtraDamage;
    private int cachedRadiusLevel;
    private int cachedDurationLevel;
    private int cachedBurningLevel;
    private int cachedVelocityLevel;
    /**
     * False until the first client tick, so getAgeLerped returns the raw age until both snapshots
     * exist.
     */
    private boolean ageInterpSynced;
    private float ageO;
    private float ageC;
    /**
     * Previous and current charge seen on the client, used by getChargeRatio(partialTicks).
     */
    private float chargeO;
    private float chargeC;
    /**
     * NaN means the ground height is not yet known; spawn setup, loading or the first server tick
     * fills it.
     */
    private double groundY;
    private int groundCheckTimer;
    /**
     * -1 means the lifespan is not yet computed and is set lazily on the first active tick, so a
     * duration level given through setWaveData after spawning still counts. A value of 0 is never
     * decremented, so the lifespan never triggers descent.
     */
    private int lifeTicks;
    private int descendTicks;
    public final AnimationState spinAnimationState;
    public final AnimationState breathAnimationState;

    public SeismicMonolith(EntityType<? extends AbstractMonolith> type, Level level) {
        super(type, level);
        this.cachedElement = SeismicElement.NONE;
        this.groundY = Double.NaN;
        this.lifeTicks = -1;
        this.spinAnimationState = new AnimationState();
        this.breathAnimationState = new AnimationState();
        this.f_19811_ = true;
    }

    /**
     * Health and armor come from config with floors of 1 and 0, so a zero or negative config value
     * still gives a valid mob.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, Math.max(Config.SEISMIC_MONOLITH_HEALTH.get(), 1.0D))
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22284_, Math.max(Config.SEISMIC_MONOLITH_ARMOR.get(), 0.0D))
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    /**
     * Re-applies the config health and armor to this instance; spawn setup calls it before filling
     * health to the new maximum.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), Math.max(Config.SEISMIC_MONOLITH_HEALTH.get(), 1.0D));
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), Math.max(Config.SEISMIC_MONOLITH_ARMOR.get(), 0.0D));
    }

    public boolean m_20068_() {
        return true;
    }

    /**
     * Both packed values start at 0 until a setter or a load writes them.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_FLAGS, 0);
        this.f_19804_.m_135372_(DATA_WAVE, 0);
    }

    public float localEmergingTime() {
        return EMERGING_TIME;
    }

    /**
     * Descending lowers age again, and excluding that phase keeps the tick from running the
     * emerging branch and its early return during descent.
     */
    public boolean isEmerging() {
        return super.isEmerging() && !this.cachedDescending;
    }

    public BlockState getState() {
        return Blocks.f_50069_.m_49966_();
    }

    /**
     * While emerging, height scales with age / 50, clamped to 0..1 and floored at 0.05: age 25
     * gives half height, and age 0 gives 5%.
     */
    public EntityDimensions m_6972_(Pose pPose) {
        EntityDimensions dim = (EntityDimensions)this.m_6095_().m_20680_();
        return this.isEmerging() || this.m_20164_() ? dim.m_20390_(1.0F, Math.max(Mth.m_14036_(this.getAge() / this.localEmergingTime(), 0.0F, 1.0F), MIN_HITBOX_SCALE)) : dim;
    }

    /**
     * Decodes both packed ints in full; it must run after any write to DATA_FLAGS or DATA_WAVE, or
     * the getters report old values.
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
        this.cachedExtraDamage = (float)SeismicMonolithData.waveExtraDamage(wave);
        this.cachedRadiusLevel = SeismicMonolithData.waveRadiusLevel(wave);
        this.cachedDurationLevel = SeismicMonolithData.waveDurationLevel(wave);
        this.cachedBurningLevel = SeismicMonolithData.waveBurningLevel(wave);
        this.cachedVelocityLevel = SeismicMonolithData.waveVelocityLevel(wave);
    }

    /**
     * Sync callback: when the server updates either packed key, the client rebuilds its cached
     * fields here.
     */
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (DATA_FLAGS.equals(key) || DATA_WAVE.equals(key)) {
            this.refreshCache();
        }

    }

    /**
     * Read-modify-write on the flags; when the function returns the same value, both the write and
     * the cache rebuild are skipped. The tick sets the charging flag every tick, so unchanged
     * calls are common.
     */
    private void updateFlags(IntUnaryOperator fn) {
        int old = this.f_19804_.m_135370_(DATA_FLAGS);
        int next = fn.applyAsInt(old);
        if (next != old) {
            this.f_19804_.m_135381_(DATA_FLAGS, next);
            this.refreshCache();
        }

    }

    public SeismicElement getElement() {
        return this.cachedElement;
    }

    /**
     * Stores the ordinal, which SeismicElement.byId turns back into an element in refreshCache.
     */
    public void setElement(SeismicElement e) {
        this.updateFlags((f) -> SeismicMonolithData.withElement(f, e.ordinal()));
    }

    public boolean hasWildPower() {
        return this.cachedWildPower;
    }

    public boolean isPotato() {
        return this.cachedPotato;
    }

    public void setUpgraded(boolean wild, boolean potato) {
        this.updateFlags((f) -> SeismicMonolithData.withWildPower(SeismicMonolithData.withPotato(f, potato), wild));
    }

    /**
     * Extra damage is rounded to an int before packing, so 2.6 is stored as 3 and 2.4 as 2.
     */
    public void setWaveData(float extraDamage, int radiusLevel, int durationLevel, int burningLevel, int velocityLevel) {
        int packed = SeismicMonolithData.packWave(Math.round(extraDamage), radiusLevel, durationLevel, burningLevel, velocityLevel);
        if (this.f_19804_.m_135370_(DATA_WAVE) != packed) {
            this.f_19804_.m_135381_(DATA_WAVE, packed);
            this.refreshCache();
        }

    }

    /**
     * Overrides the lazily computed lifespan: a negative value makes the tick compute it again,
     * and 0 disables the countdown.
     */
    public void setLifeTicks(int ticks) {
        this.lifeTicks = ticks;
    }

    public boolean isReady() {
        return this.cachedReady;
    }

    public boolean isCharging() {
        return this.cachedCharging;
    }

    /**
     * 80 charge gives 0.5; charge above 160, possible after receiveWaveCharge, still reads as 1.
     */
    public float getChargeRatio() {
        return Mth.m_14036_((float)this.cachedCharge / CHARGE_TIME, 0.0F, 1.0F);
    }

    /**
     * Interpolates only while charge is rising. After a discharge resets charge to 0, it shows the
     * new value instead of sweeping back down through the old ones.
     */
    public float getChargeRatio(float partialTicks) {
        float c = this.chargeC >= this.chargeO ? Mth.m_14179_(partialTicks, this.chargeO, this.chargeC) : this.chargeC;
        return Mth.m_14036_(c / CHARGE_TIME, 0.0F, 1.0F);
    }

    public boolean isOnCooldown() {
        return this.cachedCooldown > 0;
    }

    public boolean isDescendingNow() {
        return this.cachedDescending;
    }

    public float getAgeLerped(float partialTicks) {
        return !this.ageInterpSynced ? (float)this.getAge() : Mth.m_14179_(partialTicks, this.ageO, this.ageC);
    }

    /**
     * 1 + 3c²: a ratio of 0.5 gives 1.75, and full charge gives 4.
     */
    public float getAnimationSpeed(float partialTicks) {
        float c = this.getChargeRatio();
        return 1.0F + (ANIMATION_MAX_SPEED - 1.0F) * (c * c);
    }

    private void setCharge(int v) {
        int clamped = Mth.m_14045_(v, 0, 255);
        this.updateFlags((f) -> SeismicMonolithData.withCharge(f, clamped));
    }

    private void setCooldown(int v) {
        int clamped = Mth.m_14045_(v, 0, 127);
        this.updateFlags((f) -> SeismicMonolithData.withCooldown(f, clamped));
    }

    private void setReady(boolean v) {
        this.updateFlags((f) -> SeismicMonolithData.withReady(f, v));
    }

    private void setChargingFlag(boolean v) {
        this.updateFlags((f) -> SeismicMonolithData.withCharging(f, v));
    }

    private void setDescendingFlag(boolean v) {
        this.updateFlags((f) -> SeismicMonolithData.withDescending(f, v));
    }

    /**
     * Adds 160/5 = 32 charge during cooldown and 160/3 = 53 (integer division) otherwise. Charge
     * can pass 160 up to the 255 clamp, but firing still waits until the cooldown reaches zero.
     */
    public void receiveWaveCharge() {
        int cost = CHARGE_TIME;
        if (this.cachedCooldown > 0) {
            this.setCharge(this.cachedCharge + cost / 5);
        } else {
            this.setCharge(this.cachedCharge + cost / 3);
        }

    }

    /**
     * Velocity level 3 gives 0.25 × 1.25 = 0.3125; level 9 is clamped to index 5, giving 0.334.
     */
    public static float waveSpeed(int level) {
        int index = Mth.m_14045_(level, 0, WAVE_SPEED_MULTIPLIERS.length - 1);
        return Math.min(WAVE_BASE_SPEED * WAVE_SPEED_MULTIPLIERS[index], WAVE_MAX_SPEED);
    }

    /**
     * Health is reset to the new maximum, the entity is moved onto the surface found below it, and
     * that height is recorded as groundY. The following three fields receive the same coordinates
     * so the spawn position needs no catch-up from where it was created.
     */
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        SpawnGroupData data = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
        this.setConfigurableAttributes();
        this.m_21153_(this.m_21233_());
        this.m_6034_(this.m_20185_(), this.surfaceY(), this.m_20189_());
        this.groundY = this.m_20186_();
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        this.f_19789_ = 0.0F;
        return data;
    }

    /**
     * Writes the raw packed ints; groundY is written even while still NaN.
     */
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("SeismicFlags", this.f_19804_.m_135370_(DATA_FLAGS));
        pCompound.m_128405_("SeismicWave", this.f_19804_.m_135370_(DATA_WAVE));
        pCompound.m_128405_("SeismicLife", this.lifeTicks);
        pCompound.m_128347_("SeismicGroundY", this.groundY);
    }

    /**
     * Only keys that are present override the defaults. Direct sets bypass updateFlags, so
     * refreshCache is called once at the end.
     */
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        if (pCompound.m_128441_("SeismicFlags")) {
            this.f_19804_.m_135381_(DATA_FLAGS, pCompound.m_128451_("SeismicFlags"));
        }

        if (pCompound.m_128441_("SeismicWave")) {
            this.f_19804_.m_135381_(DATA_WAVE, pCompound.m_128451_("SeismicWave"));
        }

        if (pCompound.m_128441_("SeismicLife")) {
            this.lifeTicks = pCompound.m_128451_("SeismicLife");
        }

        if (pCompound.m_128441_("SeismicGroundY")) {
            this.groundY = pCompound.m_128459_("SeismicGroundY");
        }

        this.refreshCache();
    }

    /**
     * Health 60 of 100 gives a ratio of 0.6: not ≤0.25 or ≤0.5, but ≤0.7, so LOW.
     */
    public Crackiness getCrackiness() {
        float ratio = this.m_21223_() / this.m_21233_();
        if (ratio <= CRACK_HIGH) {
            return Crackiness.HIGH;
        } else if (ratio <= CRACK_MEDIUM) {
            return Crackiness.MEDIUM;
        } else {
            return ratio <= CRACK_LOW ? Crackiness.LOW : Crackiness.NONE;
        }
    }

    /**
     * Applies only on the server once emerging has finished. Sources in either checked damage-type
     * tag are refused with false. For a physical hit by a living attacker whose held stack passes
     * the check against getState, damage is multiplied by 2 plus half an enchantment level read by
     * EnchantmentHelper: level 3 turns 10 damage into 35. That hit also spawns 20 particle bursts
     * instead of 5.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        int pc = 5;
        if (!this.m_9236_().f_46443_) {
            if (!this.isEmerging()) {
                if (!source.m_269533_(DamageTypeTags.f_268415_) && !source.m_269533_(DamageTypeTags.f_268745_)) {
                    if (ModDamageSource.physicalAttacks(source) && source.m_7640_() instanceof LivingEntity) {
                        LivingEntity living = (LivingEntity)source.m_7640_();
                        ItemStack stack = living.m_21205_();
                        if (stack.m_41735_(this.getState())) {
                            amount *= TOOL_DAMAGE_MULTIPLIER + (float)EnchantmentHelper.m_44926_(living) / 2.0F;
                            pc = 20;
                        }
                    }

                    if (this.m_9236_() instanceof ServerLevel) {
                        ServerLevel serverLevel = (ServerLevel)this.m_9236_();
                        ParticleOptions brokenBlockParticle = new BlockParticleOption(ParticleTypes.f_123794_, this.getState());

                        for(int i = 0; i < pc; ++i) {
                            ServerParticleUtil.addParticlesAroundSelf(serverLevel, brokenBlockParticle, this);
                        }
                    }
                } else {
                    return false;
                }
            }
        }

        return super.m_6469_(source, amount);
    }

    /**
     * Each server tick pulls Y back to groundY when it differs by 0.001 or more, unless the flag
     * tested first is set or groundY is unknown.
     */
    private void stickToGround() {
        if (!this.f_19803_ && !Double.isNaN(this.groundY)) {
            if (!(Math.abs(this.m_20186_() - this.groundY) < 0.001)) {
                this.m_6034_(this.m_20185_(), this.groundY, this.m_20189_());
                this.f_19812_ = true;
            }
        }
    }

    /**
     * Uses BlockFinder's ground height only when it lies above the level's minimum height value,
     * otherwise keeps the current Y.
     */
    private double surfaceY() {
        double y = BlockFinder.findGroundY(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
        return y > (double)this.m_9236_().m_141937_() ? y : this.m_20186_();
    }

    /**
     * The client half runs before the inherited tick, refreshing snapshots and running the spin
     * and breath animations only while ready, past emerging and not descending. The server half
     * runs after it and advances the phases in order.
     */
    public void m_8107_() {
        if (this.m_9236_().f_46443_) {
            if (!this.ageInterpSynced) {
                this.ageInterpSynced = true;
                this.ageO = this.ageC = (float)this.getAge();
            } else {
                this.ageO = this.ageC;
                this.ageC = (float)this.getAge();
            }

            this.chargeO = this.chargeC;
            this.chargeC = (float)this.cachedCharge;
            if (!this.isEmerging() && !this.cachedDescending && this.cachedReady) {
                this.spinAnimationState.m_216982_(this.f_19797_);
                this.breathAnimationState.m_216982_(this.f_19797_);
            } else {
                this.spinAnimationState.m_216973_();
                this.breathAnimationState.m_216973_();
            }
        }

        super.m_8107_();
        if (!this.m_9236_().f_46443_) {
            if (Double.isNaN(this.groundY)) {
                this.groundY = this.m_20186_();
            }

            // Every 20 ticks, if something has lifted the entity more than 0.5 above groundY, the
            // ground is looked up again from the current position instead of pulling it back down.
            --this.groundCheckTimer;
            if (this.groundCheckTimer <= 0) {
                this.groundCheckTimer = STICK_GROUND_INTERVAL;
                if (this.m_20186_() - this.groundY > 0.5D) {
                    this.groundY = this.surfaceY();
                }
            }

            this.f_19789_ = 0.0F;
            this.stickToGround();
            // While emerging, particles appear every third tick, and the early return keeps the
            // ready transition and charging from starting.
            if (this.isEmerging()) {
                if (this.f_19797_ % 3 == 0) {
                    this.spawnRiseParticles(true);
                }

                return;
            }

            // Runs once, on the first tick after emerging ends: the pillar becomes ready and
            // starts charging, with sounds, camera shake and a ground aura in the element colour.
            if (!this.cachedReady) {
                this.setReady(true);
                this.setChargingFlag(true);
                this.m_5496_(ModSounds.RUMBLE.get(), 3.0F, 0.8F);
                this.m_5496_(ModSounds.WALL_ERUPT.get(), 1.5F, 0.9F);
                if (this.m_9236_() instanceof ServerLevel) {
                    ServerLevel serverLevel = (ServerLevel)this.m_9236_();
                    ColorUtil glow = new ColorUtil(this.cachedElement.getColor());
                    CameraShake.cameraShake(serverLevel, this.m_20182_(), 6.0F, 0.05F, 6, 8);
                    ServerParticleUtil.addGroundAuraParticles(serverLevel, new GroundAuraParticleOption(this.m_19879_(), 3.0F, glow), this, 3.0F);
                }
            }

            // Age decreases by the age speed each tick, reversing the rise. A dead entity takes
            // the death-removal path, and any other is discarded.
            if (this.cachedDescending) {
                this.setAge(Math.max(0, this.getAge() - this.getAgeSpeed()));
                if (this.f_19797_ % 3 == 0) {
                    this.spawnRiseParticles(false);
                }

                ++this.descendTicks;
                if (this.descendTicks >= DESCEND_TIME || this.getAge() <= 0) {
                    if (this.m_21224_()) {
                        this.m_21226_();
                        this.m_142687_(RemovalReason.KILLED);
                    } else {
                        this.m_146870_();
                    }
                }

                return;
            }

            if (this.lifeTicks < 0) {
                this.lifeTicks = (LIFE_SECONDS + this.cachedDurationLevel * LIFE_SECONDS_PER_DURATION_LEVEL) * 20;
            }

            if (this.lifeTicks > 0) {
                --this.lifeTicks;
                if (this.lifeTicks <= 0) {
                    this.beginDescent();
                    return;
                }
            }

            // Without external charge, one cycle is 60 cooldown ticks, 160 charging ticks and one
            // firing tick: 221 ticks, about 11 s.
            if (this.cachedCooldown > 0) {
                this.setCooldown(this.cachedCooldown - 1);
                this.setChargingFlag(false);
            } else {
                this.setChargingFlag(true);
                if (this.cachedCharge >= CHARGE_TIME) {
                    this.discharge();
                } else {
                    this.setCharge(this.cachedCharge + 1);
                    this.chargeVisuals();
                }
            }
        } else if (this.cachedReady && !this.cachedDescending) {
            this.spawnRiseParticles(true);
        }

        if (this.f_19797_ % 100 == 0 && this.cachedReady && !this.cachedDescending) {
            this.m_5496_(SoundEvents.f_12375_, 1.0F, 0.5F);
        }

    }

    /**
     * Clears the descent counter and the cooldown and stops charging; the tick's descending branch
     * then handles removal.
     */
    private void beginDescent() {
        this.descendTicks = 0;
        this.setDescendingFlag(true);
        this.setActivate(true);
        this.setChargingFlag(false);
        this.setCooldown(0);
        this.m_5496_(ModSounds.WALL_DISAPPEAR.get(), 2.0F, 0.6F);
    }

    /**
     * The block just below a random point near the base textures the particles and is replaced by
     * the getState block when the check on the sampled state holds. A positive speed means rising
     * and a negative one sinking. The server also adds a second particle type every sixth tick.
     */
    private void spawnRiseParticles(boolean rising) {
        double x = this.m_20208_(0.8);
        double z = this.m_20262_(0.8);
        BlockState state = this.m_9236_().m_8055_(BlockPos.m_274561_(x, this.m_20186_() - 0.2, z));
        if (state.m_60795_()) {
            state = Blocks.f_50069_.m_49966_();
        }
        if (this.m_9236_() instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel)this.m_9236_();
            serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), x, this.m_20186_() + 0.1, z, 2, 0.2, 0.1, 0.2, rising ? 0.08 : -0.04);
            if (this.f_19797_ % 6 == 0) {
                serverLevel.m_8767_(ParticleTypes.f_123777_, x, this.m_20186_() + 0.2, z, 1, 0.1, rising ? 0.1 : -0.02, 0.1, 0.01);
            }
        } else {
            this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, state), x, this.m_20186_() + 0.1, z, 0.0, rising ? 0.08 : -0.04, 0.0);
        }

    }

    /**
     * Gather particles come more often as charge grows: interval max(1, int(6 × (1 − 0.7c))) is 6
     * at c = 0, 3 at c = 0.5 and 1 at c = 1. Each spawns at a random angle 2.5 to 5 blocks out,
     * with diameter 7 + 5c.
     */
    private void chargeVisuals() {
        if (this.m_9236_() instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel)this.m_9236_();
            float c = this.getChargeRatio();
            int pcInterval = Math.max(1, (int)(CHARGE_PARTICLE_INTERVAL * (1.0F - c * 0.7F)));
            if (this.f_19797_ % pcInterval == 0) {
                ColorUtil glow = new ColorUtil(this.cachedElement.getColor());
                float pcDiameter = 7.0F + 5.0F * c;
                float pcLifeSec = 0.3F;
                int pcAge = 22;
                float angle = this.f_19796_.m_188501_() * ((float)Math.PI * 2F);
                float r = 2.5F + this.f_19796_.m_188501_() * 2.5F;
                double dx = (double)(Mth.m_14089_(angle) * r);
                double dz = (double)(Mth.m_14031_(angle) * r);
                serverLevel.m_8767_(new SeismicGatherParticleOption(glow, (int)pcDiameter, pcLifeSec, pcAge, CORE_HEIGHT, this.m_19879_()), this.m_20185_() + dx, this.m_20186_() + 0.1, this.m_20189_() + dz, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }

            // A pulse sounds at charge 40, 80, 120 and 160, with pitch 0.5 + 0.6c and a shrinking
            // ring sized 35 + 50c at core height; jumps from receiveWaveCharge can skip some of
            // these multiples.
            if (this.cachedCharge > 0 && this.cachedCharge % 40 == 0) {
                serverLevel.m_6263_((Player)null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12376_, SoundSource.PLAYERS, 0.6F, 0.5F + c * 0.6F);
                RingParticleData rd = new RingParticleData(0.0F, (float)((double)Math.PI / 2.0D), 30, 1.0F, 0.82F, 0.3F, 1.0F, 35.0F + 50.0F * c, true, RingBehavior.SHRINK);
                serverLevel.m_8767_(rd, this.m_20185_(), this.m_20186_() + CORE_HEIGHT, this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }

    }

    /**
     * Charge and cooldown are reset before the wave spawns. If self-damage then kills the pillar,
     * the death handler sees the cooldown set to 60 and does not fire a second wave.
     */
    private void discharge() {
        this.setCharge(0);
        this.setCooldown(RELEASE_COOLDOWN);
        this.setChargingFlag(false);
        this.spawnWave();
        if (this.m_9236_() instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel)this.m_9236_();
            serverLevel.m_6263_((Player)null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.WALL_SPAWN.get(), SoundSource.PLAYERS, 1.5F, 0.6F);
        }

        // A 50% chance of losing the configured self-damage: at 4 health with 6 self-damage,
        // health is set to 0 and the death handler runs directly.
        if (this.f_19796_.m_188500_() < SELF_DAMAGE_CHANCE) {
            float hp = this.m_21223_() - Config.SEISMIC_MONOLITH_SELF_DAMAGE.get().floatValue();
            if (hp <= 0.0F) {
                this.m_21153_(0.0F);
                this.m_6667_(this.m_269291_().m_269264_());
            } else {
                this.m_21153_(hp);
                if (this.m_9236_() instanceof ServerLevel) {
                    ServerLevel serverLevel = (ServerLevel)this.m_9236_();
                    ServerParticleUtil.addParticlesAroundSelf(serverLevel, new BlockParticleOption(ParticleTypes.f_123794_, this.getState()), this);
                }
            }
        }

    }

    /**
     * The wave is centred on the block x and z with the exact y: extra damage 3 on a base of 6
     * deals 9, and duration level 2 gives 200 + 80 = 280 effect ticks.
     */
    public void spawnWave() {
        if (this.m_9236_() instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel)this.m_9236_();
            BlockPos pos = this.m_20183_();
            float finalDamage = (float)(Config.seismicWaveBaseDamage + this.cachedExtraDamage);
            int durationTicks = BASE_EFFECT_DURATION + this.cachedDurationLevel * 40;
            int maxRadius = Math.min((int)Math.round(Config.seismicWaveBaseRadius + this.cachedRadiusLevel * RADIUS_PER_LEVEL), MAX_WAVE_RADIUS);
            float speed = waveSpeed(this.cachedVelocityLevel);
            int variant = this.wildVariant();
            SeismicWaveEntity wave = new SeismicWaveEntity((EntityType)ModEntityType.SEISMIC_WAVE.get(), serverLevel);
            wave.setup(this, pos.m_123341_(), pos.m_123343_(), this.m_20186_(), maxRadius, finalDamage, durationTicks, this.cachedBurningLevel, WAVE_KNOCKBACK, speed, variant, this.cachedElement);
            serverLevel.m_7967_(wave);
        }

    }

    /**
     * Potato takes priority over wild power: 2 for potato, 1 for wild only, 0 for neither.
     */
    private int wildVariant() {
        if (this.cachedPotato) {
            return 2;
        } else {
            return this.cachedWildPower ? 1 : 0;
        }
    }

    /**
     * On the server, death fires a final wave unless a cooldown is running, then breaks particles
     * at the base block and the one above. Descent starts on both sides before the inherited death
     * handling.
     */
    public void m_6667_(DamageSource pCause) {
        if (!this.m_9236_().f_46443_) {
            if (!this.isOnCooldown()) {
                this.spawnWave();
            }

            if (this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel)this.m_9236_();
                ParticleOptions brokenBlockParticle = new BlockParticleOption(ParticleTypes.f_123794_, this.getState());
                ServerParticleUtil.blockBreakParticles(brokenBlockParticle, this.m_20183_(), this.getState(), serverLevel);
                ServerParticleUtil.blockBreakParticles(brokenBlockParticle, this.m_20183_().m_7494_(), this.getState(), serverLevel);
            }

            this.m_5496_(ModSounds.WALL_DISAPPEAR.get(), 3.0F, 0.5F);
        }

        this.beginDescent();
        super.m_6667_(pCause);
    }

    /**
     * The inherited routine runs only when not descending, so removal during descent is left to
     * the descent countdown in the tick.
     */
    protected void m_6153_() {
        if (!this.cachedDescending) {
            super.m_6153_();
        }

    }

    /**
     * Ambient sound plays only in the ready phase, never while emerging or descending.
     */
    @Nullable
    protected SoundEvent m_7515_() {
        return !this.isEmerging() && this.cachedReady && !this.cachedDescending ? SoundEvents.f_12375_ : null;
    }

    public int m_8100_() {
        return 100;
    }

    /**
     * Uses the same physical-hit and tool check as the damage method to pick between two hurt
     * sounds.
     */
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        if (ModDamageSource.physicalAttacks(pDamageSource) && pDamageSource.m_7640_() instanceof LivingEntity) {
            LivingEntity living = (LivingEntity)pDamageSource.m_7640_();
            ItemStack stack = living.m_21205_();
            if (stack.m_41735_(this.getState())) {
                return SoundEvents.f_12600_;
            }
        }

        return SoundEvents.f_12201_;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    /**
     * Always true while an owner exists, whatever the distance argument.
     */
    public boolean m_6783_(double pDistanceToClosestPlayer) {
        return super.m_6783_(pDistanceToClosestPlayer) || this.getTrueOwner() != null;
    }

    public boolean canUpdateMove() {
        return false;
    }

    public boolean isCommanded() {
        return true;
    }

    public boolean isStaying() {
        return true;
    }

    public boolean isWandering() {
        return false;
    }

    public void setStaying(boolean stay) {
    }

    public void setWandering(boolean wander) {
    }

    public void setCommandPos(BlockPos pos, boolean notice) {
    }

    public void setCommandPosEntity(@Nullable LivingEntity target) {
    }

    /**
     * Routes dismissal through the normal damage method with the maximum float amount, so the
     * usual damage and death handling apply.
     */
    public void tryKill(Player pPlayer) {
        this.m_6469_(ModDamageSource.getDamageSource(this.m_9236_(), ModDamageSource.DISMISSED), Float.MAX_VALUE);
    }

    /**
     * Any target request is replaced with null, so the pillar never holds a target.
     */
    public void m_6710_(@Nullable LivingEntity pTarget) {
        super.m_6710_((LivingEntity)null);
    }

    public boolean m_6779_(LivingEntity pTarget) {
        return false;
    }

    public boolean m_7301_(MobEffectInstance pEffectInstance) {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    /**
     * Refuses the owner; other entities follow the inherited rule.
     */
    public boolean m_7337_(Entity pEntity) {
        return pEntity != this.getTrueOwner() && super.m_7337_(pEntity);
    }
}
