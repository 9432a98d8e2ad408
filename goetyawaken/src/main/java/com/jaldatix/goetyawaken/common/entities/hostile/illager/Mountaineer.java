/*
 * Defines a hostile illager that spawns holding an iron ice axe, breaks doors only on hard
 * difficulty, and can climb walls when MobsConfig.MountaineerClimb is on. When it is handed a
 * damage source from a NecroBolt, it also tries to produce a ZombieMountaineerServant for the
 * bolt's owner. Climbing state lives in a synced flag byte: each server tick sets bit 1 from
 * f_19862_ and a ceiling check, and m_6147_ reads it back, paired with ModClimberNavigation chosen
 * by the same option. Armor enhancement is a synced boolean whose writes, NBT saving and spawn
 * roll all go through ArmorEnhancementHelper.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ai.ModMeleeAttackGoal;
import com.Polarice3.Goety.common.entities.ai.path.ModClimberNavigation;
import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.common.entities.projectiles.NecroBolt;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.items.equipment.IceAxeItem;
import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.config.MobsConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.init.ModTags;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.api.IArmorEnhanceable;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieMountaineerServant;
import com.jaldatix.goetyawaken.utils.ArmorEnhancementHelper;

import java.util.EnumSet;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.NotNull;

public class Mountaineer extends HuntingIllagerEntity implements ICustomAttributes, IArmorEnhanceable {
    // Bit 1 marks the mountaineer as climbing
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(Mountaineer.class, EntityDataSerializers.f_135027_);
    /**
     * Registered as false in m_8097_; hasArmorEnhancement reads it, and in this class only
     * ArmorEnhancementHelper.setArmorEnhancement writes it.
     */
    private static final EntityDataAccessor<Boolean> DATA_ARMOR_ENHANCEMENT = SynchedEntityData.m_135353_(Mountaineer.class, EntityDataSerializers.f_135035_);
    /**
     * Constant id passed to ArmorEnhancementHelper on every setArmorEnhancement call, so each call
     * uses the same modifier identity.
     */
    private static final UUID ARMOR_ENHANCEMENT_MODIFIER_UUID = UUID.fromString("079b1e80-d2ff-4a63-96ee-ca4cf10ee614");
    /**
     * Only HARD passes, so on easy and normal the door-breaking goal never applies.
     */
    private static final Predicate<Difficulty> DOOR_BREAKING_PREDICATE = (difficulty) -> {
        return difficulty == Difficulty.HARD;
    };

    public Mountaineer(EntityType<? extends HuntingIllagerEntity> type, Level worldIn) {
        super(type, worldIn);
        this.f_21364_ = 10;
    }

    @Override
    public void m_6667_(DamageSource damageSource){
        // Killed by a necro bolt: turns into a zombie mountaineer servant of the bolt's owner
        if (!this.m_9236_().f_46443_) {
            // Conversion is attempted only off the client (f_46443_ false) and only when the
            // source's m_7640_ entity is a NecroBolt; in every case super.m_6667_ still runs
            // afterwards.
            if (damageSource.m_7640_() instanceof NecroBolt necroBolt){
                Entity owner = necroBolt.m_19749_();
                // m_21406_ may return null, and then no owner is set, no convert event is posted
                // and no level event is played.
                ZombieMountaineerServant mountaineer = this.m_21406_(ModEntityType.ZOMBIE_MOUNTAINEER_SERVANT.get(), true);
                if (mountaineer != null){
                    // A null or non-living bolt owner leaves the servant without a true owner, but
                    // the conversion event still fires.
                    if (owner instanceof LivingEntity livingEntity){
                        mountaineer.setTrueOwner(livingEntity);
                    }
                    ForgeEventFactory.onLivingConvert(this, mountaineer);
                    // The level event is skipped while m_20067_ is true.
                    if (!this.m_20067_()) {
                        this.m_9236_().m_5898_(null, 1026, this.m_20183_(), 0);
                    }
                }
            }
        }
        super.m_6667_(damageSource);
    }

    @Override
    protected void m_8099_() {
        // Super registers its goals first. Lower numbers run first, so float (0), door breaking
        // (1) and melee (4) outrank wandering (8) and the two look goals (9, 10).
        super.m_8099_();
        miscGoal();
        this.f_21345_.m_25352_(1, new MountaineerBreakDoorGoal(this));
        this.f_21345_.m_25352_(4, new MountaineerMeleeAttackGoal(this));
    }

    public void miscGoal(){
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(8, new MountaineerWanderGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 15.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 15.0F));
    }

    @Override
    public boolean m_142079_() {
        return false;
    }

    @Override
    public boolean m_37882_() {
        return true;
    }

    @Override
    public void m_7895_(int slotIn, boolean isNew) {
    }

    /**
     * Static registration builder: it sets two fixed values, 0.35 and 12.0, plus the three
     * MountaineerServant config values that setConfigurableAttributes later reapplies.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22277_, 12.0D)
                .m_22268_(Attributes.f_22276_, AttributesConfig.MountaineerServantHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.MountaineerServantArmor.get())
                .m_22268_(Attributes.f_22281_, AttributesConfig.MountaineerServantDamage.get());
    }

    /**
     * Rewrites the base values of the three config-driven attributes from the current config, so a
     * config change can reach an existing entity.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.MountaineerServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.MountaineerServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.MountaineerServantDamage.get());
    }

    @Override
    protected SoundEvent m_7894_() {
        return SoundEvents.f_271165_;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both synced entries must be defined here before any getter or setter reads them; flags
        // start at 0 (not climbing) and the enhancement at false.
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte)0);
        this.f_19804_.m_135372_(DATA_ARMOR_ENHANCEMENT, false);
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // Enhancement state is written after the superclass data, and it is read back in the same
        // order below.
        ArmorEnhancementHelper.writeToNbt(pCompound, this);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        ArmorEnhancementHelper.readFromNbt(pCompound, this);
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
    protected PathNavigation m_6037_(Level worldIn) {
        // Must agree with m_6147_ and m_8119_, which gate climbing on the same option;
        // ModClimberNavigation is used only when the option is on.
        if (MobsConfig.MountaineerClimb.get()) {
            return new ModClimberNavigation(this, worldIn);
        } else {
            return super.m_6037_(worldIn);
        }
    }

    public boolean canOpenDoors() {
        return true;
    }

    @Override
    public AbstractIllager.IllagerArmPose m_6768_() {
        // ATTACKING wins whenever m_5912_ is true, even if m_37888_ is also true; otherwise
        // m_37888_ picks CELEBRATING over NEUTRAL.
        if (this.m_5912_()) {
            return AbstractIllager.IllagerArmPose.ATTACKING;
        } else {
            return this.m_37888_() ? AbstractIllager.IllagerArmPose.CELEBRATING : AbstractIllager.IllagerArmPose.NEUTRAL;
        }
    }

    @javax.annotation.Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        // Runs super first, then m_213945_ and m_213946_ with the level's random source, then the
        // armor enhancement roll for the same difficulty. The super result is returned unchanged.
        SpawnGroupData spawnData = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
        RandomSource randomsource = pLevel.m_213780_();
        this.m_213945_(randomsource, pDifficulty);
        this.m_213946_(randomsource, pDifficulty);
        ArmorEnhancementHelper.tryEnhanceOnSpawn(this, pDifficulty);
        return spawnData;
    }

    @Override
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
        // The main hand receives an iron ice axe regardless of random or difficulty, and m_21409_
        // then sets 0.0 for that slot.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.IRON_ICE_AXE.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    protected SoundEvent m_7515_() {
        return ModSounds.MOUNTAINEER_AMBIENT.get();
    }

    protected SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {
        return ModSounds.MOUNTAINEER_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return ModSounds.MOUNTAINEER_DEATH.get();
    }

    public SoundEvent m_7930_() {
        return ModSounds.MOUNTAINEER_CELEBRATE.get();
    }

    public boolean isClimbing() {
        // Tests bit 1 of the flag byte only; other bits do not affect the result.
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID) & 1) != 0;
    }

    public void setClimbing(boolean climbing) {
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (climbing) {
            flags = (byte)(flags | 1);
        } else {
            // As a byte, -2 is the mask 11111110, which clears only bit 1; for example, flags 3
            // become 2.
            flags = (byte)(flags & -2);
        }

        // The whole byte is written back, so bits other than bit 1 keep their values.
        this.f_19804_.m_135381_(DATA_FLAGS_ID, flags);
    }

    public boolean isClimbableBlock(BlockPos pos) {
        BlockState blockstate = this.m_9236_().m_8055_(pos);
        // A block counts only when it carries one of the five tags and m_60804_ is also true for
        // it at pos.
        return (blockstate.m_204336_(BlockTags.f_13047_) ||
                blockstate.m_204336_(Tags.Blocks.STONE) ||
                blockstate.m_204336_(Tags.Blocks.COBBLESTONE) ||
                blockstate.m_204336_(BlockTags.f_144274_) ||
                blockstate.m_204336_(BlockTags.f_144279_)) && blockstate.m_60804_(this.m_9236_(), pos);
    }

    @Override
    public boolean m_6147_() {
        // With the option off, the superclass answer is kept. With it on, only the synced flag
        // decides, which is the value the server tick last set.
        if (MobsConfig.MountaineerClimb.get()) {
            return this.isClimbing();
        } else {
            return super.m_6147_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server recomputes the flag, once per tick. It becomes true when f_19862_ is
        // set, the ceiling check fails and the option is on. With the option off, it is cleared on
        // every tick.
        if (!this.m_9236_().f_46443_) {
            this.setClimbing(this.f_19862_ && !isStuckAtCeiling() && MobsConfig.MountaineerClimb.get());
        }
    }

    private boolean isStuckAtCeiling() {
        // Looks two blocks above the entity's block position. "Stuck" means that block passes
        // m_60804_ and the f_82480_ component of m_20184_ is at most 0.01, so a mob rising faster
        // than that is not treated as stuck.
        BlockPos ceilingPos = this.m_20183_().m_6630_(2);
        BlockState ceilingState = this.m_9236_().m_8055_(ceilingPos);
        return ceilingState.m_60804_(this.m_9236_(), ceilingPos) && this.m_20184_().f_82480_ <= 0.01D;
    }

    public boolean isMainWeapon(ItemStack stack) {
        // Any IceAxeItem counts, and so does any stack tagged MOUNTAINEER_WEAPONS.
        return stack.m_41720_() instanceof IceAxeItem || stack.m_204117_(ModTags.Items.MOUNTAINEER_WEAPONS);
    }

    static class MountaineerWanderGoal extends RandomStrollGoal {
        public MountaineerWanderGoal(AbstractIllager illager, double speed) {
            // Passes 120 as the stroll interval and false as the final flag.
            super(illager, speed, 120, false);
        }
    }

    static class MountaineerBreakDoorGoal extends BreakDoorGoal {
        public MountaineerBreakDoorGoal(Mob mob) {
            // Passes 6 as the door-break time and uses the HARD-only predicate.
            super(mob, 6, DOOR_BREAKING_PREDICATE);
            // Flags are narrowed to MOVE only, so this goal competes just with other movement
            // goals.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        public boolean m_8045_() {
            // Continues only while m_37886_ stays true and the superclass still allows it.
            return ((Mountaineer)this.f_25189_).m_37886_() && super.m_8045_();
        }

        public boolean m_8036_() {
            Mountaineer mountaineer = (Mountaineer)this.f_25189_;
            // Starting needs m_37886_, a random roll of zero, and the superclass check. The roll
            // thins attempts; for example, if m_186073_(10) returns 10, the roll passes one time
            // in ten.
            return mountaineer.m_37886_() && mountaineer.f_19796_.m_188503_(m_186073_(10)) == 0 && super.m_8036_();
        }

        public void m_8056_() {
            super.m_8056_();
            this.f_25189_.m_21310_(0);
        }
    }

    static class MountaineerMeleeAttackGoal extends ModMeleeAttackGoal {
        public MountaineerMeleeAttackGoal(Mountaineer mountaineer) {
            super(mountaineer, 1.0, false);
        }
    }
}
