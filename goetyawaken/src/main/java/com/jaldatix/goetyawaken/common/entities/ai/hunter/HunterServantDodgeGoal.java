/*
 * Dodges incoming projectiles while holding a BowItem in m_21205_ and having a target. It looks
 * for projectiles in a 10×5×10 box around the servant that neither it nor an ally fired. It then
 * strafes sideways for 20 ticks in a random direction through HunterServantDodgeMoveControl,
 * followed by a cooldown.
 */
package com.jaldatix.goetyawaken.common.entities.ai.hunter;

import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.HunterServant;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BowItem;

import org.jetbrains.annotations.Nullable;

public class HunterServantDodgeGoal extends Goal {

    private final HunterServant servant;
    @Nullable
    private List<Projectile> toAvoid;
    private int cooldownTime;
    private int dodgeTime;
    private boolean dodgeDirection;

    public HunterServantDodgeGoal(HunterServant servant) {
        this.servant = servant;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!(servant.m_21205_().m_41720_() instanceof BowItem)) return false;
        // The cooldown counts down only on these checks. Once below zero with a target, every
        // check rescans until a projectile turns up; without a target the cooldown is rearmed.
        if (--cooldownTime < 0) {
            if (servant.m_5448_() != null) {
                toAvoid = servant.m_9236_().m_6443_(Projectile.class,
                        servant.m_20191_().m_82377_(10.0, 5.0, 10.0), this::shouldAvoid);
                return !toAvoid.isEmpty();
            }
            cooldownTime = 20 + servant.m_217043_().m_188503_(2) * 10;
        }
        return false;
    }

    private boolean shouldAvoid(Projectile projectile) {
        Entity owner = projectile.m_19749_();
        // Projectiles with no owner count as threats, and the servant's own never do.
        return owner != servant && (owner == null || !MobUtil.areAllies(servant, owner));
    }

    @Override
    public boolean m_8045_() {
        return this.dodgeTime > 0;
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        this.dodgeTime = 20;
        // true strafes at +0.8 to the right, false at -0.8.
        this.dodgeDirection = servant.m_217043_().m_188499_();
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        this.dodgeTime--;
        // With any other move control, the tick only counts down dodgeTime and the servant does
        // not move sideways.
        if (servant.m_21566_() instanceof HunterServantDodgeMoveControl moveControl) {
            moveControl.dodge(0.0F, this.dodgeDirection ? 0.8F : -0.8F);
        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        // The post-dodge cooldown uses a base of 40 and a step of 20, double the idle rearm's base
        // of 20 and step of 10.
        this.cooldownTime = 40 + servant.m_217043_().m_188503_(2) * 20;
        servant.m_21570_(0.0F);
    }
}
