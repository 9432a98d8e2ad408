// Stand-in for Minecraft's LookControl (host engine, not available here).
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Turns the mob's head toward a point. */
public class LookControl implements Control {
    /**
     * The look control pitch is not reset each tick and the head is never clamped to the body
     * here, unlike the game, which can zero the pitch every tick and keeps the head within the
     * mob's turn limit of the body while it navigates.
     */
    protected final Mob mob;
    protected float yMaxRotSpeed;
    protected float xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /** setLookAt(Vec3) */
    public void m_24964_(Vec3 pos) {
        this.m_24950_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** setLookAt(entity, yMax, xMax) */
    public void m_24960_(Entity entity, float yMax, float xMax) {
        double y = entity instanceof LivingEntity ? entity.m_20188_() : (entity.m_20191_().f_82289_ + entity.m_20191_().f_82292_) / 2.0;
        this.setLookAt(entity.m_20185_(), y, entity.m_20189_(), yMax, xMax);
    }

    /** setLookAt(entity): as far as the mob's head turns. */
    public void m_148051_(Entity entity) {
        this.m_24960_(entity, (float) mob.m_8085_(), (float) mob.m_8132_());
    }

    /** setLookAt(x, y, z) */
    public void m_24950_(double x, double y, double z) {
        // Fixed 10 and 40 degree limits here, where the game takes the mob's own head turn speed
        // and maximum pitch.
        this.setLookAt(x, y, z, 10.0F, 40.0F);
    }

    public void setLookAt(double x, double y, double z, float yMax, float xMax) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMax;
        this.xMaxRotAngle = xMax;
        this.lookAtCooldown = 2;
    }

    /** tick: turns head and pitch toward the wanted point while a look is asked for. */
    public void m_8128_() {
        if (this.lookAtCooldown > 0) {
            --this.lookAtCooldown;
            double dx = this.wantedX - this.mob.m_20185_();
            double dy = this.wantedY - this.mob.m_20188_();
            double dz = this.wantedZ - this.mob.m_20189_();
            double h = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5 || Math.abs(h) > 1.0E-5) {
                float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F;
                float pitch = (float) (-(Mth.m_14136_(dy, h) * (180F / Math.PI)));
                this.mob.f_20885_ = this.rotateTowards(this.mob.f_20885_, yaw, this.yMaxRotSpeed);
                this.mob.m_146926_(this.rotateTowards(this.mob.m_146909_(), pitch, this.xMaxRotAngle));
            }
        } else {
            this.mob.f_20885_ = this.rotateTowards(this.mob.f_20885_, this.mob.f_20883_, 10.0F);
        }
    }

    /** setLookAt(x, y, z, yMax, xMax) */
    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        this.setLookAt(x, y, z, yMax, xMax);
    }

    /** getYRotD: the yaw toward the wanted spot, when there is one to turn to. */
    protected java.util.Optional<Float> m_180897_() {
        double dx = this.wantedX - this.mob.m_20185_();
        double dz = this.wantedZ - this.mob.m_20189_();
        return Math.sqrt(dx * dx + dz * dz) <= 1.0E-5 ? java.util.Optional.empty()
                : java.util.Optional.of((float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F);
    }

    /** isLookingAtTarget */
    public boolean m_186069_() {
        return this.lookAtCooldown > 0;
    }

    /** getWantedX */
    public double m_24969_() {
        return this.wantedX;
    }

    /** getWantedY */
    public double m_24970_() {
        return this.wantedY;
    }

    /** getWantedZ */
    public double m_24971_() {
        return this.wantedZ;
    }

    protected float rotateTowards(float from, float to, float max) {
        float f = Mth.m_14118_(from, to);
        float g = Mth.m_14036_(f, -max, max);
        return from + g;
    }
}
