/*
 * Defines a hostile illager mob that fights with a regenerating damage shield, a timed melee smash
 * and a leap slam. While the synced HAS_SHIELD value is true, m_6469_ on the server sends incoming
 * damage through getDamageAfterArmorReduce and absorbDamageWithShield instead of super, and
 * m_147240_ is skipped. Once the shield breaks, m_8119_ counts shieldRegenTimer up to restore it,
 * and only a shieldless mob passes canStartLeap. RoyalguardAttackGoal chases the target and sets
 * the melee bit in DATA_FLAGS_ID, which MeleeGoal then plays out by attackTick, while LeapSlamGoal
 * drives the server-side leap phases in tickLeap. The server reaches client animations through
 * m_7605_ byte ids decoded in m_7822_, and the client picks its looping animations from the synced
 * flags.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.client.particles.SmashParticleOption;
import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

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
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SoulBoundRoyalguard extends HuntingIllagerEntity implements ICustomAttributes {
    /**
     * Bitfield shared with the client: bit 1 is the melee-swing flag and bit 2 the leap flag, read
     * and written only through getFlag and setFlags.
     */
    protected static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(SoulBoundRoyalguard.class, EntityDataSerializers.f_135027_);
    /**
     * Whether the shield is up; synced so both sides agree, and it gates shield absorption, the
     * m_147240_ skip, regeneration and leaping.
     */
    protected static final EntityDataAccessor<Boolean> HAS_SHIELD = SynchedEntityData.m_135353_(SoulBoundRoyalguard.class, EntityDataSerializers.f_135035_);
    /**
     * Kept apart from HAS_SHIELD: destroyShield sets it true and regenerateShield sets it false,
     * and m_7378_ derives it as the inverse of hasShield when a tag lacks ShieldHidden.
     */
    protected static final EntityDataAccessor<Boolean> SHIELD_HIDDEN = SynchedEntityData.m_135353_(SoulBoundRoyalguard.class, EntityDataSerializers.f_135035_);

    /**
     * Ticks into the current melee swing; m_8119_ advances it on both sides while the melee bit is
     * set and the leap bit is clear, and MeleeGoal keys its sound and hit timing to it.
     */
    public int attackTick;
    /**
     * Remaining shield points; a plain field outside the synced data, saved under ShieldHealth and
     * refilled to getShieldCapacity whenever the shield comes back.
     */
    public float shieldHealth = 0.0F;
    /**
     * Countdown during which a shielded mob refuses all damage; set to 10 after each absorbed hit
     * and after a break, and lowered by one per m_8119_ call.
     */
    private int shieldInvulnTime = 0;
    /**
     * Counts m_8119_ calls on the server while the shield is down; reaching 2400 restores the
     * shield, and it is held at 0 while the shield is up.
     */
    public int shieldRegenTimer = 0;

    /**
     * Leap timings count m_8119_ calls: LEAP_START_TICK is the wind-up length, LEAP_AIR_ANIM_TICK
     * and LEAP_LAND_IMPACT_TICK are offsets inside the air and land phases, and LEAP_LAND_TICK
     * ends the land phase.
     */
    public static final int LEAP_COOLDOWN = 150;
    public static final int LEAP_START_TICK = 11;
    public static final int LEAP_AIR_ANIM_TICK = 5;
    public static final int LEAP_LAND_TICK = 20;
    public static final int LEAP_LAND_IMPACT_TICK = 5;
    /**
     * Flight time is the horizontal distance divided by LEAP_CRUISE_SPEED, rounded and clamped to
     * this range, so the speed solveLeapMotion picks varies with distance.
     */
    public static final int LEAP_MIN_AIRTIME = 10;
    public static final int LEAP_MAX_AIRTIME = 20;
    public static final int LEAP_MAX_START_DISTANCE = 10;
    public static final double LEAP_MIN_START_DISTANCE = 4.0D;
    public static final double LEAP_CRUISE_SPEED = 0.6D;
    /**
     * Drag and gravity here feed only the solver's own per-tick model in simulateLeapHorizontal
     * and simulateLeapVertical; LEAP_MAX_SPEED caps each solved velocity component.
     */
    public static final double LEAP_HORIZONTAL_DRAG = 0.91D;
    public static final double LEAP_VERTICAL_DRAG = 0.98D;
    public static final double LEAP_GRAVITY = 0.08D;
    public static final double LEAP_MAX_SPEED = 1.2D;
    /**
     * Half-width and half-height of the box doLeapImpact searches, giving a 7 by 4 by 7 block area
     * around the landing point.
     */
    public static final double LEAP_RADIUS = 3.5D;
    public static final double LEAP_VERTICAL_RANGE = 2.0D;
    /**
     * Values for leapPhase; tickLeap acts only on START, AIR and LAND, and stopLeap sets NONE.
     */
    public static final int LEAP_PHASE_NONE = 0;
    public static final int LEAP_PHASE_START = 1;
    public static final int LEAP_PHASE_AIR = 2;
    public static final int LEAP_PHASE_LAND = 3;

    /**
     * Ticks since the current leap phase began; each phase change resets it to 0.
     */
    public int leapTick = 0;
    public int leapPhase = LEAP_PHASE_NONE;
    /**
     * Planned air time set by launchLeap; tickLeap subtracts leapTick from it to re-aim with the
     * ticks that remain.
     */
    public int leapFlightTicks = 0;
    public int leapCooldown = 0;
    /**
     * Server-side record of whether a leap is running; m_8119_ calls tickLeap only while it is
     * true, and LeapSlamGoal continues on it.
     */
    public boolean leaping = false;

    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState standAnimationState = new AnimationState();
    public AnimationState attackAnimationState = new AnimationState();
    public AnimationState celebrationAnimationState = new AnimationState();
    public AnimationState leapStartAnimationState = new AnimationState();
    public AnimationState leapAirAnimationState = new AnimationState();
    public AnimationState leapLandAnimationState = new AnimationState();

    public SoulBoundRoyalguard(EntityType<? extends HuntingIllagerEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 15;
    }

    @Override
    public void m_7895_(int ticks, boolean something) {
    }

    @Override
    public boolean m_37882_() {
        return true;
    }

    @Override
    protected SoundEvent m_7894_() {
        return SoundEvents.f_271165_;
    }

    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.f_12577_;
    }

    /**
     * Goals are added after super, so those from miscGoal and attackGoal sit alongside any the
     * parent registers.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.miscGoal();
        this.attackGoal();
    }

    public void miscGoal() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(8, new SoulBoundRoyalguard.RoyalguardWanderGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 15.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 15.0F));
    }

    /**
     * LeapSlamGoal and MeleeGoal share priority 1 ahead of RoyalguardAttackGoal at 4; the leap
     * goal claims MOVE and JUMP and the melee goal LOOK and MOVE, so the two compete for MOVE.
     */
    public void attackGoal() {
        this.f_21345_.m_25352_(1, new SoulBoundRoyalguard.LeapSlamGoal());
        this.f_21345_.m_25352_(1, new SoulBoundRoyalguard.MeleeGoal());
        this.f_21345_.m_25352_(4, new SoulBoundRoyalguard.RoyalguardAttackGoal());
    }

    /**
     * Health, damage, armor and toughness come from AttributesConfig at the moment this runs; the
     * other values are fixed.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.SoulBoundRoyalguardHealth.get())
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22281_, AttributesConfig.SoulBoundRoyalguardDamage.get())
                .m_22268_(Attributes.f_22282_, 1.0D)
                .m_22268_(Attributes.f_22284_, AttributesConfig.SoulBoundRoyalguardArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.SoulBoundRoyalguardArmorToughness.get());
    }

    /**
     * Re-applies the config-driven base values to a live entity so config changes reach mobs as
     * they spawn or load; called from m_6518_ and m_7378_.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.SoulBoundRoyalguardHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), 0.3D);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.SoulBoundRoyalguardDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.SoulBoundRoyalguardArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.SoulBoundRoyalguardArmorToughness.get());
    }

    /**
     * Read from config on every call, so a changed value affects the next refill.
     */
    public float getShieldCapacity() {
        return AttributesConfig.SoulBoundRoyalguardShieldCapacity.get().floatValue();
    }

    /**
     * Spawn setup: applies config attributes and resets the shield to full, visible, with a
     * cleared regen timer.
     */
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData groupData, @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, tag);
        this.setConfigurableAttributes();
        // Runs after setConfigurableAttributes so the value taken from m_21233_ reflects the
        // configured base.
        this.m_21153_(this.m_21233_());
        this.setShield(true);
        this.setShieldHidden(false);
        this.setShieldHealth(this.getShieldCapacity());
        this.shieldRegenTimer = 0;
        return data;
    }

    /**
     * Loads saved state; any key that is absent leaves the value already set by m_8097_ or the
     * field initializers.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Applied before the shield keys are read so the base attributes follow the current
        // config.
        this.setConfigurableAttributes();
        if (tag.m_128441_("hasShield")) {
            this.setShield(tag.m_128471_("hasShield"));
        }

        if (tag.m_128441_("ShieldHealth")) {
            this.setShieldHealth(tag.m_128457_("ShieldHealth"));
        } else if (tag.m_128441_("ShieldHeath")) {
            this.setShieldHealth(tag.m_128457_("ShieldHeath"));
        }

        if (tag.m_128441_("ShieldHidden")) {
            this.setShieldHidden(tag.m_128471_("ShieldHidden"));
        } else if (tag.m_128441_("hasShield")) {
            this.setShieldHidden(!tag.m_128471_("hasShield"));
        }

        if (tag.m_128441_("ShieldInvulnTime")) {
            this.shieldInvulnTime = tag.m_128451_("ShieldInvulnTime");
        }

        if (tag.m_128441_("ShieldRegenTimer")) {
            this.shieldRegenTimer = tag.m_128451_("ShieldRegenTimer");
        }

        if (tag.m_128441_("LeapCooldown")) {
            this.leapCooldown = tag.m_128451_("LeapCooldown");
        }
    }

    /**
     * Writes every key m_7378_ checks first, always using the ShieldHealth spelling.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("hasShield", this.hasShield());
        tag.m_128350_("ShieldHealth", this.getShieldHealth());
        tag.m_128379_("ShieldHidden", this.isShieldHidden());
        tag.m_128405_("ShieldInvulnTime", this.shieldInvulnTime);
        tag.m_128405_("ShieldRegenTimer", this.shieldRegenTimer);
        tag.m_128405_("LeapCooldown", this.leapCooldown);
    }

    /**
     * Tests one bit of the synced byte; callers pass 1 or 2.
     */
    private boolean getFlag(int bit) {
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID) & bit) != 0;
    }

    /**
     * Read-modify-write of the synced byte, so changing one bit keeps the other; e.g. flags 3 with
     * bit 1 cleared gives 2.
     */
    private void setFlags(int bit, boolean value) {
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (value) {
            flags |= bit;
        } else {
            flags = (byte)(flags & ~bit);
        }

        this.f_19804_.m_135381_(DATA_FLAGS_ID, (byte)(flags & 255));
    }

    @Override
    public boolean m_21531_() {
        return false;
    }

    public boolean hasShield() {
        return this.f_19804_.m_135370_(HAS_SHIELD);
    }

    public void setShield(boolean hasShield) {
        this.f_19804_.m_135381_(HAS_SHIELD, hasShield);
    }

    public boolean isShieldHidden() {
        return this.f_19804_.m_135370_(SHIELD_HIDDEN);
    }

    public void setShieldHidden(boolean hidden) {
        this.f_19804_.m_135381_(SHIELD_HIDDEN, hidden);
    }

    public float getShieldHealth() {
        return this.shieldHealth;
    }

    public void setShieldHealth(float health) {
        this.shieldHealth = health;
    }

    /**
     * No-op unless the shield is up, so repeated breaks do not replay the sound or particles.
     */
    public void destroyShield() {
        if (this.hasShield()) {
            this.setShieldHealth(0.0F);
            this.setShield(false);
            this.setShieldHidden(true);
            this.shieldInvulnTime = 10;
            this.m_5496_(ModSounds.SHIELD_BREAK.get(), 1.5F, 1.0F);
            // Particles go through the ServerLevel, which sends them to clients; a client-side
            // call skips this branch.
            if (this.m_9236_() instanceof ServerLevel serverWorld) {
                ServerParticleUtil.addParticlesAroundSelf(serverWorld, new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50075_.m_49966_()), this);
            }
        }
    }

    /**
     * Acts only while the shield is down; refills to full capacity and clears the regen timer so
     * counting restarts after the next break.
     */
    public void regenerateShield() {
        if (!this.hasShield()) {
            this.setShield(true);
            this.setShieldHealth(this.getShieldCapacity());
            this.setShieldHidden(false);
            this.shieldRegenTimer = 0;
            this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
        }
    }

    /**
     * Applies CombatRules.m_19272_ with m_21230_ and the attribute that setCustomAttributes fills
     * from the armor-toughness config, unless the source carries DamageTypeTags.f_268490_, in
     * which case the amount passes through unchanged. The result is what the shield loses.
     */
    protected float getDamageAfterArmorReduce(DamageSource source, float amount) {
        if (!source.m_269533_(DamageTypeTags.f_268490_)) {
            float armor = (float)this.m_21133_(Attributes.f_22285_);
            amount = CombatRules.m_19272_(amount, this.m_21230_(), armor);
        }

        return amount;
    }

    /**
     * Subtracts the reduced damage, and reaching zero or below breaks the shield with any excess
     * discarded. E.g. with 20 points, a hit of 8 leaves 12 and plays the block sound; a hit of 25
     * calls destroyShield and the extra 5 never reaches health.
     */
    public void absorbDamageWithShield(float amount) {
        float currentHealth = this.getShieldHealth();
        float finalHealth = currentHealth - amount;
        if (finalHealth <= 0.0F) {
            this.destroyShield();
        } else {
            this.setShieldHealth(finalHealth);
            this.m_216990_(SoundEvents.f_12346_);
        }
    }

    public boolean isMeleeAttacking() {
        return this.getFlag(1);
    }

    /**
     * Also zeroes attackTick and broadcasts id 5, which zeroes it on clients too, so both sides
     * count the swing from the same start.
     */
    public void setMeleeAttacking(boolean attacking) {
        this.setFlags(1, attacking);
        this.attackTick = 0;
        this.m_9236_().m_7605_(this, (byte)5);
    }

    public boolean isLeapAttacking() {
        return this.getFlag(2);
    }

    /**
     * Changes only the synced bit; the leaping field and leapPhase are managed by startLeap and
     * stopLeap.
     */
    public void setLeapAttacking(boolean attacking) {
        this.setFlags(2, attacking);
    }

    protected boolean isSunSensitive() {
        return false;
    }

    protected boolean convertsInWater() {
        return false;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12576_;
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12578_;
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return SoundEvents.f_12579_;
    }

    /**
     * Plays the layered hurt sounds; the main hurt sound gets a pitch of 0.9 or 0.8 at random, and
     * the rest scale volume and pitch by random integers times 0.1.
     */
    @Override
    protected void m_6677_(DamageSource source) {
        SoundEvent hurtSound = this.m_7975_(source);
        if (hurtSound != null) {
            this.m_5496_(hurtSound, 0.8F, this.m_217043_().m_188499_() ? 0.9F : 0.8F);
        }

        this.f_21363_ = -this.m_8100_();

        // 受伤音效
        this.m_5496_(ModSounds.DOUBLE_AXE_IMPACT_SHING.get(), 0.4F, this.m_217043_().m_216332_(5, 7) * 0.1F);
        this.m_5496_(ModSounds.DIRT_SHATTER_THREE.get(), 0.2F * this.m_217043_().m_216332_(7, 10) * 0.1F, this.m_217043_().m_216332_(7, 10) * 0.1F);
        this.m_5496_(ModSounds.HAMMER_SHIMMER_IMPACT_FOUR.get(), 0.32F * this.m_217043_().m_216332_(5, 10) * 0.1F, this.m_217043_().m_216332_(5, 7) * 0.1F);
        this.m_5496_(ModSounds.PLATE.get(), this.m_6121_(), this.m_6100_());
    }

    /**
     * Plays the layered death sounds before handing over to super.
     */
    @Override
    public void m_6667_(DamageSource cause) {
        // 死亡音效
        this.m_5496_(ModSounds.DOUBLE_AXE_IMPACT_SHING.get(), 0.750F * this.m_217043_().m_216332_(5, 10) * 0.1F, (this.m_217043_().m_188499_() ? 0.650F : 0.600F) * this.m_217043_().m_216332_(5, 7) * 0.1F);
        this.m_5496_(ModSounds.DIRT_SHATTER_THREE.get(), 0.375F * this.m_217043_().m_216332_(7, 10) * 0.1F, (this.m_217043_().m_188499_() ? 0.650F : 0.600F) * this.m_217043_().m_216332_(7, 10) * 0.1F);
        this.m_5496_(ModSounds.HAMMER_SHIMMER_IMPACT_FOUR.get(), 0.600F * this.m_217043_().m_216332_(5, 10) * 0.1F, (this.m_217043_().m_188499_() ? 0.650F : 0.600F) * this.m_217043_().m_216332_(5, 7) * 0.1F);
        this.m_5496_(ModSounds.PLATE_DROP.get(), this.m_6121_(), this.m_6100_());
        super.m_6667_(cause);
    }

    protected SoundEvent getStepSound() {
        return ModSounds.ROYAL_GUARD_STEP.get();
    }

    /**
     * Every step plays the same quiet step sound, whatever the block.
     */
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(this.getStepSound(), 0.15F, 1.0F);
    }

    /**
     * Returns false without calling super, so this path never applies fall damage.
     */
    @Override
    public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource source) {
        return false;
    }

    @Override
    public void m_6863_(boolean onGround) {
    }

    @Override
    public boolean m_6162_() {
        return false;
    }

    /**
     * Per-call driver: counts down timers, runs shield regeneration and leap motion on the server,
     * updates looping animations and particles on the client, and advances the swing counter on
     * both sides.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.shieldInvulnTime > 0) {
            this.shieldInvulnTime--;
        }

        if (!this.m_9236_().f_46443_) {
            if (this.leapCooldown > 0) {
                this.leapCooldown--;
            }

            // Regen counts only while the shield is down; e.g. from a break at counter 0 the
            // shield returns on the 2400th server call, and any call with the shield up puts the
            // counter back to 0.
            if (!this.hasShield()) {
                this.shieldRegenTimer++;
                if (this.shieldRegenTimer >= 2400) {
                    this.regenerateShield();
                }
            } else {
                this.shieldRegenTimer = 0;
            }

            if (this.leaping) {
                this.tickLeap();
            }
        }

        // Looping animations follow the synced flags: idle and stand both need no swing, no leap
        // and no movement and differ only in isStaying, while celebration also needs m_37888_. The
        // attack and celebration states are stopped here once their flag clears.
        if (this.m_9236_().f_46443_ && this.m_6084_()) {
            this.idleAnimationState.m_246184_(!this.isMeleeAttacking() && !this.isLeapAttacking() && !this.isStaying() && !this.isMoving(), this.f_19797_);
            this.standAnimationState.m_246184_(!this.isMeleeAttacking() && !this.isLeapAttacking() && this.isStaying() && !this.isMoving(), this.f_19797_);
            this.celebrationAnimationState.m_246184_(!this.isMeleeAttacking() && !this.isLeapAttacking() && this.m_37888_() && !this.isMoving(), this.f_19797_);
            if (!this.isMeleeAttacking()) {
                this.attackAnimationState.m_216973_();
            }

            if (!this.m_37888_()) {
                this.celebrationAnimationState.m_216973_();
            }

            // Runs on every sixth value of f_19797_, and each particle kind is further gated by
            // its own random chance in spawnSoulParticles.
            if (this.f_19797_ % 6 == 0) {
                this.spawnSoulParticles();
            }
        }

        // Paused while the leap bit is set, so a leap that starts mid-swing freezes the swing
        // count.
        if (this.isMeleeAttacking() && !this.isLeapAttacking()) {
            this.attackTick++;
        }
    }

    /**
     * Two particle kinds at random points within 1.6 of the body with a slight upward drift, each
     * at 40 percent, and a third at 25 percent just ahead of m_20188_ height along the facing
     * direction with small jitter.
     */
    private void spawnSoulParticles() {
        if (this.f_19796_.m_188501_() < 0.4F) {
            this.m_9236_().m_7106_(ParticleTypes.f_123746_, this.m_20208_(1.6), this.m_20187_(), this.m_20262_(1.6), 0.0D, 0.02D, 0.0D);
        }

        if (this.f_19796_.m_188501_() < 0.4F) {
            this.m_9236_().m_7106_(ParticleTypes.f_235898_, this.m_20208_(1.6), this.m_20187_(), this.m_20262_(1.6), 0.0D, 0.02D, 0.0D);
        }

        if (this.f_19796_.m_188501_() < 0.25F) {
            Vec3 dir = this.getHorizontalLookAngle();
            double x = this.m_20185_() + dir.f_82479_ * 0.4D + (this.f_19796_.m_188500_() - 0.5D) * 0.25D;
            double y = this.m_20188_() + (this.f_19796_.m_188500_() - 0.5D) * 0.15D;
            double z = this.m_20189_() + dir.f_82481_ * 0.4D + (this.f_19796_.m_188500_() - 0.5D) * 0.25D;
            this.m_9236_().m_7106_(ParticleTypes.f_123745_, x, y, z, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * While the shield is up the push is dropped entirely; super runs only after the shield
     * breaks.
     */
    @Override
    public void m_147240_(double strength, double ratioX, double ratioZ) {
        if (!this.hasShield()) {
            super.m_147240_(strength, ratioX, ratioZ);
        }
    }

    /**
     * On the server a shielded mob never passes damage to super: inside shieldInvulnTime it
     * refuses outright, and otherwise a source lacking both DamageTypeTags.f_276146_ and f_268738_
     * is reduced and taken from the shield. Tagged sources, hits on a shieldless mob and all
     * client calls go to super. Returning false reports that no damage was dealt.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!this.m_9236_().f_46443_) {
            if (this.hasShield() && this.shieldInvulnTime > 0) {
                return false;
            }

            if (this.hasShield()
                    && !source.m_269533_(DamageTypeTags.f_276146_)
                    && !source.m_269533_(DamageTypeTags.f_268738_)) {
                float absorbed = this.getDamageAfterArmorReduce(source, amount);
                this.absorbDamageWithShield(absorbed);
                // Opens the 10-tick window so hits arriving together drain the shield only once.
                this.shieldInvulnTime = 10;
                return false;
            }
        }

        return super.m_6469_(source, amount);
    }

    /**
     * Client handler for the ids this class broadcasts with m_7605_: 4 starts the swing animation,
     * 5 resets the swing counter, 6 refills the shield locally, and 7, 8 and 10 start the leap
     * start, air and land animations; other ids go to super.
     */
    @Override
    public void m_7822_(byte id) {
        if (id == 4) {
            this.animateAttack();
            this.attackTick = 0;
        } else if (id == 5) {
            this.attackTick = 0;
        } else if (id == 6) {
            this.setShield(true);
            this.setShieldHealth(this.getShieldCapacity());
            this.setShieldHidden(false);
        } else if (id == 7) {
            this.animateLeapStart();
            this.attackTick = 0;
        } else if (id == 8) {
            this.animateLeapAir();
        } else if (id == 10) {
            this.animateLeapLand();
        } else {
            super.m_7822_(id);
        }
    }

    /**
     * Squared reach: six times the mob's width, squared, plus the target's width. E.g. a width of
     * 0.6 gives 3.6 squared, 12.96, plus 0.6 for a same-width target, 13.56, to compare against a
     * squared distance.
     */
    protected double getAttackReachSqr(LivingEntity entity) {
        int i = 6;
        return (double)(this.m_20205_() * (float)i * this.m_20205_() * (float)i + entity.m_20205_());
    }

    /**
     * Expects a squared distance; overlapping boxes count as in reach even past that range, but
     * the m_142582_ check must pass either way.
     */
    public boolean targetClose(LivingEntity entity, double distance) {
        boolean isWithinReach = distance <= this.getAttackReachSqr(entity) || this.m_20191_().m_82381_(entity.m_20191_());
        boolean hasLineOfSight = this.m_142582_(entity);
        return isWithinReach && hasLineOfSight;
    }

    /**
     * Passes 0 as the first angle so only m_146908_ shapes the vector; callers use its x and z as
     * the facing direction on the ground plane.
     */
    public Vec3 getHorizontalLookAngle() {
        return this.m_20171_(0.0F, this.m_146908_());
    }

    /**
     * Slam damage is the live attack attribute plus the configured bonus, so anything that changes
     * the attribute also changes the slam.
     */
    public float getLeapDamage() {
        return (float)this.m_21133_(Attributes.f_22281_) + AttributesConfig.SoulBoundRoyalguardLeapDamageBonus.get().floatValue();
    }

    /**
     * All must hold: a living target, the shield broken, no leap running, cooldown spent, not
     * staying, the m_20159_ check false, m_20096_ true, a horizontal distance from 4 to 10
     * inclusive, and the m_142582_ check. E.g. a target 3 blocks away fails the minimum, and one 8
     * away fails while the shield is up.
     */
    public boolean canStartLeap() {
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            if (!this.hasShield() && !this.leaping && this.leapCooldown <= 0) {
                if (!this.isStaying() && !this.m_20159_() && this.m_20096_()) {
                    double distance = this.horizontalDistanceTo(target);
                    if (distance < LEAP_MIN_START_DISTANCE) {
                        return false;
                    } else if (distance > LEAP_MAX_START_DISTANCE) {
                        return false;
                    } else {
                        return this.m_142582_(target);
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Ignores height, so a target above or below counts only by its x and z offset.
     */
    private double horizontalDistanceTo(LivingEntity target) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        return Math.sqrt(dx * dx + dz * dz);
    }

    /**
     * Enters the start phase: arms the cooldown at once so a leap cut short still waits 150 ticks,
     * clears any melee swing, stops navigation and velocity, and snaps body and head to the
     * target. Does nothing without a target.
     */
    public void startLeap() {
        LivingEntity target = this.m_5448_();
        if (target != null) {
            this.leaping = true;
            this.leapPhase = LEAP_PHASE_START;
            this.leapTick = 0;
            this.leapFlightTicks = 0;
            this.leapCooldown = LEAP_COOLDOWN;
            this.setMeleeAttacking(false);
            this.setLeapAttacking(true);
            this.attackTick = 0;
            this.m_21573_().m_26573_();
            this.m_20256_(Vec3.f_82478_);
            MobUtil.instaLook(this, target);
            this.m_5618_(this.m_6080_());
            this.m_146922_(this.m_6080_());
            this.m_5496_(ModSounds.ROYAL_GUARD_PRE_ATTACK.get(), this.m_6121_() * 0.5F, this.m_6100_() * 0.75F);
            // The server broadcasts id 7 for clients; a client caller plays the animation
            // directly.
            if (!this.m_9236_().f_46443_) {
                this.m_9236_().m_7605_(this, (byte)7);
            } else {
                this.animateLeapStart();
            }

        }
    }

    /**
     * Phase machine run from m_8119_ on the server while leaping is true; leapTick is already
     * incremented before each phase check.
     */
    private void tickLeap() {
        this.leapTick++;
        if (this.leapPhase == LEAP_PHASE_START) {
            // Held still through the wind-up, so the launch happens on the 11th call with no
            // drift.
            this.m_20256_(Vec3.f_82478_);
            if (this.leapTick >= LEAP_START_TICK) {
                this.launchLeap();
            }

        } else if (this.leapPhase == LEAP_PHASE_AIR) {
            // Requiring leapTick above 1 skips the first air tick, when the mob may still be
            // touching the ground it launched from, so that tick is not taken as a landing.
            if (this.leapTick > 1 && this.m_20096_()) {
                this.startLeapLanding();
                return;
            }

            if (this.leapTick == LEAP_AIR_ANIM_TICK) {
                if (!this.m_9236_().f_46443_) {
                    this.m_9236_().m_7605_(this, (byte)8);
                } else {
                    this.animateLeapAir();
                }
            }

            // Re-aims every tick with the ticks left so a moving target is tracked; once the
            // planned time runs out the velocity is left alone until the mob touches down.
            int remaining = this.leapFlightTicks - this.leapTick;
            if (remaining > 0) {
                this.solveLeapMotion(remaining);
            }

        } else if (this.leapPhase == LEAP_PHASE_LAND) {
            this.m_20256_(Vec3.f_82478_);
            // Damage lands on the fifth land tick and the leap ends on the 20th, with the mob held
            // in place throughout.
            if (this.leapTick == LEAP_LAND_IMPACT_TICK) {
                this.doLeapImpact();
            }

            if (this.leapTick >= LEAP_LAND_TICK) {
                this.stopLeap();
            }

        }
    }

    /**
     * Plans flight time from horizontal distance: e.g. 6 blocks gives 6 / 0.6 = 10 ticks, 9 gives
     * 15, and 4 gives 6.67, rounded to 7 and raised to the minimum 10. A missing or dead target
     * gives 0, which also clamps to 10.
     */
    private void launchLeap() {
        this.leapPhase = LEAP_PHASE_AIR;
        this.leapTick = 0;
        LivingEntity target = this.m_5448_();
        double distance = target != null && target.m_6084_() ? this.horizontalDistanceTo(target) : 0.0D;
        this.leapFlightTicks = (int)Mth.m_14036_((float)Math.round(distance / LEAP_CRUISE_SPEED), (float)LEAP_MIN_AIRTIME, (float)LEAP_MAX_AIRTIME);
        this.solveLeapMotion(this.leapFlightTicks);
    }

    /**
     * Picks a velocity that carries the mob onto the target in the given ticks under the solver's
     * model. Horizontal speed is distance over the reach of unit speed: for 10 ticks that reach is
     * about 6.78, so 6 blocks needs about 0.885 per tick. For 10 ticks the zero-start drop is
     * about -3.35 and the gain per unit about 9.15, so a target at equal height needs about 0.37.
     * Both are capped at 1.2; no living target leaves velocity untouched.
     */
    private void solveLeapMotion(int ticks) {
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            double horiz = Math.sqrt(dx * dx + dz * dz);
            double velX = 0.0D;
            double velZ = 0.0D;
            // Below 0.0001 blocks the direction is undefined, so horizontal velocity stays 0.
            if (horiz > 1.0E-4D) {
                double unitReach = simulateLeapHorizontal(ticks);
                if (unitReach > 1.0E-4D) {
                    double speed = Math.min(horiz / unitReach, LEAP_MAX_SPEED);
                    velX = dx / horiz * speed;
                    velZ = dz / horiz * speed;
                }
            }

            // The vertical model is affine in the start speed, so distance is initialY plus gainY
            // times that speed, which is why two runs at 0 and 1 are enough to solve it.
            double initialY = simulateLeapVertical(ticks, 0.0D);
            double gainY = simulateLeapVertical(ticks, 1.0D) - initialY;
            double velY = 0.0D;
            if (gainY > 1.0E-4D) {
                double dy = target.m_20186_() - this.m_20186_();
                velY = Mth.m_14008_((dy - initialY) / gainY, -LEAP_MAX_SPEED, LEAP_MAX_SPEED);
            }

            this.m_20334_(velX, velY, velZ);
        }
    }

    // Distance covered over the given ticks by a unit initial horizontal speed under drag
    private static double simulateLeapHorizontal(int ticks) {
        double distance = 0.0D;
        double velocity = 1.0D;

        // Each step moves by the current velocity before drag, so 1 tick gives 1.0 and 2 ticks
        // give 1.91.
        for(int i = 0; i < ticks; ++i) {
            distance += velocity;
            velocity *= LEAP_HORIZONTAL_DRAG;
        }

        return distance;
    }

    /**
     * Same stepping with gravity subtracted before drag; from 0 the steps add 0, then -0.0784,
     * then about -0.155.
     */
    private static double simulateLeapVertical(int ticks, double initialY) {
        double distance = 0.0D;
        double velocity = initialY;

        for(int i = 0; i < ticks; ++i) {
            distance += velocity;
            velocity = (velocity - LEAP_GRAVITY) * LEAP_VERTICAL_DRAG;
        }

        return distance;
    }

    /**
     * Zeroes velocity on contact and signals id 10 so clients play the landing animation.
     */
    private void startLeapLanding() {
        this.leapPhase = LEAP_PHASE_LAND;
        this.leapTick = 0;
        this.m_20256_(Vec3.f_82478_);
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_7605_(this, (byte)10);
        } else {
            this.animateLeapLand();
        }

    }

    /**
     * Also called from LeapSlamGoal.m_8041_, so any interruption of that goal ends the leap;
     * leapCooldown keeps the value startLeap set.
     */
    public void stopLeap() {
        this.leaping = false;
        this.leapPhase = LEAP_PHASE_NONE;
        this.leapTick = 0;
        this.setLeapAttacking(false);
        this.m_20256_(Vec3.f_82478_);
    }

    /**
     * Damages every living, non-allied entity in the box other than itself, then plays the smash
     * sound and, on a ServerLevel, spawns particles tinted from the block under the landing point.
     */
    private void doLeapImpact() {
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        AABB range = new AABB(x - LEAP_RADIUS, y - LEAP_VERTICAL_RANGE, z - LEAP_RADIUS, x + LEAP_RADIUS, y + LEAP_VERTICAL_RANGE, z + LEAP_RADIUS);
        float damage = this.getLeapDamage();

        for(LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, range)) {
            if (target != this && target.m_6084_() && !MobUtil.areAllies(target, this)) {
                this.hurtLeapTarget(target, damage);
            }
        }

        this.m_5496_(ModSounds.BLACKGUARD_SMASH.get(), this.m_6121_() + 1.0F, this.m_6100_());
        if (this.m_9236_() instanceof ServerLevel serverWorld) {
            // The block one below the mob's feet supplies both the particle texture and the smash
            // colour.
            BlockPos pos = BlockPos.m_274561_(x, y - 1.0D, z);
            BlockParticleOption blk = new BlockParticleOption(ParticleTypes.f_123794_, serverWorld.m_8055_(pos));

            for(int i = 0; i < 3; ++i) {
                ServerParticleUtil.circularParticles(serverWorld, blk, x, y + 0.25D, z, 1.5F);
            }

            ColorUtil color = new ColorUtil(serverWorld.m_8055_(pos).m_284242_(serverWorld, pos).f_283871_);
            serverWorld.m_8767_(new SmashParticleOption((float)color.red(), (float)color.green(), (float)color.blue(), 1.5F, 10), x, BlockFinder.moveDownToGround(this), z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }

    }

    /**
     * The m_6703_ call and the push happen only when m_6469_ reports the damage was dealt. The
     * push points away from the mob at 1.5 times the f_22282_ attribute, 1.5 at its default of
     * 1.0, plus 0.35 upward; a target directly above or below the mob gets no push.
     */
    private void hurtLeapTarget(LivingEntity target, float damage) {
        if (target.m_6469_(this.m_269291_().m_269333_(this), damage)) {
            target.m_6703_(this);
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
            if (horizontalDistance > 1.0E-4D) {
                double horizontalSpeed = 1.5D * this.m_21133_(Attributes.f_22282_);
                target.m_5997_(dx / horizontalDistance * horizontalSpeed, 0.35D, dz / horizontalDistance * horizontalSpeed);
            }

        }
    }

    /**
     * Collects entities other than owner that pass the m_6087_ check and both EntitySelector
     * filters and whose m_20270_ distance is at most range; the inflated box is only a coarse
     * first pass before that distance test.
     */
    public static List<Entity> getTargets(Level level, LivingEntity owner, double range) {
        List<Entity> list = new ArrayList();

        for(Entity target : level.m_45933_(owner, owner.m_20191_().m_82377_(range, range, range))) {
            if (target.m_6087_() && target != owner && EntitySelector.f_20406_.and(EntitySelector.f_20403_).test(target) && (double)owner.m_20270_(target) <= range) {
                list.add(target);
            }
        }

        return list;
    }

    /**
     * Registers the synced defaults: shield up and visible, both flag bits clear.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(HAS_SHIELD, true);
        this.f_19804_.m_135372_(SHIELD_HIDDEN, false);
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte)0);
    }

    /**
     * A value from f_267362_.m_267731_ below 0.01 counts as standing still.
     */
    public boolean isMoving() {
        return !(this.f_267362_.m_267731_() < 0.01F);
    }

    public boolean isStaying() {
        return false;
    }

    /**
     * Builds a fresh list each call; stopAllAnimations walks it so each animate method below
     * starts its state from a clean slate.
     */
    public List<AnimationState> getAnimations() {
        List<AnimationState> animations = new ArrayList();
        animations.add(this.idleAnimationState);
        animations.add(this.standAnimationState);
        animations.add(this.attackAnimationState);
        animations.add(this.celebrationAnimationState);
        animations.add(this.leapStartAnimationState);
        animations.add(this.leapAirAnimationState);
        animations.add(this.leapLandAnimationState);
        return animations;
    }

    public void stopAllAnimations() {
        for(AnimationState state : this.getAnimations()) {
            state.m_216973_();
        }

    }

    public void animateAttack() {
        this.stopAllAnimations();
        this.attackAnimationState.m_216977_(this.f_19797_);
    }

    public void animateLeapStart() {
        this.stopAllAnimations();
        this.leapStartAnimationState.m_216977_(this.f_19797_);
    }

    public void animateLeapAir() {
        this.stopAllAnimations();
        this.leapAirAnimationState.m_216977_(this.f_19797_);
    }

    public void animateLeapLand() {
        this.stopAllAnimations();
        this.leapLandAnimationState.m_216977_(this.f_19797_);
    }

    @Override
    public boolean m_7490_() {
        return false;
    }

    /**
     * Wraps the leap: starts when canStartLeap holds, continues while leaping is true, ends the
     * leap on stop, and each tick re-faces the target so the body and head turn with it in flight.
     */
    class LeapSlamGoal extends Goal {
        public LeapSlamGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP));
        }

        @Override
        public boolean m_8036_() {
            return SoulBoundRoyalguard.this.canStartLeap();
        }

        @Override
        public boolean m_8045_() {
            return SoulBoundRoyalguard.this.leaping;
        }

        @Override
        public void m_8056_() {
            SoulBoundRoyalguard.this.startLeap();
        }

        @Override
        public void m_8041_() {
            SoulBoundRoyalguard.this.stopLeap();
        }

        @Override
        public void m_8037_() {
            if (SoulBoundRoyalguard.this.leaping) {
                LivingEntity target = SoulBoundRoyalguard.this.m_5448_();
                if (target != null) {
                    MobUtil.instaLook(SoulBoundRoyalguard.this, target);
                    SoulBoundRoyalguard.this.m_5618_(SoulBoundRoyalguard.this.m_6080_());
                    SoulBoundRoyalguard.this.m_146922_(SoulBoundRoyalguard.this.m_6080_());
                }

            }
        }

        @Override
        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Plays out one swing once RoyalguardAttackGoal has set the melee bit: it runs while
     * attackTick is below MathHelper.secondsToTicks(1.42F), broadcasts id 4 for the animation, and
     * clears the bit on stop so the next swing can be triggered.
     */
    class MeleeGoal extends Goal {
        public MeleeGoal() {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            boolean hasTarget = SoulBoundRoyalguard.this.m_5448_() != null;
            boolean isMel = SoulBoundRoyalguard.this.isMeleeAttacking();
            return hasTarget && isMel && !SoulBoundRoyalguard.this.isLeapAttacking();
        }

        @Override
        public boolean m_8045_() {
            return SoulBoundRoyalguard.this.attackTick < MathHelper.secondsToTicks(1.42F);
        }

        @Override
        public void m_8056_() {
            SoulBoundRoyalguard.this.setMeleeAttacking(true);
            SoulBoundRoyalguard.this.m_9236_().m_7605_(SoulBoundRoyalguard.this, (byte)4);
        }

        @Override
        public void m_8041_() {
            SoulBoundRoyalguard.this.setMeleeAttacking(false);
        }

        @Override
        public void m_8037_() {
            if (SoulBoundRoyalguard.this.m_5448_() != null) {
                LivingEntity livingentity = SoulBoundRoyalguard.this.m_5448_();
                MobUtil.instaLook(SoulBoundRoyalguard.this, livingentity);
            }

            // Timing follows attackTick: wind-up sound at 1, smash sound at 9, and damage plus
            // ground effects at 14 on a point two blocks ahead.
            if (SoulBoundRoyalguard.this.attackTick == 1) {
                SoulBoundRoyalguard.this.m_5496_(ModSounds.ROYAL_GUARD_PRE_ATTACK.get(), SoulBoundRoyalguard.this.m_6121_() * 0.5F, SoulBoundRoyalguard.this.m_6100_() * 0.75F);
            }

            if (SoulBoundRoyalguard.this.attackTick == 9) {
                SoulBoundRoyalguard.this.m_5496_(ModSounds.BLACKGUARD_SMASH.get(), SoulBoundRoyalguard.this.m_6121_() + 1.0F, SoulBoundRoyalguard.this.m_6100_());
            }

            if (SoulBoundRoyalguard.this.attackTick == 14) {
                double x = SoulBoundRoyalguard.this.m_20185_() + SoulBoundRoyalguard.this.getHorizontalLookAngle().f_82479_ * 2.0D;
                double y = SoulBoundRoyalguard.this.m_20186_();
                double z = SoulBoundRoyalguard.this.m_20189_() + SoulBoundRoyalguard.this.getHorizontalLookAngle().f_82481_ * 2.0D;
                this.attack(x, y, z);
                this.attackVisual(x, y, z);
            }

        }

        /**
         * Searches the hitbox joined with the mob's own box through m_82367_, so targets pressed
         * against the mob are found too. A target is struck if its box meets either box and it is
         * the current target, a Mob targeting this one, or not an ally.
         */
        private void attack(double x, double y, double z) {
            AABB hitbox = MobUtil.makeAttackRange(x, y, z, 3.0D, 3.0D, 3.0D);
            AABB body = SoulBoundRoyalguard.this.m_20191_();

            for(LivingEntity target : SoulBoundRoyalguard.this.m_9236_().m_45976_(LivingEntity.class, hitbox.m_82367_(body))) {
                if (target != SoulBoundRoyalguard.this) {
                    AABB targetBody = target.m_20191_();
                    if ((targetBody.m_82381_(hitbox) || targetBody.m_82381_(body)) && (SoulBoundRoyalguard.this.m_5448_() == target || target instanceof Mob && ((Mob)target).m_5448_() == SoulBoundRoyalguard.this || !MobUtil.areAllies(SoulBoundRoyalguard.this, target))) {
                        SoulBoundRoyalguard.this.m_7327_(target);
                    }
                }
            }

        }

        /**
         * Snaps y to BlockFinder.findGroundY so the effects appear on the floor even when the
         * strike point is in the air.
         */
        private void attackVisual(double x, double y, double z) {
            if (SoulBoundRoyalguard.this.m_9236_() instanceof ServerLevel serverWorld) {
                y = BlockFinder.findGroundY(serverWorld, x, y, z);
                BlockPos pos = BlockPos.m_274561_(x, y - 1.0D, z);
                BlockParticleOption blk = new BlockParticleOption(ParticleTypes.f_123794_, serverWorld.m_8055_(pos));

                for(int i = 0; i < 2; ++i) {
                    ServerParticleUtil.circularParticles(serverWorld, blk, x, y + 0.25D, z, 1.5F);
                }

                ColorUtil color = new ColorUtil(serverWorld.m_8055_(pos).m_284242_(serverWorld, pos).f_283871_);
                serverWorld.m_8767_(new SmashParticleOption((float)color.red(), (float)color.green(), (float)color.blue(), 1.5F, 10), x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }

        @Override
        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Chases the target and decides when to swing, leaving the swing to MeleeGoal; it will not
     * start during a leap and needs a living target.
     */
    class RoyalguardAttackGoal extends MeleeAttackGoal {
        private int delayCounter;
        private static final float SPEED = 1.0F;

        public RoyalguardAttackGoal() {
            super(SoulBoundRoyalguard.this, 1.0D, true);
        }

        @Override
        public boolean m_8036_() {
            if (SoulBoundRoyalguard.this.leaping) {
                return false;
            } else {
                boolean hasTarget = SoulBoundRoyalguard.this.m_5448_() != null;
                boolean targetAlive = hasTarget && SoulBoundRoyalguard.this.m_5448_().m_6084_();
                return hasTarget && targetAlive;
            }
        }

        @Override
        public void m_8056_() {
            SoulBoundRoyalguard.this.m_21561_(true);
            this.delayCounter = 0;
        }

        /**
         * On stop, halts navigation, calls m_21561_(false) only when there is no target, and
         * clears a pending melee bit when the target is gone or dead so MeleeGoal does not swing
         * at nothing.
         */
        @Override
        public void m_8041_() {
            SoulBoundRoyalguard.this.m_21573_().m_26573_();
            if (SoulBoundRoyalguard.this.m_5448_() == null) {
                SoulBoundRoyalguard.this.m_21561_(false);
            }
            LivingEntity target = SoulBoundRoyalguard.this.m_5448_();
            if ((target == null || !target.m_6084_()) && SoulBoundRoyalguard.this.isMeleeAttacking()) {
                SoulBoundRoyalguard.this.setMeleeAttacking(false);
            }

        }

        @Override
        public void m_8037_() {
            LivingEntity livingentity = SoulBoundRoyalguard.this.m_5448_();
            if (livingentity != null && !SoulBoundRoyalguard.this.leaping) {
                SoulBoundRoyalguard.this.f_21365_.m_24960_(livingentity, 30.0F, 30.0F);
                // Squared distance to the target's position for the repath check; the m_6739_ call
                // below measures to the bottom of its box instead.
                double dist = SoulBoundRoyalguard.this.m_20275_(livingentity.m_20185_(), livingentity.m_20186_(), livingentity.m_20189_());
                // Repaths at most every 10 ticks and only while out of reach, so navigation is not
                // recomputed on every tick.
                --this.delayCounter;
                if (this.delayCounter <= 0 && !SoulBoundRoyalguard.this.targetClose(livingentity, dist)) {
                    this.delayCounter = 10;
                    SoulBoundRoyalguard.this.m_21573_().m_5624_(livingentity, 1.0D);
                }

                this.m_6739_(livingentity, SoulBoundRoyalguard.this.m_20275_(livingentity.m_20185_(), livingentity.m_20191_().f_82289_, livingentity.m_20189_()));
            }
        }

        /**
         * Sets the melee bit when in reach and not already swinging; MeleeGoal picks it up on its
         * next start check.
         */
        protected void m_6739_(LivingEntity livingentity, double distanceSquared) {
            if (SoulBoundRoyalguard.this.targetClose(livingentity, distanceSquared) && !SoulBoundRoyalguard.this.isMeleeAttacking()) {
                SoulBoundRoyalguard.this.setMeleeAttacking(true);
            }

        }
    }

    /**
     * Random stroll at the given speed, passing 120 as the interval argument and false as the last
     * flag.
     */
    static class RoyalguardWanderGoal extends RandomStrollGoal {
        public RoyalguardWanderGoal(AbstractIllager pathAwareGoal, double speed) {
            super(pathAwareGoal, speed, 120, false);
        }
    }
}
