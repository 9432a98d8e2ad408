// Stand-in for Minecraft's LookAtPlayerGoal (host engine, not available here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/** Now and then looks at the nearest entity of a class for a while. */
public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    protected Entity lookAt;
    protected final float lookDistance;
    private int lookTime;
    protected final float probability;
    private final boolean onlyHorizontal;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final TargetingConditions lookAtContext;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this(mob, lookAtType, lookDistance, 0.02F);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability) {
        this(mob, lookAtType, lookDistance, probability, false);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability, boolean onlyHorizontal) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.probability = probability;
        this.onlyHorizontal = onlyHorizontal;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
        // The game also skips, when looking at players, any entity the mob is riding with, which
        // is not checked here.
        this.lookAtContext = TargetingConditions.m_148353_().m_26883_(lookDistance);
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= probability) {
            return false;
        }
        if (mob.m_5448_() != null) {
            this.lookAt = mob.m_5448_();
        }
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        for (LivingEntity e : mob.m_9236_().m_6443_(lookAtType, mob.m_20191_().m_82377_(lookDistance, 3.0, lookDistance), e -> true)) {
            if (lookAtContext.test(mob, e)) {
                double d = e.m_20280_(mob);
                if (d < best) {
                    best = d;
                    nearest = e;
                }
            }
        }
        // The mob's target is kept when it has one, unlike the game, which then replaces it with
        // the nearest matching entity anyway.
        if (mob.m_5448_() == null) {
            this.lookAt = nearest;
        }
        return this.lookAt != null;
    }

    @Override
    public boolean m_8045_() {
        if (!lookAt.m_6084_()) {
            return false;
        }
        return mob.m_20280_(lookAt) <= (double) (lookDistance * lookDistance) && lookTime > 0;
    }

    @Override
    public void m_8056_() {
        this.lookTime = this.m_183277_(40 + mob.m_217043_().m_188503_(40));
    }

    @Override
    public void m_8041_() {
        this.lookAt = null;
    }

    @Override
    public void m_8037_() {
        if (lookAt.m_6084_()) {
            double y = onlyHorizontal ? mob.m_20188_() : lookAt.m_20188_();
            mob.m_21563_().m_24950_(lookAt.m_20185_(), y, lookAt.m_20189_());
            --this.lookTime;
        }
    }
}
