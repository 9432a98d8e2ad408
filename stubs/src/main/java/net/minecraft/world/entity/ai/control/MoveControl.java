// Stand-in for Minecraft's MoveControl (host engine, not available here).
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Turns the mob toward a wanted position and walks it there at a speed (straight, no pathfinding). */
public class MoveControl implements Control {
    protected final Mob mob;
    /** wantedX */
    protected double f_24975_;
    /** wantedY */
    protected double f_24976_;
    /** wantedZ */
    protected double f_24977_;
    /** speedModifier */
    protected double f_24978_;
    /** strafeForwards */
    protected float f_24979_;
    /** strafeRight */
    protected float f_24980_;
    /** operation */
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    /** hasWanted */
    public boolean m_24995_() {
        return this.f_24981_ == Operation.MOVE_TO;
    }

    public double getSpeedModifier() {
        return this.f_24978_;
    }

    /** setWantedPosition */
    public void m_6849_(double x, double y, double z, double speed) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speed;
        if (this.f_24981_ != Operation.JUMPING) {
            this.f_24981_ = Operation.MOVE_TO;
        }
    }

    /** strafe */
    public void m_24988_(float forward, float right) {
        this.f_24981_ = Operation.STRAFE;
        this.f_24979_ = forward;
        this.f_24980_ = right;
        this.f_24978_ = 0.25;
    }

    /** tick */
    public void m_8126_() {
        // Strafing here moves in whatever direction it is given, unlike the game, which first
        // checks that the sideways step lands on walkable ground and falls back to walking
        // straight ahead if it does not.
        if (this.f_24981_ == Operation.STRAFE) {
            float speed = (float) (this.f_24978_ * this.mob.m_21133_(Attributes.f_22279_));
            this.mob.m_7910_(speed);
            this.mob.setZza(this.f_24979_);
            this.mob.m_21570_(this.f_24980_);
            this.f_24981_ = Operation.WAIT;
        } else if (this.f_24981_ == Operation.MOVE_TO) {
            this.f_24981_ = Operation.WAIT;
            double dx = this.f_24975_ - this.mob.m_20185_();
            double dz = this.f_24977_ - this.mob.m_20189_();
            double dy = this.f_24976_ - this.mob.m_20186_();
            double d = dx * dx + dy * dy + dz * dz;
            if (d < 2.5000003E-7) {
                this.mob.setZza(0.0F);
                return;
            }
            // This branch never starts a jump here, unlike the game, which sets the jumping
            // operation when the target is higher than the mob can step up and close beside it.
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F;
            this.mob.m_146922_(this.m_24991_(this.mob.m_146908_(), yaw, 90.0F));
            this.mob.m_7910_((float) (this.f_24978_ * this.mob.m_21133_(Attributes.f_22279_)));
            this.mob.setZza(1.0F);
        } else {
            this.mob.setZza(0.0F);
            this.mob.m_21570_(0.0F);
        }
    }

    /** rotlerp: turns from one angle toward another by at most max degrees. */
    protected float m_24991_(float from, float to, float max) {
        float f = Mth.m_14177_(to - from);
        if (f > max) {
            f = max;
        }
        if (f < -max) {
            f = -max;
        }
        float g = from + f;
        if (g < 0.0F) {
            g += 360.0F;
        } else if (g > 360.0F) {
            g -= 360.0F;
        }
        return g;
    }

    /** getWantedX */
    public double m_25000_() {
        return this.f_24975_;
    }

    /** getWantedY */
    public double m_25001_() {
        return this.f_24976_;
    }

    /** getWantedZ */
    public double m_25002_() {
        return this.f_24977_;
    }

    public enum Operation {
        WAIT,
        MOVE_TO,
        STRAFE,
        JUMPING
    }
}
