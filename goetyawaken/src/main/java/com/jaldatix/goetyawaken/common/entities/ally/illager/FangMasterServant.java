/*
 * Defines a summoned illager spellcaster servant whose spells come from a FangMasterCaster rather
 * than only the parent's spell system. The server ticks the caster and saves it with the entity.
 * Two synced values, the active spell id and a casting flag, carry its state to clients, where the
 * tick drives the four animation states instead. Health, armor, toughness, attack damage and
 * follow range come from AttributesConfig, both when the attribute builder is made and again on
 * spawn and on load. On a final death it drops fang essence, which flies to its owner when there
 * is one.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.illager.SpellcasterIllagerServant;
import com.Polarice3.Goety.common.entities.projectiles.FlyingItem;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.FangMasterCastGoal;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.FangMasterCaster;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.FangMasterMoveGoal;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.FangMasterSpell;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.IFangMaster;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * 尖牙部尊灵仆从，使用 addon 独立的动画体系 ({@link IFangMaster})。
 */
public class FangMasterServant extends SpellcasterIllagerServant implements ICustomAttributes, IFangMaster {
    /**
     * Synced spell id, stored as an integer; fangMasterSetActiveSpell writes spell.id and
     * fangMasterActiveSpell turns it back through FangMasterSpell.byId.
     */
    private static final EntityDataAccessor<Integer> DATA_SPELL = SynchedEntityData.m_135353_(FangMasterServant.class, EntityDataSerializers.f_135028_);
    /**
     * Synced casting flag; on the server isCasting ignores it and asks the caster directly, so
     * clients only see what fangMasterSetCasting has written.
     */
    private static final EntityDataAccessor<Boolean> DATA_CASTING = SynchedEntityData.m_135353_(FangMasterServant.class, EntityDataSerializers.f_135035_);
    /**
     * Owns the casting state on the server side; its data is written into and read from the same
     * tag as the entity's own save data.
     */
    private final FangMasterCaster caster = new FangMasterCaster(this);
    /**
     * The four animation states are only handed out by the IFangMaster getters below; this class
     * never starts or stops them itself.
     */
    private final AnimationState modelState = new AnimationState();
    private final AnimationState idleState = new AnimationState();
    private final AnimationState castState = new AnimationState();
    private final AnimationState cheerState = new AnimationState();

    public FangMasterServant(EntityType<? extends FangMasterServant> type, Level world) {
        super(type, world);
    }

