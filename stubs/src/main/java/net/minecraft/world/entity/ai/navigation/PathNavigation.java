// Stand-in for Minecraft's PathNavigation (host engine, not available here).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/** Walks a mob along a path; paths here are straight lines, followed through the move control. */
public abstract class PathNavigation {
    protected final Mob mob;
    /** level */
    protected final Level f_26495_;
    protected Path path;
    protected double speedModifier;

    private boolean canFloat;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.f_26495_ = level;
    }

    /** createPath(pos, accuracy) */
    public Path m_7864_(BlockPos pos, int accuracy) {
        return new Path(pos, true);
    }

    /** createPath(entity, accuracy) */
    public Path m_6570_(Entity entity, int accuracy) {
        return this.m_7864_(entity.m_20183_(), accuracy);
    }

    /** moveTo(x, y, z, speed) */
    public boolean m_26519_(double x, double y, double z, double speed) {
        return this.m_26536_(this.m_7864_(BlockPos.m_274561_(x, y, z), 1), speed);
    }

    /** moveTo(entity, speed) */
    public boolean m_5624_(Entity entity, double speed) {
        return this.m_26536_(this.m_6570_(entity, 1), speed);
    }

    /** moveTo(path, speed) */
    public boolean m_26536_(Path path, double speed) {
        if (path == null) {
            this.path = null;
            return false;
        }
        this.path = path;
        this.speedModifier = speed;
        return true;
    }

    public Path getPath() {
        return path;
    }

    /** steers toward the path's target and ends the path within a block of it. */
    public void tick() {
        if (this.m_26571_()) {
            return;
        }
        Vec3 target = Vec3.m_82539_(this.path.getTarget());
        Vec3 here = this.mob.m_20182_();
        double dx = target.f_82479_ - here.f_82479_;
        double dz = target.f_82481_ - here.f_82481_;
        if (dx * dx + dz * dz < 0.5 && Math.abs(target.f_82480_ - here.f_82480_) < 1.5) {
            this.path.finish();
            return;
        }
        this.mob.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, this.speedModifier);
    }

    public void setSpeedModifier(double speed) {
        this.speedModifier = speed;
    }

    /** isDone */
    public boolean m_26571_() {
        return this.path == null || this.path.isDone();
    }

    public boolean isInProgress() {
        return !this.m_26571_();
    }

    /** stop */
    public void m_26573_() {
        this.path = null;
    }

    /** setCanFloat */
    public void m_26477_(boolean canFloat) {
        this.canFloat = canFloat;
    }

    public boolean canFloat() {
        return canFloat;
    }

    /** isStableDestination: a place with something under it to stand on. */
    public boolean m_6342_(net.minecraft.core.BlockPos pos) {
        return !this.f_26495_.m_8055_(pos.m_7495_()).m_60795_();
    }

    /** isStuck: a straight walk never is. */
    public boolean m_26577_() {
        return false;
    }
}
