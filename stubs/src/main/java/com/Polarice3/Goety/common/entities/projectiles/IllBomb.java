// Stand-in for Goety's IllBomb (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/** A bomb an illager lobs: it bursts where it lands, a blast of 2 that spares the blocks. */
public class IllBomb extends ThrowableProjectile {
    public IllBomb(EntityType<? extends IllBomb> type, Level level) {
        super(type, level);
    }

    public IllBomb(LivingEntity shooter, Level level) {
        super(com.Polarice3.Goety.common.entities.ModEntityType.ILL_BOMB.get(), shooter, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            Explosion explosion = new Explosion(this.m_9236_(), this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2.0F, false, Explosion.BlockInteraction.KEEP);
            explosion.explode();
            explosion.finalizeExplosion(true);
            this.m_146870_();
        }
    }
}
