/*
 * Models an armored illager servant whose shield absorbs hits before health is touched.
 * Server-side, damage taken while the shield is up is passed through getDamageAfterArmorReduce,
 * subtracted from shieldHealth and followed by a 10-tick immunity window. An empty shield breaks
 * and comes back after 2400 ticks, or when the owner hands over a pale steel ingot.
 * RoyalguardAttackGoal chases the target and raises the synced melee flag when in reach, then
 * MeleeGoal runs a 28-tick swing that strikes at tick 14. Clients turn the synced state into
 * animations, and shield state survives saving and the zombie conversion on death.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.ItemHelper;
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

// 皇家卫兵仆从 - 重铠甲战士
// 特点：盾牌系统、坦克角色
public class RoyalguardServant extends AbstractIllagerServant implements ICustomAttributes {
    // 数据同步器 - 标志位（近战攻击）
    protected static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData
            .m_135353_(RoyalguardServant.class, EntityDataSerializers.f_135027_);
    // 数据同步器 - 是否拥有盾牌
    protected static final EntityDataAccessor<Boolean> HAS_SHIELD = SynchedEntityData
            .m_135353_(RoyalguardServant.class, EntityDataSerializers.f_135035_);
    // 数据同步器 - 盾牌是否隐藏
    protected static final EntityDataAccessor<Boolean> SHIELD_HIDDEN = SynchedEntityData
            .m_135353_(RoyalguardServant.class, EntityDataSerializers.f_135035_);

    /**
     * Counts ticks of the current swing. setMeleeAttacking and MeleeGoal zero it, and m_8119_
     * raises it by one each tick while the melee flag is set. MeleeGoal acts on values 1, 9 and 14
     * and ends at 28.
     */
    public int attackTick;
    /**
     * Remaining shield points. This is an ordinary field rather than synced data, so m_8097_ seeds
     * it with the configured capacity and NBT stores it under ShieldHeath.
     */
    public float shieldHealth = 0.0F;
    /**
     * Ticks of damage immunity after a shield hit or break. It is set to 10 and counted down each
     * tick, but m_6469_ honours it only while hasShield() is true.
     */
    private int shieldInvulnTime = 0; // 盾牌无敌帧计时器
    /**
     * Server ticks spent without a shield. m_8119_ restores the shield when it reaches 2400 and
     * holds it at 0 while a shield exists.
     */
    public int shieldRegenTimer = 0; // 盾牌恢复计时器

    // 动画状态管理
    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState standAnimationState = new AnimationState();
    public AnimationState attackAnimationState = new AnimationState();
    public AnimationState walkAnimationState = new AnimationState();
    public AnimationState patrolWalkAnimationState = new AnimationState();
    public AnimationState celebrationAnimationState = new AnimationState();

    // 基础动画过渡相关字段
    public int baseAnimTransitionTick = 0;
    /**
     * Length in client ticks of a crossfade. While baseAnimTransitionTick counts down from this
     * value, both the old and the new AnimationState stay started.
     */
    public static final int BASE_ANIM_TRANSITION_DURATION = 5;
    /**
     * transitionFromKey and transitionToKey hold keys from computeDesiredAnimKey for the crossfade
     * in progress. They stay empty until the first change after a key was settled.
     */
    public String transitionFromKey = "";
    public String transitionToKey = "";
    /**
     * Key the client last settled on. It is empty before the first animated tick, which is why
     * m_8119_ starts the first animation without a crossfade.
     */
    private String currentAnimKey = "";

    public String getCurrentAnimKey() {
        return this.currentAnimKey;
    }

    public RoyalguardServant(EntityType<? extends Summoned> pEntityType, Level pLevel) {
        super((EntityType) pEntityType, pLevel);
    }

    @Override
    public void setStaying(boolean staying) {
        // Captured before super changes it, so navigation is cut only on the edge from moving to
        // staying, not on every repeated call with true.
        boolean oldStaying = this.isStaying();
        super.setStaying(staying);

        if (!this.m_9236_().f_46443_ && staying && !oldStaying) {
            // 停下时立即停止导航
            this.m_21573_().m_26573_();
        }
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.miscGoal();
        this.f_21345_.m_25352_(1, new RaiderServant.ObtainLeaderBannerGoal(this));
        this.attackGoal();
    }

    public void attackGoal() {
        // MeleeGoal at priority 1 claims LOOK and MOVE. Once the chase goal at 4 raises the melee
        // flag, the swing takes those controls from it until the swing ends.
        this.f_21345_.m_25352_(1, new RoyalguardServant.MeleeGoal());
        this.f_21345_.m_25352_(4, new RoyalguardServant.RoyalguardAttackGoal());
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Health, damage, armor and toughness come from AttributesConfig when the attribute table
        // is built. The other four values are fixed here.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.RoyalguardServantHealth.get())
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22281_, AttributesConfig.RoyalguardServantDamage.get())
                .m_22268_(Attributes.f_22282_, 1.0)
                .m_22268_(Attributes.f_22284_, AttributesConfig.RoyalguardServantArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.RoyalguardServantArmorToughness.get());
    }

    @Override
    public void setConfigurableAttributes() {
        // Re-applies the configured values to this entity's own attribute instances, so config
        // changes reach servants as they spawn or load. Speed is reset to the same 0.3 as the
        // builder.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.RoyalguardServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), 0.3D);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.RoyalguardServantDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.RoyalguardServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_),
                AttributesConfig.RoyalguardServantArmorToughness.get());
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason,
            @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        SpawnGroupData data = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
        // Config values are applied first, so the full-health step below uses the configured
        // maximum rather than an older base.
        this.setConfigurableAttributes();

        // 重置装备
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.m_8061_(slot, ItemStack.f_41583_);
        }
        // 回满生命值
        this.m_21153_(this.m_21233_());
        // 初始化盾牌
        this.setShield(true);
        this.setShieldHidden(false);
        // Spawning always ends with a full, visible shield and a zeroed regeneration count.
        this.setShieldHealth(this.getShieldCapacity());
        this.shieldRegenTimer = 0;
        return data;
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        // Config attributes are applied after super has read the saved attributes, so configured
        // bases replace the saved ones on each load.
        super.m_7378_(compound);
        this.setConfigurableAttributes();

        if (compound.m_128441_("hasShield")) {
            this.setShield(compound.m_128471_("hasShield"));
        }
        // Each key is read only when present; missing ones keep the defaults from m_8097_ and the
        // field initialisers. The keys must match those written in m_7380_.
        if (compound.m_128441_("ShieldHeath")) {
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
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Key names, ShieldHeath included, must stay identical to those read in m_7378_, or saved
        // shield state is not restored on load.
        compound.m_128379_("hasShield", this.hasShield());
        compound.m_128350_("ShieldHeath", this.getShieldHealth());
        compound.m_128379_("ShieldHidden", this.isShieldHidden());
        compound.m_128405_("ShieldInvulnTime", this.shieldInvulnTime);
        compound.m_128405_("ShieldRegenTimer", this.shieldRegenTimer);
    }

    public Predicate<Entity> summonPredicate() {
        // Matches any RoyalguardServant, subclasses included.
        return (mob) -> mob instanceof RoyalguardServant;
    }

    private boolean getFlag(int flagId) {
        // DATA_FLAGS_ID is a bit set. This class uses only bit 1, for the melee flag, so
        // getFlag(1) is true when the lowest bit is set.
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID).byteValue() & flagId) != 0;
    }

    private void setFlags(int flagId, boolean state) {
        // Read-modify-write keeps the other bits. With flags 0b0010, setting 1 gives 0b0011, and
        // clearing it again gives 0b0010.
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS_ID).byteValue();
        if (state) {
            flags = (byte) (flags | flagId);
        } else {
            flags = (byte) (flags & ~flagId);
        }
        this.f_19804_.m_135381_(DATA_FLAGS_ID, (byte) (flags & 255));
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

    public void setShieldHidden(boolean shieldHidden) {
        this.f_19804_.m_135381_(SHIELD_HIDDEN, shieldHidden);
    }

    public float getShieldHealth() {
        return this.shieldHealth;
    }

    public void setShieldHealth(float shieldHealth) {
        this.shieldHealth = shieldHealth;
    }

    public float getShieldCapacity() {
        return AttributesConfig.RoyalguardServantShieldCapacity.get().floatValue();
    }

    public void destroyShield() {
        // Does nothing when no shield is up, so a repeated break plays no extra sound or particles
        // and does not touch the timers.
        if (this.hasShield()) {
            this.setShieldHealth(0.0F);
            this.setShield(false);
            this.setShieldHidden(true);
            // Sets the same 10-tick count as a blocked hit; m_6469_ reads it only together with
            // hasShield().
            this.shieldInvulnTime = 10;
            this.m_5496_(ModSounds.ROYAL_GUARD_SHIELD_BREAK.get(), this.m_6121_(), this.m_6100_());
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                ServerParticleUtil.addParticlesAroundSelf(serverLevel,
                        new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50075_.m_49966_()), this);
            }
        }
    }

    public void regenerateShield() {
        // Only acts when the shield is gone. Zeroing the regeneration count here means m_8119_
        // starts from zero on the next break.
        if (!this.hasShield()) {
            this.setShield(true);
            this.setShieldHealth(this.getShieldCapacity());
            this.setShieldHidden(false);
            this.shieldRegenTimer = 0;
            this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
        }
    }

    protected float getDamageAfterArmorReduce(DamageSource pDamageSource, float pAmount) {
        // Sources with the f_268490_ tag skip reduction and come back unchanged. All others go
        // through CombatRules with the current armor value and the toughness attribute.
        if (!pDamageSource.m_269533_(DamageTypeTags.f_268490_)) {
            float armor = (float) this.m_21230_();
            float toughness = (float) this.m_21133_(Attributes.f_22285_);
            return CombatRules.m_19272_(pAmount, armor, toughness);
        }
        return pAmount;
    }

    // 盾牌吸收伤害 - 根据盾牌剩余耐久计算
    public void absorbDamageWithShield(float pDamage) {
        // Example: with 20 shield points, 8 damage leaves 12 and plays the block sound. 20 or more
        // damage gives 0 or less, which breaks the shield instead of storing a negative value.
        float remaining = this.getShieldHealth() - pDamage;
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

    public void setMeleeAttacking(boolean melee) {
        // Every call, on or off, restarts attackTick and sends entity event 5, so clients zero
        // their own count too.
        this.setFlags(1, melee);
        this.attackTick = 0;
        this.m_9236_().m_7605_(this, (byte) 5);
    }

    protected boolean isSunSensitive() {
        return false;
    }

    protected boolean convertsInWater() {
        return false;
    }

    // 获取所有动画状态
    public List<AnimationState> getAnimations() {
        // Builds a fresh list on each call, so changing the list does not affect the entity's
        // states.
        List<AnimationState> list = new ArrayList<>();
        list.add(this.idleAnimationState);
        list.add(this.standAnimationState);
        list.add(this.attackAnimationState);
        list.add(this.walkAnimationState);
        list.add(this.patrolWalkAnimationState);
        list.add(this.celebrationAnimationState);
        return list;
    }

    public void stopAllAnimations() {
        // 停止所有动画状态
        for (AnimationState state : this.getAnimations()) {
            state.m_216973_();
        }
        this.patrolWalkAnimationState.m_216973_();
    }

    // 音效方法
    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.ROYAL_GUARD_DEATH.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.ROYAL_GUARD_HURT.get();
    }

    @Override
    protected void m_6677_(DamageSource source) {
        super.m_6677_(source);
        // Plays the plate sound in addition to whatever super plays for this source.
        this.m_5496_(com.Polarice3.Goety.init.ModSounds.PLATE.get(), this.m_6121_(), this.m_6100_());
    }

    /**
     * Death on the server with no idol, an owner, and an owner whose gear passes
     * CuriosFinder.hasNamelessSet converts the body into a ZombieRoyalGuardServant. If m_21406_
     * returns null, the normal death path runs.
     */
    @Override
    public void m_6667_(DamageSource pCause) {
        // 重装生物死亡时的铠甲掉落音效
        this.m_5496_(com.Polarice3.Goety.init.ModSounds.PLATE_DROP.get(), this.m_6121_(), this.m_6100_());

        if (!this.m_9236_().f_46443_ && this.getIdol() == null && this.getTrueOwner() != null) {
            if (CuriosFinder.hasNamelessSet(this.getTrueOwner())) {
                // 转换为僵尸皇家卫兵
                com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieRoyalGuardServant zombieRoyalGuard = (com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieRoyalGuardServant) this
                        .m_21406_(
                                com.jaldatix.goetyawaken.common.entities.ModEntityType.ZOMBIE_ROYAL_GUARD_SERVANT.get(),
                                true);
                if (zombieRoyalGuard != null) {
                    zombieRoyalGuard.setTrueOwner(this.getTrueOwner());

                    // 复制装备
                    for (EquipmentSlot slot : EquipmentSlot.values()) {
                        // Only non-empty slots are carried over to the new body.
                        if (!this.m_6844_(slot).m_41619_()) {
                            zombieRoyalGuard.m_8061_(slot, this.m_6844_(slot).m_41777_());
                        }
                    }

                    // 复制盾牌状态
                    zombieRoyalGuard.setShield(this.hasShield());
                    // Shield points, visibility and both timers carry over, so a broken shield
                    // keeps its regeneration progress in the new form.
                    zombieRoyalGuard.setShieldHealth(this.getShieldHealth());
                    zombieRoyalGuard.setShieldHidden(this.isShieldHidden());

                    // 同步盾牌时间计数器
                    zombieRoyalGuard.shieldInvulnTime = this.shieldInvulnTime;
                    zombieRoyalGuard.shieldRegenTimer = this.shieldRegenTimer;

                    // The Forge conversion event fires after the new entity is fully set up, so
                    // listeners see the copied gear and shield.
                    net.minecraftforge.event.ForgeEventFactory.onLivingConvert(this, zombieRoyalGuard);

                    if (!this.m_20067_()) {
                        this.m_9236_().m_5898_(null, 1026, this.m_20183_(), 0);
                    }

                    // super still runs after a conversion, so this entity's own death handling
                    // happens on both paths.
                    super.m_6667_(pCause);
                    return;
                }
            }
        }

        super.m_6667_(pCause);
    }

    // 步伐声音
    protected SoundEvent getStepSound() {
        return com.Polarice3.Goety.init.ModSounds.BLACKGUARD_STEP.get();
    }

    protected void m_7355_(BlockPos pPos, BlockState pState) {
        // Step volume is fixed at 0.15 regardless of m_6121_.
        this.m_5496_(this.getStepSound(), 0.15F, 1.0F);
    }

    protected void playServantIdleSound() {
        this.m_5496_(ModSounds.ROYAL_GUARD_IDLE.get(), this.m_6121_() * 0.8F, this.m_6100_());
    }

    protected void playAttackPrepSound() {
        // Both attack sounds play one unit louder than m_6121_.
        this.m_5496_(ModSounds.ROYAL_GUARD_ATTACK.get(), this.m_6121_() + 1F, this.m_6100_());
    }

    protected void playAttackSmashSound() {
        this.m_5496_(ModSounds.ROYAL_GUARD_SMASH.get(), this.m_6121_() + 1F, this.m_6100_());
    }

    @Override
    public void m_6863_(boolean pBaby) {
        // 警卫不能成为幼体
    }

    @Override
    public boolean m_6162_() {
        return false;
    }

    public void m_8119_() {
        super.m_8119_();

        // 盾牌无敌时间处理
        if (this.shieldInvulnTime > 0) {
            this.shieldInvulnTime--;
        }

        // 盾牌恢复机制 - 失去盾牌2分钟（2400游戏刻）后恢复盾牌
        if (!this.m_9236_().f_46443_) {
            if (!this.hasShield()) {
                this.shieldRegenTimer++;
                // regenerateShield zeroes the count itself. The else branch keeps it at 0 while
                // any shield is up, a hidden one included.
                if (this.shieldRegenTimer >= 2400) {
                    this.regenerateShield();
                }
            } else {
                // 如果有盾牌，重置计时器
                this.shieldRegenTimer = 0;
            }
        }

        // 更新动画状态
        if (this.m_9236_().f_46443_ && this.m_6084_()) {
            // Once a crossfade starts at BASE_ANIM_TRANSITION_DURATION, the counter drops by one
            // each tick, and other animations are stopped only when it reaches 0. Example: a
            // change at tick t keeps the old state running until t+5.
            if (this.baseAnimTransitionTick > 0) {
                this.baseAnimTransitionTick--;

                // 如果过渡过程中状态没有改变，正常完成过渡
                String desiredState = computeDesiredAnimKey();
                // If the wanted key changes mid-fade, the fade restarts with the previous target
                // as its source.
                if (!desiredState.isEmpty() && !desiredState.equals(this.transitionToKey)) {
                    // 状态改变了，重新开始过渡
                    startAnimationForKey(desiredState);
                    this.transitionFromKey = this.transitionToKey;
                    this.transitionToKey = desiredState;
                    this.baseAnimTransitionTick = BASE_ANIM_TRANSITION_DURATION;
                    this.currentAnimKey = desiredState;
                } else if (this.baseAnimTransitionTick == 0) {
                    // Runs only on the tick the counter reaches 0; everything except the target
                    // state is stopped then.
                    stopAnimationsNotForKey(this.transitionToKey);
                }
            } else {
                // 检查状态变化
                String desiredState = computeDesiredAnimKey();

                if (!desiredState.isEmpty() && !desiredState.equals(this.currentAnimKey)) {
                    // 状态改变了，开始新的过渡
                    if (!this.currentAnimKey.isEmpty()) {
                        // 从旧状态过渡到新状态
                        startAnimationForKey(desiredState);
                        // The old state is left running and only the new one is started;
                        // currentAnimKey is updated after this block.
                        this.transitionFromKey = this.currentAnimKey;
                        this.transitionToKey = desiredState;
                        this.baseAnimTransitionTick = BASE_ANIM_TRANSITION_DURATION;
                    } else {
                        // 第一次设置动画，直接开始
                        startAnimationForKey(desiredState);
                        stopAnimationsNotForKey(desiredState);
                    }
                } else {
                    // 状态没有改变，继续当前动画
                    startAnimationForKey(desiredState);
                    stopAnimationsNotForKey(desiredState);
                }

                this.currentAnimKey = desiredState;
            }
        }

        // 更新攻击ticks
        if (this.isMeleeAttacking()) {
            // Counted on both sides. The melee flag is synced data, so clients advance attackTick
            // too.
            ++this.attackTick;
        }

        // 低频率随机播放空闲音效
        if (this.f_19797_ % 100 == 0 && this.f_19796_.m_188503_(3) == 0 &&
                !this.isMeleeAttacking() && this.m_6084_() && !this.isMoving() && this.m_5448_() == null) {
            this.playServantIdleSound();
        }
    }

    // 计算应该播放的动画（优先级：攻击 > 庆祝 > 移动 > 站立/空闲）
    private String computeDesiredAnimKey() {
        // The order sets priority: a swing beats celebrating, which beats moving, then staying. An
        // entity in none of these states gets base_idle.
        if (this.isMeleeAttacking()) {
            return "action_attack";
        }
        if (this.isCelebrating()) {
            return "base_celebration";
        }
        if (this.isMoving()) {
            // 用速度阈值区分巡逻和普通步行
            float speed = (float) this.f_267362_.m_267731_();
            if (speed <= 0.5F) {
                return "base_patrol_walk";
            } else {
                return "base_walk";
            }
        }
        // Follow mode: stay/idle
        if (this.isStaying()) {
            return "base_stand";
        }
        return "base_idle";
    }

    // 启动特定动画
    private void startAnimationForKey(String animKey) {
        // Every key returned by computeDesiredAnimKey has a case here; any other key starts
        // nothing.
        switch (animKey) {
            case "base_idle" -> this.idleAnimationState.m_216982_(this.f_19797_);
            case "base_stand" -> this.standAnimationState.m_216982_(this.f_19797_);
            case "base_walk" -> this.walkAnimationState.m_216982_(this.f_19797_);
            case "base_patrol_walk" -> this.patrolWalkAnimationState.m_216982_(this.f_19797_);
            case "action_attack" -> this.attackAnimationState.m_216982_(this.f_19797_);
            case "base_celebration" -> this.celebrationAnimationState.m_216982_(this.f_19797_);
        }
    }

    // 停止不属于指定键的动画
    private void stopAnimationsNotForKey(String animKey) {
        // Stops each of the six states whose key differs, so a key matching none of them stops all
        // six.
        if (!animKey.equals("base_idle")) {
            this.idleAnimationState.m_216973_();
        }
        if (!animKey.equals("base_stand")) {
            this.standAnimationState.m_216973_();
        }
        if (!animKey.equals("base_walk")) {
            this.walkAnimationState.m_216973_();
        }
        if (!animKey.equals("base_patrol_walk")) {
            this.patrolWalkAnimationState.m_216973_();
        }
        if (!animKey.equals("action_attack")) {
            this.attackAnimationState.m_216973_();
        }
        if (!animKey.equals("base_celebration")) {
            this.celebrationAnimationState.m_216973_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Shield handling runs only on the server; clients go straight to super.
        if (!this.m_9236_().f_46443_) {
            // 如果盾牌在无敌时间内，免疫伤害
            if (this.hasShield() && this.shieldInvulnTime > 0) {
                return false;
            }

            // Sources with either the f_276146_ or the f_268738_ tag bypass the shield and reach
            // super. All others are absorbed and reported as not hurting.
            if (this.hasShield() && !pSource.m_269533_(DamageTypeTags.f_276146_)
                    && !pSource.m_269533_(DamageTypeTags.f_268738_)) {
                // Absorption uses the armor-reduced damage, while super receives the raw pAmount
                // once the shield is gone.
                float damage = this.getDamageAfterArmorReduce(pSource, pAmount);
                this.absorbDamageWithShield(damage);
                // 设置无敌帧
                this.shieldInvulnTime = 10;
                return false;
            }
        }
        return super.m_6469_(pSource, pAmount);
    }

    // 有盾牌时不受击退
    public void m_147240_(double strength, double x, double z) {
        // hasShield is synced, so client and server agree on skipping knockback.
        if (!this.hasShield()) {
            super.m_147240_(strength, x, z);
        }
    }

    public void m_7822_(byte pId) {
        // Event 4 comes from MeleeGoal starting a swing. The client resets its animations, starts
        // the attack state at the current tick and zeroes its own attackTick.
        if (pId == 4) {
            this.stopAllAnimations();
            this.attackAnimationState.m_216977_(this.f_19797_);
            this.attackTick = 0;
        } else if (pId == 5) {
            this.attackTick = 0;
        } else if (pId == 6) {
            // 重置盾牌状态
            this.setShield(true);
            // Mirrors the ingot restore that m_6071_ announces as event 6, setting the client's
            // own shieldHealth to capacity.
            this.setShieldHealth(this.getShieldCapacity());
            this.setShieldHidden(false);
        } else {
            super.m_7822_(pId);
        }
    }

    protected double getAttackReachSqr(LivingEntity pAttackTarget) {
        // Reach is the square of six times this entity's width, plus the target's width, compared
        // with a squared distance. Example: width 0.6 and target width 0.6 give 3.6 × 3.6 + 0.6 =
        // 13.56, about 3.68 blocks.
        return (double) (this.m_20205_() * 6.0F * this.m_20205_() * 6.0F + pAttackTarget.m_20205_());
    }

    public boolean targetClose(LivingEntity attackTarget, double dist) {
        // The target counts as in reach within that squared distance or when the bounding boxes
        // intersect, but only when m_142582_ is also true for it.
        return (dist <= this.getAttackReachSqr(attackTarget) || this.m_20191_().m_82381_(attackTarget.m_20191_()))
                && this.m_142582_(attackTarget);
    }

    public Vec3 getHorizontalLookAngle() {
        // Pitch 0 keeps the vector level, so the strike point sits straight ahead whatever the
        // pitch.
        return this.m_20171_(0.0F, this.m_146908_());
    }

    public static List<Entity> getTargets(Level world, LivingEntity caster, double range) {
        // Gathers candidates in a box grown by range on every axis, then keeps only those within
        // range by m_20270_, which drops the box corners. Example: range 4 drops an entity 4 off
        // on both x and z, about 5.66 away.
        List<Entity> targets = new ArrayList<>();
        AABB area = caster.m_20191_().m_82377_(range, range, range);
        for (Entity entity : world.m_45933_(caster, area)) {
            if (entity.m_6087_() && entity != caster &&
                    EntitySelector.f_20406_.and(EntitySelector.f_20403_).test(entity) &&
                    caster.m_20270_(entity) <= range) {
                targets.add(entity);
            }
        }
        return targets;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        Item item = itemStack.m_41720_();

        // 警卫特殊交互逻辑
        if (this.getTrueOwner() != null && player == this.getTrueOwner() && !this.m_9236_().f_46443_) {
            // 食物喂食逻辑
            if (this.validFood(itemStack) && this.canHaveMoreFood() && this.m_35311_().m_19183_(itemStack)) {
                // 喂食恢复
                this.m_35311_().m_19173_(itemStack.m_255036_(1));
                // The stack shrinks only when the f_35937_ ability flag is false. The inventory
                // receives the single-item stack from m_255036_ either way.
                if (!player.m_150110_().f_35937_) {
                    itemStack.m_41774_(1);
                }
                this.m_5496_(SoundEvents.f_12019_, 1.0F, 1.0F);
                // With a count of 0, each m_8767_ call sends one particle whose velocity arguments
                // act as a direction scaled by 0.5, giving seven slow particles.
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    for (int i = 0; i < 7; ++i) {
                        double velX = this.f_19796_.m_188583_() * 0.02;
                        double velY = this.f_19796_.m_188583_() * 0.02;
                        double velZ = this.f_19796_.m_188583_() * 0.02;
                        serverLevel.m_8767_(ParticleTypes.f_123748_, this.m_20208_(1.0), this.m_20187_() + 0.5,
                                this.m_20262_(1.0), 0, velX, velY, velZ, 0.5);
                    }
                }
                return InteractionResult.SUCCESS;
            }
            // 钢锭恢复盾牌 - 只有没有目标且未受伤时才能使用
            else if (item == ModItems.PALE_STEEL_INGOT.get() && this.m_5448_() == null && this.f_20916_ <= 0
                    && (!this.hasShield() || this.isShieldHidden())) {
                // The shield is rebuilt on the server, and event 6 tells clients to do the same.
                // The ingot is consumed only when f_35937_ is false.
                if (!player.m_150110_().f_35937_) {
                    itemStack.m_41774_(1);
                }
                this.setShield(true);
                this.setShieldHealth(this.getShieldCapacity());
                this.setShieldHidden(false);
                this.m_9236_().m_7605_(this, (byte) 6); // 发送盾牌恢复事件
                this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
                return InteractionResult.SUCCESS;
            }
        }

        // 旗帜装备逻辑
        if (this.getTrueOwner() != null && player == this.getTrueOwner()
                && this.canBeLeader() && !this.getLeaderBannerInstance().m_41619_()
                && ItemHelper.sameBanner(itemStack, this.getBannerPatternInstance())
                && !ItemStack.m_41728_(this.m_6844_(EquipmentSlot.HEAD), this.getLeaderBannerInstance())) {
            // The current head item is dropped before the leader banner replaces it, and m_21508_
            // is then applied to the HEAD slot.
            ItemStack banner = this.m_6844_(EquipmentSlot.HEAD);
            this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
            this.m_5496_(this.getCelebrateSound(), 1.0F, this.m_6100_());
            this.dropEquipment(EquipmentSlot.HEAD, banner);
            this.m_8061_(EquipmentSlot.HEAD, this.getLeaderBannerInstance());
            this.m_21508_(EquipmentSlot.HEAD);
            if (!player.m_150110_().f_35937_) {
                itemStack.m_41774_(1);
            }
            for (int i = 0; i < 7; ++i) {
                double velX = this.f_19796_.m_188583_() * 0.02;
                double velY = this.f_19796_.m_188583_() * 0.02;
                double velZ = this.f_19796_.m_188583_() * 0.02;
                this.m_9236_().m_7106_(ParticleTypes.f_123748_, this.m_20208_(1.0),
                        this.m_20187_() + 0.5, this.m_20262_(1.0), velX, velY, velZ);
            }
            return InteractionResult.SUCCESS;
        }

        // Anything not handled above falls back to the parent's interaction.
        return super.m_6071_(player, hand);
    }

    protected void m_8097_() {
        super.m_8097_();
        // A new servant starts with a visible shield and every melee bit clear.
        this.f_19804_.m_135372_(HAS_SHIELD, true);
        this.f_19804_.m_135372_(SHIELD_HIDDEN, false);
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte) 0);
        this.shieldHealth = AttributesConfig.RoyalguardServantShieldCapacity.get().floatValue();
    }

    // 不能成为队长
    public boolean canBeLeader() {
        return false;
    }

    public SoundEvent getCelebrateSound() {
        return SoundEvents.f_12577_;
    }

    // 盾卫的近战追击AI
    class RoyalguardAttackGoal extends MeleeAttackGoal {
        /**
         * Ticks until the next path request. m_8037_ lowers it each tick and re-paths only when it
         * is at or below 0 and the target is out of reach.
         */
        private int delayCounter;
        private static final float SPEED = 1.0F;

        public RoyalguardAttackGoal() {
            super(RoyalguardServant.this, (double) SPEED, true);
        }

        @Override
        public boolean m_8036_() {
            if (RoyalguardServant.this.isStaying()) {
                // A staying servant never starts the chase, even with a live target.
                return false;
            }

            boolean hasValidTarget = RoyalguardServant.this.m_5448_() != null
                    && RoyalguardServant.this.m_5448_().m_6084_();

            return hasValidTarget;
        }

        public void m_8056_() {
            // Starting with delayCounter at 0 makes the first tick request a path at once if the
            // target is out of reach.
            RoyalguardServant.this.m_21561_(true);
            this.delayCounter = 0;
        }

        public void m_8041_() {
            // 停止移动
            RoyalguardServant.this.m_21573_().m_26573_();
            if (RoyalguardServant.this.m_5448_() == null) {
                RoyalguardServant.this.m_21561_(false);
            }
            LivingEntity target = RoyalguardServant.this.m_5448_();
            if ((target == null || !target.m_6084_()) && RoyalguardServant.this.isMeleeAttacking()) {
                RoyalguardServant.this.setMeleeAttacking(false);
            }
        }

        public void m_8037_() {
            LivingEntity target = RoyalguardServant.this.m_5448_();
            if (target == null) {
                return;
            }

            // 看向目标
            RoyalguardServant.this.f_21365_.m_24960_(target, 30.0F, 30.0F);

            double distanceToTarget = RoyalguardServant.this.m_20275_(target.m_20185_(), target.m_20186_(),
                    target.m_20189_());

            // 移动到目标附近
            this.delayCounter--;
            // Example: out of reach with delayCounter at 0, this requests a path and sets 10, so
            // paths are refreshed at most every 10 ticks while the target stays away.
            if ((this.delayCounter <= 0 && !RoyalguardServant.this.targetClose(target, distanceToTarget))) {
                this.delayCounter = 10;
                // 导航到目标
                RoyalguardServant.this.m_21573_().m_5624_(target, (double) SPEED);
            }

            this.m_6739_(target,
                    RoyalguardServant.this.m_20275_(target.m_20185_(), target.m_20191_().f_82289_, target.m_20189_()));
        }

        protected void m_6739_(LivingEntity attackTarget, double disSq) {
            // Raises the melee flag only when in reach and not already swinging; MeleeGoal picks
            // the flag up on its next start check.
            if (RoyalguardServant.this.targetClose(attackTarget, disSq)) {
                // 如果正在攻击，不触发新的攻击
                if (RoyalguardServant.this.isMeleeAttacking()) {
                    return;
                }

                // 触发攻击
                RoyalguardServant.this.setMeleeAttacking(true);
            }
        }
    }

    /**
     * Plays out one swing. It starts when the melee flag and a target are both present and lasts
     * while attackTick stays below 28.
     */
    class MeleeGoal extends Goal {
        public MeleeGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            // Requires the flag raised by RoyalguardAttackGoal, so a target alone never starts a
            // swing.
            boolean hasTarget = RoyalguardServant.this.m_5448_() != null;
            boolean isAttacking = RoyalguardServant.this.isMeleeAttacking();
            return hasTarget && isAttacking;
        }

        public boolean m_8045_() {
            // Continuation looks only at attackTick, not at the target or the flag.
            return RoyalguardServant.this.attackTick < 28;
        }

        public void m_8056_() {
            // Setting the flag again zeroes attackTick and sends event 5; event 4 then tells
            // clients to start the attack animation.
            RoyalguardServant.this.setMeleeAttacking(true);
            RoyalguardServant.this.m_9236_().m_7605_(RoyalguardServant.this, (byte) 4);
            RoyalguardServant.this.attackTick = 0;
        }

        public void m_8041_() {
            // Clearing the flag stops attackTick counting in m_8119_ and lets
            // computeDesiredAnimKey leave action_attack.
            RoyalguardServant.this.setMeleeAttacking(false);
            RoyalguardServant.this.attackTick = 0;
        }

        public void m_8037_() {
            if (RoyalguardServant.this.m_5448_() != null) {
                LivingEntity entity = RoyalguardServant.this.m_5448_();
                // After instaLook, m_6080_ is copied into m_5618_ and m_146922_, so the facing
                // used for the strike point matches the look.
                MobUtil.instaLook(RoyalguardServant.this, entity);
                RoyalguardServant.this.m_5618_(RoyalguardServant.this.m_6080_());
                RoyalguardServant.this.m_146922_(RoyalguardServant.this.m_6080_());
            }

            // Sound cues at ticks 1 and 9 lead up to the hit at 14. These exact checks need one
            // goal tick per game tick, which m_183429_ provides.
            if (RoyalguardServant.this.attackTick == 1) {
                RoyalguardServant.this.playAttackPrepSound();
            }

            if (RoyalguardServant.this.attackTick == 9) {
                RoyalguardServant.this.playAttackSmashSound();
            }

            if (RoyalguardServant.this.attackTick == 14) {
                // 攻击判定 - 前方范围
                double x = RoyalguardServant.this.m_20185_()
                        + 2.0 * RoyalguardServant.this.getHorizontalLookAngle().f_82479_;
                double z = RoyalguardServant.this.m_20189_()
                        + 2.0 * RoyalguardServant.this.getHorizontalLookAngle().f_82481_;
                AABB area = MobUtil.makeAttackRange(x, RoyalguardServant.this.m_20186_(), z, 3.0, 3.0, 3.0);
                List<LivingEntity> livingEntities = RoyalguardServant.this.m_9236_().m_45976_(LivingEntity.class,
                        area);

                for (LivingEntity livingEntity : livingEntities) {
                    // Every living entity in the area except this servant and its MobUtil allies
                    // is hit, whether or not it is the current target.
                    if (livingEntity != RoyalguardServant.this &&
                            !MobUtil.areAllies(livingEntity, RoyalguardServant.this)) {
                        RoyalguardServant.this.m_7327_(livingEntity);
                    }
                }

                if (RoyalguardServant.this.m_9236_() instanceof ServerLevel server) {
                    // Particles use the block one below the strike point: two rings of its block
                    // particles with radius 1.5, then a circle burst coloured from the value
                    // m_284242_ gives for that state, placed at the height
                    // BlockFinder.moveDownToGround returns.
                    BlockPos pos = BlockPos.m_274561_(x, RoyalguardServant.this.m_20186_() - 1.0, z);
                    BlockParticleOption blockParticleOption = new BlockParticleOption(ParticleTypes.f_123794_,
                            server.m_8055_(pos));
                    for (int j = 0; j < 2; j++) {
                        ServerParticleUtil.circularParticles(server, blockParticleOption,
                                RoyalguardServant.this.m_20185_()
                                        + 2.0 * RoyalguardServant.this.getHorizontalLookAngle().f_82479_,
                                RoyalguardServant.this.m_20186_() + 0.25, RoyalguardServant.this.m_20189_()
                                        + 2.0 * RoyalguardServant.this.getHorizontalLookAngle().f_82481_,
                                1.5F);
                    }
                    ColorUtil colorUtil = new ColorUtil(server.m_8055_(pos)
                            .m_284242_(server, pos).f_283871_);
                    server.m_8767_(new CircleExplodeParticleOption(
                            colorUtil.red(), colorUtil.green(), colorUtil.blue(),
                            1.5F, 1), x,
                            BlockFinder.moveDownToGround(RoyalguardServant.this), z,
                            1, 0, 0, 0, 0);
                }
            }
        }

        /**
         * Returning true makes the goal tick on every game tick, so the exact attackTick checks at
         * 1, 9 and 14 are reached.
         */
        public boolean m_183429_() {
            return true;
        }
    }
}
