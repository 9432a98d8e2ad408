/*
 * Defines an allied illager servant that fights with a revolver. Its stats come from config
 * values, both at type registration and when reapplied to a live entity. On spawn it is given a
 * revolver, an offhand item and one randomly rolled kind of bullet, which is kept in the entity's
 * save data. An aiming flag is synced from server to client. The owner can swap its weapon by
 * using another revolver on it.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import blusunrize.immersiveengineering.api.tool.BulletHandler;
import blusunrize.immersiveengineering.common.items.BulletItem;
import blusunrize.immersiveengineering.common.items.RevolverItem;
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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class CommandoServant extends AbstractIllagerServant {
    /**
     * Synced flag so client-side code can read whether the servant is aiming; it starts as false.
     */
    private static final EntityDataAccessor<Boolean> AIMING = SynchedEntityData.m_135353_(CommandoServant.class, EntityDataSerializers.f_135035_);
    /**
     * Bullet kind chosen at spawn. It stays empty until spawn setup runs or a save that holds it
     * is loaded.
     */
    private ItemStack revolverAmmo = ItemStack.f_41583_;

    public CommandoServant(EntityType<? extends AbstractIllagerServant> type, Level worldIn) {
        super(type, worldIn);
    }

    /**
     * Builds the type's default attribute set from config, starting from the base monster
     * attributes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, AttributesConfig.CommandoServantMovementSpeed.get())
                .m_22268_(Attributes.f_22276_, AttributesConfig.CommandoServantHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.CommandoServantArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.CommandoServantArmorToughness.get())
                .m_22268_(Attributes.f_22281_, AttributesConfig.CommandoServantDamage.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.CommandoServantFollowRange.get());
    }

    /**
     * Reapplies the same six config values as base values on an existing entity, so config changes
     * can reach servants that already exist.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.CommandoServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.CommandoServantDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), AttributesConfig.CommandoServantMovementSpeed.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), AttributesConfig.CommandoServantFollowRange.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.CommandoServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.CommandoServantArmorToughness.get());
    }

    @Override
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

    /**
     * Returns the stored stack itself, not a copy.
     */
    public ItemStack getRevolverAmmo() {
        return this.revolverAmmo;
    }

    /**
     * Writes the ammo only when it is non-empty. An empty stack leaves no tag, and loading then
     * keeps the empty default.
     */
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        if (!this.revolverAmmo.m_41619_()) {
            compound.m_128365_("revolverAmmo", this.revolverAmmo.m_41739_(new CompoundTag()));
        }
    }

    /**
     * Replaces the ammo only if the tag exists, so saves without it keep the current value.
     */
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("revolverAmmo")) {
            this.revolverAmmo = ItemStack.m_41712_(compound.m_128469_("revolverAmmo"));
        }
    }

    @Override
    protected void m_8099_() {
        // Super registers its goals first, and hostile target goals are then removed from the
        // target selector. The order matters because running the removal first would leave super's
        // goals in place. Lower numbers are higher priority, so floating outranks the revolver
        // attack, which outranks wandering and looking around.
        super.m_8099_();
        ImmersiveServantGoals.removeHostileTargetGoals(this.f_21346_);
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new RevolverServantAttackGoal<>(this, 18.0F, 4));
        this.f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 15.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 15.0F));
    }

    public AbstractIllagerServant.IllagerServantArmPose getArmPose() {
        // Uses only the celebrating state. The aiming flag does not change the pose.
        return this.isCelebrating() ? AbstractIllagerServant.IllagerServantArmPose.CELEBRATING : AbstractIllagerServant.IllagerServantArmPose.NEUTRAL;
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        pSpawnData = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
        // Drop chances of 0 on both hands mean the spawn-given gear is never dropped on death.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(IEItems.Weapons.REVOLVER.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42740_));
        this.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
        // The roll is in [0, 1) and the bands are cumulative: below 0.02 gives firework rounds
        // (2%), 0.02 up to 0.12 gives dragon's breath (10%), and anything else gives casull (88%).
        // For example, a roll of 0.05 fails the first test, passes the second, and gives dragon's
        // breath.
        float typeRoll = pLevel.m_213780_().m_188501_();
        if (typeRoll < 0.02F) {
            this.revolverAmmo = BulletHandler.getBulletStack(BulletItem.FIREWORK);
        } else if (typeRoll < 0.12F) {
            this.revolverAmmo = BulletHandler.getBulletStack(BulletItem.DRAGONS_BREATH);
        } else {
            this.revolverAmmo = BulletHandler.getBulletStack(BulletItem.CASULL);
        }

        // Only ground navigation is told it may open doors. Any other navigator is left unchanged.
        if (this.m_21573_() instanceof GroundPathNavigation groundnavigator) {
            groundnavigator.m_26477_(true);
        }

        return pSpawnData;
    }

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

    /**
     * Decides which held stacks count as a weapon the owner may hand over. Only revolver items
     * qualify.
     */
    public boolean isMainWeapon(ItemStack stack) {
        return stack.m_41720_() instanceof RevolverItem;
    }

    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        itemstack.m_41720_();
        // The current weapon is read before the slot is replaced, so the drop below releases the
        // old weapon and not the new copy.
        ItemStack previousWeapon = this.m_21205_();
        // Three conditions must all hold: the player must be the true owner, their offhand must
        // not hold a wand, and the held item must be a revolver. Otherwise the default servant
        // interaction handles the click.
        if (this.getTrueOwner() != null && player == this.getTrueOwner() && !(player.m_21206_().m_41720_() instanceof IWand) && this.isMainWeapon(itemstack)) {
            this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
            // A copy is equipped so that shrinking the player's stack later does not change the
            // servant's weapon.
            this.m_8061_(EquipmentSlot.MAINHAND, itemstack.m_41777_());
            this.dropEquipment(EquipmentSlot.MAINHAND, previousWeapon);
            // The owner-given weapon is marked as a guaranteed drop. This overrides the zero drop
            // chance set at spawn.
            this.m_21508_(EquipmentSlot.MAINHAND);

            // Seven particles with small random velocities are spawned around the body as visual
            // feedback.
            for(int i = 0; i < 7; ++i) {
                double velX = this.f_19796_.m_188583_() * 0.02;
                double velY = this.f_19796_.m_188583_() * 0.02;
                double velZ = this.f_19796_.m_188583_() * 0.02;
                this.m_9236_().m_7106_(ParticleTypes.f_123748_, this.m_20208_(1.0D), this.m_20187_() + 0.5D, this.m_20262_(1.0D), velX, velY, velZ);
            }

            // Creative-mode players keep their item. All others lose one from the held stack.
            if (!player.m_150110_().f_35937_) {
                itemstack.m_41774_(1);
            }

            return InteractionResult.SUCCESS;
        } else {
            return super.m_6071_(player, hand);
        }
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
     * Hurt and death share the same sound event.
     */
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundEvents.f_12578_;
    }
}
