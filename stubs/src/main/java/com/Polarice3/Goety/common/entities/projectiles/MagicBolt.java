// Stand-in for Goety's MagicBolt (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.utils.ModDamageSource;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** A bolt of magic a caster shoots: it hurts what it hits for 4 (plus its extra damage) as magic bolt damage and is gone. */
public class MagicBolt extends SpellHurtingProjectile {
    public MagicBolt(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public MagicBolt(Level level, LivingEntity shooter, double xPower, double yPower, double zPower) {
        super(com.Polarice3.Goety.common.entities.ModEntityType.MAGIC_BOLT.get(), shooter, xPower, yPower, zPower, level);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_ && result.m_82443_() != this.m_19749_()) {
            result.m_82443_().m_6469_(ModDamageSource.magicBolt(this, this.m_19749_()), 4.0F + this.getExtraDamage());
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
