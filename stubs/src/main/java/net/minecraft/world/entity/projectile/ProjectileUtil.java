// Stand-in for Minecraft's ProjectileUtil (host engine, not available here).
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Finds what a moving projectile runs into this tick. */
public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** getMobArrow: the arrow a mob shoots, tipped as the arrow stack says. */
    public static AbstractArrow m_37300_(net.minecraft.world.entity.LivingEntity shooter, net.minecraft.world.item.ItemStack arrowStack, float velocity) {
        Arrow arrow = new Arrow(shooter.m_9236_(), shooter);
        arrow.m_36781_(velocity * 2.0D + shooter.m_217043_().m_188583_() * 0.25D);
        return arrow;
    }

    /** The hand holding an item that passes the test (the main hand if neither does). */
    public static net.minecraft.world.InteractionHand getWeaponHoldingHand(net.minecraft.world.entity.LivingEntity entity, Predicate<net.minecraft.world.item.Item> test) {
        return test.test(entity.m_21206_().m_41720_()) && !test.test(entity.m_21205_().m_41720_())
                ? net.minecraft.world.InteractionHand.OFF_HAND : net.minecraft.world.InteractionHand.MAIN_HAND;
    }

    /** The first block or entity on the projectile's path over its current motion. */
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> canHit) {
        Level level = projectile.m_9236_();
        Vec3 motion = projectile.m_20184_();
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = clipBlocks(level, from, to);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            to = hit.m_82450_();
        }
        EntityHitResult entityHit = m_37304_(level, projectile, from, to,
                projectile.m_20191_().m_82369_(motion).m_82400_(1.0D), canHit);
        return entityHit != null ? entityHit : hit;
    }

    /** The entity nearest to from whose box, grown by 0.3, the segment from..to passes. */
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB area, Predicate<Entity> canHit) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        Vec3 foundAt = null;
        for (Entity entity : level.m_6249_(projectile, area, canHit)) {
            AABB box = entity.m_20191_().m_82400_(0.3D);
            Vec3 at = box.m_82390_(from) ? from : box.m_82371_(from, to).orElse(null);
            if (at != null) {
                double dist = from.m_82557_(at);
                if (dist < best) {
                    best = dist;
                    found = entity;
                    foundAt = at;
                }
            }
        }
        return found == null ? null : new EntityHitResult(found, foundAt);
    }

    private static HitResult clipBlocks(Level level, Vec3 from, Vec3 to) {
        Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();
        int steps = Math.max(1, (int) Math.ceil(length / 0.1D));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(point);
            if (!level.m_8055_(pos).m_60795_()) {
                return new BlockHitResult(point, Direction.m_122366_(-delta.f_82479_, -delta.f_82480_, -delta.f_82481_), pos, false);
            }
        }
        return BlockHitResult.m_82426_(to, Direction.m_122366_(delta.f_82479_, delta.f_82480_, delta.f_82481_), BlockPos.m_274446_(to));
    }
}
