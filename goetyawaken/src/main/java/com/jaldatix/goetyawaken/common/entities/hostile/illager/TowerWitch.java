/*
 * A spell-casting cultist boss whose server side hands spell logic to a TowerWitchCaster, tracks
 * two rage thresholds, keeps a purple boss bar and strikes back at some direct attackers, while
 * its client side only plays animations. Animation choice travels through synced entity data: the
 * server sets an animation index and then bumps a sequence counter through the ITowerWitch
 * methods. When the client sees a new sequence value, it restarts the matching AnimationState and
 * stops the others. Bottle, giant and colour values are synced the same way for other code to
 * read. The caster's state is saved and loaded alongside the entity's own data.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.api.entities.IHeretic;
import com.Polarice3.Goety.common.entities.hostile.cultists.SpellCastingCultist;
import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.Polarice3.Goety.utils.MiscCapHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.ai.towerwitch.ITowerWitch;
import com.jaldatix.goetyawaken.common.entities.ai.towerwitch.TowerWitchCastGoal;
import com.jaldatix.goetyawaken.common.entities.ai.towerwitch.TowerWitchCaster;
import com.jaldatix.goetyawaken.common.entities.ai.towerwitch.TowerWitchMoveGoal;
import com.jaldatix.goetyawaken.common.network.server.SBossBarPacket;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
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
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableWitchTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class TowerWitch extends SpellCastingCultist implements ICustomAttributes, IHeretic, ITowerWitch {

    /**
     * Animation index into animStates. The client clamps it to 0..6, so 9 plays index 6 and -2
     * plays index 0.
     */
    private static final EntityDataAccessor<Integer> DATA_ANIM = SynchedEntityData.m_135353_(TowerWitch.class, EntityDataSerializers.f_135028_);
    /**
     * A change in this counter, not its value, triggers a restart, so bumping it replays an
     * animation even when DATA_ANIM keeps the same index.
     */
    private static final EntityDataAccessor<Integer> DATA_ANIM_SEQ = SynchedEntityData.m_135353_(TowerWitch.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Byte> DATA_BOTTLE = SynchedEntityData.m_135353_(TowerWitch.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Byte> DATA_GIANT = SynchedEntityData.m_135353_(TowerWitch.class, EntityDataSerializers.f_135027_);
    /**
     * Defaults to 0xFFFFFF and is written together with DATA_BOTTLE and DATA_GIANT by
     * towerWitchSetBottle.
     */
    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.m_135353_(TowerWitch.class, EntityDataSerializers.f_135028_);

    /**
     * Holds the spell state. It is ticked only on the server and saved with the entity.
     */
    private final TowerWitchCaster caster = new TowerWitchCaster(this);

    /**
     * One state per animation index. The length of 7 sets the clamp range used by every index
     * lookup below.
     */
    private final AnimationState[] animStates = new AnimationState[]{
            new AnimationState(), new AnimationState(), new AnimationState(), new AnimationState(),
            new AnimationState(), new AnimationState(), new AnimationState()
    };
    /**
     * Client-only copy of the last sequence handled. It starts at -1 so the first synced value, 0,
     * still differs and starts animation 0.
     */
    private int clientAnimSeq = -1;

    private final ModServerBossInfo bossInfo = new ModServerBossInfo(
            this, BossEvent.BossBarColor.PURPLE, false, false);

    /**
     * Stays 0 until health first falls to 70%, 1 until it falls to 40%, then 2. It never decreases
     * and is not written to saved data.
     */
    private int rageStage = 0;

    public TowerWitch(EntityType<? extends TowerWitch> type, Level level) {
        super(type, level);
        this.f_21364_ = 50;
    }

    /**
     * Builds defaults from config, plus a fixed 0.5 for one attribute that
     * setConfigurableAttributes does not reapply.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.TowerWitchHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.TowerWitchArmor.get())
                .m_22268_(Attributes.f_22281_, AttributesConfig.TowerWitchDamage.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.TowerWitchFollowRange.get())
                .m_22268_(Attributes.f_22279_, (double) AttributesConfig.TowerWitchMovementSpeed.get())
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    @Override
    public void setConfigurableAttributes() {
        // Re-reads the five config-backed base values, so config changes reach existing entities
        // on spawn and on load.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.TowerWitchHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.TowerWitchArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.TowerWitchDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), AttributesConfig.TowerWitchFollowRange.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), AttributesConfig.TowerWitchMovementSpeed.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ANIM, 0);
        this.f_19804_.m_135372_(DATA_ANIM_SEQ, 0);
        this.f_19804_.m_135372_(DATA_BOTTLE, (byte) 0);
        this.f_19804_.m_135372_(DATA_GIANT, (byte) 0);
        this.f_19804_.m_135372_(DATA_COLOR, 0xFFFFFF);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new TowerWitchCastGoal(this));
        this.f_21345_.m_25352_(3, new TowerWitchMoveGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // Raider.class is passed to HurtByTargetGoal, so damage from raiders does not make them
        // revenge targets.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class));
        this.f_21346_.m_25352_(2, new NearestAttackableWitchTargetGoal<>(this, Player.class, 10, true, false, null));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        MiscCapHelper.updateMobTarget(this);
        // On the server, the aggression flag follows whether a target exists; then the caster,
        // boss bar and rage update every tick.
        if (!this.m_9236_().f_46443_) {
            this.m_21561_(this.m_5448_() != null);
            this.caster.tick();
            if (this.bossInfo != null && this.m_9236_() instanceof ServerLevel) {
                this.bossInfo.update();
            }
            this.updateRage();
        } else if (this.m_6084_()) {
            this.tickAnimations();
        }
    }

    @Override
    public void m_269505_(List<SynchedEntityData.DataValue<?>> dataValues) {
        super.m_269505_(dataValues);
        // Reacting here starts an animation in the same tick its data arrives, instead of waiting
        // for the next client tick.
        if (this.m_9236_().f_46443_ && this.m_6084_()) {
            this.tickAnimations();
        }
    }

    /**
     * Example: if seq goes from 4 to 5 with DATA_ANIM 2, state 2 restarts at the current tick
     * count and states 0, 1 and 3 to 6 stop.
     */
    private void tickAnimations() {
        int seq = this.f_19804_.m_135370_(DATA_ANIM_SEQ);
        if (seq == this.clientAnimSeq) return;
        this.clientAnimSeq = seq;

        int anim = this.f_19804_.m_135370_(DATA_ANIM);
        this.startAnimation(anim);
        this.stopAnimationsExcept(anim);
    }

    private void startAnimation(int anim) {
        int idx = Mth.m_14045_(anim, 0, this.animStates.length - 1);
        // Stopping before starting resets the state, so the same index can replay from the current
        // tick.
        this.animStates[idx].m_216973_();
        this.animStates[idx].m_216977_(this.f_19797_);
    }

    private void stopAnimationsExcept(int anim) {
        int idx = Mth.m_14045_(anim, 0, this.animStates.length - 1);
        for (int i = 0; i < this.animStates.length; i++) {
            if (i != idx) {
                this.animStates[i].m_216973_();
            }
        }
    }

    /**
     * Example with 200 max health: at 140 or less the stage becomes 1 with pitch 1.0, and at 80 or
     * less it becomes 2 with pitch 0.9. Because of the else-if, one drop from full to 60 passes
     * through stage 1 on one tick and stage 2 on the next, playing both sounds.
     */
    private void updateRage() {
        float maxHealth = this.m_21233_();
        if (this.rageStage == 0 && this.m_21223_() <= maxHealth * 0.7f) {
            this.rageStage = 1;
            this.m_5496_(ModSounds.TOWER_WITCH_RAGE.get(), 1.0F, 1.0F);
        } else if (this.rageStage <= 1 && this.m_21223_() <= maxHealth * 0.4f) {
            this.rageStage = 2;
            this.m_5496_(ModSounds.TOWER_WITCH_RAGE.get(), 1.0F, 0.9F);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!this.m_9236_().f_46443_) {
            // Both tag checks notify the caster before super applies the damage. A source carrying
            // both tags triggers both calls.
            if (source.m_269533_(DamageTypeTags.f_268549_)) {
                this.caster.onFallDamage();
            }
            if (source.m_269533_(DamageTypeTags.f_268745_)) {
                this.caster.onFireDamage();
            }
            Entity attacker = source.m_7639_();
            // Strikes back only when the causing entity is also the direct entity, so projectiles
            // fired by the attacker don't count. Self-damage, two tags and one damage type are
            // also left out.
            if (attacker != null && attacker != this && attacker == source.m_7640_()
                    && !source.m_269533_(DamageTypeTags.f_268524_)
                    && !source.m_269533_(DamageTypeTags.f_268640_)
                    && !source.m_276093_(DamageTypes.f_268440_)
                    && attacker instanceof LivingEntity living) {
                // This runs before super, so the attacker is still struck even if super then
                // rejects the damage to this witch.
                living.m_6469_(this.m_269291_().m_269374_(this), 1.0F);
            }
        }
        return super.m_6469_(source, amount);
    }

    @Override
    protected float m_6515_(DamageSource source, float damage) {
        damage = super.m_6515_(source, damage);
        // Self-caused damage is zeroed after super has applied its reductions.
        if (source.m_7639_() == this) {
            damage = 0;
        }
        // Sources with this tag keep 15% of their damage: 20 becomes 3.
        if (source.m_269533_(DamageTypeTags.f_268731_)) {
            damage *= 0.15F;
        }
        return damage;
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        // Attributes are applied before health is set, so health fills the maximum just taken from
        // config.
        this.setConfigurableAttributes();
        this.m_21153_(this.m_21233_());
        this.m_21530_();
        return data;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        this.caster.addAdditionalSaveData(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.caster.readAdditionalSaveData(tag);
        // Config base values replace the saved ones for those five attributes. Current health
        // still comes from the saved data.
        this.setConfigurableAttributes();
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // The player is added to the bar, the bar is registered through the proxy, and a packet
        // with flag false is sent. The removal path below mirrors this with flag true.
        if (this.bossInfo != null) {
            this.bossInfo.m_6543_(player);
            GoetyAwaken.PROXY.addBossBar(this.bossInfo.m_18860_(), this);
            // The packet is sent only when a server instance is available.
            if (this.m_20194_() != null) {
                GoetyAwaken.network.sendTo(player, new SBossBarPacket(
                        this.bossInfo.m_18860_(), this, false, 13));
            }
        }
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        if (this.bossInfo != null) {
            this.bossInfo.m_6539_(player);
            GoetyAwaken.PROXY.removeBossBar(this.bossInfo.m_18860_(), this);
            if (this.m_20194_() != null) {
                GoetyAwaken.network.sendTo(player, new SBossBarPacket(
                        this.bossInfo.m_18860_(), this, true, 13));
            }
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (this.bossInfo != null) {
            // The bar is emptied before super runs the death handling.
            this.bossInfo.m_7706_();
        }
        super.m_6667_(source);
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

    @Override
    public SoundEvent m_7930_() {
        return ModSounds.TOWER_WITCH_CELEBRATE.get();
    }

    @Override
    protected SoundEvent getCastingSoundEvent() {
        return ModSounds.TOWER_WITCH_SUMMON.get();
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions size) {
        // Eye height is fixed at 2.3 for every pose and size.
        return 2.3F;
    }

    /**
     * The body is empty, so the wave number is ignored.
     */
    @Override
    public void m_7895_(int wave, boolean unused) {
    }

    @Override
    public boolean m_7490_() {
        return false;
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
        // The caster is ticked only on the server, so this reflects server state there.
        return this.caster.isCasting();
    }

    @Override
    public boolean towerWitchCloudAllowed() {
        return true;
    }

    @Override
    public int towerWitchAnim() {
        return this.f_19804_.m_135370_(DATA_ANIM);
    }

    @Override
    public void towerWitchSetAnim(int anim) {
        this.f_19804_.m_135381_(DATA_ANIM, anim);
    }

    @Override
    public void towerWitchBumpAnimSeq() {
        // Callers set DATA_ANIM first, because the client reads the index at the moment it sees
        // the new sequence. If the counter overflows, the wrapped value still counts as a change.
        this.f_19804_.m_135381_(DATA_ANIM_SEQ,
                this.f_19804_.m_135370_(DATA_ANIM_SEQ) + 1);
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

    @Override
    public void towerWitchSetBottle(byte bottle, byte giant, int color) {
        this.f_19804_.m_135381_(DATA_BOTTLE, bottle);
        this.f_19804_.m_135381_(DATA_GIANT, giant);
        this.f_19804_.m_135381_(DATA_COLOR, color);
    }

    @Override
    public AnimationState towerWitchState(int index) {
        // Clamped like startAnimation, so out-of-range indexes return the first or last state
        // instead of throwing.
        return this.animStates[Mth.m_14045_(index, 0, this.animStates.length - 1)];
    }
}
