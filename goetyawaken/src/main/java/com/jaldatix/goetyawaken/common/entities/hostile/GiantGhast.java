/*
 * Keeps a floating mob drifting between random points while it bombards its target.
 * FloatMoveControl replaces the inherited move control and carries out the destinations that
 * RandomFloatAroundGoal picks. ShootFireballGoal runs one counter whose sign separates charging
 * from resting, and it copies the charge phase into a synced boolean that isCharging reads. The
 * goals share no state beyond the ghast itself.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.jaldatix.goetyawaken.common.entities.projectiles.GiantGhastFireball;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.EnumSet;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A giant ghast: it floats free of gravity, drifts about, and bombards a target in sight within 64
 * blocks with giant fireballs, charging each one for 20 ticks (its mouth open from the 10th) and
 * resting 40 ticks after each shot.
 */
public class GiantGhast extends Summoned {
    private static final EntityDataAccessor<Boolean> DATA_IS_CHARGING = SynchedEntityData.m_135353_(GiantGhast.class, EntityDataSerializers.f_135035_);

    public GiantGhast(EntityType<? extends GiantGhast> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.f_21342_ = new FloatMoveControl(this);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(5, new RandomFloatAroundGoal(this));
        // ShootFireballGoal declares no flags, so it never competes with the MOVE-flagged drifting
        // goal, and both can run in the same tick.
        this.f_21345_.m_25352_(7, new ShootFireballGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_IS_CHARGING, false);
    }

    public boolean isCharging() {
        return this.f_19804_.m_135370_(DATA_IS_CHARGING);
    }

    public void setCharging(boolean charging) {
        this.f_19804_.m_135381_(DATA_IS_CHARGING, charging);
    }

    /** Charges while the target is in sight within 64 blocks and shoots a giant fireball on the 20th tick. */
    static class ShootFireballGoal extends Goal {
        private final GiantGhast ghast;
        /**
         * Counts up while charging and is set to -40 after a shot. A second shot therefore needs
         * 60 ticks with the target in view: 40 to climb back to 0, then 20 to charge.
         */
        public int chargeTime;

        ShootFireballGoal(GiantGhast ghast) {
            this.ghast = ghast;
        }

        @Override
        public boolean m_8036_() {
            // Only a target is required here. Range and sight are tested per tick instead, so the
            // counter keeps its value while the target is out of view.
            return this.ghast.m_5448_() != null;
        }

        @Override
        public void m_8056_() {
            this.chargeTime = 0;
        }

        @Override
        public void m_8041_() {
            this.ghast.setCharging(false);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.ghast.m_5448_();
            if (target == null) {
                return;
            }
            // 4096 is 64 squared, so the 64-block range is checked on squared distance without a
            // square root.
            if (target.m_20280_(this.ghast) < 4096.0D && this.ghast.m_142582_(target)) {
                this.ghast.m_21563_().m_24960_(target, 10.0F, 10.0F);
                ++this.chargeTime;
                if (this.chargeTime == 20) {
                    Vec3 view = this.ghast.m_20252_(1.0F);
                    // The spawn point is 4 blocks out along the view vector's X and Z, at the
                    // ghast's mid-height. The view pitch is not applied to Y.
                    double x = this.ghast.m_20185_() + view.f_82479_ * 4.0D;
                    double y = this.ghast.m_20227_(0.5D);
                    double z = this.ghast.m_20189_() + view.f_82481_ * 4.0D;
                    GiantGhastFireball fireball = new GiantGhastFireball(x, y, z, target.m_20185_() - x, target.m_20227_(0.5D) - y, target.m_20189_() - z, this.ghast.m_9236_());
                    fireball.m_5602_(this.ghast);
                    this.ghast.m_5496_(ModSounds.GIANT_GHAST_FIREBALL_SHOOT.get(), 3.0F, 1.0F);
                    this.ghast.m_9236_().m_7967_(fireball);
                    // Because -40 is not above 10, the charging flag also turns off on this same
                    // tick.
                    this.chargeTime = -40;
                }
            } else if (this.chargeTime > 0) {
                --this.chargeTime;
            }
            // The flag is true for counter values 11 to 19. The value 20 never reaches this line,
            // since the shot resets it first.
            this.ghast.setCharging(this.chargeTime > 10);
        }
    }

    /** Drifts to a random spot within 16 blocks when it has nowhere to go. */
    static class RandomFloatAroundGoal extends Goal {
        private final GiantGhast ghast;

        RandomFloatAroundGoal(GiantGhast ghast) {
            this.ghast = ghast;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            MoveControl move = this.ghast.m_21566_();
            if (!move.m_24995_()) {
                return true;
            }
            double dx = move.m_25000_() - this.ghast.m_20185_();
            double dy = move.m_25001_() - this.ghast.m_20186_();
            double dz = move.m_25002_() - this.ghast.m_20189_();
            double distance = dx * dx + dy * dy + dz * dz;
            // 3600 is 60 squared. Besides the case where m_24995_ is false, a new point is chosen
            // when the wanted point is under 1 block or over 60 blocks away, so a point 70 blocks
            // off is dropped.
            return distance < 1.0D || distance > 3600.0D;
        }

        @Override
        public boolean m_8045_() {
            // Never continues, so each run only picks a point in start and hands it over.
            // FloatMoveControl does the travelling.
            return false;
        }

        @Override
        public void m_8056_() {
            // Each axis gets (2r - 1)·16 for a random r, which spans -16 to 16. For example, r =
            // 0.75 gives +8 and r = 0 gives -16.
            double x = this.ghast.m_20185_() + (this.ghast.m_217043_().m_188501_() * 2.0F - 1.0F) * 16.0F;
            double y = this.ghast.m_20186_() + (this.ghast.m_217043_().m_188501_() * 2.0F - 1.0F) * 16.0F;
            double z = this.ghast.m_20189_() + (this.ghast.m_217043_().m_188501_() * 2.0F - 1.0F) * 16.0F;
            this.ghast.m_21566_().m_6849_(x, y, z, 1.0D);
        }
    }

    /** Floats straight towards the wanted spot, and keeps the spot until it is there. */
    static class FloatMoveControl extends MoveControl {
        FloatMoveControl(GiantGhast ghast) {
            super(ghast);
        }

        @Override
        public void m_8126_() {
            if (this.f_24981_ != MoveControl.Operation.MOVE_TO) {
                return;
            }
            Vec3 toward = new Vec3(this.f_24975_ - this.mob.m_20185_(), this.f_24976_ - this.mob.m_20186_(), this.f_24977_ - this.mob.m_20189_());
            double distance = toward.m_82553_();
            // Within 1 block it stops steering and halves its velocity once.
            if (distance < 1.0D) {
                this.f_24981_ = MoveControl.Operation.WAIT;
                this.mob.m_20256_(this.mob.m_20184_().m_82490_(0.5D));
            } else {
                // Scaling toward by 0.1/distance gives a push of length 0.1 every tick. For
                // example, at 20 blocks the factor is 0.005. Pushes add up over ticks, so speed
                // keeps growing while the point is still ahead.
                this.mob.m_20256_(this.mob.m_20184_().m_82549_(toward.m_82490_(0.1D / distance)));
            }
        }
    }
}
