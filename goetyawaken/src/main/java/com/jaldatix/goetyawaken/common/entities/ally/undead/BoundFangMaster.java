/*
 * Defines a bound undead fang master ally whose spellcasting state lives in a FangMasterCaster
 * that ticks only on the server and saves into the entity tag. Two synced values, the active spell
 * id and a casting flag, are written through the interface setters. The client reads them to drive
 * its four animation states, while the server asks the caster directly. Spawning applies the
 * configured attributes, full health and a fixed main-hand item. A death without revive drops a
 * fang essence, sent as a flying item to the owner when one exists.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import com.Polarice3.Goety.common.entities.ally.undead.bound.AbstractBoundIllager;
import com.Polarice3.Goety.common.entities.projectiles.FlyingItem;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.BoundFangMasterMoveGoal;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.FangMasterCastGoal;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.FangMasterCaster;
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class BoundFangMaster extends AbstractBoundIllager implements IFangMaster {

    /**
     * Synced id of the active spell, defined as 0; it is written as spell.id and turned back into
     * a spell with FangMasterSpell.byId.
     */
    private static final EntityDataAccessor<Integer> DATA_SPELL =
            SynchedEntityData.m_135353_(BoundFangMaster.class, EntityDataSerializers.f_135028_);
    /**
     * Synced casting flag, defined as false. Only the client reads it in isCasting; the server
     * asks the caster instead.
     */
    private static final EntityDataAccessor<Boolean> DATA_CASTING =
            SynchedEntityData.m_135353_(BoundFangMaster.class, EntityDataSerializers.f_135035_);

    /**
     * Holds this entity's spellcasting state; it ticks only on the server and is saved and loaded
     * with the entity tag.
     */
    private final FangMasterCaster caster = new FangMasterCaster(this);

    /**
     * Client animation states returned through the IFangMaster getters and advanced in
     * tickFangMasterAnimations.
     */
    private final net.minecraft.world.entity.AnimationState modelState = new net.minecraft.world.entity.AnimationState();
    private final net.minecraft.world.entity.AnimationState idleState = new net.minecraft.world.entity.AnimationState();
    private final net.minecraft.world.entity.AnimationState castState = new net.minecraft.world.entity.AnimationState();
    private final net.minecraft.world.entity.AnimationState cheerState = new net.minecraft.world.entity.AnimationState();

    public BoundFangMaster(EntityType<? extends AbstractBoundIllager> type, Level worldIn) {
        super(type, worldIn);
    }

    /**
     * Registration attributes: config-driven health, armor, toughness, damage and follow range,
     * plus fixed movement speed 0.28, flying speed 0.15 and knockback resistance 0.6.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.FangMasterHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.FangMasterArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.FangMasterArmorToughness.get())
                .m_22268_(Attributes.f_22281_, AttributesConfig.FangMasterAttackDamage.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.FangMasterFollowRange.get())
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22280_, 0.15D)
                .m_22268_(Attributes.f_22278_, 0.6D);
    }

    @Override
    public void setConfigurableAttributes() {
        // Refreshes only the five config-backed base values; speed, flying speed and knockback
        // resistance keep the values from setCustomAttributes.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.FangMasterHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.FangMasterArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.FangMasterArmorToughness.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.FangMasterAttackDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), AttributesConfig.FangMasterFollowRange.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both synced values must be defined here before the caster, the goals or the getters
        // below read or write them.
        this.f_19804_.m_135372_(DATA_SPELL, 0);
        this.f_19804_.m_135372_(DATA_CASTING, false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The cast goal at priority 1 can preempt the movement goal at 6 when their flags overlap;
        // the goals added by miscGoal rank below both.
        this.f_21345_.m_25352_(1, new FangMasterCastGoal(this));
        this.f_21345_.m_25352_(6, new BoundFangMasterMoveGoal(this));
    }

    /**
     * Adds wandering at speed 0.6, a look at players within 3 blocks with probability 1, and a
     * look at any mob within 8 blocks, at the lowest priorities, 8 to 10.
     */
    public void miscGoal() {
        this.f_21345_.m_25352_(8, new RaiderServant.RaiderWanderGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // On the client this advances animations and emits particles, and on the server it
        // advances the caster, so the caster never ticks on the client.
        if (this.m_9236_().f_46443_) {
            this.tickFangMasterAnimations();
            for (int i = 0; i < 2; ++i) {
                // Two particles per tick at a random point half a block up. Horizontal speed is
                // (0.5 - r) * 0.15, for example r = 0.9 gives -0.06.
                this.m_9236_().m_7106_(
                        ParticleTypes.f_123796_,
                        this.m_20208_(0.5D),
                        this.m_20186_() + 0.5D,
                        this.m_20262_(0.5D),
                        (0.5D - this.f_19796_.m_188500_()) * 0.15D,
                        0.01F,
                        (0.5D - this.f_19796_.m_188500_()) * 0.15D);
            }
        } else {
            this.caster.tick();
        }
    }

    @Override
    public boolean isCastingSpell() {
        // Routes the inherited spell check to isCasting, so base illager code sees the synced flag
        // on the client and the caster state on the server.
        return this.isCasting();
    }

    public boolean canHaveWeapon() {
        return true;
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor accessor,
                                  DifficultyInstance difficulty,
                                  MobSpawnType spawnType,
                                  @Nullable SpawnGroupData groupData,
                                  @Nullable CompoundTag tag) {
        // Base spawn setup runs first, then the config attributes are applied and health is set to
        // the new maximum. For example, a configured 40 gives 40 health even if the earlier
        // maximum was lower.
        SpawnGroupData data = super.m_6518_(accessor, difficulty, spawnType, groupData, tag);
        this.setConfigurableAttributes();
        this.m_21153_(this.m_21233_());
        // Equipment and its enchantments are rolled with the level accessor's random source, after
        // the attributes are set.
        RandomSource random = accessor.m_213780_();
        this.m_213945_(random, difficulty);
        this.m_213946_(random, difficulty);
        return data;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        super.m_213945_(random, difficulty);
        // The main hand is replaced after the base equipment roll, with drop chance 0 so it is not
        // dropped on death.
        this.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND,
                new ItemStack(Items.f_42388_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Caster state is written into the same compound as the entity's own data, so its keys
        // share that namespace.
        this.caster.addAdditionalSaveData(compound);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // After loading, config values are reapplied, so a saved entity takes the current config's
        // base attributes.
        this.caster.readAdditionalSaveData(compound);
        this.setConfigurableAttributes();
    }

    @Override
    public void m_6667_(DamageSource cause) {
        super.m_6667_(cause);
        // Drops only once actually dead, not when the cause allows a revive, and only on the
        // server so the item spawns a single time.
        if (this.m_21224_() && !this.canRevive(cause) && !this.m_9236_().f_46443_) {
            ItemStack stack = new ItemStack(ModItems.FANG_ESSENCE.get());
            if (this.getTrueOwner() != null) {
                // With an owner, the essence spawns one block above the body as a flying item
                // assigned to that owner, with particles and a 30-second cool setting.
                FlyingItem flyingItem = new FlyingItem(ModEntityType.FLYING_ITEM.get(),
                        this.m_9236_(), this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_());
                flyingItem.setOwner(this.getTrueOwner());
                flyingItem.setItem(stack);
                flyingItem.setParticle(ParticleTypes.f_123746_);
                flyingItem.setSecondsCool(30);
                this.m_9236_().m_7967_(flyingItem);
            } else {
                // Without an owner, the essence drops in place; spawnAtLocation can return null,
                // so the follow-up call is guarded.
                ItemEntity itemEntity = this.m_19983_(stack);
                if (itemEntity != null) itemEntity.m_32064_();
            }
        }
    }

    // ---- Sounds ----

    protected SoundEvent m_7515_() {
        // Vizier sound events are reused for ambient, hurt, death and celebrate sounds; casting
        // uses a vanilla sound event.
        return ModSounds.VIZIER_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.VIZIER_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.VIZIER_DEATH.get();
    }

    public SoundEvent getCelebrateSound() {
        return ModSounds.VIZIER_CELEBRATE.get();
    }

    protected SoundEvent getCastingSoundEvent() {
        return SoundEvents.f_11862_;
    }

    @Override
    public float m_6100_() {
        return 0.45F;
    }

    // ---- IFangMaster ----

    @Override public Mob fangMasterMob() { return this; }
    @Override public FangMasterCaster fangMasterCaster() { return this.caster; }
    @Override public boolean isCasting() {
        // The client reads the synced flag and the server asks the caster, so the flag stays in
        // step only if fangMasterSetCasting is called whenever casting changes.
        return this.m_9236_().f_46443_ ? this.f_19804_.m_135370_(DATA_CASTING) : this.caster.isCasting();
    }
    @Override public boolean fangMasterIsCelebrating() { return this.isCelebrating(); }
    @Override public void fangMasterSetCasting(boolean casting) { this.f_19804_.m_135381_(DATA_CASTING, casting); }
    @Override public FangMasterSpell fangMasterActiveSpell() {
        // Turns the synced id back into a spell. The setter below stores spell.id and the default
        // is 0, so byId must handle every id written there.
        return FangMasterSpell.byId(this.f_19804_.m_135370_(DATA_SPELL));
    }
    @Override public void fangMasterSetActiveSpell(FangMasterSpell spell) { this.f_19804_.m_135381_(DATA_SPELL, spell.id); }

    @Override public net.minecraft.world.entity.AnimationState fangMasterModelState() { return this.modelState; }
    @Override public net.minecraft.world.entity.AnimationState fangMasterIdleState() { return this.idleState; }
    @Override public net.minecraft.world.entity.AnimationState fangMasterCastState() { return this.castState; }
    @Override public net.minecraft.world.entity.AnimationState fangMasterCheerState() { return this.cheerState; }
}
