/*
 * Runs a bow attack while a live, visible target is 5 to 32 away, the prophet is idle, not
 * transforming, holding a bow and off bow cooldown. m_8056_ switches to the "bow" animation and
 * passes the bow hand to m_6672_. m_8045_ holds only while m_6117_ stays true, so this goal
 * depends on that call. Each m_8037_ call either paths toward a target farther than 20 or strafes
 * in place. Once m_21252_ reaches 20 it fires an arrow and sets a 45-tick cooldown in the shared
 * ProphetCaster. m_8041_ clears strafing, movement and animation.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet;

import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;

/**
 * 先知远程弓箭攻击。
 *
 * <p>拉弓期间根据与目标的距离追近或左右/前后游走，拉满后射箭并进入冷却。
 */
public class ProphetBowGoal extends Goal {
    private final IProphet prophet;
    /**
     * Set once an arrow is shot; m_8041_ reads it to choose whether to add the shorter cooldown.
     */
    private boolean fired;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    /**
     * -1 means the strafe timer is not counting; it is reset at start, when closing in and at
     * stop.
     */
    private int strafingTime = -1;

    public ProphetBowGoal(IProphet prophet) {
        this.prophet = prophet;
        this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
    }

    private Mob mob() {
        return this.prophet.prophetMob();
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob().m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (this.prophet.prophetIsTransforming()) {
            return false;
        }
        if (!this.prophet.prophetIsAnimation("idle")) {
            return false;
        }
        // Entry is refused while m_6117_ is already true, yet m_8045_ needs it true, so the
        // m_6672_ call in m_8056_ is what keeps the goal running.
        if (this.mob().m_6117_()) {
            return false;
        }
        if (this.prophet.prophetCaster().bowCooldown() > 0) {
            return false;
        }
        if (!isHoldingBow()) {
            return false;
        }
        double distance = this.mob().m_20270_(target);
        // Both bounds are inclusive: at 4.9 the goal stays off and leaves close range to other
        // goals.
        return distance >= 5.0D && distance <= 32.0D && this.mob().m_142582_(target);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.mob().m_5448_();
        return target != null
                && target.m_6084_()
                && !this.prophet.prophetIsTransforming()
                && this.mob().m_6117_();
    }

    @Override
    public void m_8056_() {
        this.fired = false;
        this.strafingTime = -1;
        this.prophet.prophetSetAnimation("bow");
        this.mob().m_6672_(ProjectileUtil.getWeaponHoldingHand(this.mob(), item -> item instanceof BowItem));
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob().m_5448_();
        if (target == null) {
            return;
        }

        this.prophet.prophetFaceTarget(target, 20.0F);
        double distance = this.mob().m_20270_(target);
        // Beyond 20 the prophet paths toward the target at speed 1.0, and the strafe timer resets
        // so direction changes start counting again once back in range.
        if (distance > 20.0D) {
            this.mob().m_21573_().m_5624_(target, 1.0D);
            this.strafingTime = -1;
        } else {
            this.mob().m_21573_().m_26573_();
            ++this.strafingTime;
            // Every 20 strafing steps, each direction flips on its own with chance 0.3.
            if (this.strafingTime >= 20) {
                if (this.mob().m_217043_().m_188501_() < 0.3F) {
                    this.strafingClockwise = !this.strafingClockwise;
                }
                if (this.mob().m_217043_().m_188501_() < 0.3F) {
                    this.strafingBackwards = !this.strafingBackwards;
                }
                this.strafingTime = 0;
            }
            // Distance bands override the rolled backward flag: over 16 the prophet always moves
            // forward, under 8 always backward, and from 8 to 16 the rolled value stays. Example:
            // at distance 6 it backs off at -0.5 while side-stepping at plus or minus 0.5.
            if (distance > 16.0D) {
                this.strafingBackwards = false;
            } else if (distance < 8.0D) {
                this.strafingBackwards = true;
            }
            this.mob().m_21566_().m_24988_(
                    this.strafingBackwards ? -0.5F : 0.5F,
                    this.strafingClockwise ? 0.5F : -0.5F
            );
        }

        // A count of 20 from m_21252_ triggers the shot; the 45-tick cooldown set afterwards makes
        // the entry check fail until it runs down.
        if (this.mob().m_21252_() >= 20) {
            this.mob().m_5810_();
            this.fireArrow(target);
            this.fired = true;
            this.prophet.prophetCaster().setBowCooldown(45);
        }
    }

    private void fireArrow(LivingEntity target) {
        this.prophet.prophetShootArrow(target);
    }

    private boolean isHoldingBow() {
        return this.mob().m_21093_(itemStack -> itemStack.m_41720_() instanceof BowItem);
    }

    @Override
    public void m_8041_() {
        this.mob().m_5810_();
        // Ending without a shot still costs 20 ticks of cooldown unless one is already pending, so
        // the goal cannot restart straight away.
        if (!this.fired && this.prophet.prophetCaster().bowCooldown() <= 0) {
            this.prophet.prophetCaster().setBowCooldown(20);
        }
        this.prophet.prophetResetAnimationToIdle();
        // Zeroes the strafe input that m_8037_ set, so it does not carry over after the goal ends.
        this.mob().m_21566_().m_24988_(0.0F, 0.0F);
        this.strafingTime = -1;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }
}
