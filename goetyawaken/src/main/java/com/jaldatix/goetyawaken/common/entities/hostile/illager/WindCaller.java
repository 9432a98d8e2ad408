/*
 * Defines a hostile illager that fights with two wind spells, cast through a wind staff it
 * carries. Each spell is a goal that starts only while no cast is running and its own cooldown is
 * at zero. The goal sets a synced integer animation state, casts once partway through, and on
 * stopping returns the state to idle and sets a three-second cooldown. The server tick counts both
 * cooldowns down and emits wind particles. The client reacts to changes of the synced state by
 * starting the matching AnimationState and stopping the others, and both cooldowns are saved with
 * the entity.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.ai.AvoidTargetGoal;
import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.magic.spells.wind.UpdraftSpell;
import com.Polarice3.Goety.common.magic.spells.wind.WindBlastSpell;
import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

public class WindCaller extends HuntingIllagerEntity implements ICustomAttributes {
    /**
     * Synced animation id with values 0 (none), 1 (idle), 2 (blast) and 3 (updraft), as mapped by
     * getAnimationState. The casting goals write it, and the change listener turns it into
     * client-side animations.
     */
    private static final EntityDataAccessor<Integer> ANIM_STATE = SynchedEntityData.m_135353_(WindCaller.class, EntityDataSerializers.f_135028_);
    public static String IDLE = "idle";
    public static String BLAST = "blast";
    public static String UPDRAFT = "updraft";
    /**
     * Ticks left before BlastGoal may start again. BlastGoal sets it when it stops, the server
     * tick lowers it to zero, and it is saved under BlastCool.
     */
    public int blastCool = 0;
    /**
     * Ticks left before UpdraftGoal may start again, handled in the same way as blastCool and
     * saved under UpdraftCool.
     */
    public int updraftCool = 0;
    /**
     * Passed as the casting item to both WindBlastSpell and UpdraftSpell. It is created once per
     * entity and reused for every cast.
     */
    public ItemStack staff = new ItemStack(ModItems.WIND_STAFF.get());

    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState blastAnimationState = new AnimationState();
    public AnimationState updraftAnimationState = new AnimationState();

    public WindCaller(EntityType<? extends HuntingIllagerEntity> type, Level worldIn) {
        super(type, worldIn);
        this.f_21364_ = 10;
    }

    @Override
    protected void m_8099_() {
        // The inherited goals come first, then the shared miscellaneous goals, then avoidance and
        // the two casting goals at numbers 2, 3 and 4.
        super.m_8099_();
        this.miscGoal();
        this.f_21345_.m_25352_(2, new AvoidTargetGoal(this, LivingEntity.class, 3.0F, 1D, 1.6D));
        this.f_21345_.m_25352_(3, new WindCaller.BlastGoal(this));
        this.f_21345_.m_25352_(4, new WindCaller.UpdraftGoal(this));
    }

    public void miscGoal(){
        // Float at 0, wandering at 8 and the two look goals at 9 and 10 sit around the combat
        // goals added after this call.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(8, new WindCaller.WindCallerWanderGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
    }
    
    public static AttributeSupplier.Builder setCustomAttributes() {
        // Builds on the Monster base set with two fixed values, 0.35 and a step height addition of
        // 1.0, and reads follow range, armor and health from config when the builder is made.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(ForgeMod.STEP_HEIGHT_ADDITION.get(), 1.0)
                .m_22268_(Attributes.f_22277_, AttributesConfig.WindCallerServantFollowRange.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.WindCallerServantArmor.get())
                .m_22268_(Attributes.f_22276_, AttributesConfig.WindCallerServantHealth.get());
    }

    public void setConfigurableAttributes() {
        // Applies the same three config values as setCustomAttributes to this entity's own
        // attribute instances through MobUtil.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.WindCallerServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.WindCallerServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), AttributesConfig.WindCallerServantFollowRange.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the animation id with 0, so a new entity plays no casting animation until a
        // goal sets a state.
        this.f_19804_.m_135372_(ANIM_STATE, 0);
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // Both cooldowns are stored, so a mob saved mid-cooldown resumes with the same remaining
        // ticks.
        pCompound.m_128405_("BlastCool", this.blastCool);
        pCompound.m_128405_("UpdraftCool", this.updraftCool);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // Each cooldown is read only when its key is present; otherwise it keeps its current
        // value, which is 0 on a fresh entity.
        if (pCompound.m_128441_("BlastCool")) {
            this.blastCool = pCompound.m_128451_("BlastCool");
        }
        if (pCompound.m_128441_("UpdraftCool")) {
            this.updraftCool = pCompound.m_128451_("UpdraftCool");
        }
    }

    public void setAnimationState(String animationName) {
        // An unknown name maps to 0, and the change listener starts or stops nothing for 0.
        setAnimationState(getAnimationState(animationName));
    }

    public void setAnimationState(int animationState) {
        this.f_19804_.m_135381_(ANIM_STATE, animationState);
    }

    // Maps an animation name to its synced id; 0 means none
    public int getAnimationState(String animationName) {
        // Objects.equals lets a null name fall through to 0 instead of throwing.
        if (Objects.equals(animationName, IDLE)) {
            return 1;
        } else if (Objects.equals(animationName, BLAST)) {
            return 2;
        } else if (Objects.equals(animationName, UPDRAFT)) {
            return 3;
        } else {
            return 0;
        }
    }

    public List<AnimationState> getAllAnimations() {
        // A new list is built on every call, in the fixed order idle, blast, updraft.
        List<AnimationState> animations = new ArrayList<>();
        animations.add(this.idleAnimationState);
        animations.add(this.blastAnimationState);
        animations.add(this.updraftAnimationState);
        return animations;
    }

    public void stopMostAnimation(AnimationState animationState) {
        for (AnimationState animation : getAllAnimations()) {
            // The comparison is by reference, so a state not in the list, or null, stops all
            // three.
            if (!(animation == animationState)) {
                animation.m_216973_();
            }
        }
    }

    public int getCurrentAnimation() {
        return this.f_19804_.m_135370_(ANIM_STATE);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> pKey) {
        super.m_7350_(pKey);
        // Runs on every synced-data change, so the key must be checked before the animation id is
        // read.
        if (ANIM_STATE.equals(pKey)) {
            // Animations are started only when f_46443_ is set on the level; other instances just
            // hold the id.
            if (this.m_9236_().f_46443_) {
                switch (this.f_19804_.m_135370_(ANIM_STATE)) {
                    case 1 -> {
                        // Idle uses m_216982_, while both casting cases use m_216977_ with the
                        // same tick count. In every case the other two states are stopped
                        // afterwards.
                        this.idleAnimationState.m_216982_(this.f_19797_);
                        this.stopMostAnimation(this.idleAnimationState);
                    }
                    case 2 -> {
                        this.blastAnimationState.m_216977_(this.f_19797_);
                        this.stopMostAnimation(this.blastAnimationState);
                    }
                    case 3 -> {
                        this.updraftAnimationState.m_216977_(this.f_19797_);
                        this.stopMostAnimation(this.updraftAnimationState);
                    }
                }
            }
        }
    }

    public boolean isAttacking(){
        // True for ids 2 or 3. For example, once BlastGoal sets BLAST the id is 2, so UpdraftGoal
        // cannot start until the blast stops and sets the id to 1. While UpdraftGoal is still
        // closing in, the id is not yet 3, so this returns false.
        return this.getCurrentAnimation() == this.getAnimationState(BLAST) ||
                this.getCurrentAnimation() == this.getAnimationState(UPDRAFT);
    }

    public SoundEvent m_7930_() {
        return ModSounds.WIND_CALLER_AMBIENT.get();
    }

    protected SoundEvent m_7515_() {
        return ModSounds.WIND_CALLER_AMBIENT.get();
    }

    protected SoundEvent m_5592_() {
        return ModSounds.WIND_CALLER_DEATH.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return ModSounds.WIND_CALLER_HURT.get();
    }

    protected SoundEvent m_7894_() {
        return null;
    }

    public void m_7895_(int wave, boolean raidBuff) {
    }

    protected void m_7355_(BlockPos pPos, BlockState pBlock) {
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    @Override
    public void m_8119_() {
        if (this.m_9236_().m_5776_()) {
            // When m_5776_ holds, idle plays only while no cast is shown and f_267362_.m_267780_()
            // is false. It is updated before the inherited tick runs.
            this.idleAnimationState.m_246184_(!this.isAttacking() && !this.f_267362_.m_267780_(), this.f_19797_);
        }
        super.m_8119_();
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Both cooldowns count down by one per server tick and stop at zero, which is the
            // value both goals test for.
            if (this.blastCool > 0) {
                this.blastCool--;
            }
            if (this.updraftCool > 0) {
                this.updraftCool--;
            }
            // Particles are sent only while m_6084_ is true: one wind particle with a random scale
            // between 0.5 and 1.0, plus a ring of tinted spell particles.
            if (this.m_6084_()){
                ServerParticleUtil.windParticle(serverLevel, ColorUtil.WHITE, 0.5F + 0.5F * serverLevel.f_46441_.m_188501_(), 0.0F,
                        this.m_19879_(), this.m_20182_());
                // The fixed tint is split into red, green and blue components by ColorUtil for the
                // circular particles.
                ColorUtil colorUtil = new ColorUtil(0x8D837D);
                ServerParticleUtil.circularParticles(serverLevel, ModParticleTypes.STATION_CULT_SPELL.get(), this, colorUtil.red(), colorUtil.green(), colorUtil.blue(), 0.5f);
            }
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Slows the fall while airborne
        Vec3 vector3d = this.m_20184_();
        // Applies only while not grounded, moving downward and with m_20068_ false. Each tick the
        // vertical speed is multiplied by 0.6 and the horizontal speed is left alone, so -1.0
        // becomes -0.6 and then -0.36.
        if (!this.m_20096_() && vector3d.f_82480_ < 0.0D && !this.m_20068_()) {
            this.m_20256_(vector3d.m_82542_(1.0D, 0.6D, 1.0D));
        }
    }

    public boolean m_37882_() {
        return true;
    }

    static class WindCallerWanderGoal extends RandomStrollGoal {
        public WindCallerWanderGoal(SpellcasterIllager leapingVindicator, double speed) {
            // Uses RandomStrollGoal with an interval of 120 and false for its last flag.
            super(leapingVindicator, speed, 120, false);
        }
    }

    public static class BlastGoal extends Goal{
        public WindCaller windCaller;
        public boolean attack = false;
        public int spellTick;

        public BlastGoal(WindCaller windCaller){
            this.windCaller = windCaller;
            // Claims the target and look flags, so goals needing them cannot run alongside the
            // blast.
            this.m_7021_(EnumSet.of(Flag.TARGET, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            if (this.windCaller.m_5448_() != null){
                // Needs a target no more than 6.75 blocks away, no cast in progress and blastCool
                // at zero or less.
                return this.windCaller.m_20270_(this.windCaller.m_5448_()) <= 6.75F && (!windCaller.isAttacking() && this.windCaller.blastCool <= 0);
            } else {
                return false;
            }
        }

        @Override
        public boolean m_8045_() {
            // Continues until spellTick passes the 2.55-second mark converted to ticks, or the
            // target is lost.
            return spellTick <= MathHelper.secondsToTicks(2.55F) && this.windCaller.m_5448_() != null;
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            // Sets the blast animation and plays its sound once at start, and resets spellTick so
            // each blast counts from zero.
            this.windCaller.setAnimationState(BLAST);
            this.windCaller.m_5496_(ModSounds.WIND_CALLER_BLAST.get(), 1.2F, 1.0F);
            this.spellTick = 0;
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            this.attack = false;
            this.spellTick = 0;
            // Stopping always sets the three-second cooldown and resets the state to idle, whether
            // the blast ran its full length or lost its target.
            this.windCaller.blastCool = MathHelper.secondsToTicks(3);
            this.windCaller.setAnimationState(IDLE);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            if (this.windCaller.m_5448_() == null) {
                // With no target the goal calls its own stop directly, which sets the cooldown and
                // idle state in the same tick.
                this.m_8041_();
            } else {
                MobUtil.instaLook(this.windCaller, this.windCaller.m_5448_());
                // The caster faces the target and halts its navigation each tick, so it stands
                // still while casting.
                this.windCaller.m_21573_().m_26573_();
                this.spellTick++;

                // The spell fires once, when spellTick first reaches the 0.325-second mark. The
                // attack flag blocks later ticks from casting it again before stop clears the
                // flag.
                if (this.spellTick >= MathHelper.secondsToTicks(0.325F) && !this.attack){
                    new WindBlastSpell().mobSpellResult(this.windCaller, this.windCaller.staff);
                    this.attack = true;
                }
            }
        }
    }

    public static class UpdraftGoal extends Goal{
        public WindCaller windCaller;
        public boolean attack = false;
        public boolean attack2 = false;
        public int spellTick;

        public UpdraftGoal(WindCaller windCaller){
            this.windCaller = windCaller;
            this.m_7021_(EnumSet.of(Goal.Flag.TARGET, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            if (this.windCaller.m_5448_() != null){
                // Unlike the blast, there is no distance limit here: any target will do, and range
                // is handled in the tick.
                return (!windCaller.isAttacking() && this.windCaller.updraftCool <= 0);
            } else {
                return false;
            }
        }

        @Override
        public boolean m_8045_() {
            // spellTick only advances once casting has begun, so a goal still closing in on a
            // distant target keeps running as long as the target exists.
            return spellTick <= MathHelper.secondsToTicks(3.25F) && this.windCaller.m_5448_() != null;
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            // Both flags and the counter are reset at start as well as on stop, so each run casts
            // exactly once.
            this.attack = false;
            this.attack2 = false;
            this.spellTick = 0;
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            this.attack = false;
            this.attack2 = false;
            this.spellTick = 0;
            this.windCaller.updraftCool = MathHelper.secondsToTicks(3);
            this.windCaller.setAnimationState(IDLE);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            if (this.windCaller.m_5448_() == null) {
                this.m_8041_();
            } else {
                // Once attack is set, casting continues even if the target moves beyond 13 blocks.
                if ((this.windCaller.m_20270_(this.windCaller.m_5448_()) <= 13.0D) || this.attack) {
                    if (!this.attack) {
                        // The animation and sound start on the first tick within range, not when
                        // the goal starts, so they play only once casting really begins.
                        this.windCaller.setAnimationState(UPDRAFT);
                        this.windCaller.m_5496_(ModSounds.WIND_CALLER_UPDRAFT.get(), 1.2F, 1.0F);
                        this.attack = true;
                    }
                    // The spell fires once, after the counter reaches the 0.85-second mark in
                    // ticks. attack2 keeps it from firing again on later ticks.
                    if (this.spellTick >= MathHelper.secondsToTicks(0.85F) && !this.attack2) {
                        new UpdraftSpell().mobSpellResult(this.windCaller, this.windCaller.staff);
                        this.attack2 = true;
                    }
                    MobUtil.instaLook(this.windCaller, this.windCaller.m_5448_());
                    this.windCaller.m_21573_().m_26573_();
                    this.spellTick++;
                } else {
                    // Close in on the target before casting
                    this.windCaller.m_21573_().m_5624_(this.windCaller.m_5448_(), 1.1D);
                }
            }
        }
    }

}
