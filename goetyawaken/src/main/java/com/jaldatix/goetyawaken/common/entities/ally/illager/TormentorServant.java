/*
 * Builds a summoned flyer whose every move goes through its own move control: goals only set a
 * wanted point and speed, and the control adds a small push toward that point each tick until the
 * flyer is within its own box size, then switches to waiting. ChargeAttackGoal sets the target's
 * eyes as that point and ends on a hit or on arrival. MoveRandomGoal picks empty blocks around
 * boundOrigin whenever the control is idle. boundOrigin is kept across saves, and the charging
 * flag is synced for the client.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The allied tormentor: a flying summon that passes through blocks, hovers about the spot it was
 * bound to and charges straight at its target, striking it once within reach. Made by the torment
 * spell, by a fang master's vex spell and by a bound envioker, each with a limited life.
 */
public class TormentorServant extends Summoned {
    /** Synced so the client can swap to the charging skin. */
    private static final EntityDataAccessor<Boolean> DATA_CHARGING = SynchedEntityData.m_135353_(TormentorServant.class, EntityDataSerializers.f_135035_);
    /**
     * Null means there is no anchor. MoveRandomGoal then centres on the current block position, so
     * the wandering centre moves with the flyer.
     */
    @Nullable
    private BlockPos boundOrigin;

