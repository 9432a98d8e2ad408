/*
 * Defines an allied cultist servant that fights through its own TowerWitchCaster and three goals.
 * On the server, each tick drives the caster and then the rage check, and the damage hooks forward
 * some damage kinds to the caster, hit back at direct living attackers and scale incoming damage.
 * The caster and goals pick animations through the ITowerWitch setters, which write synced entity
 * data. Each client watches a sequence counter and restarts one of seven AnimationStates when it
 * changes. Five base attributes are reapplied from config at spawn and on load, and the caster's
 * state is saved with the entity.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.api.entities.IHeretic;
import com.Polarice3.Goety.common.entities.ally.illager.cultist.CultistServant;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ai.towerwitch.ITowerWitch;
import com.jaldatix.goetyawaken.common.entities.ai.towerwitch.TowerWitchCastGoal;
import com.jaldatix.goetyawaken.common.entities.ai.towerwitch.TowerWitchCaster;
import com.jaldatix.goetyawaken.common.entities.ai.towerwitch.TowerWitchMoveGoal;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class TowerWitchServant extends CultistServant implements ICustomAttributes, IHeretic, ITowerWitch {
    private static final EntityDataAccessor<Integer> DATA_ANIM = SynchedEntityData.m_135353_(TowerWitchServant.class, EntityDataSerializers.f_135028_);
    /**
     * A counter that only ever goes up. The client compares it with its last seen value, so
     * replaying the same animation id still counts as a new start.
     */
    private static final EntityDataAccessor<Integer> DATA_ANIM_SEQ = SynchedEntityData.m_135353_(TowerWitchServant.class, EntityDataSerializers.f_135028_);
    /**
     * The bottle byte, giant byte and colour are always written together by towerWitchSetBottle.
     */
    private static final EntityDataAccessor<Byte> DATA_BOTTLE = SynchedEntityData.m_135353_(TowerWitchServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Byte> DATA_GIANT = SynchedEntityData.m_135353_(TowerWitchServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.m_135353_(TowerWitchServant.class, EntityDataSerializers.f_135028_);

    /**
     * Owned by this entity: it is ticked only on the server, gets damage events from the hurt
     * override, and its data is saved and loaded with the entity.
     */
    private final TowerWitchCaster caster = new TowerWitchCaster(this);
    /**
     * There are seven states, so every lookup by animation id is clamped to indices 0..6.
     */
    private final AnimationState[] animStates = new AnimationState[]{new AnimationState(), new AnimationState(), new AnimationState(), new AnimationState(), new AnimationState(), new AnimationState(), new AnimationState()};
    /**
     * Starts at -1 so the first counter value synced from the server, which defaults to 0, differs
     * and starts animation 0 once.
     */
    private int clientAnimSeq = -1;
    /**
     * Stays at 0, 1 or 2 and never goes down, even after healing. It is not written to NBT.
     */
    private int rageStage;

    public TowerWitchServant(EntityType<? extends TowerWitchServant> type, Level level) {
        super(type, level);
    }

    /**
     * Used as the type's default attribute table. The sixth attribute is fixed at 0.5 and
     * setConfigurableAttributes never resets it.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, AttributesConfig.TowerWitchHealth.get())
            .m_22268_(Attributes.f_22284_, AttributesConfig.TowerWitchArmor.get())
            .m_22268_(Attributes.f_22281_, AttributesConfig.TowerWitchDamage.get())
            .m_22268_(Attributes.f_22277_, AttributesConfig.TowerWitchFollowRange.get())
            .m_22268_(Attributes.f_22279_, AttributesConfig.TowerWitchMovementSpeed.get())
            .m_22268_(Attributes.f_22278_, 0.5D);
    }

    /**
     * Overwrites the five config-driven base values on an existing entity, so config changes reach
     * witches that were already spawned or saved.
     */
    @Override
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.TowerWitchHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.TowerWitchArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.TowerWitchDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), AttributesConfig.TowerWitchFollowRange.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), AttributesConfig.TowerWitchMovementSpeed.get());
    }

    /**
     * Registers the synced fields with defaults: animation 0, counter 0, both bytes 0 and colour
     * 0xFFFFFF.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ANIM, 0);
        this.f_19804_.m_135372_(DATA_ANIM_SEQ, 0);
        this.f_19804_.m_135372_(DATA_BOTTLE, (byte) 0);
        this.f_19804_.m_135372_(DATA_GIANT, (byte) 0);
        this.f_19804_.m_135372_(DATA_COLOR, 0xFFFFFF);
    }

    /**
     * Float runs at priority 0, ahead of casting (1) and moving (2), which lower the priority
     * number wins.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new TowerWitchCastGoal(this));
        this.f_21345_.m_25352_(2, new TowerWitchMoveGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The caster and rage run only on the server. The client only plays animations, and only
        // while the entity is alive.
        if (!this.m_9236_().f_46443_) {
            this.caster.tick();
            this.updateRage();
        } else if (this.m_6084_()) {
            this.tickAnimations();
        }
    }

    /**
     * Also checks the animation right after a data update arrives, not just on the next tick. The
     * counter guard stops the tick path from restarting the animation a second time.
     */
    @Override
    public void m_269505_(List<SynchedEntityData.DataValue<?>> dataValues) {
        super.m_269505_(dataValues);
        if (this.m_9236_().f_46443_ && this.m_6084_()) {
            this.tickAnimations();
        }
    }

    // Restarts the synced animation only when the server bumped the sequence counter.
    private void tickAnimations() {
        // The counter, not the id, decides a restart. This way id 3 followed by id 3 still
        // replays, while ticks that bring no new counter do nothing.
        int animSeq = this.f_19804_.m_135370_(DATA_ANIM_SEQ);
        if (animSeq == this.clientAnimSeq) {
            return;
        }
        this.clientAnimSeq = animSeq;
        int id = this.f_19804_.m_135370_(DATA_ANIM);
        this.startAnimation(id);
        this.stopAnimationsExcept(id);
    }

    /**
     * Stops the state and then starts it at the current tick count, so an animation that is
     * already running starts over from frame zero. Out-of-range ids are clamped: 9 becomes 6 and
     * -1 becomes 0.
     */
    private void startAnimation(int id) {
        int index = Mth.m_14045_(id, 0, this.animStates.length - 1);
        this.animStates[index].m_216973_();
        this.animStates[index].m_216977_(this.f_19797_);
    }

    /**
     * Uses the same clamping as startAnimation, so the state just started is the one kept.
     */
    private void stopAnimationsExcept(int id) {
        int keptIndex = Mth.m_14045_(id, 0, this.animStates.length - 1);
        for (int i = 0; i < this.animStates.length; i++) {
            if (i != keptIndex) {
                this.animStates[i].m_216973_();
            }
        }
    }

    // Enters rage stage 1 at 70% health and stage 2 at 40% health.
    private void updateRage() {
        float maxHealth = this.m_21233_();
        // Example with max health 100: a drop to 65 sets stage 1. A single hit down to 35 still
        // sets only stage 1 on that tick, because the branches are exclusive, and stage 2 follows
        // on the next tick. Both thresholds move with max health.
        if (this.rageStage == 0 && this.m_21223_() <= maxHealth * 0.7F) {
            this.rageStage = 1;
            this.m_5496_(ModSounds.TOWER_WITCH_RAGE.get(), 1.0F, 1.0F);
        } else if (this.rageStage <= 1 && this.m_21223_() <= maxHealth * 0.4F) {
            this.rageStage = 2;
            this.m_5496_(ModSounds.TOWER_WITCH_RAGE.get(), 1.0F, 0.9F);
        }
    }

    /**
     * The caster notifications and the hit-back happen before the super call decides whether the
     * damage applies. They run even if the hit is later cancelled.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!this.m_9236_().f_46443_) {
            if (source.m_269533_(DamageTypeTags.f_268549_)) {
                this.caster.onFallDamage();
            }
            if (source.m_269533_(DamageTypeTags.f_268745_)) {
                this.caster.onFireDamage();
            }
            // Direct melee attackers take thorns damage back.
            Entity attacker = source.m_7639_();
            // The causing entity must also be the direct entity, so arrows and other projectiles
            // don't qualify. Self-inflicted hits, two damage tags and one damage type are excluded
            // too.
            if (attacker != null && attacker != this && attacker == source.m_7640_()
                && !source.m_269533_(DamageTypeTags.f_268524_)
                && !source.m_269533_(DamageTypeTags.f_268640_)
                && !source.m_276093_(DamageTypes.f_268440_)
                && attacker instanceof LivingEntity living) {
                // The return damage is always 1.0, whatever the size of the original hit, and its
                // source is attributed to this witch.
                living.m_6469_(this.m_269291_().m_269374_(this), 1.0F);
            }
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Works on the value left after the superclass's own reduction.
     */
    @Override
    protected float m_6515_(DamageSource source, float amount) {
        float out = super.m_6515_(source, amount);
        // Damage this witch causes itself is dropped to zero.
        if (source.m_7639_() == this) {
            out = 0.0F;
        }
        // Applied after the self check. Example: 10 damage of the tagged kind becomes 1.5.
        if (source.m_269533_(DamageTypeTags.f_268731_)) {
            out *= 0.15F;
        }
        return out;
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        SpawnGroupData out = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        // The config values are applied after super spawn setup, and health is then raised to the
        // new maximum. Without this, a spawned witch could start below its config health.
        this.setConfigurableAttributes();
        this.m_21153_(this.m_21233_());
        return out;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        this.caster.addAdditionalSaveData(compound);
    }

    /**
     * The config attributes are reapplied after the caster data is read. Health loaded from NBT is
     * not refilled here.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.caster.readAdditionalSaveData(compound);
        this.setConfigurableAttributes();
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.TOWER_WITCH_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.TOWER_WITCH_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.TOWER_WITCH_DEATH.get();
    }

    public SoundEvent getCelebrateSound() {
        return ModSounds.TOWER_WITCH_CELEBRATE.get();
    }

    /**
     * Eye height is 2.3 in every pose and size.
     */
    @Override
    protected float m_6431_(Pose pose, EntityDimensions size) {
        return 2.3F;
    }

    @Override
    public Mob towerWitchMob() {
        return this;
    }

    @Override
    public TowerWitchCaster towerWitchCaster() {
        return this.caster;
    }

    public boolean isCasting() {
        return this.caster.isCasting();
    }

    @Override
    public boolean towerWitchCloudAllowed() {
        return false;
    }

    @Override
    public boolean towerWitchIdleAlert() {
        return true;
    }

    @Override
    public int towerWitchAnim() {
        return this.f_19804_.m_135370_(DATA_ANIM);
    }

    /**
     * This only changes the id. Clients restart the animation only after towerWitchBumpAnimSeq
     * changes the counter.
     */
    @Override
    public void towerWitchSetAnim(int id) {
        this.f_19804_.m_135381_(DATA_ANIM, id);
    }

    /**
     * Reads the current value and writes it plus one, so this must be called on the server, where
     * the synced data is authoritative.
     */
    @Override
    public void towerWitchBumpAnimSeq() {
        this.f_19804_.m_135381_(DATA_ANIM_SEQ, this.f_19804_.m_135370_(DATA_ANIM_SEQ) + 1);
    }

    @Override
    public byte towerWitchBottle() {
        return this.f_19804_.m_135370_(DATA_BOTTLE);
    }

    @Override
    public byte towerWitchGiant() {
        return this.f_19804_.m_135370_(DATA_GIANT);
    }

    @Override
    public int towerWitchColor() {
        return this.f_19804_.m_135370_(DATA_COLOR);
    }

    /**
     * The three values are set as one call, so bottle, giant flag and colour always change
     * together.
     */
    @Override
    public void towerWitchSetBottle(byte bottle, byte giant, int color) {
        this.f_19804_.m_135381_(DATA_BOTTLE, bottle);
        this.f_19804_.m_135381_(DATA_GIANT, giant);
        this.f_19804_.m_135381_(DATA_COLOR, color);
    }

    /**
     * Clamped the same way as startAnimation, so any caller gets the state that a given id would
     * play.
     */
    @Override
    public AnimationState towerWitchState(int id) {
        int index = Mth.m_14045_(id, 0, this.animStates.length - 1);
        return this.animStates[index];
    }
}
