// Stand-in for Minecraft's CrossbowAttackMob (host engine, not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;

/** A mob that charges and fires a crossbow. */
public interface CrossbowAttackMob extends RangedAttackMob {
    /** setChargingCrossbow */
    void m_6136_(boolean charging);

    /** shootCrossbowProjectile */
    void m_5811_(LivingEntity target, ItemStack crossbow, Projectile projectile, float angle);

    /** onCrossbowAttackPerformed */
    void m_5847_();

    /** shootCrossbowProjectile(shooter, target, projectile, angle, velocity): aims the projectile at the target's upper third. */
    default void m_32322_(LivingEntity shooter, LivingEntity target, Projectile projectile, float angle, float velocity) {
        double dx = target.m_20185_() - shooter.m_20185_();
        double dz = target.m_20189_() - shooter.m_20189_();
        double dy = target.m_20227_(0.3333333333333333D) - projectile.m_20186_() + Math.sqrt(dx * dx + dz * dz) * 0.2D;
        projectile.m_6686_(dx, dy, dz, velocity, 14 - shooter.m_9236_().m_46791_().m_19028_() * 4);
    }
}