    public TormentorServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        this.f_21342_ = new TormentorMoveControl(this);
        this.m_20242_(true);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_CHARGING, false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The charge and the random move both claim the movement flag, so the charge at priority 4
        // wins over the drift at priority 8 when both could run.
        this.f_21345_.m_25352_(4, new ChargeAttackGoal());
        this.f_21345_.m_25352_(8, new MoveRandomGoal());
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
    }

    /** Flies through blocks, like a vex. */
    @Override
    public void m_8119_() {
        // Block collision is switched off only for the superclass tick, where movement happens,
        // and switched back on right after it.
        this.f_19794_ = true;
        super.m_8119_();
        this.f_19794_ = false;
        this.m_20242_(true);
    }

    public boolean isCharging() {
        return this.f_19804_.m_135370_(DATA_CHARGING);
    }

    public void setCharging(boolean charging) {
        this.f_19804_.m_135381_(DATA_CHARGING, charging);
    }

    @Nullable
    public BlockPos getBoundOrigin() {
        return this.boundOrigin;
    }

    public void setBoundOrigin(@Nullable BlockPos boundOrigin) {
        this.boundOrigin = boundOrigin;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Nothing is written while there is no anchor, so the tormentor loads again with a null
        // origin.
        if (this.boundOrigin != null) {
            tag.m_128405_("BoundX", this.boundOrigin.m_123341_());
            tag.m_128405_("BoundY", this.boundOrigin.m_123342_());
            tag.m_128405_("BoundZ", this.boundOrigin.m_123343_());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Only BoundX is checked, since saving writes all three keys together.
        if (tag.m_128441_("BoundX")) {
            this.boundOrigin = new BlockPos(tag.m_128451_("BoundX"), tag.m_128451_("BoundY"), tag.m_128451_("BoundZ"));
        }
    }

    /** Flies straight for the wanted spot, slowing to a hover once there. */
    class TormentorMoveControl extends MoveControl {
        TormentorMoveControl(TormentorServant tormentor) {
            super(tormentor);
        }

        @Override
        public void m_8126_() {
            if (this.f_24981_ != MoveControl.Operation.MOVE_TO) {
                return;
            }
            Vec3 to = new Vec3(this.f_24975_ - TormentorServant.this.m_20185_(), this.f_24976_ - TormentorServant.this.m_20186_(), this.f_24977_ - TormentorServant.this.m_20189_());
            double distance = to.m_82553_();
            // Arrival is judged against the box's average edge length, not a fixed distance. On
            // arrival the velocity is halved once and the control switches to WAIT, so later ticks
            // return early above.
            if (distance < TormentorServant.this.m_20191_().m_82309_()) {
                this.f_24981_ = MoveControl.Operation.WAIT;
                TormentorServant.this.m_20256_(TormentorServant.this.m_20184_().m_82490_(0.5D));
            } else {
                // Dividing by the distance makes the vector a unit one, so each tick adds a push
                // of speed times 0.05 toward the point. That is 0.05 at the charge's speed of 1.0
                // and 0.0125 at the drift's 0.25.
                TormentorServant.this.m_20256_(TormentorServant.this.m_20184_().m_82549_(to.m_82490_(this.f_24978_ * 0.05D / distance)));
                Vec3 motion = TormentorServant.this.m_20184_();
                // The flyer faces along its motion rather than toward the point: motion straight
                // along +X gives an atan2 of 90 degrees, so the yaw is -90, and the body turns
                // with it.
                TormentorServant.this.m_146922_(-((float) Mth.m_14136_(motion.f_82479_, motion.f_82481_)) * (180F / (float) Math.PI));
                TormentorServant.this.f_20883_ = TormentorServant.this.m_146908_();
            }
        }
    }

    /** Now and then rushes at the target's eyes and strikes it once within reach; a near miss aims again. */
    class ChargeAttackGoal extends Goal {
        ChargeAttackGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = TormentorServant.this.m_5448_();
            // A charge starts only while the control is idle, on a one-in-m_183277_(7) roll, and
            // only when the target is more than 2 blocks away, since the squared distance must
            // exceed 4.
            return target != null && target.m_6084_() && !TormentorServant.this.m_21566_().m_24995_()
                    && TormentorServant.this.f_19796_.m_188503_(this.m_183277_(7)) == 0
                    && TormentorServant.this.m_20280_(target) > 4.0D;
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = TormentorServant.this.m_5448_();
            // The charge ends when the control reaches its point and switches to WAIT, when a hit
            // clears the charging flag, or when the target is lost.
            return TormentorServant.this.m_21566_().m_24995_() && TormentorServant.this.isCharging() && target != null && target.m_6084_();
        }

        @Override
        public void m_8056_() {
            LivingEntity target = TormentorServant.this.m_5448_();
            if (target != null) {
                Vec3 eyes = target.m_146892_();
                // The aim is taken from the eyes as they are now, and it is not updated while the
                // target stays 3 or more blocks away.
                TormentorServant.this.f_21342_.m_6849_(eyes.f_82479_, eyes.f_82480_, eyes.f_82481_, 1.0D);
            }
            // Charging is set even with no target. The continue check then fails at once, and stop
            // clears the flag.
            TormentorServant.this.setCharging(true);
        }

        @Override
        public void m_8041_() {
            TormentorServant.this.setCharging(false);
        }

        @Override
        public boolean m_6767_() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = TormentorServant.this.m_5448_();
            if (target == null) {
                return;
            }
            // Within reach: where the rush ends (a box size from the aimed eyes), half a block all round.
            if (TormentorServant.this.m_20191_().m_82400_(0.5D).m_82381_(target.m_20191_())) {
                // No cooldown gates the hit. Clearing the charging flag makes the continue check
                // fail, so the goal stops after this one strike.
                TormentorServant.this.m_7327_(target);
                TormentorServant.this.setCharging(false);
            } else if (TormentorServant.this.m_20280_(target) < 9.0D) {
                Vec3 eyes = target.m_146892_();
                TormentorServant.this.f_21342_.m_6849_(eyes.f_82479_, eyes.f_82480_, eyes.f_82481_, 1.0D);
            }
        }
    }

    /** With nothing to do, drifts to a free spot near its bound origin (or where it is). */
    class MoveRandomGoal extends Goal {
        MoveRandomGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // This runs only when the control has no wanted point, so it never redirects a charge
            // in progress.
            return !TormentorServant.this.m_21566_().m_24995_() && TormentorServant.this.f_19796_.m_188503_(this.m_183277_(7)) == 0;
        }

        @Override
        public boolean m_8045_() {
            // The goal never continues, so each use picks one spot, and the tormentor then flies
            // there on the move control alone.
            return false;
        }

        @Override
        public void m_8037_() {
            BlockPos centre = TormentorServant.this.getBoundOrigin();
            if (centre == null) {
                centre = TormentorServant.this.m_20183_();
            }
            // There are up to three tries; if none of the picked blocks is empty, no new point is
            // set this time.
            for (int i = 0; i < 3; ++i) {
                // Offsets run from -7 to 7 on X and Z and from -5 to 5 on Y; draws of 0, 5 and 14
                // give (-7, 0, +7).
                BlockPos spot = centre.m_7918_(TormentorServant.this.f_19796_.m_188503_(15) - 7, TormentorServant.this.f_19796_.m_188503_(11) - 5, TormentorServant.this.f_19796_.m_188503_(15) - 7);
                if (TormentorServant.this.m_9236_().m_46859_(spot)) {
                    TormentorServant.this.f_21342_.m_6849_(spot.m_123341_() + 0.5D, spot.m_123342_() + 0.5D, spot.m_123343_() + 0.5D, 0.25D);
                    // The flyer looks at the spot only when it has no target, leaving its gaze
                    // alone while it has one.
                    if (TormentorServant.this.m_5448_() == null) {
                        TormentorServant.this.m_21563_().m_24950_(spot.m_123341_() + 0.5D, spot.m_123342_() + 0.5D, spot.m_123343_() + 0.5D, 180.0F, 20.0F);
                    }
                    break;
                }
            }
        }
    }
}
