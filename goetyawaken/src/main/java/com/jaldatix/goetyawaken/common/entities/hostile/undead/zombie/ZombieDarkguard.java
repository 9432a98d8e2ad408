/*
 * A shielded zombie variant that fights with the shielded melee goals and routes damage, saving
 * and client events through the IShielded hooks. Shield presence is a synced boolean, while shield
 * health is a plain int that starts at the configured maximum; knockback is ignored while the
 * shield is up. A synced flag byte holds the melee-attack bit: setting it resets attackTick, which
 * then counts up each tick the bit stays set, and sends entity event 5, which goes with 4 and 6 to
 * the shielded event handler. Each client tick updates the idle and attack animation states from
 * that bit and from movement. A death caused by a player's projectile whose type name contains
 * "necro_bolt" turns it into a BlackguardServant owned by that player.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.undead.zombie;

import com.Polarice3.Goety.api.entities.IShielded;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ai.ShieldedMeleeGoal;
import com.Polarice3.Goety.common.entities.ai.ShieldedPreMeleeGoal;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.BlackguardServant;
import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.init.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveThroughVillageGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

public class ZombieDarkguard extends Zombie implements IShielded {
    /**
     * A bit set in one byte; the shown code uses only bit 1, the melee-attack bit.
     */
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(ZombieDarkguard.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> HAS_SHIELD = SynchedEntityData.m_135353_(ZombieDarkguard.class, EntityDataSerializers.f_135035_);
    public int attackTick;
    /**
     * Kept on this instance rather than in synced data, so this class never sends changes to it to
     * clients.
     */
    public int shieldHealth;
    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState standAnimationState = new AnimationState();
    public AnimationState attackAnimationState = new AnimationState();

    public static AttributeSupplier.Builder setCustomAttributes(){
        // Builds on the vanilla zombie attributes and sets eight values: five from config and
        // three fixed at 35, 0.23 and 1.5.
        return Zombie.m_34328_().m_22268_(Attributes.f_22276_, AttributesConfig.BlackguardServantHealth.get())
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22279_, (double) 0.23F)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22281_, AttributesConfig.BlackguardServantDamage.get())
                .m_22268_(Attributes.f_22282_, 1.5D)
                .m_22268_(Attributes.f_22284_, AttributesConfig.BlackguardServantArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.BlackguardServantToughness.get());
    }

    public ZombieDarkguard(EntityType<? extends Zombie> pType, Level pLevel) {
        super(pType, pLevel);
        // Starts at the configured maximum, so a fresh entity has full shield health.
        this.shieldHealth = AttributesConfig.BlackguardServantShield.get();
    }

    @Override
    protected void m_8099_() {
        // Builds the goal list without calling the base setup: the attack goals go in first
        // (priorities 1 and 4), then the look goals, a retaliation target goal and the extra
        // movement and target goals.
        this.attackGoal();
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
        this.m_6878_();
    }

    protected void m_6878_() {
        // Target priorities: players 2, villagers and iron golems 3, turtles 5. Only the villager
        // goal does not require line of sight, and the turtle goal adds an interval of 10 and a
        // filter.
        this.f_21345_.m_25352_(6, new MoveThroughVillageGoal(this, 1.0D, true, 4, this::m_34330_));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(ZombifiedPiglin.class));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, Turtle.class, 10, true, false, Turtle.f_30122_));
    }

    protected void attackGoal(){
        // An anonymous subclass only supplies the sounds, at base volume plus 1 and the entity's
        // voice pitch.
        this.f_21345_.m_25352_(1, new ShieldedMeleeGoal(this) {
            @Override
            public void playPreAttack() {
                ZombieDarkguard.this.m_5496_(ModSounds.BLACKGUARD_PRE_ATTACK.get(), ZombieDarkguard.this.m_6121_() + 1.0F, ZombieDarkguard.this.m_6100_());
            }

            @Override
            public void playSmash() {
                ZombieDarkguard.this.m_5496_(ModSounds.BLACKGUARD_SMASH.get(), ZombieDarkguard.this.m_6121_() + 1.0F, ZombieDarkguard.this.m_6100_());
            }
        });
        this.f_21345_.m_25352_(4, new ShieldedPreMeleeGoal(this));
    }

    protected void m_8097_() {
        super.m_8097_();
        // A fresh entity starts with its shield up and every flag bit clear.
        this.f_19804_.m_135372_(HAS_SHIELD, true);
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte)0);
    }

    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // The shielded data is read after the base data so it overrides nothing from the base
        // load.
        this.readShieldedData(pCompound);
    }

    /**
     * (abstract) Protected helper method to write subclass entity data to NBT.
     */
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        this.addShieldedData(pCompound);
    }

    @Override
    public boolean hasShield() {
        return this.f_19804_.m_135370_(HAS_SHIELD);
    }

    @Override
    public void setShield(boolean hasShield) {
        this.f_19804_.m_135381_(HAS_SHIELD, hasShield);
    }

    @Override
    public int getShieldHealth() {
        return this.shieldHealth;
    }

    @Override
    public void setShieldHealth(int shieldHealth) {
        this.shieldHealth = shieldHealth;
    }

    @Override
    public int getMaxShieldHealth() {
        return AttributesConfig.BlackguardServantShield.get();
    }

    private boolean getFlag(int pMask) {
        // Tests the bits of the mask, for example flags 3 with mask 1 gives true and flags 2 with
        // mask 1 gives false.
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID) & pMask) != 0;
    }

    /**
     * Only the bits of pMask change; the other bits are kept. Example: flags 0 with mask 1 set
     * becomes 1, then clearing mask 1 gives 0 again.
     */
    private void setFlags(int pMask, boolean pValue) {
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (pValue) {
            flags = (byte)(flags | pMask);
        } else {
            flags = (byte)(flags & ~pMask);
        }

        this.f_19804_.m_135381_(DATA_FLAGS_ID, flags);
    }

    public boolean isMeleeAttacking() {
        return this.getFlag(1);
    }

    public void setMeleeAttacking(boolean pDashing) {
        // attackTick resets to 0 on both start and stop, and event 5 is broadcast so clients run
        // the shielded event handling.
        this.setFlags(1, pDashing);
        this.attackTick = 0;
        this.m_9236_().m_7605_(this, (byte) 5);
    }

    public int getAttackTick() {
        return attackTick;
    }

    public void setAttackTick(int attackTick) {
        this.attackTick = attackTick;
    }

    public List<AnimationState> getAnimations() {
        // A new list on each call, always in the order idle, stand, attack.
        List<AnimationState> list = new ArrayList<>();
        list.add(this.idleAnimationState);
        list.add(this.standAnimationState);
        list.add(this.attackAnimationState);
        return list;
    }

    public void stopAllAnimations() {
        for (AnimationState state : this.getAnimations()){
            state.m_216973_();
        }
    }

    public void animateAttack(){
        // Everything is stopped first so that only the attack animation runs, restarted at the
        // current tick count.
        this.stopAllAnimations();
        this.attackAnimationState.m_216977_(this.f_19797_);
    }

    public boolean isStaying(){
        // Always false, so in tick the stand animation's condition is never met while the idle one
        // depends only on attacking and moving.
        return false;
    }

    public boolean isMoving(){
        // Compares squared speed with 0.01, meaning speed above 0.1; for example, velocity (0.05,
        // 0, 0.05) squares to 0.005 and counts as still.
        return this.m_20184_().m_82556_() > 0.01D;
    }

    protected SoundEvent m_7660_() {
        return ModSounds.BLACKGUARD_STEP.get();
    }

    protected void m_6677_(DamageSource pSource) {
        // Plays the hurt sound at pitch 0.9 or 0.8 by coin flip, resets the ambient timer, then
        // layers four impact sounds.
        SoundEvent soundevent = this.m_7975_(pSource);
        if (soundevent != null) {
            this.m_5496_(soundevent, 0.8F, this.m_217043_().m_188499_() ? 0.9F : 0.8F);
        }
        // Resets the ambient sound timer
        this.f_21363_ = -this.m_8100_();

        // nextIntBetweenInclusive(5, 7) times 0.1 gives a pitch of 0.5 to 0.7; the dirt volume is
        // 0.2 times 0.7 to 1.0, so a roll of 7 gives 0.14.
        this.m_5496_(ModSounds.DOUBLE_AXE_IMPACT_SHING.get(), 0.4F, this.m_217043_().m_216332_(5, 7) * 0.1F);
        this.m_5496_(ModSounds.DIRT_SHATTER_THREE.get(), 0.2F * this.m_217043_().m_216332_(7, 10) * 0.1F, this.m_217043_().m_216332_(7, 10) * 0.1F);
        this.m_5496_(ModSounds.HAMMER_SHIMMER_IMPACT_FOUR.get(), 0.32000002F * this.m_217043_().m_216332_(5, 10) * 0.1F, this.m_217043_().m_216332_(5, 7) * 0.1F);
        this.m_5496_(ModSounds.PLATE.get(), this.m_6121_(), this.m_6100_());
    }

    /**
     * Left empty, so spawning hands out no random equipment.
     */
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    protected boolean m_5884_() {
        return false;
    }

    protected boolean m_7593_() {
        return false;
    }

    /**
     * Always false, and the matching setter below ignores its argument, so this state can never be
     * switched on.
     */
    @Override
    public boolean m_6162_() {
        return false;
    }

    @Override
    public void m_6863_(boolean pChildZombie) {
    }

    public void reassessWeaponGoal() {
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Hands the damage to hurtShielded with a supplier that calls the base hurt, so the
        // interface decides whether and when base damage runs.
        return this.hurtShielded(pSource, pAmount, () -> super.m_6469_(pSource, pAmount));
    }

    @Override
    public void m_6667_(DamageSource pCause) {
        // Conversion runs only on the server. It needs the direct damage entity's type name to
        // contain "necro_bolt" and the attacker to be a player.
        if (!this.m_9236_().f_46443_) {
            if (pCause.m_7640_() != null && pCause.m_7640_().m_6095_().toString().contains("necro_bolt") && pCause.m_7639_() instanceof Player player){
                this.convertToServant(player);
            }
        }
        // Each pitch is 0.65 or 0.6 by coin flip, times 0.5 to 0.7; for example 0.65 times 0.7
        // gives 0.455.
        this.m_5496_(ModSounds.DOUBLE_AXE_IMPACT_SHING.get(), 0.75F * this.m_217043_().m_216332_(5, 10) * 0.1F, (this.m_217043_().m_188499_() ? 0.65F : 0.6F) * this.m_217043_().m_216332_(5, 7) * 0.1F);
        this.m_5496_(ModSounds.DIRT_SHATTER_THREE.get(), 0.375F * this.m_217043_().m_216332_(7, 10) * 0.1F, (this.m_217043_().m_188499_() ? 0.65F : 0.6F) * this.m_217043_().m_216332_(7, 10) * 0.1F);
        this.m_5496_(ModSounds.HAMMER_SHIMMER_IMPACT_FOUR.get(), 0.6F * this.m_217043_().m_216332_(5, 10) * 0.1F, (this.m_217043_().m_188499_() ? 0.65F : 0.6F) * this.m_217043_().m_216332_(5, 7) * 0.1F);
        this.m_5496_(ModSounds.PLATE_DROP.get(), this.m_6121_(), this.m_6100_());
        // The base death handling runs last, after the conversion attempt and the sounds.
        super.m_6667_(pCause);
    }

    /**
     * Add the given velocity to the entity's velocity.
     */
    @Override
    public void m_147240_(double pX, double pY, double pZ) {
        // Knockback is dropped entirely while the shield is up and applies normally once it is
        // gone.
        if (!this.hasShield()){
            super.m_147240_(pX, pY, pZ);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Client animations run only while alive. The attack animation is started by animateAttack
        // and is stopped here whenever the melee bit is clear.
        if (this.m_9236_().f_46443_ && this.m_6084_()){
            this.idleAnimationState.m_246184_(!this.isMeleeAttacking() && !this.isStaying() && !this.isMoving(), this.f_19797_);
            this.standAnimationState.m_246184_(!this.isMeleeAttacking() && this.isStaying() && !this.isMoving(), this.f_19797_);
            if (!this.isMeleeAttacking()){
                this.attackAnimationState.m_216973_();
            }
        }
        // Runs on both sides, so the counter grows only while the melee bit stays set and was
        // zeroed when the bit changed.
        if (this.isMeleeAttacking()) {
            ++this.attackTick;
        }
    }

    @Override
    public void m_7822_(byte pId) {
        // Events 4, 5 and 6 go only to the shielded handler, and every other id goes to the base
        // handling.
        switch (pId) {
            case 4, 5, 6 -> {
                this.handleShieldedEvent(pId);
            }
            default -> super.m_7822_(pId);
        }
    }

    public int m_213860_() {
        // A fixed 20, not a value computed from equipment or state.
        return 20;
    }

    private boolean convertToServant(Player player){
        // Returns false when not on a server level or when the conversion yields no servant.
        // Otherwise it sets the owner, copies the current target, copies each non-empty equipment
        // stack, finishes spawn setup as a conversion, plays a level event unless silent and fires
        // the Forge living-convert event.
        if (this.m_9236_() instanceof ServerLevel serverLevel){
            BlackguardServant zombieServant = this.m_21406_(ModEntityType.BLACKGUARD_SERVANT.get(), true);
            if (zombieServant != null){
                zombieServant.setTrueOwner(player);
                if (this.m_5448_() != null){
                    zombieServant.m_6710_(this.m_5448_());
                }
                for (EquipmentSlot equipmentSlot : EquipmentSlot.values()) {
                    ItemStack itemstack = this.m_6844_(equipmentSlot);
                    if (!itemstack.m_41619_()) {
                        zombieServant.m_8061_(equipmentSlot, itemstack.m_41777_());
                    }
                }
                zombieServant.m_6518_(serverLevel, this.m_9236_().m_6436_(zombieServant.m_20183_()), MobSpawnType.CONVERSION, null, null);
                if (!zombieServant.m_20067_()) {
                    zombieServant.m_9236_().m_5898_(null, 1026, zombieServant.m_20183_(), 0);
                }
                ForgeEventFactory.onLivingConvert(this, zombieServant);
                return true;
            }
        }
        return false;
    }
}
