// Stand-in for Minecraft's ThrowableProjectile (host engine, not available here).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A thrown projectile: each tick it checks what its path hits, moves, slows by drag and falls by its gravity. */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_(), level);
        this.m_5602_(shooter);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS && !net.minecraftforge.event.ForgeEventFactory.onProjectileImpact(this, hit)) {
            this.m_6532_(hit);
        }
        if (this.m_213877_()) {
            return;
        }
        Vec3 motion = this.m_20184_();
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        this.m_37283_();
        // Drag is 0.8 in water and 0.99 otherwise, as in the game, but this stub spawns no bubble
        // particles in water.
        float drag = this.m_20069_() ? 0.8F : 0.99F;
        this.m_20256_(motion.m_82490_(drag));
        if (!this.m_20068_()) {
            Vec3 slowed = this.m_20184_();
            this.m_20334_(slowed.f_82479_, slowed.f_82480_ - (double) this.m_7139_(), slowed.f_82481_);
        }
    }

    /** getGravity */
    protected float m_7139_() {
        return 0.03F;
    }
}
