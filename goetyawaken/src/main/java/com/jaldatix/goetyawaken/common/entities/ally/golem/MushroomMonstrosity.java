package com.jaldatix.goetyawaken.common.entities.ally.golem;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.common.advancements.ModCriteriaTriggers;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.AngryMooshroom;
import com.jaldatix.goetyawaken.common.entities.projectiles.NewScatterBomb;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * The mooshroom monstrosity: a huge golem servant that wakes up (EMERGING) when it is made and
 * then fights in timed states, one at a time: a smash that strikes every foe around it, an old
 * smash that strikes its target alone when no other foe is near, a spit of scatter bombs at a
 * far target, and a summon of angry mooshrooms (the second summon, below half health, calls
 * twice as many). Each state's timer runs in aiStep, so it goes on while the golem stands still;
 * the flags are synched and each start is sent as an entity event, so the client's glows follow.
 */
public class MushroomMonstrosity extends Summoned {
    private static final EntityDataAccessor<Byte> DATA_FLAGS = SynchedEntityData.m_135353_(MushroomMonstrosity.class, EntityDataSerializers.f_135027_);
    private static final int FLAG_SMASH = 1;
    private static final int FLAG_SMASH_OLD = 2;
    private static final int FLAG_SPIT = 4;
    private static final int FLAG_SUMMON_2 = 8;
    public static final int ACTIVATE_TIME = 40;
    public static final int SMASH_TIME = 20;
    public static final int SPIT_TIME = 20;
    public static final int SUMMON_TIME = 30;
    public static final int DEATH_TIME = 60;
    private static final byte EVENT_SMASH = 61;
    private static final byte EVENT_SPIT = 62;
    private static final byte EVENT_SUMMON = 63;
    /** Reach of both smashes, beyond the golem's own half width. */
    public static final double SMASH_RANGE = 3.0D;
    /** A target farther than this is spat at instead of walked to. */
    public static final double SPIT_DISTANCE = 8.0D;
    /** No more mooshrooms are called while this many of its own stand within 16 blocks. */
    public static final int MAX_MOOSHROOMS = 4;
    protected int activateTick;
    protected int attackTick;
    protected int summonTick;
    protected int deathTime;
    private int smashCool;
    private int spitCool;
    private int summonCool = 100;

