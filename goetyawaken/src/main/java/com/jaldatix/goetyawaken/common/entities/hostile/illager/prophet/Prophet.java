/*
 * Defines a boss cultist whose spell casting runs through a ProphetCaster and whose goals reach it
 * through the IProphet bridge methods. Three synced values hold its state: the current animation
 * index, the fight stage and a transforming flag. Clients read these to start or stop animation
 * states and to spawn particles, while the server ticks the caster and the boss bar. Death is
 * stretched over a scripted sequence: the first death call only records the blow, the death tick
 * drives ProphetDeathSequence, and the real death and removal run once that sequence reports it is
 * finished.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet;

import com.Polarice3.Goety.common.entities.hostile.cultists.Cultist;
import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.Polarice3.Goety.utils.MiscCapHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.ProphetCaster;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.ProphetDeathSequence;
import com.jaldatix.goetyawaken.common.network.server.SBossBarPacket;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModAttributeRegistry;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public class Prophet extends Cultist implements IProphet, RangedAttackMob {
    private static final EntityDataAccessor<Integer> ANIM_STATE;
    private static final EntityDataAccessor<Integer> STAGE;
    private static final EntityDataAccessor<Boolean> TRANSFORMING;

    public static String IDLE = "idle";
    public static String SUMMON = "summon";
    public static String SPELL = "spell";
    public static String BLAST_FIRE = "blast_fire";
    public static String BEAM = "beam";
    public static String PRAY = "pray";
    public static String BOW = "bow";

    /**
     * Tick numbers counted in the death timer f_20919_, out of a 180-tick sequence;
     * deathBreakupProgress uses the breakup start and the total.
     */
    public static final int DEATH_TOTAL_TICKS = 180;
    public static final int DEATH_POSE_FADE_TICKS = 12;
    public static final int DEATH_GLOW_FADE_TICKS = 50;
    public static final int DEATH_BREAKUP_START_TICK = 55;
    public static final int DEATH_EYE_SPAWN_TICK = 25;
    public static final int DEATH_EYE_OPEN_TICK = 55;
    public static final int DEATH_EYE_CLOSE_TICK = 145;
    public static final int DEATH_HALO_BREAK_FADE_TICKS = 6;
    /**
     * Four ticks at which the halo breaks, spaced 13 ticks apart.
     */
    public static final int[] DEATH_HALO_BREAK_TICKS = new int[]{25, 38, 51, 64};

    /**
     * The sace state is never stopped by stopMostAnimation because getAllAnimations leaves it out;
     * the client tick starts it every tick.
     */
    public final AnimationState saceAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState summonAnimationState = new AnimationState();
    public final AnimationState spellAnimationState = new AnimationState();
    public final AnimationState blastFireAnimationState = new AnimationState();
    public final AnimationState beamAnimationState = new AnimationState();
    public final AnimationState prayAnimationState = new AnimationState();

    private boolean transformed;
    private final ProphetCaster caster = new ProphetCaster(this);
    private final ModServerBossInfo bossInfo;
    private final ProphetDeathSequence deathSequence = new ProphetDeathSequence(this);
    /**
     * Blow recorded by the first death call so the real death can replay it after the sequence
     * ends; null until then.
     */
    @Nullable
    private DamageSource deathBlow;

    public Prophet(EntityType<? extends Cultist> type, Level level) {
        super(type, level);
        f_19811_ = true;
        f_21364_ = 60;
        bossInfo = new ModServerBossInfo(this, BossEvent.BossBarColor.RED, true, true);
    }

    /**
     * The health, armor, toughness and attack values come from config when the builder is made,
     * and three more attributes get fixed values.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.ProphetHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.ProphetArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.ProphetArmorToughness.get())
                .m_22268_(Attributes.f_22281_, AttributesConfig.ProphetAttackDamage.get())
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    /**
     * Re-applies the config values to the live attribute bases, so config changes reach existing
     * instances, and sets SPELL_BOUNCE to 2.0.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(m_21051_(Attributes.f_22276_), AttributesConfig.ProphetHealth.get());
        MobUtil.setBaseAttributes(m_21051_(Attributes.f_22284_), AttributesConfig.ProphetArmor.get());
        MobUtil.setBaseAttributes(m_21051_(Attributes.f_22285_), AttributesConfig.ProphetArmorToughness.get());
        MobUtil.setBaseAttributes(m_21051_(Attributes.f_22281_), AttributesConfig.ProphetAttackDamage.get());
        MobUtil.setBaseAttributes(m_21051_(ModAttributeRegistry.SPELL_BOUNCE.get()), 2.0);
    }

    /**
     * Puts one fixed item in the main hand with a drop chance of 0, so that item is never dropped.
     */
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    /**
     * Registers the defaults for the three synced values: animation 0 (idle), stage 0 and not
     * transforming.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(ANIM_STATE, 0);
        f_19804_.m_135372_(STAGE, 0);
        f_19804_.m_135372_(TRANSFORMING, false);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("ProphetStage", getStage());
        tag.m_128379_("ProphetTransformed", transformed);
        tag.m_128379_("ProphetTransforming", isTransforming());
    }

    /**
     * Restores the transforming flag through setTransforming rather than the raw field, so the
     * transform attribute update also runs on load.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setStage(tag.m_128451_("ProphetStage"));
        transformed = tag.m_128471_("ProphetTransformed");
        setTransforming(tag.m_128471_("ProphetTransforming"));
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // Only gives a generated name when none is set; the title index is 0..17 and the name
        // index is 0..14, and both are joined as translated text inside corner brackets.
        if (!m_8077_()) {
            Component title = Component.m_237115_("title.goetyawaken.prophet." + f_19796_.m_188503_(18));
            Component name = Component.m_237115_("name.goetyawaken.prophet." + f_19796_.m_188503_(15));
            m_6593_(Component.m_237113_("『" + title.getString() + "』 " + name.getString()));
        }
        // Equipment and its enchantments are only rolled when the effective difficulty is above
        // 3.0.
        if (difficulty.m_19056_() > 3.0F) {
            m_213945_(f_19796_, difficulty);
            m_213946_(f_19796_, difficulty);
        }
        return super.m_6518_(level, difficulty, spawnType, data, tag);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Barter and transition share the top priority, roar and monolith chant come next, then
        // spell rotation, bow and retreat; players are the only target class added here.
        f_21345_.m_25352_(0, new ProphetBarterGoal(this));
        f_21345_.m_25352_(0, new ProphetTransitionGoal(this));
        f_21345_.m_25352_(1, new ProphetRoarGoal(this));
        f_21345_.m_25352_(1, new ProphetMonolithChantGoal(this));
        f_21345_.m_25352_(2, new ProphetSpellRotationGoal(this));
        f_21345_.m_25352_(3, new ProphetBowGoal(this));
        f_21345_.m_25352_(4, new ProphetRetreatGoal(this));
        f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public boolean isBarterable() {
        return false;
    }

    protected SoundEvent m_7515_() {
        return ModSounds.PROPHET_IDLE.get();
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.PROPHET_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return ModSounds.PROPHET_DEATH.get();
    }

    public SoundEvent m_7930_() {
        return ModSounds.PROPHET_IDLE.get();
    }

    public boolean m_21532_() {
        return true;
    }

    /**
     * When a player starts tracking, they are added to the boss bar, it is registered with the
     * proxy, and a packet with flag false is sent; the stop-tracking method mirrors this with flag
     * true.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        bossInfo.m_6456_(m_5446_());
        if (bossInfo != null) {
            bossInfo.m_6543_(player);
            GoetyAwaken.PROXY.addBossBar(bossInfo.m_18860_(), this);
            if (this.m_20194_() != null) {
                GoetyAwaken.network.sendTo(player, new SBossBarPacket(bossInfo.m_18860_(), this, false, 11));
            }
        }
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        if (bossInfo != null) {
            bossInfo.m_6539_(player);
            GoetyAwaken.PROXY.removeBossBar(bossInfo.m_18860_(), this);
            if (this.m_20194_() != null) {
                GoetyAwaken.network.sendTo(player, new SBossBarPacket(bossInfo.m_18860_(), this, true, 11));
            }
        }
    }

    public int m_213860_() {
        return f_21364_;
    }

    protected ResourceLocation m_7582_() {
        return new ResourceLocation("goetyawaken", "entities/prophet");
    }

    /**
     * Adds one point for each of three conditions, giving 0..3. For example, hard difficulty in
     * dimension Level.f_46429_ during the second phase gives 3.
     */
    public int getDifficultyLevel() {
        int i = 0;
        if (m_9236_().m_46472_() == Level.f_46429_) {
            i++;
        }
        if (m_9236_().m_46791_() == Difficulty.HARD) {
            i++;
        }
        if (isSecondPhase()) {
            i++;
        }
        return i;
    }

    @Override
    public Mob prophetMob() {
        return this;
    }

    @Override
    public ProphetCaster prophetCaster() {
        return caster;
    }

    public void m_6504_(LivingEntity target, float velocity) {
        prophetShootArrow(target);
    }

    @Override
    public AnimationState prophetSaceState() {
        return saceAnimationState;
    }

    @Override
    public AnimationState prophetIdleState() {
        return idleAnimationState;
    }

    @Override
    public AnimationState prophetSummonState() {
        return summonAnimationState;
    }

    @Override
    public AnimationState prophetSpellState() {
        return spellAnimationState;
    }

    @Override
    public AnimationState prophetBlastFireState() {
        return blastFireAnimationState;
    }

    @Override
    public AnimationState prophetBeamState() {
        return beamAnimationState;
    }

    @Override
    public AnimationState prophetPrayState() {
        return prayAnimationState;
    }

    @Override
    public boolean prophetIsAnimation(String state) {
        return isCurrentAnimation(state);
    }

    @Override
    public void prophetSetAnimation(String state) {
        setAnimationState(state);
    }

    @Override
    public int prophetStage() {
        return getStage();
    }

    @Override
    public void prophetSetStage(int stage) {
        setStage(stage);
    }

    /**
     * Stops every goal in both selectors first, so each one runs its stop logic, and then removes
     * them all; afterwards the mob has no goals.
     */
    @Override
    public void prophetStopGoals() {
        f_21345_.m_25386_().forEach(goal -> goal.m_8041_());
        f_21346_.m_25386_().forEach(goal -> goal.m_8041_());
        f_21345_.m_262460_(goal -> true);
        f_21346_.m_262460_(goal -> true);
    }

    @Override
    public int prophetDifficultyLevel() {
        return getDifficultyLevel();
    }

    @Override
    public boolean prophetIsTransformed() {
        return transformed;
    }

    @Override
    public void prophetSetTransformed(boolean transformed) {
        this.transformed = transformed;
    }

    @Override
    public AbstractMonolith prophetMonolith() {
        return caster.monolith();
    }

    @Override
    public void prophetSetMonolith(@Nullable AbstractMonolith monolith) {
        caster.setMonolith(monolith);
    }

    public int getStage() {
        return f_19804_.m_135370_(STAGE);
    }

    public void setStage(int stage) {
        f_19804_.m_135381_(STAGE, stage);
    }

    /**
     * Any stage of 1 or more counts as the second phase.
     */
    public boolean isSecondPhase() {
        return getStage() >= 1;
    }

    public boolean isTransforming() {
        return f_19804_.m_135370_(TRANSFORMING);
    }

    /**
     * Writes the synced flag and applies the matching attribute change together, so both callers
     * and loading keep them in step.
     */
    public void setTransforming(boolean transforming) {
        f_19804_.m_135381_(TRANSFORMING, transforming);
        prophetUpdateTransformAttributes(transforming);
    }

    /**
     * Refuses every effect while transforming.
     */
    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        if (isTransforming()) {
            return false;
        }
        return super.m_7301_(effect);
    }

    @Override
    public boolean prophetIsTransforming() {
        return isTransforming();
    }

    @Override
    public void prophetSetTransforming(boolean transforming) {
        setTransforming(transforming);
    }

    public boolean isCastingSpell() {
        return prophetIsCasting();
    }

    /**
     * On the client, spawns 12 particles per tick at mid-body height while transforming, each with
     * a Gaussian velocity scaled by 0.2. On the server, it ticks the caster and sets boss bar
     * progress to health over max health, for example 150 / 300 = 0.5.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_) {
            if (isTransforming()) {
                for(int i = 0; i < 12; ++i) {
                    double dx = this.f_19796_.m_188583_() * 0.2;
                    double dy = this.f_19796_.m_188583_() * 0.2;
                    double dz = this.f_19796_.m_188583_() * 0.2;
                    this.m_9236_().m_7107_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), dx, dy, dz);
                }
            }
        } else {
            caster.tick();
            bossInfo.m_142711_(this.m_21223_() / this.m_21233_());
        }
    }

    /**
     * Walks down from the floored coordinates while above the level's minimum height, the block
     * fails the state check and there is no fluid. The result is the block above where it stopped:
     * with air down to y 64 and a solid block at 63, starting at y 70 returns y 64.
     */
    public static BlockPos findGround(Level level, double x, double y, double z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
        int minY = level.m_141937_();
        while(pos.m_123342_() > minY && !level.m_8055_(pos).m_280555_() && level.m_6425_(pos).m_76178_()) {
            pos.m_122173_(Direction.DOWN);
        }
        return pos.m_7949_().m_7494_();
    }

    public static float deathBreakupProgress(float deathTick) {
        // Maps death ticks 55..180 onto 0..1 and clamps outside that range. Tick 117.5 gives
        // (117.5 - 55) / 125 = 0.5.
        return Mth.m_14036_((deathTick - DEATH_BREAKUP_START_TICK) / (float)(DEATH_TOTAL_TICKS - DEATH_BREAKUP_START_TICK), 0.0F, 1.0F);
    }

    /**
     * Runs the real death logic only once the death timer has started; a call at timer 0 just
     * stores the source.
     */
    @Override
    public void m_6667_(DamageSource source) {
        // The first death call is deferred until the death sequence has started
        if (this.f_20919_ > 0) {
            super.m_6667_(source);
            return;
        }
        this.deathBlow = source;
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // If the entity is removed on the server while a blow is stored and it has not yet been
        // marked dead, the base death logic runs first with that blow.
        if (!this.m_9236_().f_46443_ && this.deathBlow != null && !this.m_213877_() && !this.f_20890_) {
            super.m_6667_(this.deathBlow);
        }
        super.m_142687_(reason);
    }

    /**
     * Floats in place with zero velocity during the whole sequence, and only the server advances
     * the script. Tick 1 starts it, and each later tick passes the count to deathSequence until it
     * returns true.
     */
    protected void m_6153_() {
        ++this.f_20919_;
        this.m_20242_(true);
        this.m_20256_(Vec3.f_82478_);
        if (this.m_9236_().f_46443_) {
            return;
        }

        if (this.f_20919_ == 1) {
            startDeathSequence();
        } else if (deathSequence.tick(this.f_20919_)) {
            finishDeathSequence();
        }
    }

    /**
     * Removes every player in the level from the boss bar before the sequence plays.
     */
    private void startDeathSequence() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            for (ServerPlayer player : serverLevel.m_6907_()) {
                bossInfo.m_6539_(player);
            }
        }
        this.f_20889_ = 100;
        deathSequence.start();
    }

    private void finishDeathSequence() {
        deathSequence.finish();
        // The timer is above 0 here, so this call reaches the base death logic; it falls back to a
        // generic source from the level when no blow was recorded.
        this.m_6667_(this.deathBlow != null ? this.deathBlow : this.m_269291_().m_269264_());
        this.m_142687_(Entity.RemovalReason.KILLED);
    }

    /**
     * Damage is refused outright while transforming; otherwise the boss bar is refreshed before
     * the damage is applied.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isTransforming()) {
            return false;
        }
        if (bossInfo != null && this.m_9236_() instanceof ServerLevel) {
            bossInfo.update();
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Reports false for every target while transforming.
     */
    @Override
    public boolean m_142582_(Entity target) {
        if (isTransforming()) {
            return false;
        }
        return super.m_142582_(target);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    public boolean m_8028_() {
        return false;
    }

    /**
     * Holds the mob still while transforming, in addition to any reason the base class has.
     */
    @Override
    protected boolean m_6107_() {
        return super.m_6107_() || isTransforming();
    }

    /**
     * Damage the Prophet causes to itself drops to 0 before the Prophet's own resistance is
     * applied.
     */
    @Override
    protected float m_6515_(DamageSource source, float amount) {
        float base = super.m_6515_(source, amount);
        if (source.m_7639_() == this) {
            base = 0.0F;
        }
        return prophetResistDamage(source, base);
    }

    /**
     * On the client, the idle animation only runs while the idle index is set and the mob is not
     * walking. On the server, the aggressive flag follows whether there is a target.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        MiscCapHelper.updateMobTarget(this);
        if (m_9236_().f_46443_) {
            this.saceAnimationState.m_246184_(true, this.f_19797_);
            this.idleAnimationState.m_246184_(isCurrentAnimation(IDLE) && !this.f_267362_.m_267780_(), this.f_19797_);
        }
        if (!m_9236_().m_5776_()) {
            m_21561_(m_5448_() != null);
        }
        if (bossInfo != null && !m_21224_() && this.m_9236_() instanceof ServerLevel) {
            bossInfo.update();
        }
    }

    /**
     * Locks the body yaw to the entity's yaw each call, and steps the head rotation toward it by
     * at most m_8085_() degrees.
     */
    @Override
    protected float m_5632_(float limbSwing, float limbSwingAmount) {
        float scale = super.m_5632_(limbSwing, limbSwingAmount);
        f_20883_ = m_146908_();
        f_20885_ = Mth.m_14094_(f_20885_, f_20883_, m_8085_());
        return scale;
    }

    public void setAnimationState(String state) {
        this.setAnimationState(this.getAnimationState(state));
    }

    public void setAnimationState(int state) {
        this.f_19804_.m_135381_(ANIM_STATE, state);
    }

    /**
     * Maps names to the synced indices 0..6; an unknown or null name falls back to 0, which is
     * idle.
     */
    public int getAnimationState(String state) {
        if (Objects.equals(state, IDLE)) return 0;
        if (Objects.equals(state, SUMMON)) return 1;
        if (Objects.equals(state, SPELL)) return 2;
        if (Objects.equals(state, BLAST_FIRE)) return 3;
        if (Objects.equals(state, BEAM)) return 4;
        if (Objects.equals(state, PRAY)) return 5;
        if (Objects.equals(state, BOW)) return 6;
        return 0;
    }

    /**
     * Lists the six states that the synced index switches between, excluding sace.
     */
    public List<AnimationState> getAllAnimations() {
        return List.of(this.idleAnimationState, this.summonAnimationState, this.spellAnimationState,
                this.blastFireAnimationState, this.beamAnimationState, this.prayAnimationState);
    }

    public void stopMostAnimation(AnimationState excepted) {
        for (AnimationState animation : getAllAnimations()) {
            if (animation != excepted) {
                animation.m_216973_();
            }
        }
    }

    public int getCurrentAnimation() {
        return this.f_19804_.m_135370_(ANIM_STATE);
    }

    public boolean isCurrentAnimation(String state) {
        return getCurrentAnimation() == getAnimationState(state);
    }

    /**
     * Only the client reacts: the newly synced index restarts its state at the current tick count
     * and stops the others. Index 0 does not restart idle, since the client tick drives it, and
     * index 6 (bow) stops all six.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> accessor) {
        if (ANIM_STATE.equals(accessor) && m_9236_().f_46443_) {
            switch (this.f_19804_.m_135370_(ANIM_STATE)) {
                case 0 -> stopMostAnimation(this.idleAnimationState);
                case 1 -> {
                    this.summonAnimationState.m_216977_(this.f_19797_);
                    stopMostAnimation(this.summonAnimationState);
                }
                case 2 -> {
                    this.spellAnimationState.m_216977_(this.f_19797_);
                    stopMostAnimation(this.spellAnimationState);
                }
                case 3 -> {
                    this.blastFireAnimationState.m_216977_(this.f_19797_);
                    stopMostAnimation(this.blastFireAnimationState);
                }
                case 4 -> {
                    this.beamAnimationState.m_216977_(this.f_19797_);
                    stopMostAnimation(this.beamAnimationState);
                }
                case 5 -> {
                    this.prayAnimationState.m_216977_(this.f_19797_);
                    stopMostAnimation(this.prayAnimationState);
                }
                case 6 -> this.getAllAnimations().forEach(AnimationState::m_216973_);
            }
        }
        super.m_7350_(accessor);
    }

    /**
     * Turns toward the target's eyes from the Prophet's own eyes, by at most maxPerTick degrees
     * per call on each axis.
     */
    public void faceTarget(LivingEntity target, float maxPerTick) {
        lockAim(target, maxPerTick, this.m_146892_());
    }

    private void lockAim(LivingEntity target, float maxPerTick, Vec3 eyePosition) {
        Vec3 to = target.m_146892_().m_82546_(eyePosition);
        // Skips the update when the eyes nearly coincide, as the direction would be undefined.
        if (to.m_82556_() < 1.0E-6) return;

        // Yaw comes from atan2(z, x) minus 90 degrees. A target straight along +z gives atan2(1,
        // 0) = 90 and a yaw of 0; one along +x gives a yaw of -90.
        float targetYaw = (float) Math.toDegrees(Math.atan2(to.f_82481_, to.f_82479_)) - 90f;
        float targetPitch = (float) -Math.toDegrees(Math.atan2(to.f_82480_, Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_)));

        // The wrapped difference is clamped to ±maxPerTick. From yaw 0 toward 60 with a limit of
        // 10, this tick ends at 10.
        float yawDiff = Mth.m_14118_(this.m_146908_(), targetYaw);
        m_146922_(this.m_146908_() + Mth.m_14036_(yawDiff, -maxPerTick, maxPerTick));

        float pitchDiff = Mth.m_14118_(this.m_146909_(), targetPitch);
        // Pitch is clamped twice, by step size and then to the −90..90 range.
        m_146926_(Mth.m_14036_(this.m_146909_() + Mth.m_14036_(pitchDiff, -maxPerTick, maxPerTick), -90f, 90f));

        // Head and body yaw are forced to match the new yaw so that neither rotation logic pulls
        // the aim back.
        this.m_5616_(this.m_146908_());
        this.f_20883_ = this.m_146908_();

        Vec3 look = this.m_20252_(1.0f);
        // Points the look control 16 blocks ahead along the new look vector, with 360-degree
        // limits, so it agrees with the aim set here.
        this.m_21563_().m_24950_(
                this.m_20185_() + look.f_82479_ * 16.0,
                this.m_20188_() + look.f_82480_ * 16.0,
                this.m_20189_() + look.f_82481_ * 16.0,
                360.0f, 360.0f);
    }

    static {
        // ANIM_STATE and STAGE are synced as integers and TRANSFORMING as a boolean.
        ANIM_STATE = SynchedEntityData.m_135353_(Prophet.class, EntityDataSerializers.f_135028_);
        STAGE = SynchedEntityData.m_135353_(Prophet.class, EntityDataSerializers.f_135028_);
        TRANSFORMING = SynchedEntityData.m_135353_(Prophet.class, EntityDataSerializers.f_135035_);
    }
}
