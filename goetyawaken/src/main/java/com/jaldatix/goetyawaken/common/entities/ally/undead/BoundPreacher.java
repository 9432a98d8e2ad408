/*
 * A bound undead preacher that casts a short healing spell on the nearest wounded ally it can see,
 * then waits out a cooldown. The heal goal starts a cast by broadcasting entity event 4 and
 * setting a synced healing flag; each tick then advances healTick until it reaches 20 and the flag
 * is cleared. The goal applies the heal once, at healTick 10, and sets healCool so the next cast
 * waits. Client-side ticks read the same flag to pick the idle, walk or heal animation, and spawn
 * two ambient particles each tick.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.ai.FollowMobClassGoal;
import com.Polarice3.Goety.common.entities.ally.illager.raider.AllyIrk;
import com.Polarice3.Goety.common.entities.ally.illager.raider.AllyVex;
import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import com.Polarice3.Goety.common.entities.ally.undead.bound.AbstractBoundIllager;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ally.illager.TormentorServant;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class BoundPreacher extends AbstractBoundIllager {
    /**
     * Synced byte of bit flags, starting at 0; only bit 1 is used, and it marks a heal cast in
     * progress.
     */
    protected static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(BoundPreacher.class, EntityDataSerializers.f_135027_);
    /**
     * Ticks since the healing flag was last set or cleared, because setHealing resets it to 0. The
     * heal lands at 10 and the cast ends at 20.
     */
    public int healTick;
    /**
     * Ticks left before the heal goal may start again; the server counts it down each tick and it
     * is saved under "Cooldown".
     */
    public int healCool;
    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState walkAnimationState = new AnimationState();
    public AnimationState healAnimationState = new AnimationState();

    public BoundPreacher(EntityType<? extends AbstractBoundIllager> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 1 ranks the heal goal ahead of the follow goal at priority 2.
        this.f_21345_.m_25352_(1, new BoundPreacher.PreacherHealGoal(this));
        // The follow goal only tracks wounded allied raider servants of another class, leaving out
        // Irk, Vex and Tormentor servants, the same kinds the heal goal refuses to heal.
        this.f_21345_.m_25352_(2, new FollowMobClassGoal<>(this, 1.0, 8.0F, 16.0F, 
            (mob) -> mob instanceof RaiderServant && mob.getClass() != this.getClass() && 
                    mob.m_21223_() < mob.m_21233_() && !(mob instanceof AllyIrk) && 
                    !(mob instanceof AllyVex) && !(mob instanceof TormentorServant) && 
                    MobUtil.areAllies(this, mob)));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.BoundPreacherHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.BoundPreacherArmor.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.BoundPreacherFollowRange.get())
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22280_, 0.15);
    }

    @Override
    public void setConfigurableAttributes() {
        // Reapplies the configured health and armor to an entity that already exists; speed and
        // follow range stay as they were built.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.BoundPreacherHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.BoundPreacherArmor.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte)0);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // The key is read only when present, so older saves without it keep a cooldown of 0.
        if (compound.m_128441_("Cooldown")) {
            this.healCool = compound.m_128451_("Cooldown");
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("Cooldown", this.healCool);
    }

    public List<AnimationState> getAnimations() {
        List<AnimationState> animations = new ArrayList<>();
        animations.add(this.idleAnimationState);
        animations.add(this.walkAnimationState);
        animations.add(this.healAnimationState);
        return animations;
    }

    public void stopAllAnimations() {
        for(AnimationState state : this.getAnimations()) {
            state.m_216973_();
        }
    }

    public boolean isMoving() {
        // Only horizontal velocity counts, so falling or jumping in place still plays the idle
        // animation.
        return this.m_20184_().m_165925_() > 1.0E-6;
    }

    @Override
    public float m_6100_() {
        return 0.45F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Animations are chosen only on the client, and only while the entity is alive.
        if (this.m_9236_().f_46443_ && this.m_6084_()) {
            if (!this.isHealing()) {
                this.healAnimationState.m_216973_();
                if (!this.isMoving()) {
                    this.walkAnimationState.m_216973_();
                    // Starting only if stopped lets the idle loop continue across ticks instead of
                    // restarting each tick from the current tick count.
                    this.idleAnimationState.m_216982_(this.f_19797_);
                } else {
                    this.idleAnimationState.m_216973_();
                    this.walkAnimationState.m_216982_(this.f_19797_);
                }
            } else {
                this.idleAnimationState.m_216973_();
                this.walkAnimationState.m_216973_();
            }
        }

        // The flag is synced, so both sides count healTick while it is set.
        if (this.isHealing()) {
            this.healTick++;
        }

        // Ends the cast after 20 ticks, for example 10 ticks after the heal lands.
        // setHealing(false) also zeroes healTick, so this fires once per cast.
        if (this.healTick >= 20) {
            this.setHealing(false);
        }

        // Counted down only on the server, where the heal goal reads it.
        if (!this.m_9236_().f_46443_ && this.healCool > 0) {
            this.healCool--;
        }

        if (this.m_9236_().f_46443_) {
            // Two particles per tick, placed at a random spot within half the body width, half a
            // block up, with a horizontal drift of at most 0.075 each way and a slight upward
            // drift.
            for(int i = 0; i < 2; ++i) {
                this.m_9236_().m_7106_(ParticleTypes.f_123796_, 
                    this.m_20208_(0.5), 
                    this.m_20186_() + 0.5, 
                    this.m_20262_(0.5), 
                    (0.5 - (double)this.f_19796_.m_188500_()) * 0.15, 
                    0.009999999776482582, 
                    (0.5 - (double)this.f_19796_.m_188500_()) * 0.15);
            }
        }

    }

    private boolean getFlag(int flag) {
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID) & flag) != 0;
    }

    /**
     * Sets or clears only the given bits, so the other bits in the byte keep their values.
     */
    private void setFlag(int flag, boolean setFlag) {
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (setFlag) {
            flags = (byte)(flags | flag);
        } else {
            flags = (byte)(flags & ~flag);
        }

        this.f_19804_.m_135381_(DATA_FLAGS_ID, flags);
    }

    public boolean isHealing() {
        return this.getFlag(1);
    }

    /**
     * Every change to the flag restarts healTick, and event 5 tells the client to zero its own
     * counter too.
     */
    public void setHealing(boolean healing) {
        this.setFlag(1, healing);
        this.healTick = 0;
        this.m_9236_().m_7605_(this, (byte)5);
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.PREACHER_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.PREACHER_DEATH.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return ModSounds.PREACHER_HURT.get();
    }

    protected SoundEvent getCastingSoundEvent() {
        return ModSounds.PREACHER_CAST.get();
    }

    public SoundEvent getCelebrateSound() {
        return ModSounds.PREACHER_AMBIENT.get();
    }

    public boolean m_21531_() {
        return false;
    }

    public boolean canBeLeader() {
        return false;
    }

    @Override
    public void m_7822_(byte id) {
        // Event 4 marks the start of a cast: all loops are stopped so the heal animation plays
        // alone from this tick, and the flag is set on the client as well.
        if (id == 4) {
            this.stopAllAnimations();
            this.healAnimationState.m_216977_(this.f_19797_);
            this.setHealing(true);
        } else if (id == 5) {
            this.healTick = 0;
        } else {
            super.m_7822_(id);
        }
    }

    /**
     * Heals one allied target per cast. Starting requires a target and a cooldown of zero or less;
     * the heal happens at healTick 10 and the cast ends by healTick 20.
     */
    public class PreacherHealGoal extends Goal {
        protected final BoundPreacher preacher;
        public LivingEntity target;

        public PreacherHealGoal(BoundPreacher preacher) {
            this.preacher = preacher;
            // Claims only the LOOK control; the tick below halts navigation itself.
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            this.findTarget();
            // The search runs before the cooldown check, so target is refreshed even while cooling
            // down.
            return this.target != null && this.preacher.healCool <= 0;
        }

        @Override
        public boolean m_8045_() {
            // Stops early if the flag was cleared, the target died or was lost, or 20 ticks have
            // passed.
            return this.preacher.isHealing() && this.target != null && this.target.m_6084_() && this.preacher.healTick < 20;
        }

        protected AABB getTargetSearchArea(double distance) {
            // The box grows by the follow distance on both horizontal axes but only 4 blocks up
            // and down.
            return this.preacher.m_20191_().m_82377_(distance, 4.0, distance);
        }

        protected double getFollowDistance() {
            return this.preacher.m_21133_(Attributes.f_22277_);
        }

        protected void findTarget() {
            // Candidates must be alive, wounded, allied, in line of sight, within follow range,
            // not the preacher itself, and not an Irk, Vex or Tormentor servant.
            TargetingConditions predicate = TargetingConditions.m_148353_()
                .m_26883_(this.getFollowDistance())
                .m_26888_((entity) -> entity instanceof LivingEntity && 
                          entity != this.preacher && 
                          entity.m_21223_() < entity.m_21233_() && 
                          entity.m_6084_() && 
                          !(entity instanceof AllyIrk) && 
                          !(entity instanceof AllyVex) && 
                          !(entity instanceof TormentorServant) && 
                          MobUtil.areAllies(this.preacher, entity) && 
                          this.preacher.m_142582_(entity));
                          
            // Of the entities in the box that pass the conditions, the one nearest the preacher's
            // eye position becomes the target, or null if none passes.
            this.target = this.preacher.m_9236_().m_45982_(
                this.preacher.m_9236_().m_6443_(
                    LivingEntity.class, 
                    this.getTargetSearchArea(this.getFollowDistance()), 
                    (candidate) -> true), 
                predicate, 
                this.preacher, 
                this.preacher.m_20185_(), 
                this.preacher.m_20188_(), 
                this.preacher.m_20189_());
        }

        @Override
        public void m_8041_() {
            // Clears the cast state and the target whether the cast finished or was cut short, so
            // the next start begins from zero.
            this.preacher.setHealing(false);
            this.preacher.healTick = 0;
            this.preacher.setIsCastingSpell(AbstractBoundIllager.BoundSpell.NONE);
            this.preacher.spellCastingTickCount = 0;
            this.target = null;
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            // The event must reach clients so they start the heal animation; setHealing then sets
            // the synced flag on the server.
            this.preacher.m_9236_().m_7605_(this.preacher, (byte)4);
            this.preacher.setHealing(true);
            this.preacher.setIsCastingSpell(AbstractBoundIllager.BoundSpell.WOLOLO);
            // The spell-casting tick count is set to 20 to match the length of the heal cast.
            this.preacher.spellCastingTickCount = 20;
            this.preacher.m_5496_(this.preacher.getCastingSoundEvent(), 
                this.preacher.m_6121_(), 
                this.preacher.m_6100_());
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            // Navigation is stopped on every tick of the cast, so the preacher stands still while
            // healing.
            this.preacher.f_21344_.m_26573_();
            if (this.target != null && !this.target.m_21224_()) {
                this.preacher.m_21563_().m_24960_(this.target, this.preacher.m_8085_(), this.preacher.m_8132_());
                // The heal is applied once, on the tick where healTick equals 10, using the Goety
                // preacher heal amount from config rather than a value of this mod.
                if (this.preacher.healTick == 10) {
                    this.target.m_5634_(com.Polarice3.Goety.config.AttributesConfig.PreacherHeal.get().floatValue());
                    if (!this.preacher.m_9236_().f_46443_) {
                        ServerLevel serverLevel = (ServerLevel) this.preacher.m_9236_();
                        // The bound is drawn again on each pass, so the number of particles varies
                        // between 10 and 19.
                        for(int i = 0; i < serverLevel.f_46441_.m_188503_(10) + 10; ++i) {
                            serverLevel.m_8767_(
                                ModParticleTypes.HEAL_EFFECT_2.get(), 
                                this.target.m_20208_(1.5), 
                                this.target.m_20187_(), 
                                this.target.m_20262_(1.5), 
                                0, 
                                0.0, 
                                1.0, 
                                0.0, 
                                1.0);
                        }
                        this.target.m_5496_(ModSounds.HEAL_SPELL.get(), 
                            this.preacher.m_6121_(), 
                            this.preacher.m_6100_());
                    }
                    // This 20-tick cooldown begins at the heal and overlaps the cast's remaining
                    // 10 ticks, so the next cast can start about 10 ticks after this one ends.
                    this.preacher.healCool = 20;
                }
            }
        }
    }
}