    public MushroomMonstrosity(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.MushroomMonstrosityHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.MushroomMonstrosityArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.MushroomMonstrosityArmorToughness.get())
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22278_, 10.0D)
                .m_22268_(Attributes.f_22282_, 6.0D)
                .m_22268_(Attributes.f_22281_, AttributesConfig.MushroomMonstrosityDamage.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.MushroomMonstrosityFollowRange.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_FLAGS, (byte) 0);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new MonstrosityAttackGoal(this));
        // It does not wander off while it wakes or a state runs.
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.8D) {
            @Override
            public boolean m_8036_() {
                return !MushroomMonstrosity.this.isBusy() && super.m_8036_();
            }
        });
    }

    private boolean getFlag(int flag) {
        return (this.f_19804_.m_135370_(DATA_FLAGS) & flag) != 0;
    }

    private void setFlag(int flag, boolean on) {
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS);
        this.f_19804_.m_135381_(DATA_FLAGS, (byte) (on ? flags | flag : flags & ~flag));
    }

    public boolean isSmashAttacking() {
        return this.getFlag(FLAG_SMASH);
    }

    public boolean isSmashOldAttacking() {
        return this.getFlag(FLAG_SMASH_OLD);
    }

    public boolean isSpitting() {
        return this.getFlag(FLAG_SPIT);
    }

    public boolean isSummoning2() {
        return this.getFlag(FLAG_SUMMON_2);
    }

    /** Whether a state runs; a new one starts only once the last has ended. */
    public boolean isBusy() {
        return this.m_217003_(Pose.EMERGING) || this.attackTick > 0 || this.summonTick > 0;
    }

    /** The big glow (0 to 1) rises as a smash or spit winds up and is full when it strikes. */
    public float getBigGlow() {
        if (this.attackTick <= 0) {
            return 0.0F;
        }
        int time = this.isSpitting() ? SPIT_TIME : SMASH_TIME;
        return Mth.m_14036_((time - this.attackTick) / (time / 2.0F), 0.0F, 1.0F);
    }

    /** The minor glow (0 to 1) fades while it calls its mooshrooms, and is full while it wakes. */
    public float getMinorGlow() {
        if (this.summonTick > 0) {
            return this.summonTick / (float) SUMMON_TIME;
        }
        return this.m_217003_(Pose.EMERGING) ? 1.0F : 0.0F;
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        this.m_20124_(Pose.EMERGING);
        this.activateTick = ACTIVATE_TIME;
        if (this.getTrueOwner() instanceof ServerPlayer player) {
            ModCriteriaTriggers.MUSHROOM_MONSTROSITY.trigger(player);
        }
        return super.m_6518_(level, difficulty, reason, data, tag);
    }

    /** Starts a smash: the area smash, or the old smash when the target is the only foe near. */
    public void startSmash(LivingEntity target) {
        boolean alone = this.smashTargets().stream().allMatch(living -> living == target);
        this.setFlag(alone ? FLAG_SMASH_OLD : FLAG_SMASH, true);
        this.smashCool = 40;
        this.attackTick = SMASH_TIME;
        this.m_9236_().m_7605_(this, EVENT_SMASH);
    }

    public void startSpit() {
        this.setFlag(FLAG_SPIT, true);
        this.spitCool = 60;
        this.attackTick = SPIT_TIME;
        this.m_9236_().m_7605_(this, EVENT_SPIT);
    }

    public void startSummon() {
        this.setFlag(FLAG_SUMMON_2, this.m_21223_() < this.m_21233_() / 2.0F);
        this.summonCool = 400;
        this.summonTick = SUMMON_TIME;
        this.m_9236_().m_7605_(this, EVENT_SUMMON);
    }

    /** Foes within smash reach: not itself, its allies, nor what it leads. */
    protected List<LivingEntity> smashTargets() {
        return this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(SMASH_RANGE),
                living -> living != this && living.m_6084_() && !this.m_7307_(living) && !living.m_7307_(this)
                        && !(living instanceof Owned owned && owned.getTrueOwner() == this)
                        && (this.isHostile() || !(living instanceof Player) || living == this.m_5448_()));
    }

    protected void smash() {
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        LivingEntity target = this.m_5448_();
        List<LivingEntity> struck = this.isSmashOldAttacking() ? (target != null && this.smashTargets().contains(target) ? List.of(target) : List.of()) : this.smashTargets();
        for (LivingEntity living : struck) {
            if (living.m_6469_(this.m_269291_().m_269333_(this), damage)) {
                living.m_20256_(living.m_20184_().m_82520_(0.0D, 0.5D, 0.0D));
                this.m_19970_(this, living);
            }
        }
        this.m_5496_(SoundEvents.f_12057_, 2.0F, 0.6F);
    }

    protected void spit() {
        LivingEntity target = this.m_5448_();
        if (target == null) {
            return;
        }
        for (int i = 0; i < 3; ++i) {
            NewScatterBomb bomb = new NewScatterBomb(this, this.m_9236_());
            double dx = target.m_20185_() - this.m_20185_();
            double dy = target.m_20186_() - bomb.m_20186_();
            double dz = target.m_20189_() - this.m_20189_();
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
            bomb.m_6686_(dx, dy + horizontalDistance * 0.2D, dz, 1.2F, 10.0F);
            this.m_9236_().m_7967_(bomb);
        }
    }

    protected void summon() {
        int count = this.isSummoning2() ? 4 : 2;
        for (int i = 0; i < count; ++i) {
            AngryMooshroom mooshroom = this.isHostile() ? ModEntityType.HOSTILE_ANGRY_MOOSHROOM.get().m_20615_(this.m_9236_()) : ModEntityType.ANGRY_MOOSHROOM.get().m_20615_(this.m_9236_());
            if (mooshroom == null) {
                continue;
            }
            mooshroom.setTrueOwner(this.isHostile() ? this : this.getTrueOwner());
            mooshroom.m_7678_(this.m_20185_() + this.f_19796_.m_188503_(5) - 2, this.m_20186_(), this.m_20189_() + this.f_19796_.m_188503_(5) - 2, this.m_146908_(), 0.0F);
            mooshroom.m_6710_(this.m_5448_());
            this.m_9236_().m_7967_(mooshroom);
        }
    }

    /** How many of its own mooshrooms stand within 16 blocks. */
    public int mooshroomCount() {
        LivingEntity leader = this.isHostile() ? this : this.getTrueOwner();
        return leader == null ? 0 : this.m_9236_().m_6443_(AngryMooshroom.class, this.m_20191_().m_82400_(16.0D), mooshroom -> mooshroom.getTrueOwner() == leader).size();
    }

    @Override
    public void m_7822_(byte id) {
        if (id == EVENT_SMASH) {
            this.attackTick = SMASH_TIME;
        } else if (id == EVENT_SPIT) {
            this.attackTick = SPIT_TIME;
        } else if (id == EVENT_SUMMON) {
            this.summonTick = SUMMON_TIME;
        } else {
            super.m_7822_(id);
        }
    }

    /** Both sides count the state down; the server alone strikes, spits and summons. */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_6084_()) {
            return;
        }
        boolean server = !this.m_9236_().f_46443_;
        if (this.attackTick > 0) {
            --this.attackTick;
            // Both kinds strike halfway through their time.
            if (server && this.attackTick == SMASH_TIME / 2 && (this.isSmashAttacking() || this.isSmashOldAttacking())) {
                this.smash();
            } else if (server && this.attackTick == SPIT_TIME / 2 && this.isSpitting()) {
                this.spit();
            }
            if (server && this.attackTick == 0) {
                this.setFlag(FLAG_SMASH | FLAG_SMASH_OLD | FLAG_SPIT, false);
            }
        }
        if (this.summonTick > 0 && --this.summonTick == 0 && server) {
            this.summon();
            this.setFlag(FLAG_SUMMON_2, false);
        }
        if (!server) {
            return;
        }
        if (this.activateTick > 0 && --this.activateTick == 0) {
            this.m_20124_(Pose.STANDING);
        }
        if (this.smashCool > 0) {
            --this.smashCool;
        }
        if (this.spitCool > 0) {
            --this.spitCool;
        }
        if (this.summonCool > 0) {
            --this.summonCool;
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (this.m_21224_() && this.isHostile() && source.m_7639_() instanceof ServerPlayer player) {
            ModCriteriaTriggers.MUSHROOM_MONSTROSITY_KILL.trigger(player);
        }
    }

    /** Its body falls over for DEATH_TIME ticks before it is gone. */
    @Override
    protected void m_6153_() {
        ++this.deathTime;
        if (this.deathTime >= DEATH_TIME && !this.m_9236_().f_46443_ && !this.m_213877_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SummonCool", this.summonCool);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.summonCool = tag.m_128451_("SummonCool");
    }

    /**
     * Walks to its target; smashes it within reach, spits at it from afar, and calls mooshrooms
     * whenever their cooldown is over and fewer than MAX_MOOSHROOMS of its own stand near.
     */
    public static class MonstrosityAttackGoal extends Goal {
        private final MushroomMonstrosity monstrosity;
        private int pathDelay;

        public MonstrosityAttackGoal(MushroomMonstrosity monstrosity) {
            this.monstrosity = monstrosity;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.monstrosity.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8041_() {
            this.monstrosity.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.monstrosity.m_5448_();
            if (target == null) {
                return;
            }
            this.monstrosity.m_21563_().m_24960_(target, 30.0F, 30.0F);
            if (this.monstrosity.isBusy()) {
                this.monstrosity.m_21573_().m_26573_();
                return;
            }
            double reach = SMASH_RANGE + this.monstrosity.m_20205_() / 2.0F + target.m_20205_() / 2.0F;
            double distance = Math.sqrt(this.monstrosity.m_20280_(target));
            if (this.monstrosity.summonCool <= 0 && this.monstrosity.mooshroomCount() < MAX_MOOSHROOMS) {
                this.monstrosity.startSummon();
            } else if (distance <= reach && this.monstrosity.smashCool <= 0) {
                this.monstrosity.startSmash(target);
            } else if (distance > SPIT_DISTANCE && this.monstrosity.spitCool <= 0) {
                this.monstrosity.startSpit();
            } else if (distance > reach - 1.0D && --this.pathDelay <= 0) {
                this.pathDelay = 10;
                this.monstrosity.m_21573_().m_5624_(target, 1.0D);
            }
        }
    }
}
