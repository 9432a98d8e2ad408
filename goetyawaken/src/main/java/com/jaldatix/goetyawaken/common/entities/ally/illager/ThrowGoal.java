/*
 * Makes the rampart captain throw a flying axe at its current target. The start check needs no
 * cooldown, no other special attack and a living target that is either more than 10 away or has
 * gone more than 160 since the last recorded damage time. On start the goal picks a variant, and
 * only variant 1 arms the throw. The axe is launched when the captain's throw tick reaches 20, and
 * stopping the goal sets a 200 throw cooldown.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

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
    private final RampartCaptain rampartCaptain;
    /**
     * Chosen at start as 1 or 2. Only variant 1 sets the throw tick, plays the animation and
     * launches an axe.
     */
    private int variant;

    public ThrowGoal(RampartCaptain rampartCaptain) {
        this.rampartCaptain = rampartCaptain;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public boolean m_8036_() {
        LivingEntity target = this.rampartCaptain.m_5448_();
        if (this.rampartCaptain.getThrowCooldown() > 0
                || this.rampartCaptain.isIceAxeAttacking 
                || this.rampartCaptain.isBlowingHorn() 
                || this.rampartCaptain.isRunAttacking() 
                || target == null || !target.m_6084_()) {
            return false;
        }

        double distance = this.rampartCaptain.m_20270_(target);
        long timeSinceLastDamage = this.rampartCaptain.m_9236_().m_46467_() - this.rampartCaptain.getLastDamageTime();

        // Either condition is enough. A target 12 away passes at once, while a target 6 away
        // passes only once more than 160 has gone by since the captain's last damage time.
        return distance > 10.0 || timeSinceLastDamage > 160L;
    }

    public boolean m_8045_() {
        LivingEntity target = this.rampartCaptain.m_5448_();
        return target != null && target.m_6084_() && this.rampartCaptain.getThrowTick() > 0;
    }

    public void m_8056_() {
        this.rampartCaptain.setIsThrowing(true);
        this.variant = this.rampartCaptain.m_217043_().m_188503_(2) + 1;
        
        if (this.variant == 1) {
            this.rampartCaptain.setThrowTick(30);
            this.rampartCaptain.triggerAnimation("throw");
        }
        
        this.rampartCaptain.m_21573_().m_26573_();
    }

    public void m_8037_() {
        LivingEntity target = this.rampartCaptain.m_5448_();
        if (target != null) {
            this.rampartCaptain.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }
        
        // Fires on the single step where the throw tick reads 20, which is ten below the 30 set at
        // start.
        if (this.variant == 1 && target != null && this.rampartCaptain.getThrowTick() == 20) {
            this.throwAxe(target);
        }
    }

    public void m_8041_() {
        // This keeps the first check in the start test false until the cooldown is back to zero.
        this.rampartCaptain.setThrowCooldown(200);
        this.rampartCaptain.setIsThrowing(false);
    }

    public boolean m_183429_() {
        return true;
    }

    private void throwAxe(LivingEntity target) {
        // Returns without spawning anything when the level's f_46443_ flag is set.
        if (this.rampartCaptain.m_9236_().f_46443_) {
            return;
        }
        
        ItemStack mainHand = this.rampartCaptain.m_21205_();
        ItemStack axe;
        // Throws the held stack if it is an ice axe or an axe. Otherwise it throws a new diamond
        // ice axe.
        if (mainHand.m_41720_() instanceof IceAxeItem || mainHand.m_41720_() instanceof AxeItem) {
            axe = mainHand;
        } else {
            axe = new ItemStack(ModItems.DIAMOND_ICE_AXE.get());
        }
        
        FlyingAxeEntity flyingAxe = new FlyingAxeEntity(this.rampartCaptain, this.rampartCaptain.m_9236_(), axe);

        Vec3 targetPos = target.m_20182_().m_82520_(0.0, target.m_20192_() * 0.5, 0.0);
        Vec3 startPos = new Vec3(flyingAxe.m_20185_(), flyingAxe.m_20186_(), flyingAxe.m_20189_());

        double dx = targetPos.f_82479_ - startPos.f_82479_;
        double dy = targetPos.f_82480_ - startPos.f_82480_;
        double dz = targetPos.f_82481_ - startPos.f_82481_;

        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        double speed = 1.6;

        double time = horizontalDistance / speed;
        double gravity = 0.05;
        // Aims above the target by the drop for the flight time. At 16 horizontal the time is 10,
        // so the aim point is raised by 0.5 × 0.05 × 100 = 2.5.
        double gravityCompensation = 0.5 * gravity * time * time;

        Vec3 adjustedTarget = targetPos.m_82520_(0.0, gravityCompensation, 0.0);
        Vec3 direction = adjustedTarget.m_82546_(startPos).m_82541_();
        flyingAxe.m_20256_(direction.m_82542_(speed, speed, speed));

        this.rampartCaptain.m_9236_().m_7967_(flyingAxe);
        
        // Resets the 160 window that the start check measures.
        this.rampartCaptain.setLastDamageTime(this.rampartCaptain.m_9236_().m_46467_());
    }
}
