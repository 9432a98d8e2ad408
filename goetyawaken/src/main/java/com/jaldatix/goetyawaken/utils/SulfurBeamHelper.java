/*
 * Runs one server tick of a straight sulfur beam. It casts a ray from a start point along a
 * direction to find the first block in the way. That distance then bounds entity damage, the
 * scorch marks and fire on the struck face, and the particles along and around the beam. Callers
 * pass an age counter that grows each tick; damage, rings and some particles fire only on certain
 * multiples of it. Scorch marks are remembered per level in a static map so that repeated hits at
 * nearly the same spot do not stack.
 */
package com.jaldatix.goetyawaken.utils;

import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.particle.RingBehavior;
import com.jaldatix.goetyawaken.common.particle.RingParticleData;
import com.jaldatix.goetyawaken.common.particle.SulfurScorchParticleOption;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public final class SulfurBeamHelper {
    public static final double MAX_DISTANCE = 64.0D;
    public static final float DAMAGE = 6.0f;
    /**
     * The beam deals damage only on ticks where age is a multiple of this, so every fourth tick.
     */
    public static final int DAMAGE_INTERVAL = 4;
    public static final double BEAM_RADIUS = 0.75D;
    /**
     * Serves as both the particle lifetime and the expiry of the remembered mark, so spacing
     * checks cover exactly the marks still on screen.
     */
    public static final int SCORCH_LIFETIME = 200;
    public static final float SCORCH_MIN_SIZE = 0.78f;
    public static final float SCORCH_MAX_SIZE = 1.1f;
    public static final double SCORCH_SPACING = 0.12D;

    private static final double SCORCH_OFFSET = 0.04D;
    private static final int RING_INTERVAL = 4;
    private static final int RING_LIFE = 14;
    private static final double RING_SPEED = 1.4D;
    private static final float RING_RADIUS = 1.7f;
    private static final float RING_GHOST_RADIUS = 2.4f;
    private static final int RING_GHOST_LIFE = 18;
    private static final double SURFACE_RADIUS = 0.75D;
    /**
     * Weak keys let an unloaded level's mark list be dropped along with the level; entries expire
     * by game time, not by removal from this map.
     */
    private static final Map<ServerLevel, List<ScorchMark>> SCORCH_MARKS = new WeakHashMap<>();

    private SulfurBeamHelper() {
    }

    /**
     * Scans for entities on damage ticks.
     */
    public static void serverTickBeam(ServerLevel level, @Nullable LivingEntity owner, Entity particleSource,
            Vec3 start, Vec3 dir, int age) {
        serverTickBeam(level, owner, particleSource, start, dir, age, true);
    }

    public static void serverTickBeam(ServerLevel level, @Nullable LivingEntity owner, Entity particleSource,
            Vec3 start, Vec3 dir, int age, boolean scanEntities) {
        // A damage of -1.0 selects the default damage in applyDamage; fireSeconds 1 makes the beam
        // set fires.
        serverTickBeam(level, owner, particleSource, start, dir, age, scanEntities, -1.0f, 1);
    }

    public static void serverTickBeam(ServerLevel level, @Nullable LivingEntity owner, Entity particleSource,
            Vec3 start, Vec3 dir, int age, boolean scanEntities, float damage, int fireSeconds) {
        // Positions along the beam are start + dir * d, so d is in blocks only when dir has unit
        // length.
        Vec3 end = start.m_82549_(dir.m_82490_(MAX_DISTANCE));
        Entity clipEntity = owner != null ? owner : particleSource;
        BlockHitResult blockHit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, clipEntity));
        // One block is added past a real hit so the damage boxes reach entities standing against
        // the struck surface; e.g. a wall 10 away gives 11.
        double hitDistance = blockHit.m_6662_() == HitResult.Type.MISS
                ? MAX_DISTANCE
                : start.m_82554_(blockHit.m_82450_()) + 1.0D;

        if (scanEntities && age % DAMAGE_INTERVAL == 0) {
            applyDamage(level, owner, particleSource, start, dir, hitDistance, damage, fireSeconds);
        }

        if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            spawnScorch(level, owner, blockHit, fireSeconds > 0);
        }

        spawnBeamParticles(level, start, dir, hitDistance, blockHit.m_6662_() == HitResult.Type.BLOCK);

        spawnOuterParticles(level, start, dir, hitDistance, age);
    }

    /**
     * Samples a box every 1.0 along the beam, from 0 up to and including hitDistance, so a
     * hitDistance of 11 checks 12 boxes.
     */
    private static void applyDamage(ServerLevel level, @Nullable LivingEntity owner, Entity particleSource,
            Vec3 start, Vec3 dir, double hitDistance, float damage, int fireSeconds) {
        // The boxes are 1.5 wide but spaced 1.0 apart, so they overlap; the set keeps an entity
        // found in several boxes from being hit more than once.
        Set<LivingEntity> hits = new HashSet<>();
        for (double d = 0.0D; d <= hitDistance; d += 1.0D) {
            Vec3 pos = start.m_82549_(dir.m_82490_(d));
            AABB box = new AABB(pos, pos).m_82400_(BEAM_RADIUS);
            for (LivingEntity target : level.m_45976_(LivingEntity.class, box)) {
                if (canHurt(owner, target)) {
                    hits.add(target);
                }
            }
        }

        // A negative damage value falls back to the default, scaled by the owner's attack damage if it has one
        float actualDamage = damage;
        if (actualDamage < 0.0f) {
            actualDamage = DAMAGE;
            // When the owner has the attribute, 1.5 times its value replaces DAMAGE outright; an
            // attack value of 8 gives 12.
            if (owner != null && owner.m_21204_().m_22171_(Attributes.f_22281_)) {
                actualDamage = (float) (owner.m_21133_(Attributes.f_22281_) * 1.5D);
            }
        }
        for (LivingEntity target : hits) {
            target.m_6469_(ModDamageSource.sulfurFire(level, owner, particleSource), actualDamage);
            if (fireSeconds > 0) {
                // The value passed is twice fireSeconds, so the default of 1 gives 2.
                target.m_20254_(fireSeconds * 2);
            }
        }
    }

    /**
     * Rejects targets that fail either state check and the owner itself. When there is an owner it
     * also rejects the owner's allies per MobUtil; with no owner, every other target can be hurt.
     */
    private static boolean canHurt(@Nullable LivingEntity owner, LivingEntity target) {
        if (!target.m_6084_() || target.m_5833_()) {
            return false;
        }
        if (target == owner) {
            return false;
        }
        return owner == null || !MobUtil.areAllies(owner, target);
    }

    private static void spawnScorch(ServerLevel level, @Nullable LivingEntity owner, BlockHitResult blockHit,
            boolean ignite) {
        BlockPos hitPos = blockHit.m_82425_();
        Direction face = blockHit.m_82434_();

        // Fire goes only on an upward face, into the cell above the hit block, and only when fire
        // is enabled.
        if (ignite && face == Direction.UP) {
            BlockPos firePos = hitPos.m_7494_();
            // Placement needs the cell check on firePos to pass and then either the game rule or
            // the Forge mob-griefing event, depending on the owner check.
            if (level.m_46859_(firePos) && (owner != null && owner.m_213877_()
                    ? level.m_46469_().m_46207_(GameRules.f_46132_)
                    : ForgeEventFactory.getMobGriefingEvent(level, owner))) {
                level.m_46597_(firePos, BaseFireBlock.m_49245_(level, firePos));
            }
        }

        // Skip marks that would overlap a still-living mark nearby
        Vec3 hitExact = blockHit.m_82450_();
        long now = level.m_46467_();
        List<ScorchMark> marks = SCORCH_MARKS.computeIfAbsent(level, unused -> new ArrayList<>());
        // Expired marks are pruned on each call, so the list holds only marks still alive at this
        // game time.
        marks.removeIf(m -> m.expiry() <= now);
        // Squared distances avoid a square root. 0.12 squared is 0.0144, so a new hit within 0.12
        // of a live mark is dropped.
        double minSq = SCORCH_SPACING * SCORCH_SPACING;
        for (ScorchMark mark : marks) {
            if (mark.pos().m_82557_(hitExact) < minSq) {
                return;
            }
        }

        Vec3 pos = scorchCenter(hitExact, face);
        // The stored position is the offset center, and it is the position later hits are compared
        // against.
        marks.add(new ScorchMark(pos, now + SCORCH_LIFETIME));
        level.m_8767_(new SulfurScorchParticleOption(face, scorchRotation(pos), scorchScale(pos), SCORCH_LIFETIME),
                pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, 0.0D, 0.0D, 0.0D, 0.0D);
    }

    /**
     * Pushes the mark 0.04 out along the face normal so it sits just off the surface; an upward
     * face raises y by 0.04.
     */
    private static Vec3 scorchCenter(Vec3 pos, Direction face) {
        return pos.m_82520_(
                face.m_122429_() * SCORCH_OFFSET,
                face.m_122430_() * SCORCH_OFFSET,
                face.m_122431_() * SCORCH_OFFSET);
    }

    /**
     * Takes the fractional part of a scaled sine of x and z, so a given spot always gets the same
     * size in [0.78, 1.1). A fraction of 0.5 gives 0.78 + 0.5 * 0.32 = 0.94.
     */
    private static float scorchScale(Vec3 pos) {
        double noise = Math.abs(Math.sin(pos.f_82479_ * 39.346D + pos.f_82481_ * 11.135D) * 24634.6345D);
        return SCORCH_MIN_SIZE + (float) (noise - Math.floor(noise)) * (SCORCH_MAX_SIZE - SCORCH_MIN_SIZE);
    }

    private static void spawnOuterParticles(ServerLevel level, Vec3 start, Vec3 dir, double length, int age) {
        // hitDistance can reach 65 after the extra block, so it is capped at 64 here.
        double sampleLength = Math.min(length, MAX_DISTANCE);
        // Beams shorter than 1.5, such as one blocked right at the start, get no outer effects.
        if (sampleLength < 1.5D) {
            return;
        }

        // Orthonormal basis around the beam axis
        Vec3 axis = dir.m_82541_();
        // The reference axis must not be nearly parallel to the beam, or the cross product would
        // be near zero and could not be normalized. X is used for near-vertical beams.
        Vec3 refAxis = Math.abs(axis.f_82480_) > 0.9D ? new Vec3(1.0D, 0.0D, 0.0D) : new Vec3(0.0D, 1.0D, 0.0D);
        Vec3 u = axis.m_82537_(refAxis).m_82541_();
        // u and v are unit vectors perpendicular to the beam and to each other, so cos/sin offsets
        // in them trace a circle around the axis.
        Vec3 v = axis.m_82537_(u).m_82541_();

        if (age % RING_INTERVAL == 0) {
            // The ring travels 1.4 per tick and wraps at the beam length; age 20 on an 11-long
            // beam gives 28 % 11 = 6.
            double ringDist = (age * RING_SPEED) % sampleLength;
            Vec3 ringCenter = start.m_82549_(axis.m_82490_(ringDist));
            float ringYaw = (float) Math.atan2(axis.f_82479_, axis.f_82481_);
            // The clamp keeps rounding from pushing asin's input just outside [-1, 1], which would
            // yield NaN.
            float ringPitch = (float) -Math.asin(Mth.m_14008_(axis.f_82480_, -1.0D, 1.0D));
            level.m_8767_(new RingParticleData(ringYaw, ringPitch, RING_LIFE, 1.0f,
                    0.28f, 0.12f, 0.55f, 17.0f, false, RingBehavior.GROW),
                    ringCenter.f_82479_, ringCenter.f_82480_, ringCenter.f_82481_,
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
            // The ghost ring trails 3 behind the main ring, clamped to the start; a main ring at 6
            // puts it at 3.
            Vec3 ghostCenter = start.m_82549_(axis.m_82490_(Math.max(0.0D, ringDist - 3.0D)));
            level.m_8767_(new RingParticleData(ringYaw, ringPitch, RING_GHOST_LIFE, 1.0f,
                    0.20f, 0.08f, 0.35f, 24.0f, false, RingBehavior.GROW),
                    ghostCenter.f_82479_, ghostCenter.f_82480_, ghostCenter.f_82481_,
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
            for (int p = 0; p < 5; p++) {
                double ang = level.f_46441_.m_188500_() * Math.PI * 2.0D;
                Vec3 offset = u.m_82490_(Math.cos(ang) * RING_RADIUS)
                        .m_82549_(v.m_82490_(Math.sin(ang) * RING_RADIUS));
                Vec3 spot = ringCenter.m_82549_(offset);
                // Each spark moves along the beam and slightly outward from the ring center.
                Vec3 vel = axis.m_82490_(0.4D).m_82549_(offset.m_82541_().m_82490_(0.15D));
                level.m_8767_(ParticleTypes.f_175834_, spot.f_82479_, spot.f_82480_, spot.f_82481_,
                        0, vel.f_82479_, vel.f_82480_, vel.f_82481_, 1.0D);
            }
        }

        // Two or three surface particles per tick, each at a random spot along the beam and 0.75
        // to 1.1 from its axis, moving forward along it.
        int count = 2 + level.f_46441_.m_188503_(2);
        for (int i = 0; i < count; i++) {
            double dist = level.f_46441_.m_188500_() * sampleLength;
            double ang = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            double radius = SURFACE_RADIUS + level.f_46441_.m_188500_() * 0.35D;
            Vec3 offset = u.m_82490_(Math.cos(ang) * radius).m_82549_(v.m_82490_(Math.sin(ang) * radius));
            Vec3 spot = start.m_82549_(axis.m_82490_(dist)).m_82549_(offset);
            double speed = 0.9D + level.f_46441_.m_188500_() * 0.6D;
            Vec3 vel = axis.m_82490_(speed);
            level.m_8767_(ParticleTypes.f_175834_, spot.f_82479_, spot.f_82480_, spot.f_82481_,
                    0, vel.f_82479_, vel.f_82480_, vel.f_82481_, 1.0D);
        }

        // Every other tick, one particle drifts slowly outward from the axis and upward.
        if (age % 2 == 0) {
            double dist = level.f_46441_.m_188500_() * sampleLength;
            double ang = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            double radius = 0.6D + level.f_46441_.m_188500_() * 0.7D;
            Vec3 offset = u.m_82490_(Math.cos(ang) * radius).m_82549_(v.m_82490_(Math.sin(ang) * radius));
            Vec3 spot = start.m_82549_(axis.m_82490_(dist)).m_82549_(offset);
            Vec3 vel = offset.m_82541_().m_82490_(0.04D).m_82520_(
                    0.0D, 0.05D + level.f_46441_.m_188500_() * 0.06D, 0.0D);
            level.m_8767_(ParticleTypes.f_175834_, spot.f_82479_, spot.f_82480_, spot.f_82481_,
                    0, vel.f_82479_, vel.f_82480_, vel.f_82481_, 1.0D);
        }
    }

    /**
     * Uses the same fractional-sine scheme as scorchScale with other constants, mapped to an angle
     * in [0, 2π).
     */
    private static float scorchRotation(Vec3 pos) {
        double noise = Math.abs(Math.sin(pos.f_82479_ * 12.9898D + pos.f_82481_ * 78.233D) * 43758.5453D);
        return (float) ((noise - Math.floor(noise)) * Math.PI * 2.0D);
    }

    private static void spawnBeamParticles(ServerLevel level, Vec3 start, Vec3 dir, double length,
            boolean blockHit) {
        double step = 1.5D;
        // Points run at 0, 1.5, 3 and so on while below length, so a length of 11 gives eight
        // points.
        for (double d = 0.0D; d < length; d += step) {
            Vec3 pos = start.m_82549_(dir.m_82490_(d));
            // Each point picks one of two particle kinds with roughly even odds.
            if (level.f_46441_.m_188503_(10) < 5) {
                level.m_8767_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        1, 0.05D, 0.05D, 0.05D, 0.02D);
            } else {
                level.m_8767_(ParticleTypes.f_123762_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        1, 0.05D, 0.05D, 0.05D, 0.01D);
            }
        }

        // The end effects sit at the full length, which after a block hit is one block past the
        // surface.
        Vec3 end = start.m_82549_(dir.m_82490_(length));
        level.m_8767_(ParticleTypes.f_123756_, end.f_82479_, end.f_82480_, end.f_82481_,
                2, 0.15D, 0.15D, 0.15D, 0.0D);
        level.m_8767_(ParticleTypes.f_123744_, end.f_82479_, end.f_82480_, end.f_82481_,
                3, 0.25D, 0.25D, 0.25D, 0.02D);
        level.m_8767_(ParticleTypes.f_123755_, end.f_82479_, end.f_82480_, end.f_82481_,
                2, 0.2D, 0.2D, 0.2D, 0.01D);

        if (blockHit) {
            for (int i = 0; i < 3; i++) {
                Vec3 rand = new Vec3(
                        level.f_46441_.m_188583_(),
                        level.f_46441_.m_188583_(),
                        level.f_46441_.m_188583_());
                // A near-zero random vector has no direction to normalize, so that spray particle
                // is skipped.
                if (rand.m_82556_() < 1.0E-6D) {
                    continue;
                }
                Vec3 sprayVel = rand.m_82541_().m_82490_(0.3D + level.f_46441_.m_188500_() * 0.35D);
                level.m_8767_(ParticleTypes.f_175834_, end.f_82479_, end.f_82480_, end.f_82481_,
                        0, sprayVel.f_82479_, sprayVel.f_82480_, sprayVel.f_82481_, 1.0D);
            }
            if (level.f_46441_.m_188503_(2) == 0) {
                level.m_8767_(ParticleTypes.f_123755_, end.f_82479_, end.f_82480_, end.f_82481_,
                        0, 0.12D + level.f_46441_.m_188500_() * 0.10D,
                        0.08D, 0.12D + level.f_46441_.m_188500_() * 0.10D, 0.01D);
            }
        }
    }

    /**
     * Holds a scorch mark's position and the game time after which it no longer blocks new marks.
     */
    private record ScorchMark(Vec3 pos, long expiry) {
    }
}
