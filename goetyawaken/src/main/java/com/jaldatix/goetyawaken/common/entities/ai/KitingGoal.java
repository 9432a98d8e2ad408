/*
 * Steers a mob around its target by setting forward and sideways input on m_21566_ each tick,
 * switching between an orbit phase and a hold phase, each of random length. While the target fails
 * m_148306_ on m_21574_ or is beyond chaseDistance, m_8037_ instead calls m_5624_ on m_21573_
 * toward it and keeps the phase counters at zero. Within range, squared-distance bands choose the
 * motion: approach beyond strafeDistance, back away inside keepDistance, and otherwise orbit or
 * hold. m_8036_ needs a non-null target that passes m_6084_, plus the subclass's canKite().
 */
package com.jaldatix.goetyawaken.common.entities.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class KitingGoal extends Goal {
    /**
     * Each pair is a forward and a sideways input. The sideways value is multiplied by plus or
     * minus one for the current direction, and RETREAT_SPEED is negated when used.
     */
    private static final float ORBIT_SPEED = 0.7F;
    private static final float ORBIT_SIDE = 1.2F;
    private static final float APPROACH_SPEED = 0.8F;
    private static final float APPROACH_SIDE = 0.4F;
    private static final float RETREAT_SPEED = 0.8F;
    private static final float HOLD_SPEED = 0.1F;
    private static final float HOLD_SIDE = 0.5F;

    /**
     * Every 15 in-range ticks, m_188501_ is compared with STEER_CHANCE and may flip clockwise.
     */
    private static final int STEER_INTERVAL = 15;
    private static final float STEER_CHANCE = 0.3F;

    private final Mob mob;
    private final double chaseDistance;
    private final double strafeDistance;
    private final double keepDistance;
    private final double speed;

    private final int orbitMinTicks;
    private final int orbitMaxTicks;
    private final int holdMinTicks;
    private final int holdMaxTicks;

    private boolean clockwise;
    private boolean orbiting;
    /**
     * Set to plus or minus one at each new orbit and multiplied into ORBIT_SPEED, so an orbit
     * pushes either forward or backward while circling.
     */
    private float radialSign = 1.0F;
    private int phaseTicks;
    /**
     * Chosen by enterOrbit or enterHold. phaseTicks counts up to it, and then nextPhase swaps
     * phases.
     */
    private int phaseDuration;
    private int steerTicks;

    protected KitingGoal(Mob mob, double chaseDistance, double strafeDistance, double keepDistance, double speed,
                         int orbitMinTicks, int orbitMaxTicks, int holdMinTicks, int holdMaxTicks) {
        this.mob = mob;
        this.chaseDistance = chaseDistance;
        this.strafeDistance = strafeDistance;
        this.keepDistance = keepDistance;
        this.speed = speed;
        this.orbitMinTicks = orbitMinTicks;
        this.orbitMaxTicks = orbitMaxTicks;
        this.holdMinTicks = holdMinTicks;
        this.holdMaxTicks = holdMaxTicks;
    }

    protected abstract boolean canKite();

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && this.canKite();
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_();
    }

    @Override
    public void m_8056_() {
        this.enterOrbit();
    }

    @Override
    public void m_8041_() {
        // Zeroes the move input and stops navigation so no leftover strafe carries on.
        // phaseDuration is left alone because m_8056_ calls enterOrbit, which sets it again.
        this.mob.m_21566_().m_24988_(0.0F, 0.0F);
        this.mob.m_21573_().m_26573_();
        this.orbiting = false;
        this.phaseTicks = 0;
        this.steerTicks = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            return;
        }

        this.mob.m_21391_(target, 30.0F, 30.0F);
        double distanceSq = this.mob.m_20280_(target);

        if (!this.mob.m_21574_().m_148306_(target) || distanceSq > this.chaseDistance * this.chaseDistance) {
            // Repaths only when f_19797_ is a multiple of 5, so chasing calls m_5624_ at most one
            // tick in five.
            if (this.mob.f_19797_ % 5 == 0) {
                this.mob.m_21573_().m_5624_(target, this.speed);
            }
            this.phaseTicks = 0;
            this.steerTicks = 0;
            return;
        }

        // Stops any path so navigation doesn't fight the direct input set below.
        this.mob.m_21573_().m_26573_();

        if (++this.phaseTicks >= this.phaseDuration) {
            this.nextPhase();
        }

        if (++this.steerTicks >= STEER_INTERVAL) {
            if (this.mob.m_217043_().m_188501_() < STEER_CHANCE) {
                this.clockwise = !this.clockwise;
            }
            this.steerTicks = 0;
        }

        float side = this.clockwise ? 1.0F : -1.0F;

        // Comparing squared values avoids a square root. With strafeDistance 10 and keepDistance
        // 4, a target at 12 (144 > 100) gets approach and one at 3 (9 < 16) gets retreat. One at 6
        // orbits or holds.
        if (distanceSq > this.strafeDistance * this.strafeDistance) {
            this.mob.m_21566_().m_24988_(APPROACH_SPEED, side * APPROACH_SIDE);
        } else if (distanceSq < this.keepDistance * this.keepDistance) {
            this.mob.m_21566_().m_24988_(-RETREAT_SPEED, side * ORBIT_SIDE);
        } else if (this.orbiting) {
            this.mob.m_21566_().m_24988_(this.radialSign * ORBIT_SPEED, side * ORBIT_SIDE);
        } else {
            this.mob.m_21566_().m_24988_(HOLD_SPEED, side * HOLD_SIDE);
        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    private void nextPhase() {
        if (this.orbiting) {
            this.enterHold();
        } else {
            this.enterOrbit();
        }
    }

    private void enterOrbit() {
        this.orbiting = true;
        this.phaseTicks = 0;
        this.steerTicks = 0;
        // The bound max - min + 1 lets min plus a value below it reach orbitMaxTicks. For example,
        // 40 and 80 give a bound of 41.
        this.phaseDuration = this.orbitMinTicks + this.mob.m_217043_().m_188503_(this.orbitMaxTicks - this.orbitMinTicks + 1);
        this.radialSign = this.mob.m_217043_().m_188499_() ? -1.0F : 1.0F;

        // APPROACH_SIDE serves here as the threshold for m_188501_ when deciding whether a new
        // orbit flips direction.
        if (this.mob.m_217043_().m_188501_() < APPROACH_SIDE) {
            this.clockwise = !this.clockwise;
        }
    }

    private void enterHold() {
        this.orbiting = false;
        this.phaseTicks = 0;
        this.steerTicks = 0;
        // Same sizing as the orbit duration, but using the hold limits; no radialSign or direction
        // change.
        this.phaseDuration = this.holdMinTicks + this.mob.m_217043_().m_188503_(this.holdMaxTicks - this.holdMinTicks + 1);
    }
}
