// Stand-in for Goety's SlimeServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally;

import javax.annotation.Nullable;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * A slime servant of a synched size: its size sets its body, its health (size squared), its speed
 * and its attack. It moves in hops.
 */
public class SlimeServant extends Summoned {
    private static final EntityDataAccessor<Integer> ID_SIZE = SynchedEntityData.m_135353_(SlimeServant.class, EntityDataSerializers.f_135028_);

    public SlimeServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        this.f_21342_ = new SlimeMoveControl(this);
    }

    /**
     * A slime goes in hops: on the ground it waits out a jump delay (10 to 29 ticks, a third of it
     * when aggressive) without moving, then leaps at its speed toward where it is going.
     */
    static class SlimeMoveControl extends net.minecraft.world.entity.ai.control.MoveControl {
        private int jumpDelay;

        SlimeMoveControl(SlimeServant slime) {
            super(slime);
        }

        @Override
        public void m_8126_() {
            if (this.f_24981_ != Operation.MOVE_TO) {
                this.mob.setZza(0.0F);
                return;
            }
            this.f_24981_ = Operation.WAIT;
            float yaw = (float) (Mth.m_14136_(this.f_24977_ - this.mob.m_20189_(), this.f_24975_ - this.mob.m_20185_()) * (180F / Math.PI)) - 90.0F;
            this.mob.m_146922_(this.m_24991_(this.mob.m_146908_(), yaw, 90.0F));
            float speed = (float) (this.f_24978_ * this.mob.m_21133_(Attributes.f_22279_));
            if (this.mob.m_20096_() && this.jumpDelay-- > 0) {
                this.mob.m_7910_(0.0F);
                this.mob.setZza(0.0F);
                return;
            }
            if (this.mob.m_20096_()) {
                this.jumpDelay = this.mob.m_217043_().m_188503_(20) + 10;
                if (this.mob.m_5912_()) {
                    this.jumpDelay /= 3;
                }
                this.mob.getJumpControl().jump();
            }
            this.mob.m_7910_(speed);
            this.mob.setZza(1.0F);
        }
    }

    /** How squashed the slime is drawn (oSquish: last tick's): flat on landing, tall on leaving the ground. */
    public float targetSquish;
    public float squish;
    public float oSquish;
    private boolean wasOnGround;

    @Override
    public void m_8119_() {
        this.squish += (this.targetSquish - this.squish) * 0.5F;
        this.oSquish = this.squish;
        super.m_8119_();
        if (this.m_20096_() && !this.wasOnGround) {
            this.targetSquish = -0.5F;
        } else if (!this.m_20096_() && this.wasOnGround) {
            this.targetSquish = 1.0F;
        }
        this.wasOnGround = this.m_20096_();
        this.targetSquish *= 0.6F;
    }

    /** A slime's attributes; its size sets health, speed and attack again. */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.3D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ID_SIZE, 1);
    }

    /** The slime's own goals: swim, leap at the target, hop about. */
    public void slimeGoal() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
    }

    public void setSize(int size, boolean resetHealth) {
        int i = Mth.m_14045_(size, 1, 127);
        this.f_19804_.m_135381_(ID_SIZE, i);
        this.m_6210_();
        this.m_21051_(Attributes.f_22276_).m_22100_(i * i);
        this.m_21051_(Attributes.f_22279_).m_22100_(0.2F + 0.1F * i);
        this.m_21051_(Attributes.f_22281_).m_22100_(i);
        if (resetHealth) {
            this.m_21153_(this.m_21233_());
        }
    }

    public int getSize() {
        return this.f_19804_.m_135370_(ID_SIZE);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose).scale(0.255F * this.getSize());
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        if (ID_SIZE.equals(key)) {
            this.m_6210_();
        }
        super.m_7350_(key);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        this.setSize(1 << this.f_19796_.m_188503_(3), true);
        return super.m_6518_(level, difficulty, reason, spawnData, tag);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Size", this.getSize() - 1);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setSize(tag.m_128451_("Size") + 1, false);
    }
}
