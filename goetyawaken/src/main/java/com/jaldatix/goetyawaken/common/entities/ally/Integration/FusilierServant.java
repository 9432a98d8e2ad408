/*
 * Defines an illager servant armed with an Immersive Engineering railgun, with its stats taken
 * from AttributesConfig both when the attribute builder is made and when setConfigurableAttributes
 * reapplies them. A synced boolean aiming flag drives the crossbow-hold arm pose. The per-tick
 * override clears that flag on the server once item use stops or the target is gone. Spawn setup
 * equips a railgun and a power pack, and owner interaction lets the owner hand it a new railgun.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import blusunrize.immersiveengineering.common.items.RailgunItem;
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
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class FusilierServant extends AbstractIllagerServant {
    private static final EntityDataAccessor<Boolean> AIMING_RAILGUN = SynchedEntityData.m_135353_(FusilierServant.class, EntityDataSerializers.f_135035_);

    public FusilierServant(EntityType<? extends AbstractIllagerServant> type, Level worldIn){
        super(type, worldIn);
    }

    /**
     * Starts from Monster's base attribute set and overrides six attributes with config values
     * read at call time.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, AttributesConfig.FusilierServantMovementSpeed.get())
                .m_22268_(Attributes.f_22276_, AttributesConfig.FusilierServantHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.FusilierServantArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.FusilierServantArmorToughness.get())
                .m_22268_(Attributes.f_22281_, AttributesConfig.FusilierServantDamage.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.FusilierServantFollowRange.get());
    }

    @Override
    public void setConfigurableAttributes() {
        // Applies the same six config values as createAttributes, here to this instance's
        // attributes, so the two lists must stay in step when an attribute is added.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.FusilierServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.FusilierServantDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), AttributesConfig.FusilierServantMovementSpeed.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), AttributesConfig.FusilierServantFollowRange.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.FusilierServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.FusilierServantArmorToughness.get());
    }

    protected void m_8097_() {
        super.m_8097_();
        // The flag must be registered here before setAimingRailgun or isAimingRailgun touch it;
        // with the false default, a new servant shows the neutral pose.
        this.f_19804_.m_135372_(AIMING_RAILGUN, false);
    }

    public void setAimingRailgun(boolean aiming) {
        this.f_19804_.m_135381_(AIMING_RAILGUN, aiming);
    }

    public boolean isAimingRailgun() {
        return this.f_19804_.m_135370_(AIMING_RAILGUN);
    }

    public void m_8119_() {
        super.m_8119_();
        // Clear the aiming state once the railgun is no longer in use or the target is gone
        if (!this.m_9236_().f_46443_ && this.isAimingRailgun() && (!this.m_6117_() || this.m_5448_() == null)) {
            // The stop call is made only while use is still active, so an ongoing use does not
            // keep running after the flag drops.
            if (this.m_6117_()) {
                this.m_21253_();
            }

            this.setAimingRailgun(false);
        }
    }

    /**
     * Left empty, so this class adds no target goals here; m_8099_ also strips hostile target
     * goals through ImmersiveServantGoals.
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

    public boolean isMainWeapon(ItemStack mainItem) {
        // Only RailgunItem stacks count as the main weapon, and this check gates the owner swap in
        // m_6071_.
        return mainItem.m_41720_() instanceof RailgunItem;
    }


    protected void m_8099_() {
        super.m_8099_();
        // The removal runs after super, so goals that super puts in f_21346_ are already present
        // to be removed.
        ImmersiveServantGoals.removeHostileTargetGoals(this.f_21346_);
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Priority 3 ranks the railgun attack after floating at 0 and before strolling at 8 and
        // looking at 9 and 10.
        this.f_21345_.m_25352_(3, new RailgunServantAttackGoal<>(this, 1.0D, 8.0F));
        this.f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 15.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 15.0F));
    }

    public IllagerServantArmPose getArmPose() {
        // Aiming takes precedence, so a servant that is both aiming and celebrating shows
        // CROSSBOW_HOLD.
        if (this.isAimingRailgun()) {
            return IllagerServantArmPose.CROSSBOW_HOLD;
        } else {
            return this.isCelebrating() ? IllagerServantArmPose.CELEBRATING : IllagerServantArmPose.NEUTRAL;
        }
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, @Nullable SpawnGroupData spawnDataIn, @Nullable CompoundTag dataTag) {
        SpawnGroupData spawnGroupData = super.m_6518_(worldIn, difficultyIn, reason, spawnDataIn, dataTag);
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(IEItems.Weapons.RAILGUN.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(IEItems.Misc.POWERPACK.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
        // The instanceof check guards the cast, so other navigation types skip the call with true.
        if (this.m_21573_() instanceof GroundPathNavigation) {
            GroundPathNavigation groundpathnavigation = (GroundPathNavigation)this.m_21573_();
            groundpathnavigation.m_26477_(true);
        }

        return spawnGroupData;
    }

    public net.minecraft.sounds.SoundEvent getCelebrateSound() {
        return SoundEvents.f_12308_;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12307_;
    }

    /**
     * The same sound event serves here and in m_7975_ for every damage source.
     */
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12309_;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12309_;
    }

    public InteractionResult m_6071_(Player playerIn, InteractionHand hand) {
        ItemStack itemStack = playerIn.m_21120_(hand);
        Item item = itemStack.m_41720_();
        ItemStack oldStack = this.m_21205_();
        // All four conditions must hold: an owner exists, this player is that owner, the offhand
        // item is not an IWand, and the held stack is a RailgunItem. For example, an owner holding
        // a wand in the offhand falls through to the branches below.
        if (this.getTrueOwner() != null && playerIn == this.getTrueOwner() && !(playerIn.m_21206_().m_41720_() instanceof IWand) && this.isMainWeapon(itemStack)) {
            this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
            this.m_8061_(EquipmentSlot.MAINHAND, itemStack.m_41777_());
            this.dropEquipment(EquipmentSlot.MAINHAND, oldStack);
            this.m_21508_(EquipmentSlot.MAINHAND);

            // Spawns seven particles, each with a random velocity component scaled by 0.02, at
            // random offsets around the body and half a block above m_20187_.
            for(int i = 0; i < 7; ++i) {
                double velX = this.f_19796_.m_188583_() * 0.02;
                double velY = this.f_19796_.m_188583_() * 0.02;
                double velZ = this.f_19796_.m_188583_() * 0.02;
                this.m_9236_().m_7106_(ParticleTypes.f_123748_, this.m_20208_(1.0D), this.m_20187_() + 0.5, this.m_20262_(1.0D), velX, velY, velZ);
            }

            // The player's stack shrinks by one unless the abilities flag f_35937_ is set; the
            // servant already holds its own copy.
            if (!playerIn.m_150110_().f_35937_) {
                itemStack.m_41774_(1);
            }

            return InteractionResult.SUCCESS;
        } else if (item instanceof ArmorItem && ((ArmorItem)item).m_40402_() == EquipmentSlot.CHEST) {
            return InteractionResult.PASS;
        } else {
            return super.m_6071_(playerIn, hand);
        }
    }
}
