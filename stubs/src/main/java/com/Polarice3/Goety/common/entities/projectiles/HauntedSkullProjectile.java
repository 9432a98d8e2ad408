// Stand-in for Goety's HauntedSkullProjectile (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** A haunted skull a skull lord shoots: it hurts what it hits for 5 (plus its extra damage) as its shooter's projectile and is gone. */
public class HauntedSkullProjectile extends SpellHurtingProjectile {
    public HauntedSkullProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public HauntedSkullProjectile(LivingEntity shooter, double xPower, double yPower, double zPower, Level level) {
        super(com.Polarice3.Goety.common.entities.ModEntityType.HAUNTED_SKULL.get(), shooter, xPower, yPower, zPower, level);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_ && result.m_82443_() != this.m_19749_()) {
            result.m_82443_().m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 5.0F + this.getExtraDamage());
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }
}
