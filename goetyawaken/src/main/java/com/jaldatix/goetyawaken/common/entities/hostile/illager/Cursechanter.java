/*
 * An illager mob whose AI goals (buff, curse, melee, ranged, kite) share state through the
 * ICursechanter getters and setters. That state is an animation index synced through ANIM_STATE,
 * three cooldown counters and a list of buffed target UUIDs. Each tick runs cursechanterTick on
 * both sides, then clientAnimationTick or serverAnimationTick depending on the level's f_46443_
 * flag. The three cooldowns are written to and read from the entity tag, but the buffed list is
 * not, so it starts empty after a load. Attribute values come from AttributesConfig both in the
 * static builder and in setConfigurableAttributes.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ai.cursechanter.CursechanterBuffGoal;
import com.jaldatix.goetyawaken.common.entities.ai.cursechanter.CursechanterCurseGoal;
import com.jaldatix.goetyawaken.common.entities.ai.cursechanter.CursechanterKiteGoal;
import com.jaldatix.goetyawaken.common.entities.ai.cursechanter.CursechanterMeleeGoal;
import com.jaldatix.goetyawaken.common.entities.ai.cursechanter.CursechanterRangedGoal;
import com.jaldatix.goetyawaken.common.entities.ai.cursechanter.ICursechanter;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Cursechanter extends HuntingIllagerEntity implements ICursechanter {
    /**
     * One integer synced per entity. m_8097_ registers it with 0, and m_7350_ passes every changed
     * key to handleAnimationUpdate, which can reach this accessor through
     * getAnimationDataAccessor.
     */
    private static final EntityDataAccessor<Integer> ANIM_STATE = SynchedEntityData.m_135353_(Cursechanter.class,
            EntityDataSerializers.f_135028_);

    public final AnimationState idleAnimationState = new AnimationState();

    public final AnimationState attackAnimationState = new AnimationState();

    public final AnimationState rangeAttackAnimationState = new AnimationState();

    public final AnimationState celebrateAnimationState = new AnimationState();
    public final AnimationState castEnchantAnimationState = new AnimationState();
    public final AnimationState castCurseAnimationState = new AnimationState();

    /**
     * getBuffedTargets returns this list itself, so goals that add or remove UUIDs change this
     * entity's state directly. It is not saved in m_7380_, so a reloaded entity starts with it
     * empty.
     */
    private final List<UUID> buffedTargets = new ArrayList<>();

    /**
     * The three cooldowns are plain ints with no bounds kept here: their setters store any value
     * given, and only m_7380_ and m_7378_ persist them.
     */
    private int enchantCool;

    private int curseCool;

    private int rangedCool;

    public Cursechanter(EntityType<? extends HuntingIllagerEntity> type, Level level) {
        super((EntityType) type, level);
        this.f_21364_ = 10;
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // The config values are read each time this runs. Movement speed is fixed at 0.35 here and
        // again in setConfigurableAttributes, so the two must be changed together.
        return Monster.m_33035_()
                .m_22268_(
                        Attributes.f_22276_,
                        AttributesConfig.CursechanterHealth.get())
                .m_22268_(
                        Attributes.f_22284_,
                        AttributesConfig.CursechanterArmor.get())
                .m_22268_(
                        Attributes.f_22285_,
                        AttributesConfig.CursechanterArmorToughness.get())
                .m_22268_(
                        Attributes.f_22281_,
                        AttributesConfig.CursechanterAttackDamage.get())
                .m_22268_(
                        Attributes.f_22277_,
                        AttributesConfig.CursechanterFollowRange.get())
                .m_22268_(Attributes.f_22279_, 0.35);
    }

    /**
     * Writes the same six values onto this instance's own attributes through MobUtil, so config
     * values changed after the builder ran reach a mob when this is called.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_),
                AttributesConfig.CursechanterHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_),
                AttributesConfig.CursechanterArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_),
                AttributesConfig.CursechanterArmorToughness.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_),
                AttributesConfig.CursechanterAttackDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_),
                AttributesConfig.CursechanterFollowRange.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), 0.35);
    }

    @Override
    protected void m_8099_() {
        // The parent's goals are added first, and the goals below are added to the same f_21345_
        // selector, so both sets coexist. Buff and curse share priority 1.
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new CursechanterBuffGoal<>(this));
        this.f_21345_.m_25352_(1, new CursechanterCurseGoal<>(this));
        this.f_21345_.m_25352_(2, new CursechanterMeleeGoal<>(this));
        this.f_21345_.m_25352_(3, new CursechanterRangedGoal<>(this));
        this.f_21345_.m_25352_(4, new CursechanterKiteGoal<>(this));
    }

    /**
     * Overridden with an empty body, so this class adds no goals through extraGoals.
     */
    public void extraGoals() {
    }

    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ANIM_STATE, Integer.valueOf(0));
    }

    /**
     * super runs first so the parent handles its own keys; every key, including ANIM_STATE, is
     * then handed to handleAnimationUpdate.
     */
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        handleAnimationUpdate(key);
    }

    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // These three key strings must match the ones read back in m_7378_.
        compound.m_128405_("EnchantCooldown", this.enchantCool);
        compound.m_128405_("CurseCooldown", this.curseCool);
        compound.m_128405_("RangedCooldown", this.rangedCool);
    }

    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Each key is read only if present, so a tag that lacks one leaves that cooldown at its
        // current value, which is 0 on a fresh entity.
        if (compound.m_128441_("EnchantCooldown"))
            this.enchantCool = compound.m_128451_("EnchantCooldown");
        if (compound.m_128441_("CurseCooldown"))
            this.curseCool = compound.m_128451_("CurseCooldown");
        if (compound.m_128441_("RangedCooldown"))
            this.rangedCool = compound.m_128451_("RangedCooldown");
        m_21553_(false);
    }

    public void m_8119_() {
        super.m_8119_();
        // cursechanterTick runs on both sides after the parent's tick and before the side-specific
        // animation tick.
        cursechanterTick();
        if (this.m_9236_().f_46443_) {
            clientAnimationTick();
        } else {
            serverAnimationTick();
        }
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn,
            MobSpawnType reason, @Nullable SpawnGroupData spawnDataIn, @Nullable CompoundTag dataTag) {
        // Equipment is set before super.m_6518_ runs, so the parent's spawn setup already sees the
        // taglock kit in the main hand.
        m_213945_(worldIn.m_213780_(), difficultyIn);
        return super.m_6518_(worldIn, difficultyIn, reason, spawnDataIn, dataTag);
    }

    protected void m_213945_(RandomSource randomSourceIn, DifficultyInstance difficulty) {
        super.m_213945_(randomSourceIn, difficulty);
        // super.m_213945_ runs first, so this main-hand item replaces whatever the parent put
        // there; the 0.0F passed for MAINHAND applies only to this slot.
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.TAGLOCK_KIT.get()));
        m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    public EntityDataAccessor<Integer> getAnimationDataAccessor() {
        return ANIM_STATE;
    }

    public AnimationState getIdleAnimationState() {
        return this.idleAnimationState;
    }

    public AnimationState getAttackAnimationState() {
        return this.attackAnimationState;
    }

    public AnimationState getRangeAttackAnimationState() {
        return this.rangeAttackAnimationState;
    }

    public AnimationState getCelebrateAnimationState() {
        return this.celebrateAnimationState;
    }

    public AnimationState getCastEnchantAnimationState() {
        return this.castEnchantAnimationState;
    }

    public AnimationState getCastCurseAnimationState() {
        return this.castCurseAnimationState;
    }

    public List<UUID> getBuffedTargets() {
        return this.buffedTargets;
    }

    public int getEnchantCool() {
        return this.enchantCool;
    }

    public void setEnchantCool(int enchantCool) {
        this.enchantCool = enchantCool;
    }

    public int getCurseCool() {
        return this.curseCool;
    }

    public void setCurseCool(int curseCool) {
        this.curseCool = curseCool;
    }

    public int getRangedCool() {
        return this.rangedCool;
    }

    public void setRangedCool(int rangedCool) {
        this.rangedCool = rangedCool;
    }

    public boolean m_21531_() {
        return false;
    }

    /**
     * Empty body: calls with any ticksIn or failure value do nothing here.
     */
    public void m_7895_(int ticksIn, boolean failure) {
    }

    /**
     * Self is excluded first, so the entity is never its own allied target even when super.m_7307_
     * would accept it. The check goes to super, not this.m_7307_.
     */
    public boolean isAlliedTarget(LivingEntity entity) {
        return (entity != this && super.m_7307_(entity));
    }

    public boolean m_7490_() {
        return false;
    }

    protected SoundEvent m_7515_() {
        return ModSounds.SORCERER_AMBIENT.get();
    }

    protected SoundEvent m_5592_() {
        return ModSounds.SORCERER_DEATH.get();
    }

    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return ModSounds.SORCERER_HURT.get();
    }

    protected SoundEvent m_7894_() {
        return ModSounds.CAST_SPELL.get();
    }

    public SoundEvent m_7930_() {
        return ModSounds.SORCERER_AMBIENT.get();
    }

    public Mob cursechanter() {
        return this;
    }

    /**
     * Casting is kept in the inherited spell field rather than in a separate flag: true stores
     * SUMMON_VEX and false stores NONE. isCasting reads the field back through m_33736_.
     */
    public void setCasting(boolean casting) {
        this.m_33727_(casting ? IllagerSpell.SUMMON_VEX : IllagerSpell.NONE);
    }

    public boolean isCasting() {
        return this.m_33736_();
    }
}
