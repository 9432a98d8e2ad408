/*
 * Defines a summoned illager servant that fights in melee, carries a damage-absorbing shield that
 * refills on its own, and can perform a leap slam while that shield is down. Three inner goals run
 * the combat. RoyalguardAttackGoal chases the target and raises the melee flag once the target is
 * close. MeleeGoal then plays out the timed swing and deals area damage on tick 14. LeapSlamGoal
 * starts a leap whenever canStartLeap allows it, and tickLeap then drives that leap on the server
 * through start, air and land phases. Shield presence and the attack flags live in synced entity
 * data, while shield health, the timers and the leap cooldown are plain fields written to and read
 * from NBT.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.client.particles.SmashParticleOption;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieRoyalGuardServant;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.ItemHelper;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public class SoulBoundRoyalguardServant extends AbstractIllagerServant implements ICustomAttributes {
    /**
     * Packed attack flags: bit 1 means melee attacking and bit 2 means leap attacking, read and
     * written only through getFlag and setFlags.
     */
    protected static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(SoulBoundRoyalguardServant.class, EntityDataSerializers.f_135027_);
    /**
     * Whether a shield is present; m_8097_ defines it as true by default, so a fresh entity starts
     * shielded.
     */
    protected static final EntityDataAccessor<Boolean> HAS_SHIELD = SynchedEntityData.m_135353_(SoulBoundRoyalguardServant.class, EntityDataSerializers.f_135035_);
    /**
     * Set together with HAS_SHIELD: destroyShield sets it to true, and every refill path sets it
     * to false.
     */
    protected static final EntityDataAccessor<Boolean> SHIELD_HIDDEN = SynchedEntityData.m_135353_(SoulBoundRoyalguardServant.class, EntityDataSerializers.f_135035_);

    /**
     * Cooldown in ticks, set by startLeap and counted down once per server tick in m_8119_.
     */
    public static final int LEAP_COOLDOWN = 150;
    /**
     * Number of ticks spent in the start phase before launchLeap runs.
     */
    public static final int LEAP_START_TICK = 11;
    /**
     * Air-phase tick at which the air animation event 8 is sent.
     */
    public static final int LEAP_AIR_ANIM_TICK = 5;
    /**
     * The land phase ends at this tick, after the impact tick below.
     */
    public static final int LEAP_LAND_TICK = 20;
    /**
     * Land-phase tick at which doLeapImpact deals damage.
     */
    public static final int LEAP_LAND_IMPACT_TICK = 5;
    /**
     * Bounds for the planned flight time. For example, launchLeap turns 4.5 blocks into round(4.5
     * / 0.6) = 8 ticks, which is raised to 10.
     */
    public static final int LEAP_MIN_AIRTIME = 10;
    public static final int LEAP_MAX_AIRTIME = 20;
    /**
     * canStartLeap accepts a horizontal distance from 4 to 10 blocks, both ends included.
     */
    public static final int LEAP_MAX_START_DISTANCE = 10;
    public static final double LEAP_MIN_START_DISTANCE = 4.0D;
    public static final double LEAP_CRUISE_SPEED = 0.6D;
    /**
     * Per-tick drag and gravity values that simulateLeapHorizontal and simulateLeapVertical use to
     * predict the motion; LEAP_MAX_SPEED caps both the horizontal speed and vy in solveLeapMotion.
     */
    public static final double LEAP_HORIZONTAL_DRAG = 0.91D;
    public static final double LEAP_VERTICAL_DRAG = 0.98D;
    public static final double LEAP_GRAVITY = 0.08D;
    public static final double LEAP_MAX_SPEED = 1.2D;
    /**
     * The impact box reaches 3.5 blocks on each horizontal side of the landing point and 2 blocks
     * above and below it.
     */
    public static final double LEAP_RADIUS = 3.5D;
    public static final double LEAP_VERTICAL_RANGE = 2.0D;

    /**
     * Values of leapPhase; tickLeap branches on them, and stopLeap returns to NONE.
     */
    public static final int LEAP_PHASE_NONE = 0;
    public static final int LEAP_PHASE_START = 1;
    public static final int LEAP_PHASE_AIR = 2;
    public static final int LEAP_PHASE_LAND = 3;

    /**
     * Ticks into the current melee swing. setMeleeAttacking and events 4, 5 and 7 reset it, and
     * m_8119_ advances it only while the melee flag is set and the leap flag is clear.
     */
    public int attackTick;
    /**
     * Not synced. The client only gets a value through event 6, which fills it to capacity.
     */
    public float shieldHealth = 0.0F;
    /**
     * Ten-tick window, started after a shield hit or break, during which m_6469_ drops incoming
     * damage as long as a shield is present.
     */
    private int shieldInvulnTime = 0;
    /**
     * Counts server ticks spent without a shield; m_8119_ resets it to zero whenever a shield is
     * present.
     */
    public int shieldRegenTimer = 0;
    /**
     * Ticks since the current leap phase began. launchLeap and startLeapLanding reset it when the
     * phase changes.
     */
    public int leapTick = 0;
    public int leapPhase = LEAP_PHASE_NONE;
    /**
     * Planned air time, fixed at launch and used to work out how many ticks of steering remain.
     */
    public int leapFlightTicks = 0;
    public int leapCooldown = 0;
    /**
     * True from startLeap until stopLeap. While it is set, m_8119_ calls tickLeap, and
     * RoyalguardAttackGoal neither starts nor chases.
     */
    public boolean leaping = false;

    /**
     * Client-side animation states. getAnimations lists all seven so that stopAllAnimations can
     * reset every one before a new one starts.
     */
    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState standAnimationState = new AnimationState();
    public AnimationState attackAnimationState = new AnimationState();
    public AnimationState celebrationAnimationState = new AnimationState();
    public AnimationState leapStartAnimationState = new AnimationState();
    public AnimationState leapAirAnimationState = new AnimationState();
    public AnimationState leapLandAnimationState = new AnimationState();

    public SoulBoundRoyalguardServant(EntityType<? extends Summoned> type, Level worldIn) {
        super((EntityType) type, worldIn);
    }

    /**
     * The old value is read before super runs, so m_21573_().m_26573_() is called only on the
     * server and only when staying turns from false to true, not on every repeated set.
     */
    public void setStaying(boolean stay) {
        boolean last = this.isStaying();
        super.setStaying(stay);
        if (!this.m_9236_().f_46443_ && stay && !last) {
            this.m_21573_().m_26573_();
        }

    }

    /**
     * Adds ObtainLeaderBannerGoal at priority 1 after the goals from miscGoal, then registers the
     * combat goals.
     */
    protected void m_8099_() {
        super.m_8099_();
        this.miscGoal();
        this.f_21345_.m_25352_(1, new RaiderServant.ObtainLeaderBannerGoal(this));
        this.attackGoal();
    }

    /**
     * LeapSlamGoal and MeleeGoal both sit at priority 1 and both claim the MOVE flag, while the
     * chasing goal sits lower at priority 4.
     */
    public void attackGoal() {
        this.f_21345_.m_25352_(1, new LeapSlamGoal());
        this.f_21345_.m_25352_(1, new SoulBoundRoyalguardServant.MeleeGoal());
        this.f_21345_.m_25352_(4, new SoulBoundRoyalguardServant.RoyalguardAttackGoal());
    }

    /**
     * Health, damage, armor and armor toughness come from config when this builder is made; the
     * other four attributes use fixed values.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, AttributesConfig.SoulBoundRoyalguardHealth.get()).m_22268_(Attributes.f_22277_, 35.0D).m_22268_(Attributes.f_22279_, 0.3D).m_22268_(Attributes.f_22278_, 1.0D).m_22268_(Attributes.f_22281_, AttributesConfig.SoulBoundRoyalguardDamage.get()).m_22268_(Attributes.f_22282_, 1.0D).m_22268_(Attributes.f_22284_, AttributesConfig.SoulBoundRoyalguardArmor.get()).m_22268_(Attributes.f_22285_, AttributesConfig.SoulBoundRoyalguardArmorToughness.get());
    }

    /**
     * Reapplies the config-driven base values, plus the fixed 0.3, so that current config values
     * take effect on spawn and on load.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.SoulBoundRoyalguardHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), 0.3D);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.SoulBoundRoyalguardDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.SoulBoundRoyalguardArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.SoulBoundRoyalguardArmorToughness.get());
    }

    /**
     * Read from config on every call, so each refill uses the value configured at that moment.
     */
    public float getShieldCapacity() {
        return AttributesConfig.SoulBoundRoyalguardShieldCapacity.get().floatValue();
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // After super, every equipment slot is emptied, health is set to m_21233_, and the servant
        // starts with a full, visible shield and a zeroed regeneration timer.
        SpawnGroupData spawnGroupData = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, dataTag);
        this.setConfigurableAttributes();
        EquipmentSlot[] slots = EquipmentSlot.values();

        for (EquipmentSlot equipmentslot : slots) {
            this.m_8061_(equipmentslot, ItemStack.f_41583_);
        }

        this.m_21153_(this.m_21233_());
        this.setShield(true);
        this.setShieldHidden(false);
        this.setShieldHealth(this.getShieldCapacity());
        this.shieldRegenTimer = 0;
        return spawnGroupData;
    }

    /**
     * Keys missing from the tag leave the current values as they are. Shield health falls back to
     * the "ShieldHeath" key, and the hidden state falls back to the inverse of hasShield.
     */
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Runs before the shield fields are read, so the attributes reflect config even when the
        // saved data lacks the shield keys.
        this.setConfigurableAttributes();
        if (compound.m_128441_("hasShield")) {
            this.setShield(compound.m_128471_("hasShield"));
        }

        if (compound.m_128441_("ShieldHealth")) {
            this.setShieldHealth(compound.m_128457_("ShieldHealth"));
        } else if (compound.m_128441_("ShieldHeath")) {
            this.setShieldHealth(compound.m_128457_("ShieldHeath"));
        }

        if (compound.m_128441_("ShieldHidden")) {
            this.setShieldHidden(compound.m_128471_("ShieldHidden"));
        } else if (compound.m_128441_("hasShield")) {
            this.setShieldHidden(!compound.m_128471_("hasShield"));
        }

        if (compound.m_128441_("ShieldInvulnTime")) {
            this.shieldInvulnTime = compound.m_128451_("ShieldInvulnTime");
        }

        if (compound.m_128441_("ShieldRegenTimer")) {
            this.shieldRegenTimer = compound.m_128451_("ShieldRegenTimer");
        }

        if (compound.m_128441_("LeapCooldown")) {
            this.leapCooldown = compound.m_128451_("LeapCooldown");
        }

    }

    /**
     * Writes the same six keys that m_7378_ reads first.
     */
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("hasShield", this.hasShield());
        compound.m_128350_("ShieldHealth", this.getShieldHealth());
        compound.m_128379_("ShieldHidden", this.isShieldHidden());
        compound.m_128405_("ShieldInvulnTime", this.shieldInvulnTime);
        compound.m_128405_("ShieldRegenTimer", this.shieldRegenTimer);
        compound.m_128405_("LeapCooldown", this.leapCooldown);
    }

    public Predicate<Entity> summonPredicate() {
        // Matches any instance of this class.
        return (entity) -> entity instanceof SoulBoundRoyalguardServant;
    }

    private boolean getFlag(int mask) {
        // Tests the given mask against the synced byte. For example, bits 3 with mask 2 gives
        // true.
        int bits = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        return (bits & mask) != 0;
    }

    /**
     * Sets or clears the mask bits in the synced byte. For example, bits 3 with flags 1 cleared
     * gives 2; the & 255 keeps the result within one byte.
     */
    private void setFlags(int flags, boolean value) {
        int bits = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (value) {
            bits |= flags;
        } else {
            bits &= ~flags;
        }

        this.f_19804_.m_135381_(DATA_FLAGS_ID, (byte) (bits & 255));
    }

    public boolean hasShield() {
        return this.f_19804_.m_135370_(HAS_SHIELD);
    }

    public void setShield(boolean shield) {
        this.f_19804_.m_135381_(HAS_SHIELD, shield);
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

    public void setShieldHealth(float shieldHealth) {
        this.shieldHealth = shieldHealth;
    }

    /**
     * Does nothing unless a shield is present. It zeroes the shield, marks it hidden, starts the
     * ten-tick window, plays the break sound, and on a server level spawns particles around the
     * entity.
     */
    public void destroyShield() {
        if (this.hasShield()) {
            this.setShieldHealth(0.0F);
            this.setShield(false);
            this.setShieldHidden(true);
            this.shieldInvulnTime = 10;
            this.m_5496_(ModSounds.SHIELD_BREAK.get(), 1.5F, 1.0F);
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                BlockParticleOption blockParticleOption = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50075_.m_49966_());
                ServerParticleUtil.addParticlesAroundSelf(serverLevel, blockParticleOption, this);
            }
        }

    }

    /**
     * Does nothing while a shield is present. Otherwise it refills the shield to current capacity,
     * shows it again and resets the timer, matching what the ingot interaction and event 6 do.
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
     * Applies CombatRules.m_19272_ with m_21230_ and the armor toughness attribute, unless the
     * source carries tag f_268490_; m_6469_ uses the result to size shield absorption.
     */
    protected float getDamageAfterArmorReduce(DamageSource pDamageSource, float pDamageAmount) {
        if (!pDamageSource.m_269533_(DamageTypeTags.f_268490_)) {
            pDamageAmount = CombatRules.m_19272_(pDamageAmount, (float) this.m_21230_(), (float) this.m_21133_(Attributes.f_22285_));
        }

        return pDamageAmount;
    }

    /**
     * Any damage beyond what the shield holds is not passed on to health. For example, a shield at
     * 10 hit for 12 breaks, while a hit for 4 leaves 6.
     */
    public void absorbDamageWithShield(float damage) {
        float newHealth = this.getShieldHealth() - damage;
        if (newHealth <= 0.0F) {
            this.destroyShield();
        } else {
            this.setShieldHealth(newHealth);
            this.m_216990_(SoundEvents.f_12346_);
        }

    }

    public boolean isMeleeAttacking() {
        return this.getFlag(1);
    }

    public void setMeleeAttacking(boolean attacking) {
        // Every call, including one with the same value, also resets attackTick and sends event 5,
        // which resets attackTick in m_7822_.
        this.setFlags(1, attacking);
        this.attackTick = 0;
        this.m_9236_().m_7605_(this, (byte) 5);
    }

    public boolean isLeapAttacking() {
        return this.getFlag(2);
    }

    public void setLeapAttacking(boolean attacking) {
        // Only flips bit 2, with no reset and no event.
        this.setFlags(2, attacking);
    }

    protected boolean isSunSensitive() {
        return false;
    }

    protected boolean convertsInWater() {
        return false;
    }

    public List<AnimationState> getAnimations() {
        List<AnimationState> list = new ArrayList<>();
        list.add(this.idleAnimationState);
        list.add(this.standAnimationState);
        list.add(this.attackAnimationState);
        list.add(this.celebrationAnimationState);
        list.add(this.leapStartAnimationState);
        list.add(this.leapAirAnimationState);
        list.add(this.leapLandAnimationState);
        return list;
    }

    public void stopAllAnimations() {
        for (AnimationState animationState : this.getAnimations()) {
            animationState.m_216973_();
        }

    }

    /**
     * Every animate method stops all seven states first, so only the one it starts is running
     * afterward; it starts at tick count f_19797_.
     */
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

    @Nullable
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12576_;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12578_;
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource pDamageSourceIn) {
        return SoundEvents.f_12579_;
    }

    /**
     * Plays the hurt sound at pitch 0.9 or 0.8, sets f_21363_ to minus m_8100_, and then layers
     * four impact sounds. Each random integer is scaled by 0.1 to give a volume or pitch.
     */
    protected void m_6677_(DamageSource pDamageSource) {
        SoundEvent soundevent = this.m_7975_(pDamageSource);
        if (soundevent != null) {
            this.m_5496_(soundevent, 0.8F, this.m_217043_().m_188499_() ? 0.9F : 0.8F);
        }

        this.f_21363_ = -this.m_8100_();
        this.m_5496_(ModSounds.DOUBLE_AXE_IMPACT_SHING.get(), 0.4F, (float) this.m_217043_().m_216332_(5, 7) * 0.1F);
        this.m_5496_(ModSounds.DIRT_SHATTER_THREE.get(), 0.2F * (float) this.m_217043_().m_216332_(7, 10) * 0.1F, (float) this.m_217043_().m_216332_(7, 10) * 0.1F);
        this.m_5496_(ModSounds.HAMMER_SHIMMER_IMPACT_FOUR.get(), 0.32F * (float) this.m_217043_().m_216332_(5, 10) * 0.1F, (float) this.m_217043_().m_216332_(5, 7) * 0.1F);
        this.m_5496_(ModSounds.PLATE.get(), this.m_6121_(), this.m_6100_());
    }

    /**
     * Plays layered death sounds on both sides. Then, on the server only, and only when there is
     * no idol and the owner passes CuriosFinder.hasNamelessSet, it converts into a
     * ZombieRoyalGuardServant before calling super.
     */
    public void m_6667_(DamageSource source) {
        this.m_5496_(ModSounds.DOUBLE_AXE_IMPACT_SHING.get(), 0.75F * (float) this.m_217043_().m_216332_(5, 10) * 0.1F, (this.m_217043_().m_188499_() ? 0.65F : 0.6F) * (float) this.m_217043_().m_216332_(5, 7) * 0.1F);
        this.m_5496_(ModSounds.DIRT_SHATTER_THREE.get(), 0.375F * (float) this.m_217043_().m_216332_(7, 10) * 0.1F, (this.m_217043_().m_188499_() ? 0.65F : 0.6F) * (float) this.m_217043_().m_216332_(7, 10) * 0.1F);
        this.m_5496_(ModSounds.HAMMER_SHIMMER_IMPACT_FOUR.get(), 0.6F * (float) this.m_217043_().m_216332_(5, 10) * 0.1F, (this.m_217043_().m_188499_() ? 0.65F : 0.6F) * (float) this.m_217043_().m_216332_(5, 7) * 0.1F);
        this.m_5496_(ModSounds.PLATE_DROP.get(), this.m_6121_(), this.m_6100_());
        if (!this.m_9236_().f_46443_) {
            if (this.getIdol() == null && this.getTrueOwner() != null && CuriosFinder.hasNamelessSet(this.getTrueOwner())) {
                // m_21406_ is called with true and its result is checked for null below before the
                // owner is copied and the Forge conversion event fires.
                ZombieRoyalGuardServant zombieRoyalGuardServant = (ZombieRoyalGuardServant) this.m_21406_((EntityType) ModEntityType.BLACKGUARD_VARIANT_SERVANT.get(), true);
                if (zombieRoyalGuardServant != null) {
                    zombieRoyalGuardServant.setTrueOwner(this.getTrueOwner());
                    ForgeEventFactory.onLivingConvert(this, zombieRoyalGuardServant);
                    if (!this.m_20067_()) {
                        // Level event 1026 is sent only when m_20067_ is false.
                        this.m_9236_().m_5898_((Player) null, 1026, this.m_20183_(), 0);
                    }
                }
            }
        }

        super.m_6667_(source);
    }

    protected SoundEvent getStepSound() {
        return ModSounds.ROYAL_GUARD_STEP.get();
    }

    protected void m_7355_(BlockPos pPos, BlockState pBlock) {
        // Uses a fixed quiet volume of 0.15 for every step, whatever the block.
        this.m_5496_(this.getStepSound(), 0.15F, 1.0F);
    }

    protected void playAttackPrepSound() {
        this.m_5496_(ModSounds.ROYAL_GUARD_PRE_ATTACK.get(), this.m_6121_() * 0.5F, this.m_6100_() * 0.75F);
    }

    protected void playAttackSmashSound() {
        this.m_5496_(ModSounds.BLACKGUARD_SMASH.get(), this.m_6121_() + 1.0F, this.m_6100_());
    }

    /**
     * Ignores the fall distance and the source, and returns false without calling super.
     */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    /**
     * Does nothing, and m_6162_ below always returns false, so this servant never takes the baby
     * state.
     */
    public void m_6863_(boolean baby) {
    }

    public boolean m_6162_() {
        return false;
    }

    public void m_8119_() {
        super.m_8119_();
        // Counts down on both sides, since m_6469_ consults it on the server.
        if (this.shieldInvulnTime > 0) {
            --this.shieldInvulnTime;
        }

        if (!this.m_9236_().f_46443_) {
            if (this.leapCooldown > 0) {
                --this.leapCooldown;
            }

            // At 20 ticks per second, 2400 ticks is two minutes without a shield before it comes
            // back; gaining a shield another way resets the count.
            if (!this.hasShield()) {
                ++this.shieldRegenTimer;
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

        if (this.m_9236_().f_46443_ && this.m_6084_()) {
            // Chooses between idle and stand by isStaying, both only when neither attack flag is
            // set and the entity is not moving. Celebration can run alongside either of them.
            this.idleAnimationState.m_246184_(!this.isMeleeAttacking() && !this.isLeapAttacking() && !this.isStaying() && !this.isMoving(), this.f_19797_);
            this.standAnimationState.m_246184_(!this.isMeleeAttacking() && !this.isLeapAttacking() && this.isStaying() && !this.isMoving(), this.f_19797_);
            this.celebrationAnimationState.m_246184_(!this.isMeleeAttacking() && !this.isLeapAttacking() && this.isCelebrating() && !this.isMoving(), this.f_19797_);
            if (!this.isMeleeAttacking()) {
                this.attackAnimationState.m_216973_();
            }

            if (!this.isCelebrating()) {
                this.celebrationAnimationState.m_216973_();
            }

            // Attempts particles every sixth tick, and spawnSoulParticles makes further random
            // rolls inside.
            if (this.f_19797_ % 6 == 0) {
                this.spawnSoulParticles();
            }
        }

        if (this.isMeleeAttacking() && !this.isLeapAttacking()) {
            ++this.attackTick;
        }

    }

    /**
     * Makes three independent rolls of 40%, 40% and 25%. The third places a particle just ahead of
     * the eyes along the horizontal look direction, with a small random jitter.
     */
    private void spawnSoulParticles() {
        if (this.f_19796_.m_188501_() < 0.4F) {
            this.m_9236_().m_7106_(ParticleTypes.f_123746_, this.m_20208_(1.6D), this.m_20187_(), this.m_20262_(1.6D), 0.0D, 0.02D, 0.0D);
        }

        if (this.f_19796_.m_188501_() < 0.4F) {
            this.m_9236_().m_7106_(ParticleTypes.f_235898_, this.m_20208_(1.6D), this.m_20187_(), this.m_20262_(1.6D), 0.0D, 0.02D, 0.0D);
        }

        if (this.f_19796_.m_188501_() < 0.25F) {
            Vec3 look = this.getHorizontalLookAngle();
            double partX = this.m_20185_() + look.f_82479_ * 0.4D + (this.f_19796_.m_188500_() - 0.5D) * 0.25D;
            double partY = this.m_20188_() + (this.f_19796_.m_188500_() - 0.5D) * 0.15D;
            double partZ = this.m_20189_() + look.f_82481_ * 0.4D + (this.f_19796_.m_188500_() - 0.5D) * 0.25D;
            this.m_9236_().m_7106_(ParticleTypes.f_123745_, partX, partY, partZ, 0.0D, 0.0D, 0.0D);
        }

    }

    /**
     * On the server, while a shield is present, damage is either dropped during the ten-tick
     * window or taken by the shield, and the method returns false in both cases. Sources with tags
     * f_276146_ or f_268738_ skip the shield and reach super. On the client every call goes
     * straight to super.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!this.m_9236_().f_46443_) {
            if (this.hasShield() && this.shieldInvulnTime > 0) {
                return false;
            }

            if (this.hasShield() && !source.m_269533_(DamageTypeTags.f_276146_) && !source.m_269533_(DamageTypeTags.f_268738_)) {
                this.absorbDamageWithShield(this.getDamageAfterArmorReduce(source, amount));
                // Restarts the window after each absorbed hit, so several hits landing in the same
                // ticks cost the shield only once.
                this.shieldInvulnTime = 10;
                return false;
            }
        }

        return super.m_6469_(source, amount);
    }

    public void m_147240_(double strength, double x, double z) {
        // Knockback is applied only when no shield is present.
        if (!this.hasShield()) {
            super.m_147240_(strength, x, z);
        }

    }

    /**
     * Client handlers: 4 starts the melee animation, 5 resets attackTick, 6 refills the shield and
     * shows it, 7 starts the leap-start animation, 8 starts the air animation, and 10 starts the
     * landing animation; every other id goes to super.
     */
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

    protected double getAttackReachSqr(LivingEntity attackTarget) {
        // Gives a squared reach of (this m_20205_ × 6) squared plus the target's m_20205_. With
        // 0.6 for both, that is 12.96 + 0.6 = 13.56, about 3.7 blocks.
        return (double) (this.m_20205_() * 6.0F * this.m_20205_() * 6.0F + attackTarget.m_20205_());
    }

    /**
     * Expects a squared distance. It passes when that distance is within reach or the two boxes
     * intersect, and m_142582_ also holds.
     */
    public boolean targetClose(LivingEntity attackTarget, double distance) {
        boolean reach = distance <= this.getAttackReachSqr(attackTarget) || this.m_20191_().m_82381_(attackTarget.m_20191_());
        boolean see = this.m_142582_(attackTarget);
        return reach && see;
    }

    public Vec3 getHorizontalLookAngle() {
        return this.m_20171_(0.0F, this.m_146908_());
    }

    public float getLeapDamage() {
        // The attack damage attribute plus the configured leap bonus, read again on each impact.
        return (float) this.m_21133_(Attributes.f_22281_)
                + AttributesConfig.SoulBoundRoyalguardLeapDamageBonus.get().floatValue();
    }

    /**
     * All of these must hold: the target is alive, there is no shield, no leap is running, the
     * cooldown has ended, the entity is not staying, m_20159_ is false, m_20096_ is true, the
     * horizontal distance lies within 4 to 10, and m_142582_ passes. For example, 3.9 blocks fails
     * and 10.0 passes.
     */
    public boolean canStartLeap() {
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            if (!this.hasShield() && !this.leaping && this.leapCooldown <= 0) {
                if (this.isStaying() || this.m_20159_() || !this.m_20096_()) {
                    return false;
                }
                double distance = this.horizontalDistanceTo(target);
                if (!(distance < LEAP_MIN_START_DISTANCE) && !(distance > LEAP_MAX_START_DISTANCE)) {
                    return this.m_142582_(target);
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Ignores height, so a target on a ledge counts only by its horizontal offset.
     */
    private double horizontalDistanceTo(LivingEntity target) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        return Math.sqrt(dx * dx + dz * dz);
    }

    /**
     * Returns early without a target. Otherwise it enters the start phase, starts the 150-tick
     * cooldown at once, switches the flags from melee to leap, zeroes the velocity and turns body
     * and head toward the target.
     */
    public void startLeap() {
        LivingEntity target = this.m_5448_();
        if (target == null) {
            return;
        }

        this.leaping = true;
        this.leapPhase = LEAP_PHASE_START;
        this.leapTick = 0;
        this.leapFlightTicks = 0;
        this.leapCooldown = LEAP_COOLDOWN;
        // Also resets attackTick and sends event 5. Clearing the melee flag keeps MeleeGoal, which
        // additionally requires the leap flag to be clear, from starting during the leap.
        this.setMeleeAttacking(false);
        this.setLeapAttacking(true);
        this.attackTick = 0;
        this.m_21573_().m_26573_();
        this.m_20256_(Vec3.f_82478_);
        MobUtil.instaLook(this, target);
        this.m_5618_(this.m_6080_());
        this.m_146922_(this.m_6080_());
        this.playAttackPrepSound();

        // The server sends event 7 for clients, and a client caller starts the animation itself.
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_7605_(this, (byte) 7);
        } else {
            this.animateLeapStart();
        }

    }

    /**
     * The start phase holds velocity at zero for 11 ticks and then launches. The air phase
     * re-solves velocity each tick until the entity is on the ground. The land phase holds still,
     * deals the impact on tick 5 and ends on tick 20.
     */
    private void tickLeap() {
        ++this.leapTick;
        if (this.leapPhase == LEAP_PHASE_START) {
            this.m_20256_(Vec3.f_82478_);
            if (this.leapTick >= LEAP_START_TICK) {
                this.launchLeap();
            }
        } else if (this.leapPhase == LEAP_PHASE_AIR) {
            // Tick 1 is skipped because the entity is still on the ground on the tick it launches.
            if (this.leapTick > 1 && this.m_20096_()) {
                this.startLeapLanding();
                return;
            }

            if (this.leapTick == LEAP_AIR_ANIM_TICK) {
                if (!this.m_9236_().f_46443_) {
                    this.m_9236_().m_7605_(this, (byte) 8);
                } else {
                    this.animateLeapAir();
                }
            }

            // Once the planned ticks run out, velocity is no longer set here and stays as it was,
            // until m_20096_ reports ground.
            int remainingTicks = this.leapFlightTicks - this.leapTick;
            if (remainingTicks > 0) {
                this.solveLeapMotion(remainingTicks);
            }
        } else if (this.leapPhase == LEAP_PHASE_LAND) {
            this.m_20256_(Vec3.f_82478_);
            if (this.leapTick == LEAP_LAND_IMPACT_TICK) {
                this.doLeapImpact();
            }

            if (this.leapTick >= LEAP_LAND_TICK) {
                this.stopLeap();
            }
        }

    }

    /**
     * The flight time is the horizontal distance divided by 0.6, rounded and then clamped to 10–20
     * ticks. For example, 7.5 blocks gives 12.5, which rounds to 13 ticks. A missing or dead
     * target gives 0 and therefore 10 ticks.
     */
    private void launchLeap() {
        this.leapPhase = LEAP_PHASE_AIR;
        this.leapTick = 0;
        LivingEntity target = this.m_5448_();
        double distance = target != null && target.m_6084_() ? this.horizontalDistanceTo(target) : 0.0D;
        this.leapFlightTicks = (int) Mth.m_14036_((float) Math.round(distance / LEAP_CRUISE_SPEED), (float) LEAP_MIN_AIRTIME,
                (float) LEAP_MAX_AIRTIME);
        this.solveLeapMotion(this.leapFlightTicks);
    }

    // Picks the velocity that lands on the target after the remaining ticks of drag and gravity.
    private void solveLeapMotion(int remainingTicks) {
        // With no living target the velocity is left untouched.
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            double targetX = target.m_20185_();
            double targetY = target.m_20186_();
            double targetZ = target.m_20189_();
            double dx = targetX - this.m_20185_();
            double dz = targetZ - this.m_20189_();
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

            double dirX = 0.0D;
            double dirZ = 0.0D;
            // Horizontal travel scales linearly with the starting speed, so the needed speed is
            // the distance divided by the travel at speed 1. For 10 ticks that travel is about
            // 6.78, so a target 6 blocks away needs about 0.88, while one 9 blocks away needs
            // about 1.33 and is capped to 1.2.
            if (horizontalDistance > 1.0E-4D) {
                double horizontalDistanceAtUnitSpeed = simulateLeapHorizontal(remainingTicks);
                if (horizontalDistanceAtUnitSpeed > 1.0E-4D) {
                    double horizontalSpeed = Math.min(horizontalDistance / horizontalDistanceAtUnitSpeed,
                            LEAP_MAX_SPEED);
                    dirX = (dx / horizontalDistance) * horizontalSpeed;
                    dirZ = (dz / horizontalDistance) * horizontalSpeed;
                }
            }

            // Vertical travel is linear in the starting vy, so the results for 0 and 1 give the
            // offset and slope needed to solve for vy. For 10 ticks these are about −3.35 and
            // 9.15, so a target at equal height needs a vy of about 0.37.
            double verticalDistanceAtZero = simulateLeapVertical(remainingTicks, 0.0D);
            double verticalDistanceAtOne = simulateLeapVertical(remainingTicks, 1.0D);
            double verticalRange = verticalDistanceAtOne - verticalDistanceAtZero;
            double vy = 0.0D;
            // When no ticks remain the range is 0 and vy stays at 0.
            if (verticalRange > 1.0E-4D) {
                vy = Mth.m_14008_((targetY - this.m_20186_() - verticalDistanceAtZero) / verticalRange, -LEAP_MAX_SPEED,
                        LEAP_MAX_SPEED);
            }

            this.m_20334_(dirX, vy, dirZ);
        }
    }

    /**
     * Sums the speed before each tick's drag, a geometric series of 0.91. It returns 0 when ticks
     * is zero or less, which the caller's 1.0E-4 check handles.
     */
    private static double simulateLeapHorizontal(int ticks) {
        double distance = 0.0D;
        double speed = 1.0D;
        for (int i = 0; i < ticks; i++) {
            distance += speed;
            speed *= LEAP_HORIZONTAL_DRAG;
        }
        return distance;
    }

    /**
     * Each tick adds the current vy, then subtracts gravity before applying drag, the same order
     * in which the results are assumed when solving for vy.
     */
    private static double simulateLeapVertical(int ticks, double initialVy) {
        double distance = 0.0D;
        double vy = initialVy;
        for (int i = 0; i < ticks; i++) {
            distance += vy;
            vy = (vy - LEAP_GRAVITY) * LEAP_VERTICAL_DRAG;
        }
        return distance;
    }

    /**
     * Resets leapTick so that the impact and end ticks count from the landing. The server sends
     * event 10 and a client caller animates directly.
     */
    private void startLeapLanding() {
        this.leapPhase = LEAP_PHASE_LAND;
        this.leapTick = 0;
        this.m_20256_(Vec3.f_82478_);
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_7605_(this, (byte) 10);
        } else {
            this.animateLeapLand();
        }
    }

    /**
     * Also runs from LeapSlamGoal.m_8041_ when the goal is interrupted. The cooldown started in
     * startLeap is not touched here and keeps counting down.
     */
    public void stopLeap() {
        this.leaping = false;
        this.leapPhase = LEAP_PHASE_NONE;
        this.leapTick = 0;
        this.setLeapAttacking(false);
        this.m_20256_(Vec3.f_82478_);
    }

    /**
     * Damages every living entity in the box around the feet, except this one, dead entities and
     * allies, using one damage value for all of them. It then plays the smash sound and spawns
     * ground-colored particles on a server level.
     */
    private void doLeapImpact() {
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        AABB impactBox = new AABB(x - LEAP_RADIUS, y - LEAP_VERTICAL_RANGE, z - LEAP_RADIUS,
                x + LEAP_RADIUS, y + LEAP_VERTICAL_RANGE, z + LEAP_RADIUS);
        float damage = this.getLeapDamage();
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, impactBox)) {
            if (living == this || !living.m_6084_() || MobUtil.areAllies(living, this)) {
                continue;
            }
            this.hurtLeapTarget(living, damage);
        }

        this.playAttackSmashSound();
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            BlockPos below = BlockPos.m_274561_(x, y - 1.0D, z);
            BlockState blockState = serverLevel.m_8055_(below);
            BlockParticleOption blockParticleOption = new BlockParticleOption(ParticleTypes.f_123794_, blockState);
            // Three rings of block particles with radius 1.5, taken from the block under the
            // landing point.
            for (int i = 0; i < 3; i++) {
                ServerParticleUtil.circularParticles(serverLevel, blockParticleOption, x, y + 0.25D, z, 1.5F);
            }

            // The color comes from f_283871_ of the map color of the block below; the smash
            // particle is placed at the height given by BlockFinder.moveDownToGround.
            ColorUtil colorUtil = new ColorUtil(
                    serverLevel.m_8055_(below).m_284242_(serverLevel, below).f_283871_);
            serverLevel.m_8767_(
                    new SmashParticleOption(colorUtil.red(), colorUtil.green(), colorUtil.blue(), 2.5F, 20),
                    x, BlockFinder.moveDownToGround(this), z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    private void hurtLeapTarget(LivingEntity target, float damage) {
        // Aggro and knockback are applied only when the hurt call returns true, so targets that
        // block or are immune are not pushed.
        if (target.m_6469_(this.m_269291_().m_269333_(this), damage)) {
            target.m_6703_(this);
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
            // A target directly over the center has no horizontal direction and gets no push.
            // Otherwise the push strength is 1.5 × the f_22282_ attribute, which is 1.5 at its
            // base value of 1.0, with a fixed lift of 0.35.
            if (horizontalDistance > 1.0E-4D) {
                double knockbackStrength = 1.5D * this.m_21133_(Attributes.f_22282_);
                target.m_5997_((dx / horizontalDistance) * knockbackStrength, 0.35D,
                        (dz / horizontalDistance) * knockbackStrength);
            }
        }
    }

    /**
     * Collects entities in the user's box grown by range on every axis, then keeps those that pass
     * m_6087_, are not the user, pass both EntitySelector tests and lie within range by m_20270_.
     */
    public static List<Entity> getTargets(Level world, LivingEntity user, double range) {
        List<Entity> targets = new ArrayList<>();
        Iterator<Entity> iterator = world
                .m_45933_(user, user.m_20191_().m_82377_(range, range, range)).iterator();
        while (iterator.hasNext()) {
            Entity target = iterator.next();
            if (target.m_6087_() && target != user
                    && EntitySelector.f_20406_.and(EntitySelector.f_20403_).test(target)
                    && user.m_20270_(target) <= range) {
                targets.add(target);
            }
        }

        return targets;
    }

    /**
     * Because this returns false, the banner branch of m_6071_ is never taken and those
     * interactions fall through to super.
     */
    public boolean canBeLeader() {
        return false;
    }

    public SoundEvent getCelebrateSound() {
        return SoundEvents.f_12577_;
    }

    /**
     * Only the owner, and only on the server, can feed the servant or restore its shield; any
     * other player or case goes to the banner check and then to super.
     */
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        Item item = itemStack.m_41720_();
        if (this.getTrueOwner() != null && player == this.getTrueOwner() && !this.m_9236_().f_46443_) {
            // One item is moved into the m_35311_ container; the held stack shrinks unless the
            // player's f_35937_ ability flag is set.
            if (this.validFood(itemStack) && this.canHaveMoreFood() && this.m_35311_().m_19183_(itemStack)) {
                this.m_35311_().m_19173_(itemStack.m_255036_(1));
                if (!player.m_150110_().f_35937_) {
                    itemStack.m_41774_(1);
                }

                this.m_5496_(SoundEvents.f_12019_, 1.0F, 1.0F);
                if (this.m_9236_() instanceof ServerLevel) {
                    for (int s = 0; s < 7; ++s) {
                        double motionX = this.f_19796_.m_188583_() * 0.02D;
                        double motionY = this.f_19796_.m_188583_() * 0.02D;
                        double motionZ = this.f_19796_.m_188583_() * 0.02D;
                        ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123748_, this.m_20208_(1.0D), this.m_20187_() + 0.5D, this.m_20262_(1.0D),
                                0, motionX, motionY, motionZ, 0.5D);
                    }
                }

                return InteractionResult.SUCCESS;
            } else if (item == ModItems.PALE_STEEL_INGOT.get() && this.m_5448_() == null &&
                    this.f_20916_ <= 0 && (!this.hasShield() || this.isShieldHidden())) {
                if (!player.m_150110_().f_35937_) {
                    itemStack.m_41774_(1);
                }

                this.setShield(true);
                this.setShieldHealth(this.getShieldCapacity());
                this.setShieldHidden(false);
                this.shieldRegenTimer = 0;
                // Event 6 lets clients set the same fields, which matters because shieldHealth is
                // not part of the synced data.
                this.m_9236_().m_7605_(this, (byte) 6);
                this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
                return InteractionResult.SUCCESS;
            }
        }

        if (this.getTrueOwner() != null && player == this.getTrueOwner() && this.canBeLeader() &&
                !this.getLeaderBannerInstance().m_41619_() && ItemHelper.sameBanner(itemStack,
                this.getBannerPatternInstance())
                && !ItemStack.m_41728_(this.m_6844_(EquipmentSlot.HEAD), this.getLeaderBannerInstance())) {
            ItemStack headStack = this.m_6844_(EquipmentSlot.HEAD);
            this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
            this.m_5496_(this.getCelebrateSound(), 1.0F, this.m_6100_());
            this.dropEquipment(EquipmentSlot.HEAD, headStack);
            this.m_8061_(EquipmentSlot.HEAD, this.getLeaderBannerInstance());
            this.m_21508_(EquipmentSlot.HEAD);
            if (!player.m_150110_().f_35937_) {
                itemStack.m_41774_(1);
            }

            for (int s = 0; s < 7; ++s) {
                double motionX = this.f_19796_.m_188583_() * 0.02D;
                double motionY = this.f_19796_.m_188583_() * 0.02D;
                double motionZ = this.f_19796_.m_188583_() * 0.02D;
                this.m_9236_().m_7106_(ParticleTypes.f_123748_, this.m_20208_(1.0D), this.m_20187_() + 0.5D, this.m_20262_(1.0D), motionX, motionY, motionZ);
            }

            return InteractionResult.SUCCESS;
        } else {
            return super.m_6071_(player, hand);
        }
    }

    /**
     * The defaults give a visible shield and both attack flags clear.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(HAS_SHIELD, true);
        this.f_19804_.m_135372_(SHIELD_HIDDEN, false);
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte) 0);
    }

    /**
     * Claims MOVE and JUMP, can start only when canStartLeap passes, runs for as long as leaping
     * is true, and ties startLeap and stopLeap to the goal's start and stop.
     */
    class LeapSlamGoal extends Goal {
        public LeapSlamGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP));
        }

        public boolean m_8036_() {
            return SoulBoundRoyalguardServant.this.canStartLeap();
        }

        public boolean m_8045_() {
            return SoulBoundRoyalguardServant.this.leaping;
        }

        public void m_8056_() {
            SoulBoundRoyalguardServant.this.startLeap();
        }

        public void m_8041_() {
            SoulBoundRoyalguardServant.this.stopLeap();
        }

        public void m_8037_() {
            // Keeps the body and head yaw locked on the target in every phase, including the hold
            // before launch and the landing.
            if (SoulBoundRoyalguardServant.this.leaping) {
                LivingEntity target = SoulBoundRoyalguardServant.this.m_5448_();
                if (target != null) {
                    MobUtil.instaLook(SoulBoundRoyalguardServant.this, target);
                    SoulBoundRoyalguardServant.this.m_5618_(SoulBoundRoyalguardServant.this.m_6080_());
                    SoulBoundRoyalguardServant.this.m_146922_(SoulBoundRoyalguardServant.this.m_6080_());
                }
            }
        }

        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Can start only after RoyalguardAttackGoal has set the melee flag, while a target exists and
     * no leap is running, and it lasts until attackTick reaches secondsToTicks(1.42).
     */
    class MeleeGoal extends Goal {
        public MeleeGoal() {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
        }

        public boolean m_8036_() {
            boolean target = SoulBoundRoyalguardServant.this.m_5448_() != null;
            boolean attacking = SoulBoundRoyalguardServant.this.isMeleeAttacking();
            return target && attacking && !SoulBoundRoyalguardServant.this.isLeapAttacking();
        }

        public boolean m_8045_() {
            return SoulBoundRoyalguardServant.this.attackTick < MathHelper.secondsToTicks(1.42F);
        }

        /**
         * Setting the flag again resets attackTick and sends event 5; event 4 then starts the
         * client animation.
         */
        public void m_8056_() {
            SoulBoundRoyalguardServant.this.setMeleeAttacking(true);
            SoulBoundRoyalguardServant.this.m_9236_().m_7605_(SoulBoundRoyalguardServant.this, (byte) 4);
        }

        public void m_8041_() {
            SoulBoundRoyalguardServant.this.setMeleeAttacking(false);
        }

        public void m_8037_() {
            if (SoulBoundRoyalguardServant.this.m_5448_() != null) {
                LivingEntity target = SoulBoundRoyalguardServant.this.m_5448_();
                MobUtil.instaLook(SoulBoundRoyalguardServant.this, target);
            }

            // Swing timeline: the prep sound on tick 1, the smash sound on tick 9, and the hit on
            // tick 14, centered 2 blocks ahead along the horizontal look direction.
            if (SoulBoundRoyalguardServant.this.attackTick == 1) {
                SoulBoundRoyalguardServant.this.playAttackPrepSound();
            }

            if (SoulBoundRoyalguardServant.this.attackTick == 9) {
                SoulBoundRoyalguardServant.this.playAttackSmashSound();
            }

            if (SoulBoundRoyalguardServant.this.attackTick == 14) {
                double x = SoulBoundRoyalguardServant.this.m_20185_() + 2.0D
                        * SoulBoundRoyalguardServant.this.getHorizontalLookAngle().f_82479_;
                double y = SoulBoundRoyalguardServant.this.m_20186_();
                double z = SoulBoundRoyalguardServant.this.m_20189_() + 2.0D
                        * SoulBoundRoyalguardServant.this.getHorizontalLookAngle().f_82481_;
                this.attack(x, y, z);
                this.attackVisual(x, y, z);
            }

        }

        /**
         * Queries the box from makeAttackRange combined with this entity's own box through
         * m_82367_, then keeps entities whose boxes intersect either of the two, so foes pressed
         * against the servant are hit as well.
         */
        private void attack(double x, double y, double z) {
            AABB aabb = MobUtil.makeAttackRange(x, y, z, 3.0D, 3.0D, 3.0D);
            AABB mobBB = SoulBoundRoyalguardServant.this.m_20191_();
            for (LivingEntity entity : SoulBoundRoyalguardServant.this.m_9236_()
                    .m_45976_(LivingEntity.class, aabb.m_82367_(mobBB))) {
                if (entity == SoulBoundRoyalguardServant.this) {
                    continue;
                }

                AABB entityBB = entity.m_20191_();
                if (!entityBB.m_82381_(aabb) && !entityBB.m_82381_(mobBB)) {
                    continue;
                }

                // Targets and mobs targeting this one are hit even if allied.
                boolean targeted = SoulBoundRoyalguardServant.this.m_5448_() == entity
                        || entity instanceof Mob mob && mob.m_5448_() == SoulBoundRoyalguardServant.this;
                if (targeted || !MobUtil.areAllies(SoulBoundRoyalguardServant.this, entity)) {
                    SoulBoundRoyalguardServant.this.m_7327_(entity);
                }
            }
        }

        /**
         * Snaps y to the ground with findGroundY before choosing the block whose particles and map
         * color are used. It draws two rings and a smaller smash particle (1.5F, 10) than the leap
         * impact (2.5F, 20).
         */
        private void attackVisual(double x, double y, double z) {
            if (SoulBoundRoyalguardServant.this.m_9236_() instanceof ServerLevel serverLevel) {
                y = BlockFinder.findGroundY(serverLevel, x, y, z);
                BlockPos below = BlockPos.m_274561_(x, y - 1.0D, z);
                BlockState blockState = serverLevel.m_8055_(below);
                BlockParticleOption blockParticleOption = new BlockParticleOption(ParticleTypes.f_123794_, blockState);
                for (int i = 0; i < 2; ++i) {
                    ServerParticleUtil.circularParticles(serverLevel, blockParticleOption, x, y + 0.25D, z,
                            1.5F);
                }

                ColorUtil colorUtil = new ColorUtil(
                        serverLevel.m_8055_(below).m_284242_(serverLevel, below).f_283871_);
                serverLevel.m_8767_(
                        new SmashParticleOption(colorUtil.red(), colorUtil.green(), colorUtil.blue(), 1.5F, 10),
                        x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }

        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Reuses MeleeAttackGoal only through its constructor and its m_6739_ hook. Its own tick
     * chases the target, and m_6739_ only raises the melee flag, leaving the actual hit to
     * MeleeGoal.
     */
    class RoyalguardAttackGoal extends MeleeAttackGoal {
        private int delayCounter;
        private static final float SPEED = 1.0F;

        public RoyalguardAttackGoal() {
            super(SoulBoundRoyalguardServant.this, SPEED, true);
        }

        public boolean m_8036_() {
            // Never starts while staying or during a leap, and needs a living target.
            if (!SoulBoundRoyalguardServant.this.isStaying() && !SoulBoundRoyalguardServant.this.leaping) {
                boolean hasAttackTarget = SoulBoundRoyalguardServant.this.m_5448_() != null;
                boolean isValidTarget = hasAttackTarget && SoulBoundRoyalguardServant.this.m_5448_().m_6084_();
                return hasAttackTarget && isValidTarget;
            } else {
                return false;
            }
        }

        public void m_8056_() {
            SoulBoundRoyalguardServant.this.m_21561_(true);
            // A counter of zero means the first tick paths toward the target immediately.
            this.delayCounter = 0;
        }

        /**
         * Stops navigation. It clears aggression only when there is no target, and clears the
         * melee flag only when the target is gone or dead, so a swing against a living target can
         * continue after this goal ends.
         */
        public void m_8041_() {
            SoulBoundRoyalguardServant.this.m_21573_().m_26573_();
            if (SoulBoundRoyalguardServant.this.m_5448_() == null) {
                SoulBoundRoyalguardServant.this.m_21561_(false);
            }
            LivingEntity target = SoulBoundRoyalguardServant.this.m_5448_();
            if ((target == null || !target.m_6084_()) && SoulBoundRoyalguardServant.this.isMeleeAttacking()) {
                SoulBoundRoyalguardServant.this.setMeleeAttacking(false);
            }

        }

        public void m_8037_() {
            LivingEntity entity = SoulBoundRoyalguardServant.this.m_5448_();
            if (entity != null && !SoulBoundRoyalguardServant.this.leaping) {
                SoulBoundRoyalguardServant.this.f_21365_.m_24960_(entity, 30.0F, 30.0F);
                double distance = SoulBoundRoyalguardServant.this.m_20275_(entity.m_20185_(), entity.m_20186_(),
                        entity.m_20189_());
                // Decrements every tick, and a new path is requested at most once every 10 ticks
                // while the target is out of reach. For example, 0 becomes −1, a path is requested
                // and the counter is set to 10.
                --this.delayCounter;
                if (this.delayCounter <= 0 && !SoulBoundRoyalguardServant.this.targetClose(entity, distance)) {
                    this.delayCounter = 10;
                    SoulBoundRoyalguardServant.this.m_21573_().m_5624_(entity, SPEED);
                }

                // The attack check uses the target's box value f_82289_ for Y instead of m_20186_,
                // unlike the distance used for pathing above.
                this.m_6739_(entity, SoulBoundRoyalguardServant.this.m_20275_(entity.m_20185_(),
                        entity.m_20191_().f_82289_, entity.m_20189_()));
            }

        }

        protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
            // Raises the melee flag only when the target is close and the flag is not already set,
            // because setMeleeAttacking would otherwise reset attackTick in the middle of a swing.
            if (SoulBoundRoyalguardServant.this.targetClose(enemy, distToEnemySqr) &&
                    !SoulBoundRoyalguardServant.this.isMeleeAttacking()) {
                SoulBoundRoyalguardServant.this.setMeleeAttacking(true);
            }

        }
    }
}
