/*
 * Runs the captain's close-range ice-axe swing. m_8036_ admits it when no horn, run or throw
 * action is active and a live target other than itself has an m_20280_ value of at most 4. m_8056_
 * picks one of two variants at random, shouts, triggers the matching animation, sets
 * isIceAxeAttacking and loads attackTick with 24 or 27. The goal runs while attackTick is
 * positive, and m_8037_ reads attackTick without changing it, firing the variant's hit at 13 or
 * 15. m_8041_ clears both fields, which also releases the busy check in the chase goal and
 * ThrowGoal.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRampartCaptain;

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
    private final HostileRampartCaptain hostileRampartCaptain;
    /**
     * 1 selects the vertical slash at attackTick 13; 2 selects the sweep at attackTick 15.
     */
    private int attackVariant;

    public IceAxeAttackGoal(HostileRampartCaptain hostileRampartCaptain) {
        this.hostileRampartCaptain = hostileRampartCaptain;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.hostileRampartCaptain.m_5448_();
        if (this.hostileRampartCaptain.isBlowingHorn() || 
            this.hostileRampartCaptain.isRunAttacking() || 
            this.hostileRampartCaptain.isThrowing()) {
            return false;
        }
        if (target == null || !target.m_6084_() || target == this.hostileRampartCaptain) {
            return false;
        }
        return this.hostileRampartCaptain.m_20280_(target) <= 4.0D;
    }

    @Override
    public boolean m_8045_() {
        return this.hostileRampartCaptain.attackTick > 0;
    }

    @Override
    public void m_8056_() {
        // Adding 1 makes the result line up with the variant numbers 1 and 2 tested below and in
        // m_8037_.
        this.attackVariant = this.hostileRampartCaptain.m_217043_().m_188503_(2) + 1;

        this.hostileRampartCaptain.m_5496_(ModSounds.RAMPART_CAPTAIN_SHOUT.get(), 2.0F, 1.0F);

        if (this.attackVariant == 1) {
            this.hostileRampartCaptain.triggerAnimation("attack1");
            this.hostileRampartCaptain.isIceAxeAttacking = true;
            this.hostileRampartCaptain.attackTick = 24;
        } else {
            this.hostileRampartCaptain.triggerAnimation("attack2");
            this.hostileRampartCaptain.isIceAxeAttacking = true;
            this.hostileRampartCaptain.attackTick = 27;
        }
        this.hostileRampartCaptain.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.hostileRampartCaptain.m_5448_();
        if (target != null) {
            this.hostileRampartCaptain.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }

        // Each hit fires only on a call where attackTick equals that exact value, so it lands at
        // most once per such value.
        if (this.attackVariant == 1 && this.hostileRampartCaptain.attackTick == 13) {
            this.performVerticalSlash();
        }
        if (this.attackVariant == 2 && this.hostileRampartCaptain.attackTick == 15) {
            this.performSweepAttack();
        }
    }

    @Override
    public void m_8041_() {
        this.hostileRampartCaptain.isIceAxeAttacking = false;
        // Zeroing attackTick keeps a stopped swing from satisfying m_8045_ again before m_8056_
        // reloads it.
        this.hostileRampartCaptain.attackTick = 0;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    private void performVerticalSlash() {
        Level level = this.hostileRampartCaptain.m_9236_();
        // Damage is applied only when f_46443_ is false.
        if (level.f_46443_) return;

        LivingEntity target = this.hostileRampartCaptain.m_5448_();
        // The target is hit first, on its own check of a distance of 3 or less, and is skipped in
        // the loop below so it is not hit twice.
        if (target != null && target.m_6084_() && !MobUtil.areAllies(this.hostileRampartCaptain, target) && this.hostileRampartCaptain.m_20270_(target) <= 3.0D) {
            this.hostileRampartCaptain.m_7327_(target);
        }

        double damageRange = 3.0D;
        double offsetDistance = 1.5D;

        // The yaw is converted from degrees to radians, and the two offsets shift the box centre
        // 1.5 blocks along the direction derived from it.
        float yaw = this.hostileRampartCaptain.m_146908_() * ((float)Math.PI / 180F);
        double offsetX = -Mth.m_14031_(yaw) * offsetDistance;
        double offsetZ = Mth.m_14089_(yaw) * offsetDistance;

        double centerX = this.hostileRampartCaptain.m_20185_() + offsetX;
        double centerZ = this.hostileRampartCaptain.m_20189_() + offsetZ;
        double centerY = this.hostileRampartCaptain.m_20186_() + 1.0D;

        // The box spans 3 by 3 horizontally around that centre and reaches from the captain's feet
        // (centreY − 1) to 3 above them.
        AABB damageBox = new AABB(
            centerX - damageRange / 2, centerY - 1.0D, centerZ - damageRange / 2,
            centerX + damageRange / 2, centerY + 2.0D, centerZ + damageRange / 2
        );

        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, damageBox,
            e -> e.m_6084_() && !MobUtil.areAllies(this.hostileRampartCaptain, e) && e != this.hostileRampartCaptain);

        for (LivingEntity entity : entities) {
            if (entity == target) continue; 
            this.hostileRampartCaptain.m_7327_(entity);
        }
    }

    private void performSweepAttack() {
        Level level = this.hostileRampartCaptain.m_9236_();
        if (level.f_46443_) return;

        LivingEntity target = this.hostileRampartCaptain.m_5448_();
        double attackRadius = 3.0D;

        if (target != null && target.m_6084_() && !MobUtil.areAllies(this.hostileRampartCaptain, target) && this.hostileRampartCaptain.m_20270_(target) <= attackRadius) {
            this.hostileRampartCaptain.m_7327_(target);
        }

        // The bounding box is grown by 3 horizontally and 1 vertically; the loop then narrows it
        // to a horizontal radius of 3 and a frontal arc.
        AABB attackBox = this.hostileRampartCaptain.m_20191_().m_82377_(attackRadius, 1.0D, attackRadius);
        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, attackBox, 
            e -> e.m_6084_() && !MobUtil.areAllies(this.hostileRampartCaptain, e) && e != this.hostileRampartCaptain);

        // The % operator keeps the sign, so negatives are shifted into 0..360; e.g. −30 becomes
        // 330.
        float bodyYaw = this.hostileRampartCaptain.f_20883_ % 360.0F;
        if (bodyYaw < 0.0F) bodyYaw += 360.0F;

        for (LivingEntity entity : entities) {
            if (entity == target) continue;

            double dx = entity.m_20185_() - this.hostileRampartCaptain.m_20185_();
            double dz = entity.m_20189_() - this.hostileRampartCaptain.m_20189_();
            
            // Subtracting 90 lines the angle up with the body yaw: an entity due +Z reads 0 and
            // one due −X reads atan2 180 − 90 = 90.
            float angleToEntity = (float)(Math.atan2(dz, dx) * (180.0D / Math.PI) - 90.0D) % 360.0F;
            if (angleToEntity < 0.0F) angleToEntity += 360.0F;
            
            // The wrap takes the shorter way round; e.g. 350 − 10 = 340 becomes −20, so an entity
            // just left of facing still counts.
            float angleDifference = angleToEntity - bodyYaw;
            while (angleDifference > 180.0F) angleDifference -= 360.0F;
            while (angleDifference < -180.0F) angleDifference += 360.0F;
            
            // Only horizontal distance is measured; the vertical limit comes from the box.
            float dist = (float)Math.sqrt(dx * dx + dz * dz);
            if (dist > attackRadius) continue;
            
            // After normalising to -180..180, the accepted range is 45 degrees to either side of
            // the facing, a frontal arc of 90 degrees.
            if (angleDifference >= -45F && angleDifference <= 45F) {
                this.hostileRampartCaptain.m_7327_(entity);
            }
        }
    }
}
