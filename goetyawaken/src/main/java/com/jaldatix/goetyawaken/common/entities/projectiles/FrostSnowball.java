package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * The snowball a frozen zombie throws: a living entity it hits takes 2 damage and is frozen for
 * 140 more ticks; it breaks on whatever it hits. It flies where it is shot, the target only
 * being aimed at by the thrower.
 */
public class FrostSnowball extends ThrowableProjectile {
    public FrostSnowball(EntityType<? extends FrostSnowball> type, Level level) {
        super(type, level);
    }

    public FrostSnowball(Level level, LivingEntity shooter, LivingEntity target) {
        super(ModEntityType.FROST_SNOWBALL.get(), shooter, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity entity = result.m_82443_();
        if (entity instanceof LivingEntity living) {
            living.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 2.0F);
            living.m_146917_(living.m_146888_() + 140);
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
