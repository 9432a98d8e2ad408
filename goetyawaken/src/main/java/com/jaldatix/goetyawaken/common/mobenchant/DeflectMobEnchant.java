/*
 * Makes entities with the DEFLECT enchant turn aside projectiles that strike them. The server-side
 * impact handler cancels the hit and hands the projectile to deflectProjectile. That method
 * reverses and scales the velocity, re-aims a fireball's acceleration, makes the struck entity the
 * owner and pushes the new motion to tracking clients.
 */
package com.jaldatix.goetyawaken.common.mobenchant;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.SProjectileMotionSyncPacket;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goetyawaken")
public class DeflectMobEnchant {

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (event.getProjectile().m_9236_().f_46443_) return;

        if (!(event.getRayTraceResult() instanceof EntityHitResult hitResult)) return;
        if (!(hitResult.m_82443_() instanceof LivingEntity living)) return;

        Projectile projectile = event.getProjectile();
        // Skip projectiles owned by this entity
        if (projectile.m_19749_() == living) return;

        MobEnchantCapability capability = MobEnchantEventHandler.getCapability(living);
        if (capability == null) return;
        int level = capability.getMobEnchantLevel(MobEnchantType.DEFLECT);
        if (level <= 0) return;

        // Cancel the impact (projectile won't hit the entity normally)
        // and reverse its motion on the logical server.
        event.setCanceled(true);
        // The speed factor is 0.5 plus 0.1 per level: level 1 sends the projectile back at 0.6 of
        // its speed, and level 5 at full speed.
        deflectProjectile(projectile, 0.5F + 0.1F * level, living);
    }

    /**
     * Reversed projectile velocity variant with speed scaling by level
     */
    public static void deflectProjectile(Projectile projectile, float speedMult, Entity thrower) {
        Vec3 motion = projectile.m_20184_();
        Vec3 newMotion = motion.m_82490_(-speedMult);
        projectile.m_20256_(newMotion);

        // Redirect the fireball's acceleration along the reversed motion.
        if (projectile instanceof AbstractHurtingProjectile fireball) {
            double oldLength = motion.m_82553_();
            double newLength = new Vec3(fireball.f_36813_, fireball.f_36814_, fireball.f_36815_).m_82553_();
            if (oldLength > 0.0D && newLength > 0.0D) {
                // This is the ratio of the old acceleration length to the old speed, applied to
                // the reversed motion. With speed 1.0, acceleration 0.1 and factor 0.6, the new
                // acceleration has length 0.06 and points back along the new path. Zero lengths
                // are skipped to avoid dividing by zero.
                double velocityMultiplier = newLength / oldLength;
                fireball.f_36813_ = newMotion.f_82479_ * velocityMultiplier;
                fireball.f_36814_ = newMotion.f_82480_ * velocityMultiplier;
                fireball.f_36815_ = newMotion.f_82481_ * velocityMultiplier;
            }
        }

        if (projectile instanceof AbstractArrow arrow) {
            arrow.m_36767_((byte) 0);
        }

        if (thrower != null) {
            projectile.m_5602_(thrower);
        }

        if (!projectile.m_9236_().f_46443_) {
            ModNetwork.sentToTrackingEntity(projectile,
                    new SProjectileMotionSyncPacket(projectile.m_19879_(), newMotion));
        }
    }
}
