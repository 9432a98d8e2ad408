// Stand-in for Goety's SpellExplosion (parent mod, not available here).
package com.Polarice3.Goety.utils;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A blast made by a spell that breaks no blocks: made, it at once hurts every living entity within
 * its radius of the centre (not the exploding entity, nor the one that caused it or its allies)
 * for the damage, and pushes it away harder the nearer it stands.
 */
public class SpellExplosion {
    public SpellExplosion(Level level, @Nullable Entity source, DamageSource damageSource, double x, double y, double z, float radius, float damage) {
        if (level.f_46443_) {
            return;
        }
        Entity cause = damageSource.m_7639_();
        for (LivingEntity target : level.m_45976_(LivingEntity.class, new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius))) {
            if (target == source || target == cause || cause instanceof LivingEntity owner && MobUtil.areAllies(owner, target)) {
                continue;
            }
            double dx = target.m_20185_() - x;
            double dy = target.m_20188_() - y;
            double dz = target.m_20189_() - z;
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance > radius) {
                continue;
            }
            if (distance > 1.0E-4D) {
                dx /= distance;
                dy /= distance;
                dz /= distance;
            }
            this.explodeHurt(target, damageSource, dx, dy, dz, 1.0D - distance / radius, damage);
        }
    }

    /** Hurts one target and pushes it along (xM, yM, zM) by the given amount. */
    public void explodeHurt(Entity target, DamageSource source, double xM, double yM, double zM, double pAmount, float power) {
        if (target.m_6469_(source, power)) {
            target.m_20256_(target.m_20184_().m_82520_(xM * pAmount, yM * pAmount, zM * pAmount));
        }
    }
}
