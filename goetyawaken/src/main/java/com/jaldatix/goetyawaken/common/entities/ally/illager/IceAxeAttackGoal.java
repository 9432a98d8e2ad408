/*
 * Runs the rampart captain's two-variant ice axe melee as an AI goal. m_8036_ accepts only when no
 * horn, run or throw action is active and a live target's m_20280_ value is at most 4.0. m_8056_
 * picks a variant, triggers its animation, sets isIceAxeAttacking and a starting attackTick, and
 * calls m_26573_ on the navigation. m_8037_ keeps looking at the target and fires the variant's
 * strike when attackTick equals that variant's value, while m_8045_ stays true as long as
 * attackTick is above zero. m_8041_ clears both shared fields.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class IceAxeAttackGoal extends Goal {
    private final RampartCaptain rampartCaptain;
    /**
     * Set in m_8056_ and read in m_8037_ to decide which strike fires at which attackTick value.
     */
    private int attackVariant;

    public IceAxeAttackGoal(RampartCaptain rampartCaptain) {
        this.rampartCaptain = rampartCaptain;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.rampartCaptain.m_5448_();
        // Any one of these three actions blocks the axe attack, so it never starts over a horn
        // blow, run attack or throw.
        if (this.rampartCaptain.isBlowingHorn() || this.rampartCaptain.isRunAttacking() || this.rampartCaptain.isThrowing()) {
            return false;
        }

        if (target != null && target.m_6084_()) {
            double distance = this.rampartCaptain.m_20280_(target);
            return distance <= 4.0;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return this.rampartCaptain.attackTick > 0;
    }

    @Override
    public void m_8056_() {
        // Adds one to m_188503_(2), giving the variant number that the branch below and m_8037_
        // test.
        this.attackVariant = this.rampartCaptain.m_217043_().m_188503_(2) + 1;

        
        this.rampartCaptain.m_5496_(ModSounds.RAMPART_CAPTAIN_SHOUT.get(), 2.0F, 1.0F);
        
        if (this.attackVariant == 1) {
            
            this.rampartCaptain.triggerAnimation("attack1");
            this.rampartCaptain.isIceAxeAttacking = true;
            // attack1 starts at 24; m_8037_ fires the vertical slash when attackTick equals 13.
            this.rampartCaptain.attackTick = 24;
        } else {
            
            this.rampartCaptain.triggerAnimation("attack2");
            this.rampartCaptain.isIceAxeAttacking = true;
            // attack2 starts at 27; m_8037_ fires the sweep when attackTick equals 15.
            this.rampartCaptain.attackTick = 27;
        }
        
        this.rampartCaptain.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.rampartCaptain.m_5448_();
        if (target != null) {
            this.rampartCaptain.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }

        // Exact matches mean each strike fires on a single attackTick value per swing, not on
        // every tick after it.
        if (this.attackVariant == 1 && this.rampartCaptain.attackTick == 13) {
            this.performVerticalSlash();
        }

        if (this.attackVariant == 2 && this.rampartCaptain.attackTick == 15) {
            this.performSweepAttack();
        }
    }

    @Override
    public void m_8041_() {
        // Clearing both fields makes m_8045_ return false and leaves the captain's flag unset once
        // the goal ends.
        this.rampartCaptain.isIceAxeAttacking = false;
        this.rampartCaptain.attackTick = 0;
    }

        @Override
    public boolean m_183429_() {
        return true; 
    }

    private void performVerticalSlash() {
        Level level = this.rampartCaptain.m_9236_();
        // Damage and the area search below run only when the level's f_46443_ flag is false.
        if (level.f_46443_) {
            return;
        }

        LivingEntity target = this.rampartCaptain.m_5448_();
        // The current target is hit on its own, only within 3.0 by m_20270_, and is skipped in the
        // loop below so it is not struck twice.
        if (target != null && target.m_6084_() && !MobUtil.areAllies(rampartCaptain, target) && this.rampartCaptain.m_20270_(target) <= 3.0) {
            this.rampartCaptain.m_7327_(target);
        }

        // m_146908_ in degrees is converted to radians; the offsets use -m_14031_ and m_14089_ of
        // that angle, each scaled by 1.5, to place the box centre ahead of the captain.
        float angle = this.rampartCaptain.m_146908_() * ((float)Math.PI / 180F);
        double attackRange = 1.5;
        double xOffset = -Mth.m_14031_(angle) * attackRange;
        double zOffset = Mth.m_14089_(angle) * attackRange;
        
        double attackX = this.rampartCaptain.m_20185_() + xOffset;
        double attackZ = this.rampartCaptain.m_20189_() + zOffset;
        double attackY = this.rampartCaptain.m_20186_() + 1.0;

        // The box is 3 wide on x and z around that centre and runs from attackY - 1.0 to attackY +
        // 2.0, which is the captain's own y up to 3 above it.
        AABB attackArea = new AABB(
            attackX - 1.5, attackY - 1.0, attackZ - 1.5,
            attackX + 1.5, attackY + 2.0, attackZ + 1.5
        );

        List<LivingEntity> nearbyTargets = level.m_6443_(
            LivingEntity.class,
            attackArea,
            targetEntity -> targetEntity.m_6084_() && 
                          !MobUtil.areAllies(this.rampartCaptain, targetEntity) &&
                          targetEntity != this.rampartCaptain
        );

        for (LivingEntity targetEntity : nearbyTargets) {
            if (targetEntity != target) {
                this.rampartCaptain.m_7327_(targetEntity);
            }
        }
    }

    private void performSweepAttack() {
        Level level = this.rampartCaptain.m_9236_();
        if (level.f_46443_) {
            return;
        }

        LivingEntity target = this.rampartCaptain.m_5448_();
        // Serves both as the growth of the search box and as the horizontal distance limit in the
        // loop.
        double attackRange = 3.0;
        
        if (target != null && target.m_6084_() && !MobUtil.areAllies(rampartCaptain, target) && this.rampartCaptain.m_20270_(target) <= 3.0) {
            this.rampartCaptain.m_7327_(target);
        }

        AABB attackArea = this.rampartCaptain.m_20191_().m_82377_(attackRange, 1.0, attackRange);
        List<LivingEntity> nearbyTargets = level.m_6443_(
            LivingEntity.class,
            attackArea,
            targetEntity -> targetEntity.m_6084_() && 
                          !MobUtil.areAllies(this.rampartCaptain, targetEntity) &&
                          targetEntity != this.rampartCaptain
        );

        // Wraps f_20883_ into 0 to 360: for example -30 % 360 is -30, and adding 360 gives 330.
        float playerYaw = this.rampartCaptain.f_20883_ % 360;
        if (playerYaw < 0) playerYaw += 360;

        for (LivingEntity targetEntity : nearbyTargets) {
            if (targetEntity == target) continue; 
            
            double dx = targetEntity.m_20185_() - this.rampartCaptain.m_20185_();
            double dz = targetEntity.m_20189_() - this.rampartCaptain.m_20189_();
            
            // Subtracting 90 lines the atan2 angle up with the heading: dx = 0, dz = 2 gives atan2
            // = 90 degrees, so angleToTarget = 0; with playerYaw 350, angleDiff = -350, which the
            // wrap below turns into +10, inside the arc.
            float angleToTarget = (float)(Math.atan2(dz, dx) * 57.29577951308232 - 90.0) % 360;
            if (angleToTarget < 0) angleToTarget += 360;
            
            float angleDiff = angleToTarget - playerYaw;
            
            if (angleDiff > 180) angleDiff -= 360;
            if (angleDiff < -180) angleDiff += 360;
            
            // Distance ignores y, so height only limits targets through the 1.0 vertical growth of
            // the box.
            float distance = (float) Math.sqrt(dx * dx + dz * dz);
            // The accepted arc runs from -45 to +45 degrees, 90 degrees in all, measured from
            // the f_20883_ heading.
            if (distance <= attackRange && angleDiff >= -45 && angleDiff <= 45) {
                this.rampartCaptain.m_7327_(targetEntity);
            }
        }
    }
}
