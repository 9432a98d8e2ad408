// Stand-in for Minecraft's AbstractHurtingProjectile (host engine, not available here).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A projectile (fireball kind) that keeps accelerating by its power and slows by its inertia. */
public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_;
    public double f_36814_;
    public double f_36815_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z,
            double xPower, double yPower, double zPower, Level level) {
        this(type, level);
        this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
        this.setPower(xPower, yPower, zPower);
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter,
            double xPower, double yPower, double zPower, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), xPower, yPower, zPower, level);
        this.m_5602_(shooter);
        this.m_146922_(shooter.m_146908_());
        this.m_146926_(shooter.m_146909_());
    }

    @Override
    protected void m_8097_() {
    }

    /** The power is the direction given, made 0.1 long. */
    private void setPower(double xPower, double yPower, double zPower) {
        double length = Math.sqrt(xPower * xPower + yPower * yPower + zPower * zPower);
        if (length != 0.0D) {
            this.f_36813_ = xPower / length * 0.1D;
            this.f_36814_ = yPower / length * 0.1D;
            this.f_36815_ = zPower / length * 0.1D;
        }
    }

    /** getTrailParticle */
    protected net.minecraft.core.particles.ParticleOptions m_5967_() {
        return net.minecraft.core.particles.ParticleTypes.f_123762_;
    }

    /** shouldBurn */
    protected boolean m_5931_() {
        return true;
    }

    protected float m_6884_() {
        return 0.95F;
    }

    @Override
    public void m_8119_() {
        // This stub has no water or fire handling: inertia always comes from m_6884_ and m_5931_
        // is never consulted, unlike Minecraft, where inertia drops to 0.8 in water and a burning
        // projectile is set alight each tick.
        super.m_8119_();
        if (!this.m_9236_().m_5776_()) {
            HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
            if (hit.m_6662_() != HitResult.Type.MISS && !net.minecraftforge.event.ForgeEventFactory.onProjectileImpact(this, hit)) {
                this.m_6532_(hit);
            }
        }
        if (this.m_213877_()) {
            return;
        }
        Vec3 motion = this.m_20184_();
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        float inertia = this.m_6884_();
        this.m_20256_(motion.m_82520_(this.f_36813_, this.f_36814_, this.f_36815_).m_82490_(inertia));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("PowerX", this.f_36813_);
        tag.m_128347_("PowerY", this.f_36814_);
        tag.m_128347_("PowerZ", this.f_36815_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_36813_ = tag.m_128459_("PowerX");
        this.f_36814_ = tag.m_128459_("PowerY");
        this.f_36815_ = tag.m_128459_("PowerZ");
    }
}
