/*
 * Drives a shielded skeleton servant through a melee-and-charge combat cycle, with one synced byte
 * of flag bits naming the current action. TowerGuardAttackGoal chases the target and, when no
 * action bit is set, sets either the melee bit or the wind-up bit. It picks the wind-up bit only
 * when there is no shield, the target is beyond 4 blocks and the charge cooldown is spent.
 * MeleeGoal and ShieldBreakGoal run on those bits; the wind-up hands chargeDirection and the
 * charge bit to ChargeGoal, which ends in one of two stop bits that ChargeStopGoal clears. A
 * frontal shield, tracked by HAS_SHIELD and the unsynced shieldHealth, absorbs damage and cancels
 * knockback; it returns after 2400 ticks without it or when the owner uses
 * ModItems.PALE_STEEL_INGOT on the guard. Byte ids 4 to 8 sent by the goals become the same bits
 * and restarted animation states in m_7822_, and while the level's f_46443_ is true each tick
 * picks an animation key and blends between keys over 5 ticks.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ally.undead.skeleton.AbstractSkeletonServant;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModelSnapshot;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.particle.RingBehavior;
import com.jaldatix.goetyawaken.common.particle.RingParticleData;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModSounds;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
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
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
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
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SkeletonTowerGuardServant extends AbstractSkeletonServant implements ICustomAttributes {

    /**
     * Bit field for the five action states: 1 melee, 2 wind-up, 4 charge, 8 collided stop, 16
     * normal stop. It is read and written only through getFlag and setFlags, and it is not saved
     * to the tag.
     */
    protected static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(SkeletonTowerGuardServant.class, EntityDataSerializers.f_135027_);
    /**
     * Whether the shield is up. This gates all three shield checks in m_6469_, the knockback skip,
     * the regen timer and the knockback resistance value.
     */
    protected static final EntityDataAccessor<Boolean> HAS_SHIELD = SynchedEntityData.m_135353_(SkeletonTowerGuardServant.class, EntityDataSerializers.f_135035_);
    /**
     * Set true by destroyShield and false whenever the shield is restored. The owner-item path in
     * m_6071_ also accepts a guard that still has its shield but has it hidden.
     */
    protected static final EntityDataAccessor<Boolean> SHIELD_HIDDEN = SynchedEntityData.m_135353_(SkeletonTowerGuardServant.class, EntityDataSerializers.f_135035_);

    /**
     * Chosen each tick in the f_46443_ branch: 0.5 when f_267362_.m_267731_() is at most 0.5,
     * otherwise 1.0.
     */
    public float walkAnimSpeed = 1f;
    /**
     * Counts up once per tick in m_8119_ while the melee bit is set. MeleeGoal plays sounds at 1
     * and 10, lands the hit at 13 and ends at 25.
     */
    public int attackTick;
    /**
     * Shield hit points, kept outside the synced data and saved under ShieldHealth. A frontal hit
     * reduces it after armor, and reaching 0 or below destroys the shield.
     */
    public float shieldHealth = 10f;
    /**
     * Ticks left in which a guard with its shield up refuses all damage. It is set to 10 after
     * each absorbed frontal hit and counts down in m_8119_.
     */
    public int shieldInvulnTime = 0;
    /**
     * Set to 600 whenever ChargeGoal stops. TowerGuardAttackGoal only starts a new wind-up once it
     * has counted down to 0 or below.
     */
    public int chargeCooldown = 0;
    /**
     * Counts up while the charge bit is set. ChargeGoal ends at 60, and every fourth value spawns
     * a ring and plays a step.
     */
    public int chargeTick = 0;
    /**
     * Counts up while the wind-up bit is set. Reaching 32 is what lets ShieldBreakGoal launch a
     * charge, and ticks 8, 14 and 20 produce ground effects.
     */
    public int shieldBreakTick = 0;
    /**
     * Counts ticks spent without a shield, and the shield regenerates at 2400. It is forced back
     * to 0 on every tick the shield is up, so only an unbroken stretch without a shield counts.
     */
    public int shieldRegenTimer = 0;
    /**
     * Shared by both stop states. ChargeStopGoal runs until it reaches 21 (collided) or 22
     * (normal).
     */
    public int chargeStopTick = 0;
    /**
     * Horizontal unit vector fixed when the wind-up finishes. ChargeGoal needs its squared length
     * above 0.01, so the zero default never launches a charge.
     */
    public Vec3 chargeDirection = Vec3.f_82478_;

    /**
     * The eight keyed animation states below are started and stopped through startAnimationForKey
     * and stopAnimationsNotForKey, and m_7822_ restarts the action ones.
     */
    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState walkAnimationState = new AnimationState();
    public AnimationState attackAnimationState = new AnimationState();
    public AnimationState shieldBreakAnimationState = new AnimationState();
    public AnimationState chargeAnimationState = new AnimationState();
    public AnimationState chargeCollidedStopAnimationState = new AnimationState();
    public AnimationState chargeNormalStopAnimationState = new AnimationState();
    public AnimationState standingByAnimationState = new AnimationState();
    /**
     * Has no key, is not in getAnimations, and is started again on every tick of the f_46443_
     * branch, so stopAllAnimations never stops it.
     */
    public AnimationState saceAnimationState = new AnimationState();

    public final List<Pair<Vec3, ModelSnapshot>> trailSnapshots = new ArrayList<>(50);
    public float lastTrailTick = 0;

    /**
     * Countdown from BASE_ANIM_TRANSITION_DURATION. While it is above 0 the previous key's
     * animation is left running beside the new one, and the others are stopped only when it
     * reaches 0.
     */
    public int baseAnimTransitionTick = 0;
    public static final int BASE_ANIM_TRANSITION_DURATION = 5;
    /**
     * The two ends of the blend in progress; a new desired key is compared against transitionToKey
     * while the countdown runs.
     */
    public String transitionFromKey = "";
    public String transitionToKey = "";

    /**
     * Key chosen on the last tick outside a blend. Empty until the first tick, which makes the
     * first key start with no blend.
     */
    private String currentAnimKey = "";

    public String getCurrentAnimKey() { return currentAnimKey; }

    /**
     * True exactly while the charge bit (4) is set.
     */
    public boolean shouldAddTrailSnapshot() {
        return isCharging();
    }

    public SkeletonTowerGuardServant(EntityType<? extends AbstractSkeletonServant> entityType, Level level) {
        super(entityType, level);
    }


    /**
     * Reads the old value before the super call, so navigation is stopped with
     * m_21573_().m_26573_() only on a switch from not staying to staying, and only when f_46443_
     * is false.
     */
    public void setStaying(boolean staying) {
        boolean lastStaying = this.isStaying();
        super.setStaying(staying);
        if (!this.m_9236_().f_46443_ && staying && !lastStaying) {
            this.m_21573_().m_26573_();
        }
    }

    /**
     * The super goals are added first, then this class's goals in two groups.
     */
    protected void m_8099_() {
        super.m_8099_();
        this.miscGoal();
        this.attackGoal();
    }

    /**
     * FloatGoal at 0 outranks everything; strolling (7) and looking at players (8) sit below all
     * the combat goals.
     */
    public void miscGoal() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }

    /**
     * The phase goals get numbers 1 to 4, ahead of the chasing goal at 5, so a set action bit is
     * picked up before the chase logic. Each phase goal claims MOVE and LOOK while it runs.
     */
    public void attackGoal() {
        this.f_21345_.m_25352_(1, new ChargeStopGoal());
        this.f_21345_.m_25352_(2, new ChargeGoal());
        this.f_21345_.m_25352_(3, new ShieldBreakGoal());
        this.f_21345_.m_25352_(4, new MeleeGoal());
        this.f_21345_.m_25352_(5, new TowerGuardAttackGoal());
    }

    public void reassessWeaponGoal() {
    }

    /**
     * Health, damage, armor and toughness come from AttributesConfig when this builder runs; the
     * other four values are fixed. setConfigurableAttributes applies the same config values again
     * to each entity.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, AttributesConfig.TowerGuardHealth.get())
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22281_, AttributesConfig.TowerGuardDamage.get())
                .m_22268_(Attributes.f_22282_, 1.0D)
                .m_22268_(Attributes.f_22284_, AttributesConfig.TowerGuardArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.TowerGuardArmorToughness.get());
    }

    /**
     * Called from m_6518_ and m_7378_, so spawned and loaded guards take the config values current
     * at that moment rather than only those read when the builder ran.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.TowerGuardHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), 0.25);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.TowerGuardDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.TowerGuardArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.TowerGuardArmorToughness.get());
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData groupData, @Nullable CompoundTag tag) {
        // The super call runs first so the attributes and shield state set below are not
        // overwritten by it.
        groupData = super.m_6518_(level, difficulty, spawnType, groupData, tag);
        this.setConfigurableAttributes();
        // Runs after setConfigurableAttributes so m_21233_() reflects the configured health value.
        this.m_21153_(this.m_21233_());
        // A newly spawned guard always starts with a full, visible shield at the configured
        // capacity.
        this.setShield(true);
        this.setShieldHealth(AttributesConfig.TowerGuardShieldCapacity.get().floatValue());
        this.setShieldHidden(false);
        return groupData;
    }

    /**
     * Left empty, so the super version of this hook does nothing for this entity.
     */
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    /**
     * Attributes are reapplied from config, and each saved key is applied only if present, so a
     * tag missing a key keeps the value from m_8097_ or the field initializer. Action bits and the
     * per-action tick counters are not stored, so a loaded guard starts with no action in
     * progress.
     */
    public void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        this.setConfigurableAttributes();
        if (compoundTag.m_128441_("hasShield")) {
            this.setShield(compoundTag.m_128471_("hasShield"));
        }

        if (compoundTag.m_128441_("ShieldHealth")) {
            this.shieldHealth = compoundTag.m_128457_("ShieldHealth");
        }

        if (compoundTag.m_128441_("ShieldHidden")) {
            this.setShieldHidden(compoundTag.m_128471_("ShieldHidden"));
        }

        if (compoundTag.m_128441_("ShieldInvulnTime")) {
            this.shieldInvulnTime = compoundTag.m_128451_("ShieldInvulnTime");
        }

        if (compoundTag.m_128441_("ChargeCooldown")) {
            this.chargeCooldown = compoundTag.m_128451_("ChargeCooldown");
        }

        if (compoundTag.m_128441_("ShieldRegenTimer")) {
            this.shieldRegenTimer = compoundTag.m_128451_("ShieldRegenTimer");
        }

    }

    /**
     * Writes exactly the six keys m_7378_ reads back; the key strings must match on both sides.
     */
    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        compoundTag.m_128379_("hasShield", this.hasShield());
        compoundTag.m_128350_("ShieldHealth", this.shieldHealth);
        compoundTag.m_128379_("ShieldHidden", this.isShieldHidden());
        compoundTag.m_128405_("ShieldInvulnTime", this.shieldInvulnTime);
        compoundTag.m_128405_("ChargeCooldown", this.chargeCooldown);
        compoundTag.m_128405_("ShieldRegenTimer", this.shieldRegenTimer);
    }

    public Predicate<Entity> summonPredicate() {
        // Matches any instance of this class, subclasses included.
        return entity -> entity instanceof SkeletonTowerGuardServant;
    }

    public EntityType<?> getVariant(@Nullable Player player, Level level, BlockPos pos) {
        // Returns the same entity type whatever player, level or position is passed.
        return (EntityType)ModEntityType.SKELETON_TOWER_GUARD_SERVANT.get();
    }

    /**
     * Tests one bit with AND. For a stored 5 (melee and charge), flag 4 gives 4 and reads true,
     * while flag 2 gives 0 and reads false.
     */
    private boolean getFlag(int flag) {
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID).byteValue() & flag) != 0;
    }

    /**
     * Sets a bit with OR or clears it with AND-NOT, then writes the whole byte back. For example,
     * clearing 4 from 5 gives 5 & ~4 = 1, leaving only melee.
     */
    private void setFlags(int flag, boolean value) {
        byte data = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (value) {
            data = (byte)(data | flag);
        } else {
            data = (byte)(data & ~flag);
        }

        this.f_19804_.m_135381_(DATA_FLAGS_ID, (byte)(data & 255));
    }

    public boolean isMeleeAttacking() {
        return this.getFlag(1);
    }

    /**
     * Resets attackTick on both set and clear, so every swing's timing counts from 0.
     */
    public void setMeleeAttacking(boolean pValue) {
        this.setFlags(1, pValue);
        this.attackTick = 0;
    }

    public boolean isShieldBreaking() {
        return this.getFlag(2);
    }

    /**
     * Resets shieldBreakTick on both set and clear, so the 32-tick wind-up always starts from 0.
     */
    public void setShieldBreaking(boolean pValue) {
        this.setFlags(2, pValue);
        this.shieldBreakTick = 0;
    }

    public boolean isCharging() {
        return this.getFlag(4);
    }

    /**
     * Resets chargeTick on both set and clear, so the 60-tick limit and the every-fourth-tick
     * effects start fresh.
     */
    public void setCharging(boolean pValue) {
        this.setFlags(4, pValue);
        this.chargeTick = 0;
    }

    public boolean isChargeCollidedStopping() {
        return this.getFlag(8);
    }

    /**
     * Both stop setters zero the shared chargeStopTick.
     */
    public void setChargeCollidedStopping(boolean pValue) {
        this.setFlags(8, pValue);
        this.chargeStopTick = 0;
    }

    public boolean isChargeNormalStopping() {
        return this.getFlag(16);
    }

    public void setChargeNormalStopping(boolean pValue) {
        this.setFlags(16, pValue);
        this.chargeStopTick = 0;
    }

    public boolean hasShield() {
        return this.f_19804_.m_135370_(HAS_SHIELD);
    }

    public void setShield(boolean pValue) {
        this.f_19804_.m_135381_(HAS_SHIELD, pValue);
    }

    public boolean isShieldHidden() {
        return this.f_19804_.m_135370_(SHIELD_HIDDEN);
    }

    public void setShieldHidden(boolean pValue) {
        this.f_19804_.m_135381_(SHIELD_HIDDEN, pValue);
    }

    public void setShieldHealth(float health) {
        this.shieldHealth = health;
    }

    /**
     * Does nothing if the shield is already down. Otherwise it empties shieldHealth, hides the
     * shield and plays the break sound at the entity's own volume and pitch.
     */
    public void destroyShield() {
        if (this.hasShield()) {
            this.shieldHealth = 0.0F;
            this.setShield(false);
            this.setShieldHidden(true);
            this.shieldInvulnTime = 10;
            this.m_5496_(ModSounds.TOWER_GUARD_SHIELD_BREAK.get(), this.m_6121_(), this.m_6100_());
        }

    }

    /**
     * Does nothing while a shield is up. Otherwise it restores the configured capacity and zeroes
     * the regen timer; it is reached from m_8119_ once shieldRegenTimer hits 2400.
     */
    public void regenerateShield() {
        if (!this.hasShield()) {
            this.shieldHealth = AttributesConfig.TowerGuardShieldCapacity.get().floatValue();
            this.setShield(true);
            this.setShieldHidden(false);
            this.shieldRegenTimer = 0;
            this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
        }

    }

    /**
     * Unless the source carries the f_268490_ tag, the amount is reduced by CombatRules.m_19272_
     * using m_21230_() and the toughness attribute. m_6469_ uses this so the shield loses the
     * reduced amount.
     */
    protected float m_21161_(DamageSource source, float amount) {
        if (!source.m_269533_(DamageTypeTags.f_268490_)) {
            amount = CombatRules.m_19272_(amount, (float)this.m_21230_(), (float)this.m_21133_(Attributes.f_22285_));
        }

        return amount;
    }

    /**
     * Normalises the vector from the guard to the attacking entity and takes its dot product with
     * the look vector. The hit counts as frontal only above 0.3: an attacker straight ahead gives
     * 1.0, one at right angles gives 0. A source with no causing entity is never frontal, so it
     * skips shield absorption.
     */
    private boolean isDamageFromFront(DamageSource source) {
        Entity attacker = source.m_7639_();
        if (attacker == null) {
            return false;
        } else {
            Vec3 direction = attacker.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            Vec3 lookVec = this.m_20252_(1.0F);
            double dotProduct = direction.m_82526_(lookVec);
            return dotProduct > 0.3;
        }
    }

    /**
     * With 10 shield health, a 4-point hit leaves 6 and plays the deflect sound. A 10- or 12-point
     * hit leaves 0 or less and destroys the shield, so exactly emptying it also breaks it.
     */
    private void absorbDamageWithShield(float damage) {
        float remainingHealth = this.shieldHealth - damage;
        if (remainingHealth <= 0.0F) {
            this.destroyShield();
        } else {
            this.shieldHealth = remainingHealth;
            this.m_5496_(ModSounds.TOWER_GUARD_DEFLECT.get(), 1.0F, 1.0F);
        }

    }

    /**
     * Called every tick from m_8119_, so the base value follows the shield: 1.0 while it is up,
     * 0.8 once it is down. requireNonNull throws if the entity was built without this attribute,
     * which setCustomAttributes supplies.
     */
    public void updateKnockbackResistance() {
        Objects.requireNonNull(this.m_21051_(Attributes.f_22278_)).m_22100_(this.hasShield() ? 1.0D : 0.8);
    }

    /**
     * Registers the three synced entries with their defaults; every accessor above reads these
     * entries. Shield health starts at the configured capacity.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(HAS_SHIELD, true);
        this.f_19804_.m_135372_(SHIELD_HIDDEN, false);
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte)0);
        this.shieldHealth = AttributesConfig.TowerGuardShieldCapacity.get().floatValue();
    }

    /**
     * The three shield checks run in order and only when f_46443_ is false; each one returns false
     * without calling super, leaving the body untouched. Within 10 ticks of an absorbed hit every
     * further hit is refused outright, so two frontal hits on consecutive ticks cost the shield
     * only the first.
     */
    public boolean m_6469_(DamageSource source, float damage) {
        if (!this.m_9236_().f_46443_) {
            if (this.hasShield() && this.shieldInvulnTime > 0) {
                return false;
            }

            // With the shield up, sources tagged f_268524_ are refused unless they also carry
            // f_276146_.
            if (this.hasShield() && source.m_269533_(DamageTypeTags.f_268524_) && !source.m_269533_(DamageTypeTags.f_276146_)) {
                return false;
            }

            // Frontal hits are taken by the shield instead of the body
            if (this.hasShield() && !source.m_269533_(DamageTypeTags.f_276146_) && !source.m_269533_(DamageTypeTags.f_268738_) && this.isDamageFromFront(source)) {
                // The shield takes the armor-reduced amount from m_21161_, not the raw damage.
                this.absorbDamageWithShield(this.m_21161_(source, damage));
                this.shieldInvulnTime = 10;
                return false;
            }
        }

        // Reached when f_46443_ is true, when there is no shield, or for a hit that is not frontal
        // or carries an excluded tag.
        return super.m_6469_(source, damage);
    }

    /**
     * Knockback is ignored completely while the shield is up; without it, super applies knockback,
     * softened by the 0.8 resistance set each tick.
     */
    public void m_147240_(double pStrength, double pRatioX, double pRatioZ) {
        if (!this.hasShield()) {
            super.m_147240_(pStrength, pRatioX, pRatioZ);
        }

    }

    /**
     * The owner can restore the shield with ModItems.PALE_STEEL_INGOT only while the guard has no
     * m_5448_() target, f_20916_ is at most 0, f_46443_ is false, and the shield is down or
     * hidden. Unlike regenerateShield this also resets a shield that is up but hidden. Any other
     * interaction goes to super.
     */
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        if (this.getTrueOwner() != null && player == this.getTrueOwner() && !this.m_9236_().f_46443_ && itemstack.m_41720_() == ModItems.PALE_STEEL_INGOT.get() && this.m_5448_() == null && this.f_20916_ <= 0 && (!this.hasShield() || this.isShieldHidden())) {
            // One item is used up unless the player's m_150110_().f_35937_ is set.
            if (!player.m_150110_().f_35937_) {
                itemstack.m_41774_(1);
            }

            this.setShield(true);
            this.setShieldHealth(AttributesConfig.TowerGuardShieldCapacity.get().floatValue());
            this.setShieldHidden(false);
            this.shieldRegenTimer = 0;
            this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
            return InteractionResult.SUCCESS;
        } else {
            return super.m_6071_(player, hand);
        }
    }

    /**
     * Counts as moving once f_267362_.m_267731_() reaches 0.01; this feeds the base_walk key.
     */
    public boolean isMoving() {
        return !(this.f_267362_.m_267731_() < 0.01F);
    }

    public void m_8119_() {
        super.m_8119_();
        // Runs on every tick whatever f_46443_ is, so the knockback resistance always tracks the
        // shield.
        this.updateKnockbackResistance();
        // Counter upkeep. Each action counter only advances while its own bit is set, and the
        // setters reset it on every change.
        if (!this.m_9236_().f_46443_) {
            if (this.shieldInvulnTime > 0) {
                --this.shieldInvulnTime;
            }

            if (this.chargeCooldown > 0) {
                --this.chargeCooldown;
            }

            if (this.isMeleeAttacking()) {
                ++this.attackTick;
            }

            if (this.isShieldBreaking()) {
                ++this.shieldBreakTick;
            }

            if (this.isCharging()) {
                ++this.chargeTick;
            }

            if (this.isChargeCollidedStopping() || this.isChargeNormalStopping()) {
                ++this.chargeStopTick;
            }

            // Example: after the shield breaks the timer goes 1, 2, 3 and so on; on the tick it
            // reaches 2400 regenerateShield runs and zeroes it.
            if (!this.hasShield()) {
                ++this.shieldRegenTimer;
                if (this.shieldRegenTimer >= 2400) {
                    this.regenerateShield();
                }
            } else {
                this.shieldRegenTimer = 0;
            }
        }

        // Animation selection for a living entity when f_46443_ is true; the sace state is simply
        // started every tick.
        if (this.m_9236_().f_46443_ && this.m_6084_()) {
            this.walkAnimSpeed = this.f_267362_.m_267731_() <= 0.5F ? 0.5F : 1.0F;
            this.saceAnimationState.m_216982_(this.f_19797_);

            // Blend in progress. The countdown drops first, so from a value of 5 the old animation
            // keeps playing for five more ticks and the others are stopped on the tick it reaches
            // 0.
            if (this.baseAnimTransitionTick > 0) {
                this.baseAnimTransitionTick--;

                String desiredKey = computeDesiredAnimKey();

                // A different key arriving mid-blend starts a fresh 5-tick blend from the previous
                // target. For example, idle to walk then attack within the window blends walk into
                // attack, and idle stays running until that blend ends.
                if (!desiredKey.isEmpty() && !desiredKey.equals(transitionToKey)) {
                    startAnimationForKey(desiredKey);
                    transitionFromKey = transitionToKey;
                    transitionToKey = desiredKey;
                    baseAnimTransitionTick = BASE_ANIM_TRANSITION_DURATION;
                    currentAnimKey = desiredKey;
                } else if (baseAnimTransitionTick == 0) {
                    stopAnimationsNotForKey(transitionToKey);
                }
            } else {
                String desiredKey = computeDesiredAnimKey();

                // A key change starts the new animation but does not stop the old one, beginning a
                // 5-tick blend. Only the very first key, with currentAnimKey still empty, starts
                // alone and stops everything else at once.
                if (!desiredKey.isEmpty() && !desiredKey.equals(currentAnimKey)) {
                    if (!currentAnimKey.isEmpty()) {
                        startAnimationForKey(desiredKey);
                        transitionFromKey = currentAnimKey;
                        transitionToKey = desiredKey;
                        baseAnimTransitionTick = BASE_ANIM_TRANSITION_DURATION;
                    } else {
                        startAnimationForKey(desiredKey);
                        stopAnimationsNotForKey(desiredKey);
                    }
                } else {
                    // Unchanged key: the matching state is started again each tick and all other
                    // keyed states are stopped.
                    startAnimationForKey(desiredKey);
                    stopAnimationsNotForKey(desiredKey);
                }

                currentAnimKey = desiredKey;
            }
        }

    }

    /**
     * Ids 4 to 8 set the same bits the goals set: 4 melee (1), 5 wind-up (2), 6 charge (4), 7
     * collided stop (8), 8 normal stop (16). This handler only ever sets bits, never clears them.
     */
    public void m_7822_(byte pId) {
        if (pId == 4) {
            this.setFlags(1, true);
        } else if (pId == 5) {
            this.setFlags(2, true);
        } else if (pId == 6) {
            this.setFlags(4, true);
        } else if (pId == 7) {
            this.setFlags(8, true);
        } else if (pId == 8) {
            this.setFlags(16, true);
        }

        // Each action id stops and then starts its state at the current tick count, so the
        // animation replays from its start even if it was already running; other ids go to super.
        if (pId == 4) {
            this.attackAnimationState.m_216973_();
            this.attackAnimationState.m_216977_(this.f_19797_);
            this.attackTick = 0;
        } else if (pId == 5) {
            this.shieldBreakAnimationState.m_216973_();
            this.shieldBreakAnimationState.m_216977_(this.f_19797_);
            this.shieldBreakTick = 0;
        } else if (pId == 6) {
            this.chargeAnimationState.m_216973_();
            this.chargeAnimationState.m_216977_(this.f_19797_);
            this.chargeTick = 0;
        } else if (pId == 7) {
            this.chargeCollidedStopAnimationState.m_216973_();
            this.chargeCollidedStopAnimationState.m_216977_(this.f_19797_);
            this.chargeStopTick = 0;
        } else if (pId == 8) {
            this.chargeNormalStopAnimationState.m_216973_();
            this.chargeNormalStopAnimationState.m_216977_(this.f_19797_);
            this.chargeStopTick = 0;
        } else {
            super.m_7822_(pId);
        }

    }

    /**
     * True when any of the five action bits is set, in other words when the flag byte ANDed with
     * 31 is non-zero.
     */
    public boolean isActionAnimating() {
        return this.isMeleeAttacking() || this.isShieldBreaking() || this.isCharging() || this.isChargeCollidedStopping() || this.isChargeNormalStopping();
    }

    /**
     * Actions win over movement, and the first set bit in this order wins. With both melee and
     * charge set the key is action_attack; with none set, a moving guard walks even while staying.
     */
    private String computeDesiredAnimKey() {
        if (this.isMeleeAttacking()) return "action_attack";
        if (this.isShieldBreaking()) return "action_shield_break";
        if (this.isCharging()) return "action_charge";
        if (this.isChargeCollidedStopping()) return "action_charge_collided_stop";
        if (this.isChargeNormalStopping()) return "action_charge_normal_stop";
        if (this.isMoving()) return "base_walk";
        if (this.isStaying()) return "base_standing_by";
        return "base_idle";
    }

    /**
     * A key with no matching case starts nothing.
     */
    private void startAnimationForKey(String key) {
        switch (key) {
            case "base_idle" -> this.idleAnimationState.m_216982_(this.f_19797_);
            case "base_walk" -> this.walkAnimationState.m_216982_(this.f_19797_);
            case "base_standing_by" -> this.standingByAnimationState.m_216982_(this.f_19797_);
            case "action_attack" -> this.attackAnimationState.m_216982_(this.f_19797_);
            case "action_shield_break" -> this.shieldBreakAnimationState.m_216982_(this.f_19797_);
            case "action_charge" -> this.chargeAnimationState.m_216982_(this.f_19797_);
            case "action_charge_collided_stop" -> this.chargeCollidedStopAnimationState.m_216982_(this.f_19797_);
            case "action_charge_normal_stop" -> this.chargeNormalStopAnimationState.m_216982_(this.f_19797_);
        }
    }

    /**
     * Stops all eight keyed states except the one for key; sace is not touched.
     */
    private void stopAnimationsNotForKey(String key) {
        if (!key.equals("base_idle")) this.idleAnimationState.m_216973_();
        if (!key.equals("base_walk")) this.walkAnimationState.m_216973_();
        if (!key.equals("base_standing_by")) this.standingByAnimationState.m_216973_();
        if (!key.equals("action_attack")) this.attackAnimationState.m_216973_();
        if (!key.equals("action_shield_break")) this.shieldBreakAnimationState.m_216973_();
        if (!key.equals("action_charge")) this.chargeAnimationState.m_216973_();
        if (!key.equals("action_charge_collided_stop")) this.chargeCollidedStopAnimationState.m_216973_();
        if (!key.equals("action_charge_normal_stop")) this.chargeNormalStopAnimationState.m_216973_();
    }

    /**
     * Stops only action states whose bit is clear; the three base states are left alone.
     */
    private void stopOtherActionAnimations() {
        if (!this.isMeleeAttacking()) this.attackAnimationState.m_216973_();
        if (!this.isShieldBreaking()) this.shieldBreakAnimationState.m_216973_();
        if (!this.isCharging()) this.chargeAnimationState.m_216973_();
        if (!this.isChargeCollidedStopping()) this.chargeCollidedStopAnimationState.m_216973_();
        if (!this.isChargeNormalStopping()) this.chargeNormalStopAnimationState.m_216973_();
    }

    /**
     * Builds a new list of the eight keyed states on each call; sace is not included.
     */
    public List<AnimationState> getAnimations() {
        List<AnimationState> list = new ArrayList<>();
        list.add(this.idleAnimationState);
        list.add(this.walkAnimationState);
        list.add(this.attackAnimationState);
        list.add(this.shieldBreakAnimationState);
        list.add(this.chargeAnimationState);
        list.add(this.chargeCollidedStopAnimationState);
        list.add(this.chargeNormalStopAnimationState);
        list.add(this.standingByAnimationState);
        return list;
    }

    public void stopAllAnimations() {
        for(AnimationState state : this.getAnimations()) {
            state.m_216973_();
        }

    }

    /**
     * The search box is the owner's box stretched by the look vector times range, so with range 3
     * and a look straight along +X it reaches 3 blocks further that way. The owner is excluded,
     * and each entity must pass m_6087_ and both EntitySelector predicates.
     */
    public static List<Entity> getTargets(Level level, LivingEntity owner, double range) {
        List<Entity> targets = new ArrayList<>();
        Vec3 look = owner.m_20252_(1.0F);
        double[] reach = new double[]{look.m_7096_() * range, look.m_7098_() * range, look.m_7094_() * range};

        for(Entity target : level.m_45933_(owner, owner.m_20191_().m_82363_(reach[0], reach[1], reach[2]))) {
            if (target.m_6087_() && target != owner && EntitySelector.f_20406_.and(EntitySelector.f_20403_).test(target)) {
                targets.add(target);
            }
        }

        return targets;
    }

    public Vec3 getHorizontalLookAngle() {
        return this.m_20171_(0.0F, this.m_146908_());
    }

    /**
     * Squared reach is the square of six widths plus the target's width, added unsquared. For a
     * width of 0.6 against a 0.6-wide target this gives 3.6 × 3.6 + 0.6 = 13.56, roughly 3.7
     * blocks.
     */
    protected double getAttackReachSqr(LivingEntity pAttackTarget) {
        return (double)(this.m_20205_() * 6.0F * this.m_20205_() * 6.0F + pAttackTarget.m_20205_());
    }

    /**
     * Returns false only when the squared distance is beyond reach and the boxes do not overlap;
     * otherwise the result of m_142582_(target) decides. Overlapping boxes therefore count as
     * close at any distance.
     */
    public boolean targetClose(LivingEntity target, double distance) {
        return distance > this.getAttackReachSqr(target) && !this.m_20191_().m_82381_(target.m_20191_()) ? false : this.m_142582_(target);
    }

    public boolean canBeLeader() {
        return false;
    }

    public SoundEvent getCelebrateSound() {
        return SoundEvents.f_12577_;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12423_;
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundEvents.f_12381_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12424_;
    }

    protected SoundEvent getStepSound() {
        return SoundEvents.f_12383_;
    }

    protected void m_7355_(BlockPos pPos, BlockState pBlock) {
        // Plays the step sound at a fixed 0.15 volume for every step.
        this.m_5496_(this.getStepSound(), 0.15F, 1.0F);
    }

    public void m_6863_(boolean pBaby) {
    }

    public boolean m_6162_() {
        return false;
    }

    protected boolean isSunSensitive() {
        return false;
    }

    public boolean m_21527_() {
        return false;
    }

    public void m_6667_(DamageSource pCause) {
        super.m_6667_(pCause);
    }

    /**
     * Chases the target and chooses the next action; the phase goals ahead of it carry each action
     * out.
     */
    class TowerGuardAttackGoal extends MeleeAttackGoal {
        private static final float SPEED = 1.0F;
        /**
         * Throttles path requests to one every 10 ticks, and only while the target is not yet
         * close.
         */
        private int delayCounter;

        public TowerGuardAttackGoal() {
            super(SkeletonTowerGuardServant.this, 1.0D, true);
        }

        /**
         * Requires a living target and a guard that is not staying; it does not look at the action
         * bits.
         */
        public boolean m_8036_() {
            if (SkeletonTowerGuardServant.this.isStaying()) {
                return false;
            } else {
                return SkeletonTowerGuardServant.this.m_5448_() != null && SkeletonTowerGuardServant.this.m_5448_().m_6084_();
            }
        }

        /**
         * delayCounter is zeroed so the first tick counts it down to -1 and asks for a path at
         * once.
         */
        public void m_8056_() {
            SkeletonTowerGuardServant.this.m_21561_(true);
            this.delayCounter = 0;
        }

        /**
         * m_21561_(false) is called only once the target is gone. With no living target the melee
         * and wind-up bits are cleared so their goals do not resume later; charge and stop bits
         * are left to their own goals.
         */
        public void m_8041_() {
            SkeletonTowerGuardServant.this.m_21573_().m_26573_();
            if (SkeletonTowerGuardServant.this.m_5448_() == null) {
                SkeletonTowerGuardServant.this.m_21561_(false);
            }
            LivingEntity target = SkeletonTowerGuardServant.this.m_5448_();
            if (target == null || !target.m_6084_()) {
                if (SkeletonTowerGuardServant.this.isMeleeAttacking()) {
                    SkeletonTowerGuardServant.this.setMeleeAttacking(false);
                }
                if (SkeletonTowerGuardServant.this.isShieldBreaking()) {
                    SkeletonTowerGuardServant.this.setShieldBreaking(false);
                }
            }

        }

        public void m_8037_() {
            LivingEntity livingentity = SkeletonTowerGuardServant.this.m_5448_();
            if (livingentity != null) {
                // Aims the head with limits of 30 on both axes on every tick, even while an action
                // is running.
                SkeletonTowerGuardServant.this.f_21365_.m_24960_(livingentity, 30.0F, 30.0F);
                double targetDistance = SkeletonTowerGuardServant.this.m_20275_(livingentity.m_20185_(), livingentity.m_20186_(), livingentity.m_20189_());
                --this.delayCounter;
                if (this.delayCounter <= 0 && !SkeletonTowerGuardServant.this.targetClose(livingentity, targetDistance)) {
                    this.delayCounter = 10;
                    SkeletonTowerGuardServant.this.m_21573_().m_5624_(livingentity, 1.0D);
                }

                // This distance uses the target box's f_82289_ for y rather than m_20186_(), so it
                // can differ from the one used for pathing above.
                this.m_6739_(livingentity, SkeletonTowerGuardServant.this.m_20275_(livingentity.m_20185_(), livingentity.m_20191_().f_82289_, livingentity.m_20189_()));
            }
        }

        /**
         * Picks nothing while any action bit is set. Example: with no shield, a target 6 blocks
         * away and a cooldown of 0 or less, the wind-up bit is set. With the shield up at that
         * range, a swing starts only if targetClose holds. At exactly 4.0 blocks there is no
         * wind-up.
         */
        protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
            if (!SkeletonTowerGuardServant.this.isMeleeAttacking() && !SkeletonTowerGuardServant.this.isShieldBreaking() && !SkeletonTowerGuardServant.this.isCharging() && !SkeletonTowerGuardServant.this.isChargeCollidedStopping() && !SkeletonTowerGuardServant.this.isChargeNormalStopping()) {
                // Plain distance, compared with 4.0; targetClose below works with squared
                // distance.
                double distance = (double)SkeletonTowerGuardServant.this.m_20270_(enemy);
                // Without a shield, distant targets are approached with a charge
                if (!SkeletonTowerGuardServant.this.hasShield() && distance > 4.0D && SkeletonTowerGuardServant.this.chargeCooldown <= 0) {
                    SkeletonTowerGuardServant.this.setShieldBreaking(true);
                } else {
                    if (SkeletonTowerGuardServant.this.targetClose(enemy, distToEnemySqr)) {
                        SkeletonTowerGuardServant.this.setMeleeAttacking(true);
                    }

                }
            }
        }
    }

    /**
     * 32-tick wind-up before a charge; it runs only after TowerGuardAttackGoal sets bit 2.
     */
    class ShieldBreakGoal extends Goal {
        public ShieldBreakGoal() {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
        }

        public boolean m_8036_() {
            return SkeletonTowerGuardServant.this.m_5448_() != null && SkeletonTowerGuardServant.this.isShieldBreaking();
        }

        /**
         * Keeps going until 32 ticks whether or not the target remains.
         */
        public boolean m_8045_() {
            return SkeletonTowerGuardServant.this.shieldBreakTick < 32;
        }

        /**
         * Re-setting the bit zeroes the counter. Byte 5 is the id m_7822_ maps to the wind-up bit
         * and a restarted wind-up animation.
         */
        public void m_8056_() {
            SkeletonTowerGuardServant.this.setShieldBreaking(true);
            SkeletonTowerGuardServant.this.m_9236_().m_7605_(SkeletonTowerGuardServant.this, (byte)5);
            SkeletonTowerGuardServant.this.shieldBreakTick = 0;
        }

        /**
         * Only a wind-up that reached 32 ticks launches the charge; an interrupted one just clears
         * its bit.
         */
        public void m_8041_() {
            if (SkeletonTowerGuardServant.this.shieldBreakTick >= 32) {
                LivingEntity target = SkeletonTowerGuardServant.this.m_5448_();
                if (target != null) {
                    Vec3 toTarget = target.m_20182_().m_82546_(SkeletonTowerGuardServant.this.m_20182_());
                    // Aims at the target on the horizontal plane only, so height differences do
                    // not tilt the charge.
                    SkeletonTowerGuardServant.this.chargeDirection = (new Vec3(toTarget.f_82479_, 0.0D, toTarget.f_82481_)).m_82541_();
                } else {
                    // Without a target the facing is used: degrees times 0.017453292 gives
                    // radians, then (-sin, 0, cos). A facing of 0 gives (0, 0, 1) and 90 gives
                    // (-1, 0, 0).
                    float yaw = SkeletonTowerGuardServant.this.m_146908_() * 0.017453292F;
                    SkeletonTowerGuardServant.this.chargeDirection = new Vec3((double)(-Mth.m_14031_(yaw)), 0.0D, (double)Mth.m_14089_(yaw));
                }

                // The charge bit is set before the wind-up bit is cleared.
                SkeletonTowerGuardServant.this.setCharging(true);
                SkeletonTowerGuardServant.this.setShieldBreaking(false);
            } else {
                SkeletonTowerGuardServant.this.setShieldBreaking(false);
                SkeletonTowerGuardServant.this.shieldBreakTick = 0;
            }

        }

        public void m_8037_() {
            LivingEntity target = SkeletonTowerGuardServant.this.m_5448_();
            if (target != null) {
                MobUtil.instaLook(SkeletonTowerGuardServant.this, target);
            }

            if (SkeletonTowerGuardServant.this.m_9236_() instanceof ServerLevel serverLevel) {
                int tick = SkeletonTowerGuardServant.this.shieldBreakTick;
                // Three ground stamps at 8, 14 and 20, each with three particles, a growing ring
                // just above the feet and a step sound.
                if (tick == 8 || tick == 14 || tick == 20)  {
                    serverLevel.m_8767_(ParticleTypes.f_123792_, SkeletonTowerGuardServant.this.m_20185_(), SkeletonTowerGuardServant.this.m_20186_() + 0.1, SkeletonTowerGuardServant.this.m_20189_(), 3, 0.3, 0.1, 0.3, 0.1);
                    serverLevel.m_8767_(new RingParticleData(0.0F, ((float)Math.PI / 2F), 20, 0.8F, 0.6F, 0.4F, 1.0F, 10.0F, false, RingBehavior.GROW), SkeletonTowerGuardServant.this.m_20185_(), SkeletonTowerGuardServant.this.m_20186_() + 0.15, SkeletonTowerGuardServant.this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
                    SkeletonTowerGuardServant.this.m_5496_(ModSounds.TOWER_GUARD_STEP.get(), SkeletonTowerGuardServant.this.m_6121_(), SkeletonTowerGuardServant.this.m_6100_());
                }
            }

        }

        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * 25-tick swing with one hit at tick 13; it starts once TowerGuardAttackGoal sets bit 1.
     */
    class MeleeGoal extends Goal {
        public MeleeGoal() {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
        }

        public boolean m_8036_() {
            return SkeletonTowerGuardServant.this.m_5448_() != null && SkeletonTowerGuardServant.this.isMeleeAttacking();
        }

        public boolean m_8045_() {
            return SkeletonTowerGuardServant.this.attackTick < 25;
        }

        /**
         * Byte 4 is the id m_7822_ maps to the melee bit and a restarted attack animation.
         */
        public void m_8056_() {
            SkeletonTowerGuardServant.this.setMeleeAttacking(true);
            SkeletonTowerGuardServant.this.m_9236_().m_7605_(SkeletonTowerGuardServant.this, (byte)4);
            SkeletonTowerGuardServant.this.attackTick = 0;
        }

        public void m_8041_() {
            SkeletonTowerGuardServant.this.setMeleeAttacking(false);
            SkeletonTowerGuardServant.this.attackTick = 0;
        }

        /**
         * The guard faces the target every tick, and body and facing are both set to m_6080_() so
         * the swing lines up with the head.
         */
        public void m_8037_() {
            LivingEntity target = SkeletonTowerGuardServant.this.m_5448_();
            if (target != null) {
                MobUtil.instaLook(SkeletonTowerGuardServant.this, target);
                SkeletonTowerGuardServant.this.m_5618_(SkeletonTowerGuardServant.this.m_6080_());
                SkeletonTowerGuardServant.this.m_146922_(SkeletonTowerGuardServant.this.m_6080_());
            }

            if (SkeletonTowerGuardServant.this.attackTick == 1) {
                SkeletonTowerGuardServant.this.m_5496_(ModSounds.TOWER_GUARD_ATTACK_PREPARE.get(), SkeletonTowerGuardServant.this.m_6121_(), SkeletonTowerGuardServant.this.m_6100_());
            }

            if (SkeletonTowerGuardServant.this.attackTick == 10) {
                SkeletonTowerGuardServant.this.m_5496_(ModSounds.TOWER_GUARD_ATTACK.get(), SkeletonTowerGuardServant.this.m_6121_(), SkeletonTowerGuardServant.this.m_6100_());
            }

            // At tick 13 the hit is skipped without ending the goal if the target is gone or out
            // of reach; the goal still runs until 25.
            if (SkeletonTowerGuardServant.this.attackTick == 13) {
                LivingEntity currentTarget = SkeletonTowerGuardServant.this.m_5448_();
                if (currentTarget == null) {
                    return;
                }

                if (!SkeletonTowerGuardServant.this.targetClose(currentTarget, SkeletonTowerGuardServant.this.m_20275_(currentTarget.m_20185_(), currentTarget.m_20186_(), currentTarget.m_20189_()))) {
                    return;
                }

                // A successful hit on the target also sweeps nearby enemies in front
                if (SkeletonTowerGuardServant.this.m_7327_(currentTarget)) {
                    for(Entity entity : SkeletonTowerGuardServant.getTargets(SkeletonTowerGuardServant.this.m_9236_(), SkeletonTowerGuardServant.this, 3.0D)) {
                        // Side hits require line of sight, no alliance and a different entity from
                        // the main target.
                        if (entity instanceof LivingEntity livingentity && SkeletonTowerGuardServant.this.m_142582_(livingentity) && !MobUtil.areAllies(livingentity, SkeletonTowerGuardServant.this) && livingentity != currentTarget) {
                            // currentTarget never changes inside the loop, so when it is an armor
                            // stand with m_31677_() set the loop ends at the first qualifying
                            // entity and no side hits land.
                            if (currentTarget instanceof ArmorStand) {
                                ArmorStand armorstand = (ArmorStand)currentTarget;
                                if (armorstand.m_31677_()) {
                                    break;
                                }
                            }

                            SkeletonTowerGuardServant.this.m_7327_(livingentity);
                        }
                    }
                }
            }

        }

        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Pushes the guard along chargeDirection for up to 60 ticks, hitting whatever is in front,
     * then hands over to one of the two stop states.
     */
    class ChargeGoal extends Goal {
        /**
         * Set when the charge ends against a wall (f_19862_) or at a cliff; m_8041_ reads it to
         * choose the collided stop over the normal one.
         */
        private boolean shouldStopEarly = false;

        public ChargeGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        public boolean m_8036_() {
            return SkeletonTowerGuardServant.this.isCharging() && SkeletonTowerGuardServant.this.chargeDirection.m_82556_() > 0.01;
        }

        /**
         * The 60-tick limit is checked first, so a charge that also meets a wall on tick 60 ends
         * as a normal stop.
         */
        public boolean m_8045_() {
            if (SkeletonTowerGuardServant.this.chargeTick >= 60) {
                return false;
            } else if (SkeletonTowerGuardServant.this.f_19862_) {
                this.shouldStopEarly = true;
                return false;
            } else if (this.checkCliffAhead()) {
                this.shouldStopEarly = true;
                return false;
            } else {
                return true;
            }
        }

        /**
         * Compares the ground height one block below the feet here with the ground height 1.5
         * blocks ahead along the charge direction. Ahead, air blocks are passed downward until
         * ground is found or the drop exceeds 3; here, a block reading as air uses the current y
         * instead. A drop of more than 3 counts as a cliff.
         */
        private boolean checkCliffAhead() {
            Vec3 currentPos = SkeletonTowerGuardServant.this.m_20182_();
            Vec3 checkPos1 = currentPos.m_82549_(SkeletonTowerGuardServant.this.chargeDirection.m_82490_(1.5D));
            BlockPos checkBlockPos1 = BlockPos.m_274561_(checkPos1.f_82479_, currentPos.f_82480_ - 1.0D, checkPos1.f_82481_);
            BlockPos currentBlockPos = BlockPos.m_274561_(currentPos.f_82479_, currentPos.f_82480_ - 1.0D, currentPos.f_82481_);
            BlockState blockAhead1 = SkeletonTowerGuardServant.this.m_9236_().m_8055_(checkBlockPos1);
            BlockPos groundPos1 = checkBlockPos1;
            // Steps down through air until ground is found, but at most four blocks: with blocks
            // 63 to 60 all air below a 63 start, the search stops at 59.
            while (blockAhead1.m_60795_() && checkBlockPos1.m_123342_() - groundPos1.m_123342_() <= 3) {
                groundPos1 = groundPos1.m_7495_();
                blockAhead1 = SkeletonTowerGuardServant.this.m_9236_().m_8055_(groundPos1);
            }
            double groundHeight1 = (double)groundPos1.m_123342_();
            BlockState currentBlock = SkeletonTowerGuardServant.this.m_9236_().m_8055_(currentBlockPos);
            // Example: feet at y 64.0 on solid 63, with ground ahead at 60, gives a drop of 3 and
            // no cliff; with 60 also air the search ends at 59, giving 4, which counts as a cliff.
            double currentGroundHeight = currentBlock.m_60795_() ? currentPos.f_82480_ : (double)currentBlockPos.m_123342_();
            double cliffHeight = currentGroundHeight - groundHeight1;
            return cliffHeight > 3.0D;
        }

        /**
         * Byte 6 is the id m_7822_ maps to the charge bit and a restarted charge animation; the
         * early-stop mark is cleared for the new charge.
         */
        public void m_8056_() {
            SkeletonTowerGuardServant.this.setCharging(true);
            SkeletonTowerGuardServant.this.m_9236_().m_7605_(SkeletonTowerGuardServant.this, (byte)6);
            SkeletonTowerGuardServant.this.chargeTick = 0;
            this.shouldStopEarly = false;
        }

        /**
         * Runs however the charge ended and always sets the 600-tick cooldown. Byte 7 or 8 selects
         * the matching stop animation in m_7822_.
         */
        public void m_8041_() {
            SkeletonTowerGuardServant.this.setCharging(false);
            SkeletonTowerGuardServant.this.chargeCooldown = 600;
            if (this.shouldStopEarly) {
                SkeletonTowerGuardServant.this.setChargeCollidedStopping(true);
                SkeletonTowerGuardServant.this.m_9236_().m_7605_(SkeletonTowerGuardServant.this, (byte)7);
                SkeletonTowerGuardServant.this.m_5496_(ModSounds.TOWER_GUARD_CHARGE_END_COLLIDE.get(), SkeletonTowerGuardServant.this.m_6121_(), SkeletonTowerGuardServant.this.m_6100_());
                if (SkeletonTowerGuardServant.this.m_9236_() instanceof ServerLevel serverLevel) {
                    Vec3 currentPos = SkeletonTowerGuardServant.this.m_20182_();
                    Vec3 chargeDir = SkeletonTowerGuardServant.this.chargeDirection;
                    // Effects appear 1.2 blocks ahead along the charge line, roughly where the
                    // guard met the obstacle or edge.
                    Vec3 chainPos = currentPos.m_82549_(chargeDir.m_82490_(1.2));
                    // Turns the charge direction into an angle with atan2(-x, z), which orients
                    // the impact ring.
                    float yaw = (float)Math.atan2(-chargeDir.f_82479_, chargeDir.f_82481_);

                    for(int i = 0; i < 15; ++i) {
                        serverLevel.m_8767_(ParticleTypes.f_123796_, chainPos.f_82479_, chainPos.f_82480_ + 1.0D, chainPos.f_82481_, 1, 0.3, 0.3, 0.3, 0.05);
                    }

                    for(int i = 0; i < 8; ++i) {
                        serverLevel.m_8767_(ParticleTypes.f_123759_, chainPos.f_82479_, chainPos.f_82480_ + 1.2, chainPos.f_82481_, 1, 0.2, 0.1, 0.2, 0.02);
                    }

                    serverLevel.m_8767_(new RingParticleData(yaw, 0.0F, 16, 1.0F, 1.0F, 1.0F, 0.8F, 50.0F, false, RingBehavior.GROW), chainPos.f_82479_, chainPos.f_82480_ + 1.0D, chainPos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                }
            } else {
                SkeletonTowerGuardServant.this.setChargeNormalStopping(true);
                SkeletonTowerGuardServant.this.m_9236_().m_7605_(SkeletonTowerGuardServant.this, (byte)8);
                SkeletonTowerGuardServant.this.m_5496_(ModSounds.TOWER_GUARD_CHARGE_END_NORMAL.get(), SkeletonTowerGuardServant.this.m_6121_(), SkeletonTowerGuardServant.this.m_6100_());
            }

        }

        /**
         * Horizontal speed is the speed attribute times 2.5, so a base of 0.25 moves 0.625 per
         * tick while vertical motion is kept.
         */
        public void m_8037_() {
            double speed = SkeletonTowerGuardServant.this.m_21133_(Attributes.f_22279_) * 2.5;
            Vec3 dir = SkeletonTowerGuardServant.this.chargeDirection;
            double motionX = dir.f_82479_ * speed;
            double motionZ = dir.f_82481_ * speed;
            SkeletonTowerGuardServant.this.m_20334_(motionX, SkeletonTowerGuardServant.this.m_20184_().f_82480_, motionZ);
            // atan2(z, x) in degrees minus 90 inverts the wind-up's (-sin, 0, cos) formula: (0, 0,
            // 1) gives 0 and (-1, 0, 0) gives 90. Body and head are set to the same value.
            float newYaw = (float)Mth.m_14136_(dir.f_82481_, dir.f_82479_) * 57.295776F - 90.0F;
            SkeletonTowerGuardServant.this.m_146922_(newYaw);
            SkeletonTowerGuardServant.this.f_20883_ = newYaw;
            SkeletonTowerGuardServant.this.f_20885_ = newYaw;
            // chargeTick starts at 0, so the ring and step sound come on ticks 0, 4, 8 and so on.
            if (SkeletonTowerGuardServant.this.chargeTick % 4 == 0 && SkeletonTowerGuardServant.this.m_9236_() instanceof ServerLevel serverLevel) {
                float ySpeed = (float)Math.toRadians((double)(-SkeletonTowerGuardServant.this.m_146908_()));
                serverLevel.m_8767_(new RingParticleData(ySpeed, 0.0F, 30, 1.0F, 1.0F, 1.0F, 1.0F, 40.0F, false, RingBehavior.GROW), SkeletonTowerGuardServant.this.m_20185_(), SkeletonTowerGuardServant.this.m_20186_() + 0.5D, SkeletonTowerGuardServant.this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }

            if (SkeletonTowerGuardServant.this.chargeTick % 4 == 0) {
                SkeletonTowerGuardServant.this.m_5496_(ModSounds.TOWER_GUARD_STEP.get(), SkeletonTowerGuardServant.this.m_6121_(), SkeletonTowerGuardServant.this.m_6100_());
            }

            if (!SkeletonTowerGuardServant.this.m_9236_().f_46443_) {
                // The hitbox is the current box grown by 0.5 and reaching 1.5 blocks further along
                // the charge direction.
                AABB hitbox = SkeletonTowerGuardServant.this.m_20191_().m_82400_(0.5D).m_82369_(dir.m_82490_(1.5D));
                // Damage is half the damage attribute plus 0.5 plus ten times the speed attribute.
                // With damage 10 and speed 0.25 that is 5 + 0.5 + 2.5 = 8.
                double chargeDamage = SkeletonTowerGuardServant.this.m_21133_(Attributes.f_22281_) / 2.0D + 0.5D + SkeletonTowerGuardServant.this.m_21133_(Attributes.f_22279_) * 10.0D;

                for(LivingEntity target : SkeletonTowerGuardServant.this.m_9236_().m_45976_(LivingEntity.class, hitbox)) {
                    // A target can be caught on several ticks of one charge; knockback and sound
                    // follow only when its m_6469_ accepts the hit.
                    if (target != SkeletonTowerGuardServant.this && !MobUtil.areAllies(target, SkeletonTowerGuardServant.this) && target.m_6469_(SkeletonTowerGuardServant.this.m_269291_().m_269333_(SkeletonTowerGuardServant.this), (float)chargeDamage)) {
                        Vec3 knockback = dir.m_82490_(1.5D);
                        // Pushes the target 1.5 along the charge direction with a fixed 0.3
                        // upward.
                        target.m_5997_(knockback.f_82479_, 0.3, knockback.f_82481_);
                        SkeletonTowerGuardServant.this.m_5496_(ModSounds.TOWER_GUARD_CHARGE_END_COLLIDE.get(), SkeletonTowerGuardServant.this.m_6121_(), SkeletonTowerGuardServant.this.m_6100_());
                    }
                }
            }

        }

        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Holds the guard still after a charge until the stop animation's tick count runs out, then
     * clears both stop bits.
     */
    class ChargeStopGoal extends Goal {
        /**
         * 21 ticks for a collided stop, 22 for a normal one, chosen when the goal starts.
         */
        private int maxDuration;

        public ChargeStopGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        public boolean m_8036_() {
            return SkeletonTowerGuardServant.this.isChargeCollidedStopping() || SkeletonTowerGuardServant.this.isChargeNormalStopping();
        }

        public boolean m_8045_() {
            return SkeletonTowerGuardServant.this.chargeStopTick < this.maxDuration;
        }

        /**
         * If both stop bits were set, the collided length wins.
         */
        public void m_8056_() {
            if (SkeletonTowerGuardServant.this.isChargeCollidedStopping()) {
                this.maxDuration = 21;
            } else {
                this.maxDuration = 22;
            }

            SkeletonTowerGuardServant.this.chargeStopTick = 0;
        }

        public void m_8041_() {
            SkeletonTowerGuardServant.this.setChargeCollidedStopping(false);
            SkeletonTowerGuardServant.this.setChargeNormalStopping(false);
            SkeletonTowerGuardServant.this.chargeStopTick = 0;
            // Velocity is zeroed on exit as well as every tick, so no charge momentum is left
            // over.
            SkeletonTowerGuardServant.this.m_20256_(Vec3.f_82478_);
        }

        public void m_8037_() {
            // Zeroing velocity on every tick cancels the leftover charge speed and any other push
            // while the stop plays.
            SkeletonTowerGuardServant.this.m_20256_(Vec3.f_82478_);
        }

        public boolean m_183429_() {
            return true;
        }
    }
}
