/*
 * Has the captain throw an axe projectile at its target. m_8036_ allows it when the throw cooldown
 * is zero and no ice-axe, horn or run action is active. The target must also be alive, and either
 * more than 10 away or more than 160 time units past lastDamageTime. m_8056_ sets the throwing
 * flag and picks variant 1 or 2; only variant 1 sets throwTick to 30 and plays the animation.
 * m_8037_ launches the axe when throwTick reads 20, and m_8041_ sets a cooldown of 200 and clears
 * the flag.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRampartCaptain;

import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.items.equipment.IceAxeItem;
import com.jaldatix.goetyawaken.common.entities.projectiles.FlyingAxeEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class ThrowGoal extends Goal {
    private final HostileRampartCaptain hostileRampartCaptain;
    private int variant;

    public ThrowGoal(HostileRampartCaptain hostileRampartCaptain) {
        this.hostileRampartCaptain = hostileRampartCaptain;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.hostileRampartCaptain.m_5448_();
        if (this.hostileRampartCaptain.getThrowCooldown() > 0) {
            return false;
        }
        if (this.hostileRampartCaptain.isIceAxeAttacking || 
            this.hostileRampartCaptain.isBlowingHorn() || 
            this.hostileRampartCaptain.isRunAttacking()) {
            return false;
        }
        if (target == null || !target.m_6084_() || target == this.hostileRampartCaptain) {
            return false;
        }
        double distance = this.hostileRampartCaptain.m_20270_(target);
        long currentTime = this.hostileRampartCaptain.m_9236_().m_46467_();
        long lastDamageTime = this.hostileRampartCaptain.getLastDamageTime();
        // E.g. a target 6 away still qualifies once 161 or more time units have passed since
        // lastDamageTime.
        return distance > 10.0D || (currentTime - lastDamageTime) > 160;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.hostileRampartCaptain.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        return this.hostileRampartCaptain.getThrowTick() > 0;
    }

    @Override
    public void m_8056_() {
        this.hostileRampartCaptain.setIsThrowing(true);
        this.variant = this.hostileRampartCaptain.m_217043_().m_188503_(2) + 1;
        if (this.variant == 1) {
            this.hostileRampartCaptain.setThrowTick(30);
            this.hostileRampartCaptain.triggerAnimation("throw");
        }
        this.hostileRampartCaptain.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.hostileRampartCaptain.m_5448_();
        if (target != null) {
            this.hostileRampartCaptain.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }

        // m_8037_ does not change throwTick, so the throw happens only on a call where it equals
        // exactly 20.
        if (this.variant == 1 && target != null && this.hostileRampartCaptain.getThrowTick() == 20) {
            this.throwAxe(target);
        }
    }

    @Override
    public void m_8041_() {
        // The cooldown is set on every stop, including when the target dies before the axe leaves.
        this.hostileRampartCaptain.setThrowCooldown(200);
        this.hostileRampartCaptain.setIsThrowing(false);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    private void throwAxe(LivingEntity target) {
        if (this.hostileRampartCaptain.m_9236_().f_46443_) return;

        ItemStack weaponInHand = this.hostileRampartCaptain.m_21205_();
        ItemStack axeItem;
        // Throws the held stack when its item is an ice axe or a plain axe; otherwise a new
        // diamond ice axe stack is used.
        if (weaponInHand.m_41720_() instanceof IceAxeItem || weaponInHand.m_41720_() instanceof AxeItem) {
            axeItem = weaponInHand;
        } else {
            axeItem = new ItemStack(ModItems.DIAMOND_ICE_AXE.get());
        }

        FlyingAxeEntity axe = new FlyingAxeEntity(this.hostileRampartCaptain, this.hostileRampartCaptain.m_9236_(), axeItem);
        // Aims at the target's position raised by half of m_20192_.
        Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20192_() * 0.5D, 0);
        Vec3 startPos = new Vec3(axe.m_20185_(), axe.m_20186_(), axe.m_20189_());
        double deltaX = targetPos.f_82479_ - startPos.f_82479_;
        double deltaY = targetPos.f_82480_ - startPos.f_82480_;
        double deltaZ = targetPos.f_82481_ - startPos.f_82481_;
        double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
        double velocity = 1.6D;
        // Estimated flight time at a horizontal speed of 1.6; e.g. 16 blocks away gives 10.
        double time = horizontalDistance / velocity;
        double gravity = 0.05D;

        // Aim above the target to compensate for the drop over the flight time
        Vec3 compensatedTarget = targetPos.m_82520_(0, 0.5 * gravity * time * time, 0);

        // The raise is 0.5 × 0.05 × t², which is 2.5 at t = 10; the resulting direction is then
        // scaled by 1.6 on each axis.
        Vec3 forceVec = compensatedTarget.m_82546_(startPos).m_82541_().m_82542_(velocity, velocity, velocity);
        axe.m_20256_(forceVec);
        this.hostileRampartCaptain.m_9236_().m_7967_(axe);
        // Records the throw as lastDamageTime, which restarts the 160 window checked in m_8036_.
        this.hostileRampartCaptain.setLastDamageTime(this.hostileRampartCaptain.m_9236_().m_46467_());
    }
}
