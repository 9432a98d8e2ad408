/*
 * Defines an undead servant guard that carries a regenerating shield and fights with a timed
 * ground-smash melee attack. While the shield is up, m_6469_ reduces incoming damage by armor and
 * drains it from a separate shield pool instead of health. Breaking the pool hides the shield and
 * starts a 2400-step count in m_8119_ that restores it; the owner can also restore it with a pale
 * steel ingot. Combat runs through two goals: RoyalguardAttackGoal chases the target and raises a
 * synced melee flag when close, then MeleeGoal plays the swing by counting attackTick and hits a
 * box ahead at tick 14. On the client, m_8119_ picks an animation key from the flag, movement and
 * staying state, and cross-fades the matching AnimationState objects over a short window.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead.zombie;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.ArrayList;
import java.util.EnumSet;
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
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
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

public class ZombieRoyalGuardServant extends ZombieServant implements ICustomAttributes {
    /**
     * Synced bit field in which the value 1 is the melee-attacking flag, read and written through
     * getFlag and setFlags.
     */
    protected static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(ZombieRoyalGuardServant.class, EntityDataSerializers.f_135027_);
    /**
     * Synced so clients know whether the shield is up. It starts true in m_8097_, destroyShield
     * clears it, and regenerateShield, the ingot interaction and event 6 set it back.
     */
    protected static final EntityDataAccessor<Boolean> HAS_SHIELD = SynchedEntityData.m_135353_(ZombieRoyalGuardServant.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Boolean> SHIELD_HIDDEN = SynchedEntityData.m_135353_(ZombieRoyalGuardServant.class, EntityDataSerializers.f_135035_); // 盾牌是否隐藏
    /**
     * Counts steps since the melee flag was raised. setMeleeAttacking and MeleeGoal's start and
     * stop reset it to 0, and MeleeGoal times its sounds, its hit and its end at 28 from it.
     */
    public int attackTick;
    /**
     * Plain field, not synced, so the client copy changes through event 6 and its initial value.
     * It is saved under the key "ShieldHeath".
     */
    public float shieldHealth = 0; // 盾牌耐久
    
    /**
     * While the shield is up, any hit arriving while this is above 0 is refused outright. It is
     * set to 10 after each absorbed hit and on shield break, and counted down in m_8119_.
     */
    public int shieldInvulnTime = 0; // 盾牌受击后的无敌帧
    /**
     * Counts up only on the server while shieldless and is reset to 0 whenever a shield is
     * present, so regeneration needs 2400 consecutive shieldless steps; it is also saved and
     * loaded.
     */
    public int shieldRegenTimer = 0; // 盾牌再生计时器 (2分钟 = 2400 ticks)
    
    /**
     * One state per animation key. computeDesiredAnimKey chooses a key, and startAnimationForKey
     * and stopAnimationsNotForKey map keys to these states.
     */
    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState standAnimationState = new AnimationState();
    public AnimationState attackAnimationState = new AnimationState();
    public AnimationState walkAnimationState = new AnimationState();
    public AnimationState patrolWalkAnimationState = new AnimationState();
    
    // 动画切换过渡
    public int baseAnimTransitionTick = 0;
    /**
     * Length of a cross-fade in steps; it matches the literal 5 that m_8119_ assigns to
     * baseAnimTransitionTick.
     */
    public static final int BASE_ANIM_TRANSITION_DURATION = 5;
    /**
     * Old and new keys of a running transition. Both states keep playing until the counter reaches
     * 0, then every state except the one for transitionToKey is stopped.
     */
    public String transitionFromKey = "";
    public String transitionToKey = "";
    /**
     * Key last settled on in m_8119_. While empty, the first chosen key starts directly with no
     * transition.
     */
    private String currentAnimKey = "";
    
    public String getCurrentAnimKey() {
        return currentAnimKey;
    }

    public ZombieRoyalGuardServant(EntityType<? extends ZombieRoyalGuardServant> type, Level level) {
        super(type, level);
    }

    @Override
    public void setStaying(boolean staying) {
        // Navigation is cleared only on the server and only on the change from not staying to
        // staying, so repeated calls with true do not keep resetting the path.
        boolean prev = this.isStaying();
        super.setStaying(staying);
        if (!this.m_9236_().f_46443_ && staying && !prev) {
            // 进入等待时清空导航，避免继续向原目标寻路
            this.m_21573_().m_26573_();
        }
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // FloatGoal at priority 0 is added on top of whatever goals the superclass registered.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    /**
     * The swing goal at priority 1 sits ahead of the chase goal at 4, so once the melee flag is
     * set, MeleeGoal, which claims LOOK and MOVE, can take over from the chase.
     */
    public void attackGoal() {
        this.f_21345_.m_25352_(1, new MeleeGoal());
        this.f_21345_.m_25352_(4, new RoyalguardAttackGoal());
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Health, damage, armor and toughness come from the config and the rest are fixed.
        // setConfigurableAttributes re-applies the config values on spawn and load, so changed
        // config values reach guards loaded from saves.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.RoyalguardServantHealth.get())
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22279_, 0.23F)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22281_, AttributesConfig.RoyalguardServantDamage.get())
                .m_22268_(Attributes.f_22282_, 1.0D)
                .m_22268_(Attributes.f_22284_, AttributesConfig.RoyalguardServantArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.RoyalguardServantArmorToughness.get());
    }

    public void setConfigurableAttributes() {
        // Re-applies the config-driven base values plus the fixed 0.23. The other fixed values
        // keep what the builder gave.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.RoyalguardServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), 0.23F);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.RoyalguardServantDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.RoyalguardServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.RoyalguardServantArmorToughness.get());
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // The superclass runs first so its setup can be overridden below.
        SpawnGroupData spawnGroupData = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, dataTag);
        this.setConfigurableAttributes();
        EquipmentSlot[] slots = EquipmentSlot.values();

        // Every equipment slot is emptied, so the guard starts with no items in any slot.
        for(EquipmentSlot equipmentslot : slots) {
            this.m_8061_(equipmentslot, ItemStack.f_41583_);
        }
        // 重生时恢复满血并重置盾牌状态
        this.m_21153_(this.m_21233_());
        this.setShield(true);
        this.setShieldHidden(false);
        this.setShieldHealth(this.getShieldCapacity());
        this.shieldRegenTimer = 0;
        return spawnGroupData;
    }

    @Override
    public void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        this.setConfigurableAttributes();

        // Each key is applied only if present, so a tag missing a key keeps the defaults set in
        // m_8097_.
        if (compoundTag.m_128441_("hasShield")) {
            this.setShield(compoundTag.m_128471_("hasShield"));
        }
        // This key must match the one written in m_7380_ for the pool to survive a save.
        if (compoundTag.m_128441_("ShieldHeath")) {
            this.setShieldHealth(compoundTag.m_128457_("ShieldHeath"));
        }
        // Example of the fallback: a tag with hasShield false and no ShieldHidden loads as hidden;
        // one with hasShield true loads as shown.
        if (compoundTag.m_128441_("ShieldHidden")) {
            this.setShieldHidden(compoundTag.m_128471_("ShieldHidden"));
        } else if (compoundTag.m_128441_("hasShield")) {
            // 无 ShieldHidden 时：隐藏=非hasShield
            this.setShieldHidden(!compoundTag.m_128471_("hasShield"));
        }
        if (compoundTag.m_128441_("ShieldInvulnTime")) {
            this.shieldInvulnTime = compoundTag.m_128451_("ShieldInvulnTime");
        }
        if (compoundTag.m_128441_("ShieldRegenTimer")) {
            this.shieldRegenTimer = compoundTag.m_128451_("ShieldRegenTimer");
        }
    }

    @Override
    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        // All five shield fields are written. The melee flag and attackTick are not saved, so a
        // guard saved mid-swing loads with the flag cleared.
        compoundTag.m_128379_("hasShield", this.hasShield());
        compoundTag.m_128350_("ShieldHeath", this.getShieldHealth());
        compoundTag.m_128379_("ShieldHidden", this.isShieldHidden());
        compoundTag.m_128405_("ShieldInvulnTime", this.shieldInvulnTime);
        compoundTag.m_128405_("ShieldRegenTimer", this.shieldRegenTimer);
    }

    public Predicate<Entity> summonPredicate() {
        // Matches any entity that is a ZombieRoyalGuardServant, subclasses included.
        return (livingEntity) -> {
            return livingEntity instanceof ZombieRoyalGuardServant;
        };
    }

    private boolean getFlag(int flag) {
        // True when any bit of the mask is set in the synced byte.
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID) & flag) != 0;
    }

    private void setFlags(int flag, boolean set) {
        // Sets or clears the mask bits and writes the byte back. Example: from 0, setFlags(1,
        // true) stores 1, and setFlags(1, false) stores 0 again.
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (set) {
            flags = (byte)(flags | flag);
        } else {
            flags = (byte)(flags & ~flag);
        }
        this.f_19804_.m_135381_(DATA_FLAGS_ID, (byte)(flags & 255));
    }

    // ===== 盾牌相关方法 =====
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
        // No clamping: values above getShieldCapacity or below 0 are stored as given.
        this.shieldHealth = health;
    }

    public float getShieldCapacity() {
        // Read from the config on each call, so a config change affects the next refill but not
        // the current pool.
        return AttributesConfig.RoyalguardServantShieldCapacity.get().floatValue();
    }

    /**
     * 销毁盾牌（设为隐藏，主人可用苍钢锭重新装备）
     */
    public void destroyShield() {
        // 耐久清零
        if (this.hasShield()) {
            // Reached only while a shield is up. Clearing HAS_SHIELD makes later calls no-ops, so
            // a second break replays no sound or particles, and it starts the regeneration count
            // in m_8119_.
            this.setShieldHealth(0);
            this.setShield(false);
            this.setShieldHidden(true);

            // Same 10-step window as an absorbed hit, though m_6469_ checks it only while a shield
            // is present.
            this.shieldInvulnTime = 10;

            // 播放盾牌破碎音效（自定义音效）
            this.m_5496_(ModSounds.ROYAL_GUARD_SHIELD_BREAK.get(), this.m_6121_(), this.m_6100_());

            // 粒子效果：使用方块粒子模拟破碎
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // Runs only when the level is a ServerLevel, since the helper takes one.
                ServerParticleUtil.addParticlesAroundSelf(
                        serverLevel,
                        new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50075_.m_49966_()),
                        this
                );
            }
        }
    }

    /**
     * 再生盾牌
     */
    public void regenerateShield() {
        // 再生时重新设定满护盾（不带之前耐久），并解除隐藏
        if (!this.hasShield()) {
            // Skipped if a shield is already up. It is called from m_8119_ after 2400 shieldless
            // steps; HAS_SHIELD and SHIELD_HIDDEN sync to clients, but the pool is set on this
            // side only.
            this.setShield(true);
            this.setShieldHealth(this.getShieldCapacity());
            this.setShieldHidden(false);
            this.shieldRegenTimer = 0;

            this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
        }
    }

    protected float getDamageAfterArmorReduce(DamageSource damageSource, float damage) {
        // Armor and toughness are applied through CombatRules unless the source carries this tag,
        // in which case the amount passes unchanged. The result is what the shield pool loses.
        if (!damageSource.m_269533_(DamageTypeTags.f_268490_)) {
            float armor = (float)this.m_21230_();
            float toughness = (float)this.m_21133_(Attributes.f_22285_);
            damage = CombatRules.m_19272_(damage, armor, toughness);
        }
        return damage;
    }

    public void absorbDamageWithShield(float damageAmount) {
        // Example: a pool of 20 hit for 8 leaves 12 and plays a hit sound. A hit of 20 or more
        // reaches 0 or less and calls destroyShield; the excess is not carried over to health.
        float currentHealth = this.getShieldHealth();
        float newHealth = currentHealth - damageAmount;
        
        if (newHealth <= 0) {
            this.destroyShield();
        } else {
            this.setShieldHealth(newHealth);
            // 播放盾牌受击音效
            this.m_216990_(SoundEvents.f_12346_);
        }
    }

    // ===== 动画等相关 =====
    public boolean isMeleeAttacking() {
        // Being synced, this flag lets the client pick the attack animation and count attackTick.
        return this.getFlag(1);
    }

    public void setMeleeAttacking(boolean melee) {
        // Besides the flag, attackTick is reset and event 5 is broadcast so clients zero theirs
        // too. MeleeGoal's start and stop both go through here.
        this.setFlags(1, melee);
        this.attackTick = 0;
        this.m_9236_().m_7605_(this, (byte)5);
    }

    protected boolean isSunSensitive() {
        return false;
    }

    protected boolean convertsInWater() {
        return false;
    }

    public List<AnimationState> getAnimations() {
        // A new list is built on each call.
        List<AnimationState> animationStates = new ArrayList();
        animationStates.add(this.idleAnimationState);
        animationStates.add(this.standAnimationState);
        animationStates.add(this.attackAnimationState);
        animationStates.add(this.walkAnimationState);
        animationStates.add(this.patrolWalkAnimationState);
        return animationStates;
    }

    public void stopAllAnimations() {
        // 停止所有动画状态：idle, stand, attack, walk, patrol_walk
        for(AnimationState animationState : getAnimations()) {
            animationState.m_216973_();
        }
        // 也需要停止 patrolWalkAnimationState（已在getAnimations中包含）
        this.patrolWalkAnimationState.m_216973_();
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12615_;
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_12646_;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12645_;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // The plate-drop sound plays before the source is passed to the superclass.
        this.m_5496_((SoundEvent) com.Polarice3.Goety.init.ModSounds.PLATE_DROP.get(), this.m_6121_(), this.m_6100_());
        super.m_6667_(source);
    }

    protected SoundEvent getStepSound() {
        return (SoundEvent)com.Polarice3.Goety.init.ModSounds.BLACKGUARD_STEP.get();
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
        // Plays the step sound at a fixed volume of 0.15 whatever block is stepped on.
        this.m_5496_(this.getStepSound(), 0.15F, 1.0F);
    }

    protected void playServantIdleSound() {
        // Uses 80% of the normal sound volume.
        this.m_5496_(SoundEvents.f_12615_, this.m_6121_() * 0.8F, this.m_6100_());
    }

    protected void playAttackPrepSound() {
    }

    protected void playAttackSmashSound() {
        this.m_5496_(ModSounds.ROYAL_GUARD_SMASH.get(), this.m_6121_() + 1.0F, this.m_6100_());
    }

    public void m_6863_(boolean baby) {
    }

    public boolean m_6162_() {
        return false;
    }

    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    public void m_8119_() {
        // The superclass update runs first, then the shield timers, the client animation choice,
        // the attackTick count and an occasional idle sound.
        super.m_8119_();
        
        // 盾牌状态更新：无敌帧递减
        if (this.shieldInvulnTime > 0) {
            --this.shieldInvulnTime;
        }
        
        // 盾牌再生逻辑：失去盾牌120秒后自动恢复
        if (!this.m_9236_().f_46443_) {
                if (!this.hasShield()) {
                // 无盾时累计再生计时
                ++this.shieldRegenTimer;
                if (this.shieldRegenTimer >= 2400) {
                    this.regenerateShield();
                }
            } else {
                // 已有盾牌重置计时
                this.shieldRegenTimer = 0;
            }
        }
        
        // ===== 动画逻辑 =====
        if (this.m_9236_().f_46443_ && this.m_6084_()) {
            // During a transition, if the wanted key changes again, a new 5-step transition starts
            // from the previous target. If the counter reaches 0 with no change, every state
            // except the target stops, ending the cross-fade.
            if (this.baseAnimTransitionTick > 0) {
                --this.baseAnimTransitionTick;
                String desiredKey = this.computeDesiredAnimKey();
                if (!desiredKey.isEmpty() && !desiredKey.equals(this.transitionToKey)) {
                    this.startAnimationForKey(desiredKey);
                    this.transitionFromKey = this.transitionToKey;
                    this.transitionToKey = desiredKey;
                    this.baseAnimTransitionTick = 5;
                    this.currentAnimKey = desiredKey;
                } else if (this.baseAnimTransitionTick == 0) {
                    this.stopAnimationsNotForKey(this.transitionToKey);
                }
            } else {
                // With no transition, a change away from a non-empty key starts the new state and
                // a 5-step window while the old state keeps running. The first key, or an
                // unchanged key, starts its state and stops the others at once. Example: base_idle
                // to base_walk plays both for 5 steps, then only walk.
                String desiredKey = this.computeDesiredAnimKey();
                if (!desiredKey.isEmpty() && !desiredKey.equals(this.currentAnimKey)) {
                    if (!this.currentAnimKey.isEmpty()) {
                        this.startAnimationForKey(desiredKey);
                        this.transitionFromKey = this.currentAnimKey;
                        this.transitionToKey = desiredKey;
                        this.baseAnimTransitionTick = 5;
                    } else {
                        this.startAnimationForKey(desiredKey);
                        this.stopAnimationsNotForKey(desiredKey);
                    }
                } else {
                    this.startAnimationForKey(desiredKey);
                    this.stopAnimationsNotForKey(desiredKey);
                }
                this.currentAnimKey = desiredKey;
            }
        }
        
        // attackTick rises on both sides while the flag is set; MeleeGoal reads the server count.
        if (this.isMeleeAttacking()) {
            ++this.attackTick;
        }
        // Every 100 steps there is a one-in-three chance of the idle sound, and only when not
        // attacking, alive, not moving and without a target.
        if (this.f_19797_ % 100 == 0 && this.f_19796_.m_188503_(3) == 0 && !isMeleeAttacking() && this.m_6084_() && !this.isMoving() && this.m_5448_() == null) {
            this.playServantIdleSound();
        }
    }
    
    private String computeDesiredAnimKey() {
        // Attack comes first, then movement, then standing still. While moving, an f_267362_ speed
        // of 0.5 or below picks the patrol walk and anything higher the normal walk; when still,
        // staying gives base_stand, otherwise base_idle.
        if (this.isMeleeAttacking()) {
            return "action_attack";
        } else if (this.isMoving()) {
            if (this.f_267362_.m_267731_() <= 0.5F) {
                // 低速行走时使用巡逻动画
                return "base_patrol_walk";
            }
            return "base_walk";
        } else {
            return this.isStaying() ? "base_stand" : "base_idle";
        }
    }
    
    private void startAnimationForKey(String key) {
        // Unknown keys start nothing.
        switch (key) {
            case "base_idle" -> this.idleAnimationState.m_216982_(this.f_19797_);
            case "base_stand" -> this.standAnimationState.m_216982_(this.f_19797_);
            case "base_walk" -> this.walkAnimationState.m_216982_(this.f_19797_);
            case "base_patrol_walk" -> this.patrolWalkAnimationState.m_216982_(this.f_19797_);
            case "action_attack" -> this.attackAnimationState.m_216982_(this.f_19797_);
        }
    }
    
    private void stopAnimationsNotForKey(String keepKey) {
        // Stops every state except the one for keepKey; an unknown key stops all five.
        if (!keepKey.equals("base_idle")) {
            this.idleAnimationState.m_216973_();
        }
        if (!keepKey.equals("base_stand")) {
            this.standAnimationState.m_216973_();
        }
        if (!keepKey.equals("base_walk")) {
            this.walkAnimationState.m_216973_();
        }
        if (!keepKey.equals("base_patrol_walk")) {
            this.patrolWalkAnimationState.m_216973_();
        }
        if (!keepKey.equals("action_attack")) {
            this.attackAnimationState.m_216973_();
        }
    }

    public boolean m_6469_(DamageSource damageSource, float damage) {
        // On the server with a shield up, hits during shieldInvulnTime are refused. Otherwise,
        // unless the source has either bypass tag, the armor-reduced amount drains the pool, a
        // 10-step window starts and false is returned, so health is untouched. Shieldless hits,
        // bypassing hits and client calls reach the superclass with the raw amount.
        if (!this.m_9236_().f_46443_) {
            // 盾牌减伤逻辑
            if (this.hasShield()) {
                // 盾牌受击后的无敌帧内免疫伤害
                if (this.shieldInvulnTime > 0) {
                    return false;
                }
                // 带有这两种标签的伤害不被盾牌吸收
                boolean bypassesShield = damageSource.m_269533_(DamageTypeTags.f_276146_) || damageSource.m_269533_(DamageTypeTags.f_268738_);
                // 应用盾牌减伤
                if (!bypassesShield) {
                    // Example: a 10-damage hit reduced by armor to 6 takes a 20-point pool to 14,
                    // and another hit within the next 10 steps is refused.
                    float armoredDamage = this.getDamageAfterArmorReduce(damageSource, damage);
                    this.absorbDamageWithShield(armoredDamage);
                    this.shieldInvulnTime = 10;
                    return false;
                }
            }
        }
        // 执行伤害
        return super.m_6469_(damageSource, damage);
    }

    public void m_147240_(double x, double y, double z) {
        // While shielded, this call does nothing.
        if (!this.hasShield()) {
            super.m_147240_(x, y, z);
        }
    }

    public void m_7822_(byte id) {
        // Event 4 restarts the attack animation from a clean state, 5 resets attackTick, and 6
        // restores the shield state and full pool on the client. Other ids fall through to the
        // superclass.
        if (id == 4) {
            this.stopAllAnimations();
            this.attackAnimationState.m_216977_(this.f_19797_);
            this.attackTick = 0;
        } else if (id == 5) {
            this.attackTick = 0;
        } else if (id == 6) {
            // 服务端恢复盾牌状态时，客户端同步恢复盾牌
            this.setShield(true);
            this.setShieldHealth(this.getShieldCapacity());
            this.setShieldHidden(false);
        } else {
            super.m_7822_(id);
        }
    }

    protected double getAttackReachSqr(LivingEntity attackTarget) {
        // Reach is the square of six times this entity's m_20205_, plus the target's. Example:
        // with 0.6 for both, 3.6 squared is 12.96, plus 0.6 gives 13.56.
        return (double)(this.m_20205_() * 6.0F * this.m_20205_() * 6.0F + attackTarget.m_20205_());
    }

    public boolean targetClose(LivingEntity target, double distanceSqr) {
        // Close means within reach or with overlapping boxes, and also passing m_142582_; both the
        // chase and swing checks use this.
        boolean inRange = distanceSqr <= this.getAttackReachSqr(target)
                || this.m_20191_().m_82381_(target.m_20191_());
        boolean visible = this.m_142582_(target);
        return inRange && visible;
    }

    public Vec3 getHorizontalLookAngle() {
        // Used by MeleeGoal, scaled by 2, to place the hit box and the particles ahead of the
        // guard.
        return this.m_20171_(0.0F, this.m_146908_());
    }

    /**
     * Searches a box grown by range on each axis, then keeps entities passing both EntitySelector
     * predicates and a true distance check, so box corners beyond range are dropped.
     */
    public static List<Entity> getTargets(Level level, LivingEntity entity, double range) {
        List<Entity> targets = new ArrayList();

        for(Entity target : level.m_45933_(entity, entity.m_20191_().m_82377_(range, range, range))) {
            if (target.m_6087_() && target != entity && EntitySelector.f_20406_.and(EntitySelector.f_20403_).test(target) && entity.m_20270_(target) <= range) {
                targets.add(target);
            }
        }

        return targets;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Only the true owner, on the server, can re-equip. That needs a pale steel ingot, no
        // target, f_20916_ at 0 or below, and the shield down or hidden. The ingot is consumed
        // outside creative, the pool refills, event 6 informs clients and SUCCESS is returned;
        // anything else goes to the superclass.
        ItemStack itemstack = player.m_21120_(hand);
        Item item = itemstack.m_41720_();
        if (this.getTrueOwner() != null && player == this.getTrueOwner() && !this.m_9236_().f_46443_) {
            // 仅在无盾或盾牌隐藏时可重新装备
            if (item == ModItems.PALE_STEEL_INGOT.get() && this.m_5448_() == null && this.f_20916_ <= 0
                    && (!this.hasShield() || this.isShieldHidden())) {
                // 消耗物品（创造模式除外）
                if (!player.m_150110_().f_35937_) {
                    itemstack.m_41774_(1);
                }

                // 装备盾牌（恢复到满护盾并解除隐藏）
                this.setShield(true);
                this.setShieldHealth(this.getShieldCapacity());
                this.setShieldHidden(false);

                // 通过广播实体事件到客户端触发盾牌渲染
                this.m_9236_().m_7605_(this, (byte) 6);
                this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
                return InteractionResult.SUCCESS;
            }
        }
        return super.m_6071_(player, hand);
    }

    protected void m_8097_() {
        super.m_8097_();
        // Defaults are shield up and shown, no flags set, and a full pool taken from the config.
        this.f_19804_.m_135372_(HAS_SHIELD, true);
        this.f_19804_.m_135372_(SHIELD_HIDDEN, false);
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte)0);
        this.shieldHealth = AttributesConfig.RoyalguardServantShieldCapacity.get().floatValue();
    }

    /**
     * Chase goal: moves toward the target and sets the melee flag once targetClose passes, leaving
     * the swing itself to MeleeGoal.
     */
    class RoyalguardAttackGoal extends MeleeAttackGoal {
        private int delayCounter;
        private static final float SPEED = 1.0F;

        public RoyalguardAttackGoal() {
            super(ZombieRoyalGuardServant.this, 1.0D, true);
        }

        public boolean m_8036_() {
            // Never runs while staying, and needs a living target.
            if (ZombieRoyalGuardServant.this.isStaying()) return false;
            boolean hasTarget = ZombieRoyalGuardServant.this.m_5448_() != null;
            boolean targetAlive = hasTarget && ZombieRoyalGuardServant.this.m_5448_().m_6084_();
            return hasTarget && targetAlive;
        }

        public void m_8056_() {
            // delayCounter is zeroed so the first m_8037_ call paths at once.
            ZombieRoyalGuardServant.this.m_21561_(true);
            this.delayCounter = 0;
        }

        public void m_8041_() {
            // Navigation stops, m_21561_ is cleared once the target is gone, and a melee flag
            // still set is dropped if the target is missing or dead.
            ZombieRoyalGuardServant.this.m_21573_().m_26573_();
            if (ZombieRoyalGuardServant.this.m_5448_() == null) {
                ZombieRoyalGuardServant.this.m_21561_(false);
            }
            LivingEntity target = ZombieRoyalGuardServant.this.m_5448_();
            if ((target == null || !target.m_6084_()) && ZombieRoyalGuardServant.this.isMeleeAttacking()) {
                ZombieRoyalGuardServant.this.setMeleeAttacking(false);
            }
        }

        public void m_8037_() {
            // Repaths only when the counter has run out and the target is not close. Example: the
            // counter goes from 0 to -1, a path is requested and it is set to 10; the next nine
            // calls only decrement it.
            LivingEntity livingentity = ZombieRoyalGuardServant.this.m_5448_();
            if (livingentity != null) {
                ZombieRoyalGuardServant.this.f_21365_.m_24960_(livingentity, 30.0F, 30.0F);
                double distanceSq = ZombieRoyalGuardServant.this.m_20275_(livingentity.m_20185_(), livingentity.m_20186_(), livingentity.m_20189_());
                --this.delayCounter;
                if (this.delayCounter <= 0 && !ZombieRoyalGuardServant.this.targetClose(livingentity, distanceSq)) {
                    this.delayCounter = 10;
                    ZombieRoyalGuardServant.this.m_21573_().m_5624_(livingentity, 1.0D);
                }
                // This distance uses the y from the target's box, f_82289_, rather than its
                // position y.
                this.m_6739_(livingentity, ZombieRoyalGuardServant.this.m_20275_(livingentity.m_20185_(), livingentity.m_20191_().f_82289_, livingentity.m_20189_()));
            }
        }

        protected void m_6739_(LivingEntity attackTarget, double distance) {
            // Only raises the flag; once it is set, MeleeGoal's start condition is met.
            if (ZombieRoyalGuardServant.this.targetClose(attackTarget, distance) && !ZombieRoyalGuardServant.this.isMeleeAttacking()) {
                ZombieRoyalGuardServant.this.setMeleeAttacking(true);
            }
        }
    }

    /**
     * Runs one swing: it starts when a target exists and the melee flag is set, and lasts until
     * attackTick reaches 28. It claims LOOK and MOVE.
     */
    class MeleeGoal extends Goal {
        public MeleeGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            boolean hasTarget = ZombieRoyalGuardServant.this.m_5448_() != null;
            boolean attacking = ZombieRoyalGuardServant.this.isMeleeAttacking();
            return hasTarget && attacking;
        }

        public boolean m_8045_() {
            return ZombieRoyalGuardServant.this.attackTick < 28;
        }

        public void m_8056_() {
            // Sets the flag again, which resets attackTick and sends event 5, then sends event 4
            // so clients restart the attack animation.
            ZombieRoyalGuardServant.this.setMeleeAttacking(true);
            ZombieRoyalGuardServant.this.m_9236_().m_7605_(ZombieRoyalGuardServant.this, (byte)4);
            ZombieRoyalGuardServant.this.attackTick = 0;
        }

        public void m_8041_() {
            // Clearing the flag ends the client attack animation and lets RoyalguardAttackGoal
            // raise it again for the next swing.
            ZombieRoyalGuardServant.this.setMeleeAttacking(false);
            ZombieRoyalGuardServant.this.attackTick = 0;
        }

        public void m_8037_() {
            // Head and body snap to face the target each step. By attackTick, the prep sound plays
            // at 1, the smash sound at 9 and the hit lands at 14.
            if (ZombieRoyalGuardServant.this.m_5448_() != null) {
                LivingEntity target = ZombieRoyalGuardServant.this.m_5448_();
                MobUtil.instaLook(ZombieRoyalGuardServant.this, target);
                ZombieRoyalGuardServant.this.m_5618_(ZombieRoyalGuardServant.this.m_6080_());
                ZombieRoyalGuardServant.this.m_146922_(ZombieRoyalGuardServant.this.m_6080_());
            }
            if (ZombieRoyalGuardServant.this.attackTick == 1) {
                ZombieRoyalGuardServant.this.playAttackPrepSound();
            }
            if (ZombieRoyalGuardServant.this.attackTick == 9) {
                ZombieRoyalGuardServant.this.playAttackSmashSound();
            }
            if (ZombieRoyalGuardServant.this.attackTick == 14) {
                // The hit box is centred two look-vector lengths ahead at the guard's y, with 3
                // for each size argument. Every living entity in it that is neither this guard nor
                // an ally takes one m_7327_ attack.
                double posX = ZombieRoyalGuardServant.this.m_20185_() + ZombieRoyalGuardServant.this.getHorizontalLookAngle().f_82479_ * 2.0D;
                double posZ = ZombieRoyalGuardServant.this.m_20189_() + ZombieRoyalGuardServant.this.getHorizontalLookAngle().f_82481_ * 2.0D;
                AABB area = MobUtil.makeAttackRange(posX, ZombieRoyalGuardServant.this.m_20186_(), posZ, 3.0D, 3.0D, 3.0D);
                List<LivingEntity> targets = ZombieRoyalGuardServant.this.m_9236_().m_45976_(LivingEntity.class, area);

                for(LivingEntity hitEntity : targets) {
                    if (hitEntity != ZombieRoyalGuardServant.this && !MobUtil.areAllies(hitEntity, ZombieRoyalGuardServant.this)) {
                        ZombieRoyalGuardServant.this.m_7327_(hitEntity);
                    }
                }

                // Particles take the block state just below the hit point: two rings of its block
                // particles, plus a circle burst coloured from it at the ground height found under
                // the guard.
                if (ZombieRoyalGuardServant.this.m_9236_() instanceof ServerLevel serverLevel) {
                    BlockPos pos = BlockPos.m_274561_(posX, ZombieRoyalGuardServant.this.m_20186_() - 1.0D, posZ);
                    for(int i = 0; i < 2; ++i) {
                        ServerParticleUtil.circularParticles(serverLevel, new BlockParticleOption(ParticleTypes.f_123794_, serverLevel.m_8055_(pos)), ZombieRoyalGuardServant.this.m_20185_() + ZombieRoyalGuardServant.this.getHorizontalLookAngle().f_82479_ * 2.0D, ZombieRoyalGuardServant.this.m_20186_() + 0.25, ZombieRoyalGuardServant.this.m_20189_() + ZombieRoyalGuardServant.this.getHorizontalLookAngle().f_82481_ * 2.0D, 1.5F);
                    }
                    ColorUtil colorUtil = new ColorUtil(serverLevel.m_8055_(pos).m_284242_(serverLevel, pos).f_283871_);
                    serverLevel.m_8767_(new CircleExplodeParticleOption(colorUtil.red(), colorUtil.green(), colorUtil.blue(), 1.5F, 1), posX, BlockFinder.moveDownToGround(ZombieRoyalGuardServant.this), posZ, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }
        }

        public boolean m_183429_() {
            return true;
        }
    }
}
