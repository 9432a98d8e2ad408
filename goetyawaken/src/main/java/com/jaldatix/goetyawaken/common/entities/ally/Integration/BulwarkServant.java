/*
 * Defines an illager-style servant that fights with a chemthrower and carries a shield. Stats come
 * from AttributesConfig twice: once in the static builder and again in setConfigurableAttributes,
 * which applies them to an existing entity. At spawn it gets both items. Its goal list keeps
 * ChemthrowerServantAttackGoal and drops the hostile targeting goals. The AIMING flag is defined
 * here but written only by that attack goal; isAiming reads it back. Its true owner can swap in
 * another chemthrower by using one on it.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import blusunrize.immersiveengineering.common.items.ChemthrowerItem;
import blusunrize.immersiveengineering.common.register.IEItems;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class BulwarkServant extends AbstractIllagerServant {
    /**
     * Boolean entity-data flag, registered false in m_8097_. ChemthrowerServantAttackGoal turns it
     * on while its combat state is ATTACK and off otherwise.
     */
    private static final EntityDataAccessor<Boolean> AIMING = SynchedEntityData.m_135353_(BulwarkServant.class, EntityDataSerializers.f_135035_);

    public BulwarkServant(EntityType<? extends AbstractIllagerServant> type, Level world) {
        super((EntityType)type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Each attribute takes the config value current when this builder runs. Later config edits
        // reach live entities only through setConfigurableAttributes, which sets the same six
        // attributes.
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, AttributesConfig.BulwarkServantMovementSpeed.get()).m_22268_(Attributes.f_22276_, AttributesConfig.BulwarkServantHealth.get()).m_22268_(Attributes.f_22284_, AttributesConfig.BulwarkServantArmor.get()).m_22268_(Attributes.f_22285_, AttributesConfig.BulwarkServantArmorToughness.get()).m_22268_(Attributes.f_22281_, AttributesConfig.BulwarkServantDamage.get()).m_22268_(Attributes.f_22277_, AttributesConfig.BulwarkServantFollowRange.get());
    }

    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.BulwarkServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.BulwarkServantDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), AttributesConfig.BulwarkServantMovementSpeed.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), AttributesConfig.BulwarkServantFollowRange.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.BulwarkServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.BulwarkServantArmorToughness.get());
    }

    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(AIMING, false);
    }

    public void setAiming(boolean aiming) {
        this.f_19804_.m_135381_(AIMING, aiming);
    }

    public boolean isAiming() {
        return this.f_19804_.m_135370_(AIMING);
    }

    protected void m_8099_() {
        super.m_8099_();
        // Clears the hostile targeting goals from the target selector that super.m_8099_ filled.
        // Together with the empty addTargetGoal, this servant keeps no hostile-target goals of its
        // own.
        ImmersiveServantGoals.removeHostileTargetGoals(this.f_21346_);

        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Priority 3 places the attack goal behind FloatGoal at 0 and ahead of strolling and
        // looking. The 18.0f is the attack radius passed on to ShieldCombatGoal.
        this.f_21345_.m_25352_(3, new ChemthrowerServantAttackGoal(this, 18.0f));
        this.f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 15.0f, 1.0f));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 15.0f));
    }

    public AbstractIllagerServant.IllagerServantArmPose getArmPose() {
        // Only the celebrating and neutral poses are returned, even while isAiming is true.
        return this.isCelebrating() ? AbstractIllagerServant.IllagerServantArmPose.CELEBRATING : AbstractIllagerServant.IllagerServantArmPose.NEUTRAL;
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, @Nullable SpawnGroupData spawnDataIn, @Nullable CompoundTag dataTag) {
        // The chemthrower and shield are put in place after super returns, so they replace
        // whatever the super call left in the hands. 0.0f is passed to m_21409_ for each of the
        // two slots.
        SpawnGroupData data = super.m_6518_(worldIn, difficultyIn, reason, spawnDataIn, dataTag);

        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(IEItems.Weapons.CHEMTHROWER.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0f);

        this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(IEItems.Misc.SHIELD.get()));
        this.m_21409_(EquipmentSlot.OFFHAND, 0.0f);

        // The m_26477_(true) setting is applied only when the navigation is a
        // GroundPathNavigation. Any other navigation type is left unchanged.
        if (this.m_21573_() instanceof GroundPathNavigation navigation) {
            navigation.m_26477_(true);
        }

        return data;
    }

    /**
     * Left empty on purpose so no target goal is added, in line with removeHostileTargetGoals in
     * m_8099_.
     */
    public void addTargetGoal() {
    }

    public boolean canBeLeader() {
        return true;
    }

    public boolean canWearArmor() {
        return true;
    }

    public boolean canHaveWeapon() {
        return true;
    }

    public boolean isMainWeapon(ItemStack stack) {
        // Only a ChemthrowerItem counts as the main weapon, so m_6071_ will swap in nothing else.
        return (stack.m_41720_() instanceof ChemthrowerItem);
    }

    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        itemStack.m_41720_();
        ItemStack old = this.m_21205_();
        // The swap needs three things: an owner exists, the interacting player is that owner, and
        // their offhand item is not an IWand. If any check fails, or the item is not a
        // chemthrower, the interaction falls through to super.
        if (this.getTrueOwner() != null && player == this.getTrueOwner() && !(player.m_21206_().m_41720_() instanceof IWand)) {
            if (this.isMainWeapon(itemStack)) {
                this.m_5496_(SoundEvents.f_11675_, 1.0f, 1.0f);
                this.m_8061_(EquipmentSlot.MAINHAND, itemStack.m_41777_());
                // The old stack was saved before the copy replaced it, so the previous weapon is
                // passed to dropEquipment rather than lost.
                this.dropEquipment(EquipmentSlot.MAINHAND, old);
                this.m_21508_(EquipmentSlot.MAINHAND);
                // Seven particles spawn around the body, half a block above the m_20187_ height.
                // Each gets a small Gaussian velocity, scaled by 0.02 on every axis.
                for (int k = 0; k < 7; k++) {
                    double velX = this.f_19796_.m_188583_() * 0.02;
                    double velY = this.f_19796_.m_188583_() * 0.02;
                    double velZ = this.f_19796_.m_188583_() * 0.02;
                    this.m_9236_().m_7106_(ParticleTypes.f_123748_, this.m_20208_(1.0), this.m_20187_() + 0.5, this.m_20262_(1.0), velX, velY, velZ);
                }
                // One item is taken from the player's stack unless the abilities flag f_35937_ is
                // set.
                if (!player.m_150110_().f_35937_) {
                    itemStack.m_41774_(1);
                }
                return InteractionResult.SUCCESS;
            }
        }
        return super.m_6071_(player, hand);
    }

    public SoundEvent getCelebrateSound() {
        return SoundEvents.f_12577_;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12576_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12578_;
    }

    /**
     * Uses the same sound as m_5592_, whatever the damage source.
     */
    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return SoundEvents.f_12578_;
    }
}
