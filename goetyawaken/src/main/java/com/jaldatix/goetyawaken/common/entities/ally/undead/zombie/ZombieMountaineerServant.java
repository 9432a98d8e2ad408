/*
 * Defines a servant zombie that spawns with an iron ice axe, can climb walls when the config
 * allows, accepts an armor enhancement, and lets its owner hand it a new weapon. Climbing uses a
 * synced flag byte: the server tick sets bit 0 from horizontal collision, the climbing check reads
 * it, and it is never saved because each tick rebuilds it. The armor enhancement is a second
 * synced flag whose saving, loading and setting go through ArmorEnhancementHelper with a fixed
 * modifier UUID.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead.zombie;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.entities.ai.path.ModClimberNavigation;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.items.equipment.IceAxeItem;
import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.config.MobsConfig;
import com.Polarice3.Goety.init.ModTags;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.api.IArmorEnhanceable;
import com.jaldatix.goetyawaken.utils.ArmorEnhancementHelper;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

public class ZombieMountaineerServant extends ZombieServant implements ICustomAttributes, IArmorEnhanceable {

    /**
     * Bit 0 holds the climbing state; setClimbing leaves the other bits as they are.
     */
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(ZombieMountaineerServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> DATA_ARMOR_ENHANCEMENT = SynchedEntityData.m_135353_(ZombieMountaineerServant.class, EntityDataSerializers.f_135035_);

    /**
     * A constant, so the helper receives the same id on every load and every run.
     */
    private static final UUID ARMOR_ENHANCEMENT_MODIFIER_UUID = UUID.fromString("beec7947-cb9b-4a20-8d3d-9fcff54b5199");

    public ZombieMountaineerServant(EntityType<? extends ZombieMountaineerServant> type, Level level) {
        super(type, level);
    }

    /**
     * Built from Monster.m_33035_ with follow range 12 and speed 0.23 fixed; health, armor and
     * damage come from the config, and only those three are refreshed by
     * setConfigurableAttributes.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22279_, 0.23D)
            .m_22268_(Attributes.f_22277_, 12.0D)
            .m_22268_(Attributes.f_22276_, AttributesConfig.MountaineerServantHealth.get())
            .m_22268_(Attributes.f_22284_, AttributesConfig.MountaineerServantArmor.get())
            .m_22268_(Attributes.f_22281_, AttributesConfig.MountaineerServantDamage.get());
    }

    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.MountaineerServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.MountaineerServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.MountaineerServantDamage.get());
    }

    /**
     * Both synced values must be defined here before anything reads them; climbing starts cleared
     * and the enhancement off.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte)0);
        this.f_19804_.m_135372_(DATA_ARMOR_ENHANCEMENT, false);
    }

    /**
     * Only the enhancement flag is written beyond the parent's data; the climbing bit is left out
     * because the tick recomputes it.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ArmorEnhancementHelper.writeToNbt(tag, this);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ArmorEnhancementHelper.readFromNbt(tag, this);
    }

    @Override
    public boolean hasArmorEnhancement() {
        return this.f_19804_.m_135370_(DATA_ARMOR_ENHANCEMENT);
    }

    @Override
    public void setArmorEnhancement(boolean hasEnhancement) {
        ArmorEnhancementHelper.setArmorEnhancement(this, DATA_ARMOR_ENHANCEMENT, ARMOR_ENHANCEMENT_MODIFIER_UUID, hasEnhancement);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // The config is read when navigation is created, so the climber navigation is chosen only
        // if climbing is enabled at that moment.
        if (MobsConfig.MountaineerClimb.get()) {
            return new ModClimberNavigation(this, level);
        } else {
            return super.m_6037_(level);
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor accessor, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // The parent's spawn data is returned unchanged; the two equipment hooks run after the
        // parent, using the accessor's random source.
        var data = super.m_6518_(accessor, difficulty, spawnType, spawnData, tag);
        RandomSource randomsource = accessor.m_213780_();
        this.m_213945_(randomsource, difficulty);
        this.m_213946_(randomsource, difficulty);

        return data;
    }

    /**
     * Always equips a fresh iron ice axe in the main hand, ignoring the random source and
     * difficulty, and sets that slot's drop chance to 0.
     */
    protected void m_213945_(RandomSource randomSource, DifficultyInstance difficultyInstance) {
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.IRON_ICE_AXE.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    protected boolean convertsInWater() {
        return false;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12615_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12646_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12645_;
    }

    @Override
    protected SoundEvent getStepSound() {
        return SoundEvents.f_12647_;
    }

    /**
     * Always an adult: the getter reports false and the setter ignores its argument.
     */
    @Override
    public boolean m_6162_() {
        return false;
    }

    @Override
    public void m_6863_(boolean baby) {
    }

    public boolean isClimbing() {
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID) & 1) != 0;
    }

    public void setClimbing(boolean pClimbing) {
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (pClimbing) {
            flags = (byte)(flags | 1);
        } else {
            // AND with -2 clears only bit 0; for flags 3 the result is 2.
            flags = (byte)(flags & -2);
        }

        this.f_19804_.m_135381_(DATA_FLAGS_ID, flags);
    }

    /**
     * True only if the block carries one of the five listed tags and also passes the state's
     * m_60804_ check at that position.
     */
    public boolean isClimbableBlock(BlockPos pos) {
        BlockState blockState = this.m_9236_().m_8055_(pos);
        return (blockState.m_204336_(BlockTags.f_13047_)
            || blockState.m_204336_(Tags.Blocks.STONE)
            || blockState.m_204336_(Tags.Blocks.COBBLESTONE)
            || blockState.m_204336_(BlockTags.f_144274_)
            || blockState.m_204336_(BlockTags.f_144279_))
            && blockState.m_60804_(this.m_9236_(), pos);
    }

    /**
     * With climbing enabled the synced flag alone decides, and the parent's result is not
     * consulted.
     */
    @Override
    public boolean m_6147_() {
        if (MobsConfig.MountaineerClimb.get()) {
            return this.isClimbing();
        }
        return super.m_6147_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            // Runs only when f_46443_ is false, and the synced flag carries the result to the
            // other side. Climbing holds while f_19862_ is set and the mob is not stuck under a
            // ceiling, and clears as soon as either fails or the config turns it off.
            this.setClimbing(f_19862_ && !isStuckAtCeiling() && MobsConfig.MountaineerClimb.get());
        }
    }

    private boolean isStuckAtCeiling() {
        BlockPos headPos = this.m_20183_().m_6630_(2);
        // Stuck means the block two above the mob's position passes the m_60804_ check and
        // vertical motion is at most 0.01, so a mob still moving upward is not stopped.
        return this.m_9236_().m_8055_(headPos).m_60804_(this.m_9236_(), headPos) && this.m_20184_().f_82480_ <= 0.01;
    }

    public boolean isMainWeapon(ItemStack stack) {
        return stack.m_41720_() instanceof IceAxeItem || stack.m_204117_(ModTags.Items.MOUNTAINEER_WEAPONS);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        ItemStack old = this.m_21205_();
        // Only the true owner can swap weapons, and only when the off hand holds no IWand; every
        // other case falls through to the parent's interaction.
        if (this.getTrueOwner() != null && player == this.getTrueOwner()) {
            if (!(player.m_21206_().m_41720_() instanceof IWand)) {
                if (this.isMainWeapon(itemstack)) {
                    this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
                    // The mob takes a copy before the player's stack is shrunk below, so the
                    // equipped item is not the object being reduced; the old weapon is then
                    // dropped.
                    this.m_8061_(EquipmentSlot.MAINHAND, itemstack.m_41777_());
                    this.dropEquipment(EquipmentSlot.MAINHAND, old);
                    this.m_21508_(EquipmentSlot.MAINHAND);

                    // Seven particles at random spots around the body, each with small gaussian
                    // velocity scaled by 0.02.
                    for(int i = 0; i < 7; ++i) {
                        double velX = this.f_19796_.m_188583_() * 0.02;
                        double velY = this.f_19796_.m_188583_() * 0.02;
                        double velZ = this.f_19796_.m_188583_() * 0.02;
                        this.m_9236_().m_7106_(ParticleTypes.f_123748_, this.m_20208_(1.0), this.m_20187_() + 0.5, this.m_20262_(1.0), velX, velY, velZ);
                    }
                    // The held stack loses one item unless the player's f_35937_ ability flag is
                    // set.
                    if (!player.m_150110_().f_35937_) {
                        itemstack.m_41774_(1);
                    }
                    return InteractionResult.SUCCESS;
                }
            }
        }
        return super.m_6071_(player, hand);
    }
}
