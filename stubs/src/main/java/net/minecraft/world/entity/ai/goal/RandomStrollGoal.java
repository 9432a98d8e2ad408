// Stand-in for Minecraft's RandomStrollGoal (host engine, not available here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/** Now and then walks to a random spot within 10 blocks. */
public class RandomStrollGoal extends Goal {
    public static final int DEFAULT_INTERVAL = 120;
    protected final PathfinderMob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected final double speedModifier;
    protected int interval;
    protected boolean forceTrigger;
    private final boolean checkNoActionTime;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this(mob, speedModifier, DEFAULT_INTERVAL);
    }

    public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
        this(mob, speedModifier, interval, true);
    }

    public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval, boolean checkNoActionTime) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = interval;
        this.checkNoActionTime = checkNoActionTime;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_20160_()) {
            return false;
        }
        // checkNoActionTime is ignored here; Minecraft's goal also refuses to start when that flag
        // is set and the mob has been idle for 100 ticks or more.
        if (!forceTrigger && mob.m_217043_().m_188503_(m_186073_(interval)) != 0) {
            return false;
        }
        Vec3 pos = this.getPosition();
        if (pos == null) {
            return false;
        }
        this.wantedX = pos.f_82479_;
        this.wantedY = pos.f_82480_;
        this.wantedZ = pos.f_82481_;
        this.forceTrigger = false;
        return true;
    }

    /** getPosition: a random spot around the mob, or null when it lies outside the mob's restriction. */
    protected Vec3 getPosition() {
        // Minecraft's goal picks a random pathable spot up to 10 blocks across and 7 up or down;
        // this stub stays at the mob's height and gives up on a spot outside the restriction.
        double dx = mob.m_217043_().m_188503_(21) - 10;
        double dz = mob.m_217043_().m_188503_(21) - 10;
        Vec3 spot = new Vec3(mob.m_20185_() + dx, mob.m_20186_(), mob.m_20189_() + dz);
        return mob.m_21444_(BlockPos.m_274446_(spot)) ? spot : null;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_() && !mob.m_20160_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26519_(wantedX, wantedY, wantedZ, speedModifier);
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
        super.m_8041_();
    }

    /** trigger */
    /** trigger */
    public void m_25751_() {
        this.trigger();
    }

    /** setInterval */
    public void m_25746_(int interval) {
        this.setInterval(interval);
    }

    public void trigger() {
        this.forceTrigger = true;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
