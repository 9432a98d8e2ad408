/*
 * Defines a hostile illager mob that carries a breakable, regenerating shield and fights with a
 * timed melee smash. On the server, incoming damage is first reduced by armor and then soaked by
 * the shield. When the shield's health runs out it breaks, and after 2400 server ticks without one
 * it returns at full capacity. Combat uses two goals: the chase goal raises a synced melee flag
 * once the target is close and visible, then the higher-priority melee goal plays a swing that
 * lands on tick 14 and ends before attackTick reaches 28. On the client, each tick picks one
 * animation key from the melee flag and walk speed and fades into it over five ticks, while entity
 * events 4 and 5 keep the client's attack timing aligned.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModSounds;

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

public class HostileRoyalguard extends HuntingIllagerEntity implements ICustomAttributes {
    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState standAnimationState = new AnimationState();
    public AnimationState attackAnimationState = new AnimationState();
    public AnimationState walkAnimationState = new AnimationState();
    public AnimationState patrolWalkAnimationState = new AnimationState();
    public AnimationState celebrationAnimationState = new AnimationState();
    
    // 基础动画优雅过渡相关字段
    public int baseAnimTransitionTick = 0;
    public static final int BASE_ANIM_TRANSITION_DURATION = 5; // 过渡时间（tick）
    /**
     * The key being faded from and the key being faded to; transitionToKey is compared during a
     * fade so that a newly desired key restarts it.
     */
    public String transitionFromKey = "";
    public String transitionToKey = "";
    /**
     * Key chosen on the previous client tick. It stays empty until the first selection, which is
     * applied at once with no fade.
     */
    private String currentAnimKey = "";
    /**
     * Synced byte bitmask read through getFlag and written through setFlags; bit 1 is the
     * melee-attacking flag.
     */
    protected static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(HostileRoyalguard.class, EntityDataSerializers.f_135027_);
    /**
     * Synced shield presence and a separate synced hidden flag; destroyShield sets hidden to true
     * and regenerateShield sets it to false.
     */
    protected static final EntityDataAccessor<Boolean> HAS_SHIELD = SynchedEntityData.m_135353_(HostileRoyalguard.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Boolean> SHIELD_HIDDEN = SynchedEntityData.m_135353_(HostileRoyalguard.class, EntityDataSerializers.f_135035_);
    /**
     * Ticks since the melee flag was raised. The entity tick increments it while the flag is set,
     * and setMeleeAttacking, the melee goal's start and stop, and events 4 and 5 reset it; the
     * melee goal times its sounds and hit against it.
     */
    public int attackTick;
    
    // Shield mechanics
    public float shieldHealth = 0.0F;
    /**
     * Countdown of ticks during which a shielded guard ignores all damage. It is set to 10 after
     * each absorbed hit and on a break, decremented every tick, and saved with the entity.
     */
    private int shieldInvulnTime = 0;
    public int shieldRegenTimer = 0; // 盾牌再生计时器
    
    // Getter for external access
    public String getCurrentAnimKey() {
        return currentAnimKey;
    }
    

    /**
     * Left empty, so calls with this signature do nothing for this mob.
     */
    @Override
    public void m_7895_(int stepDistance, boolean playSound) {
    }
    @Override
    public boolean m_37882_() {
        return true;
    }

    protected SoundEvent m_7894_() {
        return SoundEvents.f_271165_;
    }
    public SoundEvent m_7930_() {
        return SoundEvents.f_12577_;
    }

    public HostileRoyalguard(EntityType<? extends HuntingIllagerEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Adds this mob's goals after the parent's: misc goals first, then attack goals.
     */
    protected void m_8099_() {
        super.m_8099_();
        miscGoal();
        attackGoal();
    }

    public void miscGoal(){
        // Priorities 0, 8, 9 and 10 put floating ahead of wandering and looking, and put all of
        // them behind the attack goals at 1 and 4.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(8, new RoyalguardWanderGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 15.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 15.0F));
    }

    public void attackGoal(){
        // MeleeGoal at priority 1 outranks the chase goal at 4, so once the melee flag is raised
        // the swing takes the LOOK and MOVE controls.
        this.f_21345_.m_25352_(1, new HostileRoyalguard.MeleeGoal());
        this.f_21345_.m_25352_(4, new HostileRoyalguard.RoyalguardAttackGoal());
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Four of the values come from AttributesConfig and the rest are fixed numbers.
        // setConfigurableAttributes reapplies the configured values later.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.RoyalguardServantHealth.get())
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22281_, AttributesConfig.RoyalguardServantDamage.get())
                .m_22268_(Attributes.f_22282_, 1.0D)
                .m_22268_(Attributes.f_22284_, AttributesConfig.RoyalguardServantArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.RoyalguardServantArmorToughness.get());
    }

    @Override
    public void setConfigurableAttributes() {
        // Called on spawn and on load, so each guard picks up the current config values rather
        // than the ones it had when saved.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.RoyalguardServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), 0.30D);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.RoyalguardServantDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.RoyalguardServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.RoyalguardServantArmorToughness.get());
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor accessor, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // After the parent's spawn setup, reapplies config values and starts the guard with a
        // visible shield at full capacity and a zeroed regen timer.
        SpawnGroupData spawnGroupData = super.m_6518_(accessor, difficulty, spawnType, spawnData, tag);
        this.setConfigurableAttributes();
        this.m_21153_(this.m_21233_());
        this.setShield(true);
        this.setShieldHidden(false);
        this.setShieldHealth(this.getShieldCapacity());
        this.shieldRegenTimer = 0;
        return spawnGroupData;
    }

    public void m_7378_(CompoundTag tag) {
        // Each key is optional; a missing key leaves the value this instance already has.
        super.m_7378_(tag);
        this.setConfigurableAttributes();
        if (tag.m_128441_("hasShield")) {
            this.setShield(tag.m_128471_("hasShield"));
        }
        if (tag.m_128441_("ShieldHeath")) {
            this.setShieldHealth(tag.m_128457_("ShieldHeath"));
        }
        // 优先读取 ShieldHidden
        if (tag.m_128441_("ShieldHidden")) {
            this.setShieldHidden(tag.m_128471_("ShieldHidden"));
        } else if (tag.m_128441_("hasShield")) {
            // 无隐藏标志但有hasShield时，按反义设为隐藏
            this.setShieldHidden(!tag.m_128471_("hasShield"));
        }
        if (tag.m_128441_("ShieldInvulnTime")) {
            this.shieldInvulnTime = tag.m_128451_("ShieldInvulnTime");
        }
        if (tag.m_128441_("ShieldRegenTimer")) {
            this.shieldRegenTimer = tag.m_128451_("ShieldRegenTimer");
        }
    }

    public void m_7380_(CompoundTag tag) {
        // Writes the same five key strings that the load method reads, including "ShieldHeath", so
        // the two spellings must stay identical.
        super.m_7380_(tag);
        tag.m_128379_("hasShield", this.hasShield());
        tag.m_128350_("ShieldHeath", this.getShieldHealth());
        tag.m_128379_("ShieldHidden", this.isShieldHidden());
        tag.m_128405_("ShieldInvulnTime", this.shieldInvulnTime);
        tag.m_128405_("ShieldRegenTimer", this.shieldRegenTimer);
    }

    private boolean getFlag(int mask) {
        // For example, flags 0b01 with mask 1 gives true, and with mask 2 gives false.
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID) & mask) != 0;
    }

    private void setFlags(int mask, boolean value) {
        // Sets or clears the masked bits and keeps only the low 8 bits before storing. For
        // example, 0 with setFlags(1, true) becomes 1, and setFlags(1, false) then returns it to
        // 0.
        int i = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (value) {
            i = i | mask;
        } else {
            i = i & ~mask;
        }

        this.f_19804_.m_135381_(DATA_FLAGS_ID, (byte)(i & 255));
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

    public void setShieldHidden(boolean hideShield) {
        this.f_19804_.m_135381_(SHIELD_HIDDEN, hideShield);
    }

    public float getShieldHealth() {
        return shieldHealth;
    }

    public void setShieldHealth(float shieldHealth) {
        this.shieldHealth = shieldHealth;
    }

    public float getShieldCapacity() {
        // Read from config on every call, so spawn, regen and event 6 all use the current
        // configured capacity.
        return AttributesConfig.RoyalguardServantShieldCapacity.get().floatValue();
    }

    public void destroyShield() {
        // Does nothing if the shield is already gone. Otherwise it zeroes shield health, marks the
        // shield absent and hidden, plays the break sound, and on the server spawns block
        // particles around the guard.
        if (this.hasShield()) {
            this.setShieldHealth(0.0F);
            this.setShield(false);
            this.setShieldHidden(true);
            this.shieldInvulnTime = 10;
            this.m_5496_(com.jaldatix.goetyawaken.init.ModSounds.ROYAL_GUARD_SHIELD_BREAK.get(), this.m_6121_(), this.m_6100_());
            if (this.m_9236_() instanceof ServerLevel serverWorld) {
                ServerParticleUtil.addParticlesAroundSelf(serverWorld, new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50075_.m_49966_()), this);
            }
        }
    }
    
    public void regenerateShield() {
        // Does nothing while a shield exists. Otherwise it restores the shield at full capacity,
        // shows it, resets the regen timer and plays a sound.
        if (!this.hasShield()) {
            this.setShield(true);
            this.setShieldHealth(this.getShieldCapacity());
            this.setShieldHidden(false);
            this.shieldRegenTimer = 0;
            this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
        }
    }

    protected float getDamageAfterArmorReduce(DamageSource source, float damage) {
        // Armor reduction is skipped for sources carrying the checked tag. Otherwise the amount
        // goes through CombatRules with the guard's armor value and its toughness attribute.
        if (!source.m_269533_(DamageTypeTags.f_268490_)){
            damage = CombatRules.m_19272_(damage, (float) this.m_21230_(), (float) this.m_21133_(Attributes.f_22285_));
        }
        return damage;
    }

    public void absorbDamageWithShield(float value) {
        // Example: shield 20 and a hit of 8 leaves 12 and plays a sound. A hit of 20 or more gives
        // 0 or less and breaks the shield. Any excess beyond the shield's remaining health is
        // dropped, because the damage handler then returns false.
        float remaining = this.getShieldHealth() - value;
        if (remaining <= 0.0F) {
            this.destroyShield();
        } else {
            this.setShieldHealth(remaining);
            this.m_216990_(SoundEvents.f_12346_);
        }
    }

    public boolean isMeleeAttacking() {
        return this.getFlag(1);
    }
    
    public void setMeleeAttacking(boolean meleeAttack) {
        // Also resets attackTick and broadcasts event 5, so clients zero their own counter at the
        // same moment.
        this.setFlags(1, meleeAttack);
        this.attackTick = 0;
        this.m_9236_().m_7605_(this, (byte)5);
    }

    static class RoyalguardWanderGoal extends RandomStrollGoal {
        public RoyalguardWanderGoal(AbstractIllager illager, double speed) {
            // A plain random stroll with the parent's interval argument fixed at 120.
            super(illager, speed, 120, false);
        }
    }

    protected boolean isSunSensitive() {
        return false;
    }

    protected boolean convertsInWater() {
        return false;
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return com.jaldatix.goetyawaken.init.ModSounds.ROYAL_GUARD_DEATH.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return com.jaldatix.goetyawaken.init.ModSounds.ROYAL_GUARD_HURT.get();
    }

    @Override
    protected void m_6677_(DamageSource damageSource) {
        super.m_6677_(damageSource);
        // Adds a plate sound after the parent's handling of this damage source.
        this.m_5496_(com.Polarice3.Goety.init.ModSounds.PLATE.get(), this.m_6121_(), this.m_6100_());
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        // The plate-drop sound plays before the parent handler runs.
        this.m_5496_(com.Polarice3.Goety.init.ModSounds.PLATE_DROP.get(), this.m_6121_(), this.m_6100_());
        super.m_6667_(damageSource);
    }

    protected SoundEvent getStepSound(){
        return com.Polarice3.Goety.init.ModSounds.BLACKGUARD_STEP.get();
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
        // Fixed quiet volume of 0.15 for every step, using getStepSound.
        this.m_5496_(this.getStepSound(), 0.15F, 1.0F);
    }

    public void m_6863_(boolean baby) {
    }

    public boolean m_6162_() {
        return false;
    }

    public void m_8119_() {
        // Order per tick: shield invulnerability countdown on both sides, shield regen on the
        // server only, animation selection on the living client only, then attackTick advance and
        // the idle sound.
        super.m_8119_();
        
        // 更新无敌时间
        if (this.shieldInvulnTime > 0) {
            this.shieldInvulnTime--;
        }
        
        // 处理盾牌再生计时（仅在服务端）
        if (!this.m_9236_().f_46443_) {
            // Counts only while the shield is gone. On the 2400th shieldless server tick
            // regenerateShield runs and resets the counter, and any tick with a shield zeroes it.
            if (!this.hasShield()) {
                this.shieldRegenTimer++;
                if (this.shieldRegenTimer >= 2400) { // 2分钟 = 2400 ticks = 120秒 * 20 ticks/秒
                    this.regenerateShield();
                }
            } else {
                this.shieldRegenTimer = 0; // 盾牌存在时重置计时器
            }
        }
        
        // 基础动画优雅过渡
        if (this.m_9236_().f_46443_ && this.m_6084_()) {
            // 如果正在过渡中，优先维持当前过渡到的目标动画，避免被新一轮判定覆盖
            if (this.baseAnimTransitionTick > 0) {
                // Fade walkthrough with duration 5: switching from base_idle to base_walk keeps
                // both running. The counter then goes 5, 4, 3, 2, 1, 0, and on the tick it reaches
                // 0 with no new key, everything except base_walk is stopped.
                this.baseAnimTransitionTick--;
                // 过渡中若判断出新的期望动画，则启动新过渡，基于当前目标键作为 from，延长过渡
                String desiredDuringTransition = computeDesiredAnimKey();
                // A different key wanted mid-fade starts that animation too and restarts the count
                // at 5, with the old target becoming the from key. Earlier animations keep running
                // until a fade finally ends.
                if (!desiredDuringTransition.isEmpty() && !desiredDuringTransition.equals(this.transitionToKey)) {
                    // 启动新目标动画
                    startAnimationForKey(desiredDuringTransition);
                    // from 使用当前 to，to 使用 desired，刷新倒计时
                    this.transitionFromKey = this.transitionToKey;
                    this.transitionToKey = desiredDuringTransition;
                    this.baseAnimTransitionTick = BASE_ANIM_TRANSITION_DURATION;
                    this.currentAnimKey = desiredDuringTransition;
                } else {
                    // 过渡保持到目标动画，其他停止
                    if (this.baseAnimTransitionTick == 0) {
                        stopAnimationsNotForKey(this.transitionToKey);
                    }
                }
            } else {
                // No fade is active, so the desired key is compared against the one chosen last
                // tick.
                String newAnimKey = computeDesiredAnimKey();
                // 检测变化：仅当与当前动画不同时处理
                if (!newAnimKey.isEmpty() && !newAnimKey.equals(this.currentAnimKey)) {
                    // A change from an existing key starts a fade and does not stop the old
                    // animation yet. A change from the empty first-time key is applied immediately
                    // with all other animations stopped.
                    if (!this.currentAnimKey.isEmpty()) {
                        // 与之前不同 -> 启动短暂过渡，确保来源变化才触发过渡
                        startAnimationForKey(newAnimKey);
                        this.transitionFromKey = this.currentAnimKey;
                        this.transitionToKey = newAnimKey;
                        this.baseAnimTransitionTick = BASE_ANIM_TRANSITION_DURATION;
                    } else {
                        // 首次设置当前动画
                        startAnimationForKey(newAnimKey);
                        stopAnimationsNotForKey(newAnimKey);
                    }
                } else {
                    // 保持当前动画
                    startAnimationForKey(newAnimKey);
                    // Reasserted on every steady tick, so the chosen animation stays on and any
                    // other state, such as an attack animation started by event 4, is switched
                    // off.
                    stopAnimationsNotForKey(newAnimKey);
                }
                // Recorded even when a fade has just begun, so the next tick compares against the
                // new key.
                this.currentAnimKey = newAnimKey;
            }
        }

        if (this.isMeleeAttacking()) {
            // Advances on both sides while the flag is set. The melee goal's timing and its
            // continue check read this counter.
            ++this.attackTick;
        }

        // Every 100 ticks there is a 1-in-3 draw for the idle sound. It plays only when the guard
        // is alive, not attacking, not moving and has no target.
        if (this.f_19797_ % 100 == 0) {
            if (this.f_19796_.m_188503_(3) == 0 && !this.isMeleeAttacking() && this.m_6084_() && !this.isMoving() && this.m_5448_() == null){
                this.m_5496_(com.jaldatix.goetyawaken.init.ModSounds.ROYAL_GUARD_IDLE.get(), this.m_6121_() * 0.8F, this.m_6100_());
            }
        }
    }

    // 计算期望的动画键，保证一致性
    private String computeDesiredAnimKey() {
        // Precedence: melee flag, then the m_37888_ celebration check, then standing, walking and
        // idle. Walk speed picks the gait, for example 0.3 gives base_patrol_walk and 0.8 gives
        // base_walk.
        if (this.isMeleeAttacking()) {
            return "action_attack";
        }
        if (this.m_37888_()) {
            return "base_celebration";
        }
        if (this.isStaying() && !this.isMoving()) {
            return "base_stand";
        }
        if (!this.isStaying() && this.isMoving()) {
            float v = f_267362_.m_267731_();
            if (v <= 0.5F) {
                return "base_patrol_walk";
            } else {
                return "base_walk";
            }
        }
        return "base_idle";
    }
    
    // 根据动画键启动对应动画（使用 switch 取代 if-else）
    private void startAnimationForKey(String animKey) {
        // Keys that match no case fall into the default branch and start nothing.
        switch (animKey) {
            case "base_idle" -> this.idleAnimationState.m_216982_(this.f_19797_);
            case "base_stand" -> this.standAnimationState.m_216982_(this.f_19797_);
            case "base_walk" -> this.walkAnimationState.m_216982_(this.f_19797_);
            case "base_patrol_walk" -> this.patrolWalkAnimationState.m_216982_(this.f_19797_);
            case "action_attack" -> this.attackAnimationState.m_216982_(this.f_19797_);
            case "base_celebration" -> this.celebrationAnimationState.m_216982_(this.f_19797_);
            default -> {
            }
        }
    }
    
    // 停止除指定动画外的所有动画
    private void stopAnimationsNotForKey(String keepAnimKey) {
        // Stops each of the six states whose key differs from keepAnimKey; a key matching none of
        // them stops all six.
        if (!keepAnimKey.equals("base_idle")) this.idleAnimationState.m_216973_();
        if (!keepAnimKey.equals("base_stand")) this.standAnimationState.m_216973_();
        if (!keepAnimKey.equals("base_walk")) this.walkAnimationState.m_216973_();
        if (!keepAnimKey.equals("base_patrol_walk")) this.patrolWalkAnimationState.m_216973_();
        if (!keepAnimKey.equals("action_attack")) this.attackAnimationState.m_216973_();
        if (!keepAnimKey.equals("base_celebration")) this.celebrationAnimationState.m_216973_();
    }

    public boolean isMoving(){
        // Uses the f_267362_ speed value with a 0.01 threshold. For example, 0.005 counts as still
        // and 0.01 counts as moving.
        float v = f_267362_.m_267731_();
        return !(v < 0.01F);
    }

    public boolean isStaying(){
        return false;
    }

    public void m_147240_(double strength, double x, double z) {
        // While a shield is held, the push with these parameters is skipped entirely.
        if(!this.hasShield()){
            super.m_147240_(strength, x, z);
        }
    }

    public boolean m_6469_(DamageSource source, float damage) {
        // Shield handling runs only on the server; on the client the call goes straight to the
        // parent handler.
        if (!this.m_9236_().f_46443_) {
            // 持盾且处于无敌时间时，忽略所有伤害
            if (this.hasShield() && this.shieldInvulnTime > 0) {
                return false;
            }
            
            // Sources carrying either of the two checked tags bypass the shield and reach the
            // parent handler with the unreduced amount. So does all damage once the shield is
            // gone.
            if (this.hasShield() && !source.m_269533_(DamageTypeTags.f_276146_) && !source.m_269533_(DamageTypeTags.f_268738_)) {
                // The armor-reduced amount is taken from the shield, and the 10-tick window then
                // blocks further hits. Returning false skips the parent handler, so health is
                // untouched.
                float reduced = this.getDamageAfterArmorReduce(source, damage);
                this.absorbDamageWithShield(reduced);
                this.shieldInvulnTime = 10;
                return false;
            } else {
                if(this.m_5448_() != null && source.m_7639_() instanceof LivingEntity livingEntity){
                    LivingEntity target = this.m_5448_();
                    double targetDistance = target != null ? (double)this.m_20270_(target) : 0.0D;
                    double attackerDistance = this.m_20270_(livingEntity);
                }
            }
        }
        return super.m_6469_(source, damage);
    }

    public void m_7822_(byte id) {
        // Event 4 restarts the attack animation from a clean state, 5 only zeroes attackTick, and
        // 6 restores a full visible shield locally. Other ids go to the parent.
        if (id == 4) {
            // 停止所有其他动画，然后播放攻击动画
            this.stopAllAnimations();
            this.attackAnimationState.m_216977_(this.f_19797_);
            this.attackTick = 0;
        } else if(id == 5){
            this.attackTick = 0;
        } else if (id == 6) {
            this.setShield(true);
            this.setShieldHealth(this.getShieldCapacity());
            this.setShieldHidden(false);
        } else {
            super.m_7822_(id);
        }

    }

    
    /**
     * Chase goal that runs while a live target exists. It walks toward the target and raises the
     * melee flag once targetClose passes; the hit itself happens in MeleeGoal.
     */
    class RoyalguardAttackGoal extends MeleeAttackGoal {
        private int delayCounter;
        private static final float SPEED = 1.0F;

        public RoyalguardAttackGoal() {
            super(HostileRoyalguard.this, SPEED, true);
        }

        public boolean m_8036_() {
            boolean targetCheck = HostileRoyalguard.this.m_5448_() != null;
            boolean targetAlive = targetCheck && HostileRoyalguard.this.m_5448_().m_6084_();
            return targetCheck && targetAlive;
        }

        public void m_8056_() {
            // delayCounter starts at 0, so the first tick drops it to -1 and requests a path
            // immediately.
            HostileRoyalguard.this.m_21561_(true);
            this.delayCounter = 0;
        }

        public void m_8041_() {
            // Halts navigation when the goal ends, and clears the melee flag if the target is gone
            // or dead.
            HostileRoyalguard.this.m_21573_().m_26573_();
            if (HostileRoyalguard.this.m_5448_() == null) {
                HostileRoyalguard.this.m_21561_(false);
            }
            LivingEntity target = HostileRoyalguard.this.m_5448_();
            if ((target == null || !target.m_6084_()) && HostileRoyalguard.this.isMeleeAttacking()) {
                HostileRoyalguard.this.setMeleeAttacking(false);
            }
        }

        public void m_8037_() {
            LivingEntity target = HostileRoyalguard.this.m_5448_();
            if (target == null) {
                return;
            }
            HostileRoyalguard.this.f_21365_.m_24960_(target, 30.0F, 30.0F);
            // Example: with the counter at 0, this tick paths and sets it to 10, so the next nine
            // ticks skip path requests. Requests are also skipped while the target is already
            // close.
            double distance = HostileRoyalguard.this.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
            --this.delayCounter;
            if (this.delayCounter <= 0 && !targetClose(target, distance)) {
                this.delayCounter = 10;
                HostileRoyalguard.this.m_21573_().m_5624_(target, (double)SPEED);
            }

            // This second distance is measured to the bottom of the target's box rather than its
            // position, and it drives the close check below.
            double distanceSqr = HostileRoyalguard.this.m_20275_(target.m_20185_(), target.m_20191_().f_82289_, target.m_20189_());
            this.m_6739_(target, distanceSqr);
        }

        protected void m_6739_(LivingEntity enemy, double distSqr) {
            // Only raises the flag, and only if it is not already set, so an ongoing swing is not
            // restarted.
            if (targetClose(enemy, distSqr)) {
                if (!isMeleeAttacking()){
                    setMeleeAttacking(true);
                }
            }
        }
    }
    
    /**
     * Swing goal that holds the LOOK and MOVE controls for the duration of one attack.
     */
    class MeleeGoal extends Goal{
        
        public MeleeGoal(){
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            // Starts only after the chase goal has raised the melee flag and a target exists.
            boolean targetCheck = HostileRoyalguard.this.m_5448_() != null;
            boolean attackCheck = isMeleeAttacking();
            return targetCheck && attackCheck;
        }

        public boolean m_8045_() {
            // attackTick grows in the entity tick, so the goal continues while it stays below 28
            // (32-4) and then stops.
            return HostileRoyalguard.this.attackTick < 32-4;
        }

        public void m_8056_() {
            // Raising the flag resets attackTick and sends event 5. Event 4 then makes clients
            // restart the attack animation.
            HostileRoyalguard.this.setMeleeAttacking(true);
            HostileRoyalguard.this.m_9236_().m_7605_(HostileRoyalguard.this, (byte)4);
            HostileRoyalguard.this.attackTick = 0;
        }

        public void m_8041_() {
            // Clearing the flag lets the chase goal raise it again for the next swing.
            HostileRoyalguard.this.setMeleeAttacking(false);
            HostileRoyalguard.this.attackTick = 0;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        public void m_8037_() {
            if (HostileRoyalguard.this.m_5448_() != null){
                LivingEntity livingEntity = HostileRoyalguard.this.m_5448_();
                // Snaps to face the target each tick and copies m_6080_ into both rotation
                // setters, so the strike point below follows the target.
                MobUtil.instaLook(HostileRoyalguard.this, livingEntity);
                HostileRoyalguard.this.m_5618_(HostileRoyalguard.this.m_6080_());
                HostileRoyalguard.this.m_146922_(HostileRoyalguard.this.m_6080_());
            }
            // Timeline: attack sound at tick 1, smash sound at tick 9, damage at tick 14.
            if (HostileRoyalguard.this.attackTick == 1){
                HostileRoyalguard.this.m_5496_(com.jaldatix.goetyawaken.init.ModSounds.ROYAL_GUARD_ATTACK.get(), HostileRoyalguard.this.m_6121_() + 1.0F, HostileRoyalguard.this.m_6100_());
            }
            if (HostileRoyalguard.this.attackTick == 9){
                HostileRoyalguard.this.m_5496_(com.jaldatix.goetyawaken.init.ModSounds.ROYAL_GUARD_SMASH.get(), HostileRoyalguard.this.m_6121_() + 1.0F, HostileRoyalguard.this.m_6100_());
            }
            if (HostileRoyalguard.this.attackTick == 14) {
                // The strike point is 2 blocks ahead along the horizontal look vector. For
                // example, a guard at x=10 facing +x strikes around x=12 in a box of size 3 from
                // MobUtil.makeAttackRange.
                double attackX = HostileRoyalguard.this.m_20185_() + HostileRoyalguard.this.getHorizontalLookAngle().f_82479_ * 2.0D;
                double attackZ = HostileRoyalguard.this.m_20189_() + HostileRoyalguard.this.getHorizontalLookAngle().f_82481_ * 2.0D;
                AABB aabb = MobUtil.makeAttackRange(attackX, HostileRoyalguard.this.m_20186_(), attackZ, 3.0D, 3.0D, 3.0D);
                List<LivingEntity> list = HostileRoyalguard.this.m_9236_().m_45976_(LivingEntity.class, aabb);
                for(LivingEntity livingEntity : list) {
                    if (livingEntity != HostileRoyalguard.this) {
                        if (!MobUtil.areAllies(livingEntity, HostileRoyalguard.this)) {
                            // Only the current target is hit, and only if it is inside the box and
                            // not an ally; other entities in the box take nothing.
                            if (livingEntity == HostileRoyalguard.this.m_5448_()) {
                                HostileRoyalguard.this.m_7327_(livingEntity);
                            }
                        }
                    }
                }
                if (HostileRoyalguard.this.m_9236_() instanceof ServerLevel level) {
                    // Particles use the block one below the strike point: two rings of its block
                    // particles and one circle burst coloured from its m_284242_ colour at ground
                    // height.
                    BlockPos pos = BlockPos.m_274561_(attackX, HostileRoyalguard.this.m_20186_() - 1.0D, attackZ);
                    BlockParticleOption blockParticleOption = new BlockParticleOption(ParticleTypes.f_123794_, level.m_8055_(pos));
                    int i = 2;
                    for(int l = 0; l < i; ++l) {
                        ServerParticleUtil.circularParticles(level, blockParticleOption, HostileRoyalguard.this.m_20185_() + HostileRoyalguard.this.getHorizontalLookAngle().f_82479_ * 2.0D, HostileRoyalguard.this.m_20186_() + 0.25D, HostileRoyalguard.this.m_20189_() + HostileRoyalguard.this.getHorizontalLookAngle().f_82481_ * 2.0D, 1.5F);
                    }
                    BlockState blockState = level.m_8055_(pos);
                    ColorUtil colorUtil = new ColorUtil(blockState.m_284242_(level, pos).f_283871_);
                    level.m_8767_(new CircleExplodeParticleOption(colorUtil.red(), colorUtil.green(), colorUtil.blue(), 1.5F, 1), attackX, BlockFinder.moveDownToGround(HostileRoyalguard.this), attackZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                }
            }
        }
    }

    protected double getAttackReachSqr(LivingEntity target) {
        // Squared reach is (width×6)² plus the target's width. For example, if m_20205_ gives 0.6
        // for both, that is 3.6² = 12.96 + 0.6 = 13.56, about 3.68 blocks.
        return this.m_20205_() * 6.0F * this.m_20205_() * 6.0F + target.m_20205_();
    }

    public boolean targetClose(LivingEntity livingEntity, double distSqr){
        // Counts as close when within that squared reach or when the two bounding boxes pass the
        // m_82381_ check. The m_142582_ check must also pass.
        boolean inRange = distSqr <= this.getAttackReachSqr(livingEntity) || this.m_20191_().m_82381_(livingEntity.m_20191_());
        boolean canSee = this.m_142582_(livingEntity);
        return inRange && canSee;
    }

    public Vec3 getHorizontalLookAngle() {
        // Built from a zero first angle and the current m_146908_ value. The strike point scales
        // its x and z by 2.
        return this.m_20171_(0.0F, this.m_146908_());
    }
    public static List<Entity> getTargets(Level world, LivingEntity user, double range) {
        List<Entity> list = new ArrayList<>();
        // The candidate box is grown by range on each axis, then the true distance filter drops
        // its corners. For example, with range 4 an entity near a corner at about 6.9 blocks is
        // excluded.
        for(Entity entity : world.m_45933_(user, user.m_20191_().m_82377_(range, range, range))) {
            if (entity.m_6087_()){
                // Keeps only entities that pass m_6087_, are not the user, and satisfy both
                // EntitySelector predicates.
                if (entity != user && EntitySelector.f_20406_.and(EntitySelector.f_20403_).test(entity)){
                    if (user.m_20270_(entity) <= range) {
                        list.add(entity);
                    }
                }
            }
        }
        return list;
    }

    protected void m_8097_() {
        // Registers the synced defaults: a visible shield and an all-clear flag byte.
        super.m_8097_();
        this.f_19804_.m_135372_(HAS_SHIELD, true);
        this.f_19804_.m_135372_(SHIELD_HIDDEN, false);
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte)0);
        this.shieldHealth = AttributesConfig.RoyalguardServantShieldCapacity.get().floatValue();
    }

    public List<AnimationState> getAnimations(){
        // A fresh list is built each call, in a fixed order of six states.
        List<AnimationState> animationStates = new ArrayList<>();
        animationStates.add(this.idleAnimationState);
        animationStates.add(this.standAnimationState);
        animationStates.add(this.attackAnimationState);
        animationStates.add(this.walkAnimationState);
        animationStates.add(this.patrolWalkAnimationState);
        animationStates.add(this.celebrationAnimationState);
        return animationStates;
    }

    public void stopAllAnimations(){
        // Stops every state in the list.
        List<AnimationState> animationStates = this.getAnimations();
        for(AnimationState animationState : animationStates){
            animationState.m_216973_();
        }
        this.patrolWalkAnimationState.m_216973_();
    }

    public boolean m_7490_() {
        return false;
    }
}
