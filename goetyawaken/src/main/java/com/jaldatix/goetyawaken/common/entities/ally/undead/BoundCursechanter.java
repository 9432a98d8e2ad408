/*
 * Defines a bound undead cursechanter ally whose fighting comes from five shared cursechanter
 * goals: buff, curse, melee, ranged and kite. It keeps three cooldown counters and a list of
 * buffed entity ids. The interface getters and setters expose these so the goals can read and
 * update them, and only the cooldowns are persisted. Each tick spawns client particles, runs the
 * shared cursechanter logic on both sides, then runs a side-specific animation tick. A single
 * synced integer carries the animation state, and changes to synced data are forwarded to the
 * shared animation handler.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

import com.Polarice3.Goety.common.entities.ally.undead.bound.AbstractBoundIllager;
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

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class BoundCursechanter extends AbstractBoundIllager implements ICursechanter {

    /**
     * Synced integer holding the animation state, defined as 0 and handed to the shared
     * cursechanter code through getAnimationDataAccessor.
     */
    private static final EntityDataAccessor<Integer> ANIM_STATE =
            SynchedEntityData.m_135353_(BoundCursechanter.class, EntityDataSerializers.f_135028_);

    /**
     * Client animation states, one per pose, exposed through the interface getters below for the
     * model and the shared animation code.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState attackAnimationState = new AnimationState();
    public final AnimationState rangeAttackAnimationState = new AnimationState();
    public final AnimationState celebrateAnimationState = new AnimationState();
    public final AnimationState castEnchantAnimationState = new AnimationState();
    public final AnimationState castCurseAnimationState = new AnimationState();

    /**
     * Ids of entities this cursechanter has buffed. getBuffedTargets returns the live list for the
     * goals to change, and the list is not written to the save tag, so it is empty after a reload.
     */
    private final List<UUID> buffedTargets = new ArrayList<>();
    /**
     * Cooldowns read and set by the goals through the interface getters and setters; all three are
     * saved and restored by the NBT methods below.
     */
    private int enchantCool;
    private int curseCool;
    private int rangedCool;

    public BoundCursechanter(EntityType<? extends AbstractBoundIllager> type, Level level) {
        super(type, level);
    }

    /**
     * Builds the registration attribute set: monster defaults plus config-driven health, armor,
     * toughness, attack damage and follow range, with fixed movement speed 0.35 and flying speed
     * 0.15.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.CursechanterHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.CursechanterArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.CursechanterArmorToughness.get())
                .m_22268_(Attributes.f_22281_, AttributesConfig.CursechanterAttackDamage.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.CursechanterFollowRange.get())
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22280_, 0.15D);
    }

    @Override
    public void setConfigurableAttributes() {
        // Copies the current config values onto this entity's base attributes. Flying speed is set
        // only in setCustomAttributes, so it stays at 0.15.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.CursechanterHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.CursechanterArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.CursechanterArmorToughness.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.CursechanterAttackDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), AttributesConfig.CursechanterFollowRange.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), 0.35D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers win. Buff and curse share priority 1, so neither can preempt the other
        // once running, and either may preempt melee (2), ranged (3) or kiting (4) when their
        // flags overlap.
        this.f_21345_.m_25352_(1, new CursechanterBuffGoal<>(this));
        this.f_21345_.m_25352_(1, new CursechanterCurseGoal<>(this));
        this.f_21345_.m_25352_(2, new CursechanterMeleeGoal<>(this));
        this.f_21345_.m_25352_(3, new CursechanterRangedGoal<>(this));
        this.f_21345_.m_25352_(4, new CursechanterKiteGoal<>(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the animation state with 0 as its starting value; the accessor must be defined
        // here before anything gets or sets it.
        this.f_19804_.m_135372_(ANIM_STATE, 0);
    }

    // ---- 施法状态 ----

    @Override
    public void setCasting(boolean casting) {
        // Maps the interface's boolean onto the bound illager spell state: true stores CLOUDLESS
        // and false stores NONE, and isCasting reads that state back through isCastingSpell.
        this.setIsCastingSpell(casting ? BoundSpell.CLOUDLESS : BoundSpell.NONE);
    }

    @Override
    public boolean isCasting() {
        return this.isCastingSpell();
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> accessor) {
        // Runs the base handling first, then passes each changed accessor to the shared
        // handleAnimationUpdate, so synced animation changes can update the client states.
        super.m_7350_(accessor);
        this.handleAnimationUpdate(accessor);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the three cooldowns are persisted, under fixed keys that the read method below must
        // match exactly.
        tag.m_128405_("EnchantCooldown", this.enchantCool);
        tag.m_128405_("CurseCooldown", this.curseCool);
        tag.m_128405_("RangedCooldown", this.rangedCool);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each key is read only when present, so a tag without it leaves the field unchanged (zero
        // on a newly created entity).
        if (tag.m_128441_("EnchantCooldown")) this.enchantCool = tag.m_128451_("EnchantCooldown");
        if (tag.m_128441_("CurseCooldown")) this.curseCool = tag.m_128451_("CurseCooldown");
        if (tag.m_128441_("RangedCooldown")) this.rangedCool = tag.m_128451_("RangedCooldown");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            // Client only: two particles per tick at a random point within the hitbox width, half
            // a block above the feet. Each drifts sideways by (0.5 - r) * 0.15, for example r =
            // 0.2 gives 0.045, so drift stays within ±0.075, and rises at 0.01.
            for (int i = 0; i < 2; ++i) {
                this.m_9236_().m_7106_(
                        ParticleTypes.f_123796_,
                        this.m_20208_(0.5D),
                        this.m_20186_() + 0.5D,
                        this.m_20262_(0.5D),
                        (0.5D - this.f_19796_.m_188500_()) * 0.15D,
                        0.01F,
                        (0.5D - this.f_19796_.m_188500_()) * 0.15D);
            }
        }
        // Shared cursechanter logic runs on both client and server, after the base tick and before
        // the side-specific animation tick.
        this.cursechanterTick();
        // Exactly one animation tick runs per call: the client one on the client, the server one
        // otherwise.
        if (this.m_9236_().f_46443_) {
            this.clientAnimationTick();
        } else {
            this.serverAnimationTick();
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor accessor,
                                  DifficultyInstance difficulty,
                                  MobSpawnType spawnType,
                                  @Nullable SpawnGroupData groupData,
                                  @Nullable CompoundTag tag) {
        // Equips a taglock kit in the main hand before the base spawn setup runs; drop chance 0
        // keeps it from being dropped on death.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.TAGLOCK_KIT.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        return super.m_6518_(accessor, difficulty, spawnType, groupData, tag);
    }

    // ---- ICursechanter 接口实现 ----

    @Override public EntityDataAccessor<Integer> getAnimationDataAccessor() { return ANIM_STATE; }
    @Override public AnimationState getIdleAnimationState() { return this.idleAnimationState; }
    @Override public AnimationState getAttackAnimationState() { return this.attackAnimationState; }
    @Override public AnimationState getRangeAttackAnimationState() { return this.rangeAttackAnimationState; }
    @Override public AnimationState getCelebrateAnimationState() { return this.celebrateAnimationState; }
    @Override public AnimationState getCastEnchantAnimationState() { return this.castEnchantAnimationState; }
    @Override public AnimationState getCastCurseAnimationState() { return this.castCurseAnimationState; }
    /**
     * Returns the live list, not a copy, so goals add and remove entries on this entity's own
     * list.
     */
    @Override public List<UUID> getBuffedTargets() { return this.buffedTargets; }
    @Override public int getEnchantCool() { return this.enchantCool; }
    @Override public void setEnchantCool(int v) { this.enchantCool = v; }
    @Override public int getCurseCool() { return this.curseCool; }
    @Override public void setCurseCool(int v) { this.curseCool = v; }
    @Override public int getRangedCool() { return this.rangedCool; }
    @Override public void setRangedCool(int v) { this.rangedCool = v; }

    @Override
    public boolean isAlliedTarget(LivingEntity entity) {
        // Excludes the cursechanter itself, then defers to MobUtil.areAllies for every other
        // entity.
        return entity != this && MobUtil.areAllies(this, entity);
    }

    @Override public Mob cursechanter() { return this; }

    @Override
    public float m_6100_() {
        return 0.45F;
    }

    public boolean m_21531_() {
        return false;
    }

    public boolean canBeLeader() {
        return false;
    }

    /**
     * Fixed experience value of 10, declared without an override annotation.
     */
    public int xpReward() {
        return 10;
    }

    // ---- 音效（复用 Sorcerer）----

    protected net.minecraft.sounds.SoundEvent m_7515_() {
        // Reuses sorcerer sounds for ambient, death and hurt; the celebrate sound below also
        // returns the ambient one.
        return ModSounds.SORCERER_AMBIENT.get();
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_5592_() {
        return ModSounds.SORCERER_DEATH.get();
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.SORCERER_HURT.get();
    }

    /**
     * Casting plays the shared CAST_SPELL sound instead of a sorcerer one.
     */
    protected net.minecraft.sounds.SoundEvent getCastingSoundEvent() {
        return ModSounds.CAST_SPELL.get();
    }

    public net.minecraft.sounds.SoundEvent getCelebrateSound() {
        return ModSounds.SORCERER_AMBIENT.get();
    }
}
