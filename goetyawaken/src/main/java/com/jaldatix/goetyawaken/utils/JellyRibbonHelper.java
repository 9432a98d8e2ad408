/*
 * Makes living entities wearing a jelly ribbon bounce off surfaces they hit while moving under
 * their own power, and strengthens the upward jumps of slime servants whose true owner wears one.
 * handleMoveImpact compares the requested move with the velocity left after the collision. A fast
 * enough downward or horizontal hit flips the matching components, scaled by RESTITUTION. On the
 * server side it then plays a sound and spawns particles sized by the impact speed. It depends on
 * the collision flags and on velocity axes that have already been zeroed, so it only works once
 * the move has been resolved.
 */
package com.jaldatix.goetyawaken.utils;

import com.Polarice3.Goety.common.entities.ally.SlimeServant;
import com.jaldatix.goetyawaken.common.items.curios.JellyRibbonItem;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class JellyRibbonHelper {

    public static final double RESTITUTION = 0.9;
    public static final double VERTICAL_MIN_SPEED = 0.65;
    public static final double HORIZONTAL_MIN_SPEED = 0.5;
    public static final double AXIS_MIN_COMPONENT = 0.25;
    public static final double SERVANT_JUMP_BOOST = 1.4;
    public static final float DAMAGE_RESISTANCE = 0.8F;

    private JellyRibbonHelper() {
    }

    public static void handleMoveImpact(Entity entity, MoverType type, Vec3 intendedMove) {
        if (type != MoverType.SELF) {
            return;
        }
        if (!(entity instanceof LivingEntity living)) {
            return;
        }
        if (!living.m_6084_() || living.m_20159_()) {
            return;
        }

        // This needs the f_201939_ flag and a downward request of at least VERTICAL_MIN_SPEED, so
        // an upward move with positive y never counts.
        boolean verticalCollision = entity.f_201939_ && intendedMove.f_82480_ <= -VERTICAL_MIN_SPEED;
        // Horizontal speed is the length of the x/z part: x 0.3 and z 0.4 give 0.5, which just
        // reaches HORIZONTAL_MIN_SPEED.
        double horizontalImpact = Math.sqrt(intendedMove.f_82479_ * intendedMove.f_82479_ + intendedMove.f_82481_ * intendedMove.f_82481_);
        boolean horizontalCollision = entity.f_19862_ && horizontalImpact >= HORIZONTAL_MIN_SPEED;

        if (!verticalCollision && !horizontalCollision) {
            return;
        }

        // The ribbon lookup comes after the cheap speed tests, so ordinary slow movement never
        // reaches it.
        if (!JellyRibbonItem.hasJellyRibbon(living)) {
            return;
        }

        Vec3 velocity = entity.m_20184_();
        boolean bouncedVertical = false;
        boolean bouncedHorizontal = false;

        double newY = velocity.f_82480_;
        if (verticalCollision) {
            // Example: a requested y of -1.0 becomes +0.9 upward.
            newY = -intendedMove.f_82480_ * RESTITUTION;
            bouncedVertical = true;
        }

        double newX = velocity.f_82479_;
        double newZ = velocity.f_82481_;
        // Each axis is judged on its own, so a diagonal hit of x 0.6, z 0.1 reflects only x, to
        // -0.54, while z keeps its current velocity.
        if (horizontalCollision) {
            // Only reflect an axis whose velocity the collision has already zeroed
            if (Math.abs(intendedMove.f_82479_) >= AXIS_MIN_COMPONENT && Mth.m_14082_(velocity.f_82479_, 0.0)) {
                newX = -intendedMove.f_82479_ * RESTITUTION;
                bouncedHorizontal = true;
            }
            if (Math.abs(intendedMove.f_82481_) >= AXIS_MIN_COMPONENT && Mth.m_14082_(velocity.f_82481_, 0.0)) {
                newZ = -intendedMove.f_82481_ * RESTITUTION;
                bouncedHorizontal = true;
            }
        }

        // A horizontal flag with no qualifying axis gives no bounce and no effects.
        if (!bouncedVertical && !bouncedHorizontal) {
            return;
        }

        entity.m_20334_(newX, newY, newZ);
        entity.f_19812_ = true;

        // The velocity change applies on both sides, but effects run only when m_5776_ returns
        // false.
        if (!entity.m_9236_().m_5776_()) {
            // The larger bounced component sets the effect strength: vertical 1.0 against
            // horizontal 0.5 gives 1.0.
            double impactMagnitude = Math.max(
                    bouncedVertical ? Math.abs(intendedMove.f_82480_) : 0.0,
                    bouncedHorizontal ? horizontalImpact : 0.0);
            playImpactEffects(living, impactMagnitude);
        }
    }

    /**
     * Returns false for anything that is not a SlimeServant, or whose true owner is null or wears
     * no ribbon.
     */
    public static boolean isSlimeServantOfRibbonWearer(LivingEntity entity) {
        if (entity instanceof SlimeServant servant) {
            LivingEntity owner = servant.getTrueOwner();
            return owner != null && JellyRibbonItem.hasJellyRibbon(owner);
        }
        return false;
    }

    /**
     * Only rising velocity is scaled, so 0.42 upward becomes about 0.59, while a falling or
     * resting servant is left unchanged.
     */
    public static void applySlimeServantJumpBoost(SlimeServant slimeServant) {
        LivingEntity owner = slimeServant.getTrueOwner();
        if (owner == null || !JellyRibbonItem.hasJellyRibbon(owner)) {
            return;
        }
        Vec3 velocity = slimeServant.m_20184_();
        if (velocity.f_82480_ > 0.0) {
            slimeServant.m_20334_(velocity.f_82479_, velocity.f_82480_ * SERVANT_JUMP_BOOST, velocity.f_82481_);
        }
    }

    private static void playImpactEffects(LivingEntity entity, double impactSpeed) {
        Level level = entity.m_9236_();
        // Volume starts at 0.5 and rises 0.15 per unit of impact speed, reaching the 1.0 cap at
        // about 3.33: speed 1.0 gives 0.65.
        float volume = (float) Math.min(0.5 + impactSpeed * 0.15, 1.0);
        float pitch = 0.9F + entity.m_217043_().m_188501_() * 0.2F;
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12390_, SoundSource.PLAYERS, volume, pitch);

        if (level instanceof ServerLevel serverLevel) {
            // Count is 4 plus 4 per unit of speed, clamped to 4 through 16: speed 0.65 gives 6,
            // and speed 3 or more gives 16.
            int particleCount = Mth.m_14045_((int) (4 + impactSpeed * 4), 4, 16);
            serverLevel.m_8767_(ParticleTypes.f_123753_,
                    entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(),
                    particleCount,
                    0.3, 0.1, 0.3, 0.05);
        }
    }
}
