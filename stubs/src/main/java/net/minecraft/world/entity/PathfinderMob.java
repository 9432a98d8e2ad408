// Stand-in for Minecraft's PathfinderMob (host engine, not available here).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

/** A mob that walks to places, optionally kept within a radius of a home position. */
public abstract class PathfinderMob extends Mob {
    /**
     * Nothing here ties the restriction to a leash holder, unlike Minecraft's PathfinderMob, which
     * restricts a leashed mob around its holder.
     */
    private BlockPos restrictCenter = BlockPos.f_121853_;
    private float restrictRadius = -1.0F;

    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public float getWalkTargetValue(BlockPos pos) {
        return this.m_5610_(pos, this.m_9236_());
    }

    /** getWalkTargetValue(pos, level) */
    public float m_5610_(BlockPos pos, LevelReader level) {
        return 0.0F;
    }

    public boolean isPathFinding() {
        return !this.m_21573_().m_26571_();
    }

    /** isWithinRestriction */
    public boolean m_21444_(BlockPos pos) {
        return this.restrictRadius == -1.0F || this.restrictCenter.m_123331_(pos) < (double) (this.restrictRadius * this.restrictRadius);
    }

    public void restrictTo(BlockPos pos, int radius) {
        this.restrictCenter = pos;
        this.restrictRadius = (float) radius;
    }

    public BlockPos getRestrictCenter() {
        return restrictCenter;
    }

    public float getRestrictRadius() {
        return restrictRadius;
    }

    public void clearRestriction() {
        this.restrictRadius = -1.0F;
    }

    public boolean hasRestriction() {
        return this.restrictRadius != -1.0F;
    }
}