    /**
     * Five values are read from config here; movement speed is fixed at 0.28, and the last
     * attribute is fixed at 0.6, not configurable.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, AttributesConfig.FangMasterHealth.get()).m_22268_(Attributes.f_22284_, AttributesConfig.FangMasterArmor.get()).m_22268_(Attributes.f_22285_, AttributesConfig.FangMasterArmorToughness.get()).m_22268_(Attributes.f_22281_, AttributesConfig.FangMasterAttackDamage.get()).m_22268_(Attributes.f_22277_, AttributesConfig.FangMasterFollowRange.get()).m_22268_(Attributes.f_22279_, 0.28).m_22268_(Attributes.f_22278_, 0.6);
    }

    /**
     * Only the five config-driven base values are reapplied, so config changes reach existing
     * servants on spawn or load while the two fixed values stay as built.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.FangMasterHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.FangMasterArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.FangMasterArmorToughness.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.FangMasterAttackDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), AttributesConfig.FangMasterFollowRange.get());
    }

    /**
     * The parent's data is defined first; the spell id then starts at 0 and the casting flag at
     * false.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SPELL, 0);
        this.f_19804_.m_135372_(DATA_CASTING, false);
    }

    protected void m_8099_() {
        // Registered before the parent's goals at priority 1, so casting outranks the inherited
        // goals; the move goal is added after them at the lower priority 6.
        this.f_21345_.m_25352_(1, new FangMasterCastGoal(this));
        super.m_8099_();
        this.f_21345_.m_25352_(6, new FangMasterMoveGoal(this));
    }

    public void m_8119_() {
        super.m_8119_();
        // Client and server take separate paths: animations are ticked only on the client and the
        // caster only on the server, never both in one tick.
        if (this.m_9236_().f_46443_) {
            this.tickFangMasterAnimations();
        } else {
            this.caster.tick();
        }
    }

    public boolean isCastingSpell() {
        // Either the parent's spell system or the caster counts as casting, so inherited checks of
        // isCastingSpell also see casts from this entity.
        return super.isCastingSpell() || this.isCasting();
    }

    public boolean canHaveWeapon() {
        return true;
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData livingdata, @Nullable CompoundTag tag) {
        SpawnGroupData spawnData = super.m_6518_(world, difficulty, reason, livingdata, tag);
        // Config attributes go in after the parent's setup, and health is then set from m_21233_
        // so the servant starts at the value just configured.
        this.setConfigurableAttributes();
        this.m_21153_(this.m_21233_());
        // Both equipment routines draw from the level's random source.
        RandomSource random = world.m_213780_();
        this.m_213945_(random, difficulty);
        this.m_213946_(random, difficulty);
        return spawnData;
    }

    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        super.m_213945_(random, difficulty);
        // Whatever the parent equipped in the main hand is replaced by this item, and its drop
        // chance of 0.0 keeps it from being dropped.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42388_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // The caster's fields share the entity's compound tag.
        this.caster.addAdditionalSaveData(compound);
    }

    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.caster.readAdditionalSaveData(compound);
        // Reapplied after loading so saved base values are overwritten by current config.
        this.setConfigurableAttributes();
    }

    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Drops only when the entity is dead, cannot revive from this source, is on the server and
        // has not already been removed, so a revived servant leaves no essence.
        if (this.m_21224_() && !this.canRevive(source) && !this.m_9236_().f_46443_ && !this.m_213877_()) {
            ItemStack itemStack = new ItemStack((ItemLike)ModItems.FANG_ESSENCE.get());
            if (this.getTrueOwner() != null) {
                // With an owner, the essence spawns one block above the body as a flying item
                // bound to that owner, with particles and a cool time of 30 seconds.
                FlyingItem itemEntity = new FlyingItem((EntityType)ModEntityType.FLYING_ITEM.get(), this.m_9236_(), this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_());
                itemEntity.setOwner(this.getTrueOwner());
                itemEntity.setItem(itemStack);
                itemEntity.setParticle(ParticleTypes.f_123746_);
                itemEntity.setSecondsCool(30);
                this.m_9236_().m_7967_(itemEntity);
            } else {
                // Without an owner it drops as a normal item; m_19983_ may return null, in which
                // case nothing more is done.
                ItemEntity itemEntity = this.m_19983_(itemStack);
                if (itemEntity != null) {
                    itemEntity.m_32064_();
                }
            }
        }

    }

    public EntityType<? extends Mob> getNecroConvert() {
        // Entity type this servant is turned into by necromantic conversion.
        return (EntityType)com.jaldatix.goetyawaken.common.entities.ModEntityType.BOUND_FANG_MASTER.get();
    }

    protected SoundEvent m_7515_() {
        return ModSounds.VIZIER_AMBIENT.get();
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.VIZIER_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return ModSounds.VIZIER_DEATH.get();
    }

    public SoundEvent getCelebrateSound() {
        return ModSounds.VIZIER_CELEBRATE.get();
    }

    protected SoundEvent getCastingSoundEvent() {
        return SoundEvents.f_11862_;
    }

    public float m_6100_() {
        // The difference of two random floats in [0, 1) lies in (-1, 1), so the pitch lies in
        // (0.6, 1.0); for example 0.7 − 0.2 = 0.5 gives 0.5 × 0.2 + 0.8 = 0.9.
        return (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 0.8F;
    }

    @Override
    public Mob fangMasterMob() {
        return this;
    }

    @Override
    public FangMasterCaster fangMasterCaster() {
        return this.caster;
    }

    @Override
    public boolean isCasting() {
        // Clients have no caster state, so they read the synced flag, while the server asks the
        // caster directly.
        return this.m_9236_().f_46443_ ? this.f_19804_.m_135370_(DATA_CASTING) : this.caster.isCasting();
    }

    @Override
    public boolean fangMasterIsCelebrating() {
        return this.isCelebrating();
    }

    @Override
    public void fangMasterSetCasting(boolean casting) {
        // Writing the synced value is what lets clients play the cast animation.
        this.f_19804_.m_135381_(DATA_CASTING, casting);
    }

    @Override
    public FangMasterSpell fangMasterActiveSpell() {
        return FangMasterSpell.byId(this.f_19804_.m_135370_(DATA_SPELL));
    }

    @Override
    public void fangMasterSetActiveSpell(FangMasterSpell spell) {
        // Only the id is stored, so the spell must be recoverable through FangMasterSpell.byId.
        this.f_19804_.m_135381_(DATA_SPELL, spell.id);
    }

    @Override
    public AnimationState fangMasterModelState() {
        return this.modelState;
    }

    @Override
    public AnimationState fangMasterIdleState() {
        return this.idleState;
    }

    @Override
    public AnimationState fangMasterCastState() {
        return this.castState;
    }

    @Override
    public AnimationState fangMasterCheerState() {
        return this.cheerState;
    }
}
