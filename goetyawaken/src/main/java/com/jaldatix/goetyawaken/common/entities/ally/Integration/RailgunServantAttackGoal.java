/*
 * Runs a charge-and-fire cycle each tick while the fusilier has a living target and holds a
 * railgun in its main hand. It paths toward the target until it is within attackRadius with a
 * clear line of sight. When it sees the target, it starts using the main-hand item and sets the
 * aiming flag, and it fires once the use has lasted CHARGE_TICKS. Losing sight drops the charge;
 * after a shot, the cooldown blocks a new charge while moving and looking carry on.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import blusunrize.immersiveengineering.common.entities.RailgunShotEntity;
import blusunrize.immersiveengineering.common.items.RailgunItem;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * The fusilier's fire: it walks within attackRadius of its target, charges its railgun (in use,
 * aiming) for CHARGE_TICKS while it sees the target, fires one rod straight at it and waits
 * COOLDOWN_TICKS before charging again.
 */
public class RailgunServantAttackGoal<T extends FusilierServant> extends Goal {
    public static final int CHARGE_TICKS = 40;
    public static final int COOLDOWN_TICKS = 40;
    private final T mob;
    private final double speedModifier;
    private final float attackRadius;
    /**
     * Ticks left before a new charge may begin; only tick counts it down.
     */
    private int cooldown;

    public RailgunServantAttackGoal(T mob, double speedModifier, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackRadius = attackRadius;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && this.mob.m_21205_().m_41720_() instanceof RailgunItem;
    }

    @Override
    public void m_8041_() {
        // Releases the item if it is still in use, so the servant is not left charging or aiming
        // after the goal ends.
        if (this.mob.m_6117_()) {
            this.mob.m_5810_();
        }
        this.mob.setAimingRailgun(false);
    }

    @Override
    public boolean m_183429_() {
        // Runs every game tick, so the cooldown and the use length are counted exactly.
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            return;
        }
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        boolean sees = this.mob.m_142582_(target);
        if (this.mob.m_20280_(target) > this.attackRadius * this.attackRadius || !sees) {
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
        } else {
            this.mob.m_21573_().m_26573_();
        }
        if (this.cooldown > 0) {
            --this.cooldown;
            return;
        }
        if (!this.mob.m_6117_()) {
            if (sees) {
                this.mob.m_6672_(InteractionHand.MAIN_HAND);
                this.mob.setAimingRailgun(true);
            }
        } else if (!sees) {
            // Stopping use discards the charge, so a charge cut short by lost sight starts again
            // from zero on the next start.
            this.mob.m_5810_();
            this.mob.setAimingRailgun(false);
        } else if (this.mob.m_21252_() >= CHARGE_TICKS) {
            this.mob.m_5810_();
            this.mob.setAimingRailgun(false);
            // Unit vector from the shooter's eye height to the middle of the target, times 4 as
            // the shot's velocity; no ammo stack is passed.
            Vec3 direction = new Vec3(target.m_20185_() - this.mob.m_20185_(), target.m_20227_(0.5D) - this.mob.m_20188_(), target.m_20189_() - this.mob.m_20189_()).m_82541_();
            RailgunShotEntity shot = new RailgunShotEntity(this.mob.m_9236_(), this.mob, direction.f_82479_ * 4.0D, direction.f_82480_ * 4.0D, direction.f_82481_ * 4.0D, ItemStack.f_41583_);
            // Places the shot 0.1 below the shooter's eye height.
            shot.m_6034_(this.mob.m_20185_(), this.mob.m_20188_() - 0.1D, this.mob.m_20189_());
            this.mob.m_9236_().m_7967_(shot);
            this.cooldown = COOLDOWN_TICKS;
        }
    }
}
