// Stand-in for Goety's IceSpike (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.utils.ModDamageSource;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

/** A flying spike of ice: what it hits takes its extra damage as ice-spike damage. */
public class IceSpike extends AbstractArrow {
    private float extraDamage;

    public IceSpike(EntityType<? extends IceSpike> type, Level level) {
        super(type, level);
    }

    public float getExtraDamage() {
        return this.extraDamage;
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (result.m_82443_().m_6469_(ModDamageSource.iceSpike(this, this.m_19749_()), this.extraDamage)) {
            this.m_146870_();
        }
    }
}
