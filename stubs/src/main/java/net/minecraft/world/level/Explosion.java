// Stand-in for Minecraft's Explosion (host engine, not available here).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * An explosion at a point: it hurts and throws back the entities within twice its radius, the
 * more the nearer they are, and, unless its block interaction keeps them, clears the blocks
 * within its radius (block resistance is not weighed here).
 */
public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.blockInteraction = blockInteraction;
    }

    /** Hurts and pushes the entities in reach and picks the blocks to clear. */
    public void explode() {
        int r = (int) Math.ceil(this.radius);
        BlockPos centre = BlockPos.m_274561_(this.x, this.y, this.z);
        if (this.blockInteraction != BlockInteraction.KEEP) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dy = -r; dy <= r; dy++) {
                    for (int dz = -r; dz <= r; dz++) {
                        BlockPos pos = centre.m_7918_(dx, dy, dz);
                        if (dx * dx + dy * dy + dz * dz <= this.radius * this.radius && !this.level.m_8055_(pos).m_60795_()) {
                            this.toBlow.add(pos);
                        }
                    }
                }
            }
        }
        double reach = this.radius * 2.0D;
        Vec3 centreVec = new Vec3(this.x, this.y, this.z);
        for (Entity entity : this.level.m_6249_(this.source, new AABB(this.x - reach, this.y - reach, this.z - reach, this.x + reach, this.y + reach, this.z + reach), e -> true)) {
            double distance = Math.sqrt(entity.m_20238_(centreVec)) / reach;
            if (distance <= 1.0D) {
                double impact = 1.0D - distance;
                float damage = (float) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D);
                entity.m_6469_(this.level.m_269111_().m_269036_(this.source, this.source instanceof LivingEntity living ? living : null), damage);
                Vec3 push = entity.m_20182_().m_82546_(centreVec);
                if (push.m_82556_() > 1.0E-4D) {
                    entity.m_20256_(entity.m_20184_().m_82549_(push.m_82541_().m_82490_(impact)));
                }
            }
        }
    }

    /** Clears the picked blocks; an explosion's fire is not kept here. */
    public void finalizeExplosion(boolean spawnParticles) {
        for (BlockPos pos : this.toBlow) {
            this.level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    public enum BlockInteraction {
        KEEP,
        DESTROY,
        DESTROY_WITH_DECAY
    }
}
