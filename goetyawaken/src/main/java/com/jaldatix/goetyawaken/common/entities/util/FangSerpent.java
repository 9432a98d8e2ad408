/*
 * Runs a ground-following entity that, on each m_8119_ call where the level's f_46443_ is unset,
 * first burns off delayTicks, then asks resolveDestination for a point and steps toward it with
 * moveTowards, dropping Fangs or MasterFangs behind itself. It ends in one of four ways: reaching
 * a fixed position, age hitting lifetime, or touching its tracked target each trigger burstAt (a
 * ring of FangTrap plus a centre MasterFangs), while 40 stuck calls trigger the ring alone.
 * resolveDestination, setTrackedTarget and setTrackedPosition share the trackedTarget,
 * trackedTargetUUID, destination and positionTarget fields, which together pick between following
 * a living target and heading for a fixed point. The owner is kept both as a reference and a UUID
 * so getOwner can recover it, and m_7380_/m_7378_ persist only the owner UUID, the two damage
 * values and delayTicks.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.Polarice3.Goety.api.entities.ISpellEntity;
import com.Polarice3.Goety.common.entities.projectiles.Fangs;
import com.Polarice3.Goety.common.entities.projectiles.MasterFangs;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Serpent of fangs that slithers along the ground toward a target or position, leaving fangs behind
 * and bursting into a ring of fang traps on arrival.
 */
public class FangSerpent extends Entity implements ISpellEntity {

    /**
     * Cached owner reference; it can be null while ownerUUID is set, in which case getOwner looks
     * it up again.
     */
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;

    /**
     * Rounded to an int before being passed to body and centre fangs through setDamage;
     * trapExtraDamage goes to ring traps unrounded.
     */
    private float extraDamage;
    private float trapExtraDamage;
    private int burning;
    private boolean absorb;
    private int trapSlowDuration = 30;

    /**
     * Counts only movement calls: it is incremented after the delay, contact and null-destination
     * exits, and drives lifetime expiry, sway phase and the even/odd timing of fangs and
     * particles.
     */
    private int age;
    /**
     * Consecutive moveTowards calls whose step was under 0.05; any real step resets it to zero.
     */
    private int stuckTicks;
    private int coilTicks;
    /**
     * While positive, each m_8119_ call only decrements it, so age and lifetime do not advance
     * until it reaches zero.
     */
    private int delayTicks;

    private int lifetime = 160;

    /**
     * Chooses MasterFangs over Fangs for body fangs only; the centre fang is MasterFangs either
     * way.
     */
    private boolean dungeonFangs;

    private boolean hasContacted;
    /**
     * Set only by setTrackedTarget and setTrackedPosition; while false the serpent follows the
     * owner's Mob m_5448_ target and has no fallback when that is invalid.
     */
    private boolean focusControlled;
    /**
     * Range, in blocks along the owner's look vector, used by selectTarget and selectPosition when
     * the tracked target is lost.
     */
    private int retargetRange = 32;

    @Nullable
    private UUID trackedTargetUUID;

    @Nullable
    private LivingEntity trackedTarget;

    /**
     * Tracked target's position captured at the moment of contact, so the coil burst lands there
     * even if the target moves during the coil delay.
     */
    private Vec3 contactPoint;

    private Vec3 destination;
    /**
     * True means destination is a fixed point that bursts when reached; false means destination
     * follows trackedTarget and contact starts the coil instead.
     */
    private boolean positionTarget;

    public FangSerpent(EntityType<? extends FangSerpent> type, Level world) {
        super(type, world);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.f_19811_ = true;
    }

    /**
     * Goes through setOwner so both the reference and the UUID are recorded.
     */
    public FangSerpent(Level world, LivingEntity owner, float extraDamage, float trapExtraDamage) {
        this(ModEntityType.FANG_SERPENT.get(), world);
        this.setOwner(owner);
        this.extraDamage = extraDamage;
        this.trapExtraDamage = trapExtraDamage;
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = (owner == null ? null : owner.m_20148_());
    }

    /**
     * The lookup by UUID runs only on a ServerLevel; if it does not yield a LivingEntity the field
     * stays null and the lookup is retried on the next call.
     */
    @Nullable
    public LivingEntity getOwner() {
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel) {
            Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(this.ownerUUID);
            if (entity instanceof LivingEntity) {
                this.owner = (LivingEntity) entity;
            }
        }
        return this.owner;
    }

    public void setDelayTicks(int delayTicks) {
        this.delayTicks = delayTicks;
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    public int getLifetime() {
        return this.lifetime;
    }

    public void setDungeonFangs(boolean dungeonFangs) {
        this.dungeonFangs = dungeonFangs;
    }

    public boolean isDungeonFangs() {
        return this.dungeonFangs;
    }

    public void setBurning(int burning) {
        this.burning = burning;
    }

    public void setAbsorb(boolean absorb) {
        this.absorb = absorb;
    }

    public void setTrapSlowDuration(int trapSlowDuration) {
        this.trapSlowDuration = trapSlowDuration;
    }

    public void setRetargetRange(int retargetRange) {
        this.retargetRange = retargetRange;
    }

    /**
     * Passing null switches to position mode with a null destination and no UUID, so
     * resolveDestination then returns null and m_8119_ calls m_146870_ without a burst.
     */
    public void setTrackedTarget(@Nullable LivingEntity target) {
        this.focusControlled = true;
        this.trackedTarget = target;
        this.trackedTargetUUID = target == null ? null : target.m_20148_();
        this.destination = target == null ? null : target.m_20182_();
        this.positionTarget = target == null;
    }

    /**
     * Clearing the target and UUID makes resolveDestination skip the UUID lookup and return this
     * fixed point on every later call.
     */
    public void setTrackedPosition(Vec3 position) {
        this.focusControlled = true;
        this.trackedTarget = null;
        this.trackedTargetUUID = null;
        this.destination = position;
        this.positionTarget = true;
    }

    @Override
    protected void m_8097_() {}

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) {
            return;
        }

        // The delay is checked first, so a delayed serpent neither moves, ages nor reacts to
        // contact until it has elapsed.
        if (this.delayTicks > 0) {
            this.delayTicks--;
            return;
        }

        // Once contact has happened, targeting and movement stop and only tickCoil runs until the
        // burst.
        if (this.hasContacted) {
            this.tickCoil();
            return;
        }

        // A null destination comes from a missing or not-m_6084_ owner, or from non-focus mode
        // without a valid Mob target; the serpent is then removed with no burst.
        Vec3 pos = this.resolveDestination();
        if (pos == null) {
            this.m_146870_();
            return;
        }

        // Expiry bursts at the serpent's own position; with the default lifetime of 160 the burst
        // happens on the 160th movement call.
        this.age++;
        if (this.age >= this.lifetime) {
            this.burstAt(this.m_20182_());
            this.m_146870_();
            return;
        }

        // Contact requires a living tracked target whose bounding box intersects the serpent's;
        // the coil then starts from zero with the target's current position stored.
        if (!this.positionTarget && this.trackedTarget != null && this.trackedTarget.m_6084_()
                && this.m_20191_().m_82381_(this.trackedTarget.m_20191_())) {
            this.hasContacted = true;
            this.contactPoint = this.trackedTarget.m_20182_();
            this.coilTicks = 0;
            return;
        }

        // Only position targets burst on arrival; living targets need bounding-box contact
        // instead.
        if (this.positionTarget && reached(pos)) {
            this.burstAt(pos);
            this.m_146870_();
            return;
        }

        this.moveTowards(pos);

        if (this.age % 2 == 0) {
            this.spawnBlockParticles();
        }
    }

    /**
     * Priority in focus mode: a target re-fetched by UUID, then the fixed position, then a live
     * target reference, and finally a fresh selectTarget result or, failing that, a selectPosition
     * point, so a focus-controlled serpent always gets some destination while its owner lives.
     */
    @Nullable
    private Vec3 resolveDestination() {
        LivingEntity owner = this.getOwner();
        if (owner == null || !owner.m_6084_()) {
            return null;
        }

        // Without focus control the owner must be a Mob with a valid m_5448_ target on every call;
        // any other owner yields null on the first movement call.
        if (!this.focusControlled) {
            if (owner instanceof Mob mob) {
                LivingEntity target = mob.m_5448_();
                if (isValidTarget(owner, target)) {
                    this.trackedTarget = target;
                    this.positionTarget = false;
                    this.destination = target.m_20182_();
                    return this.destination;
                }
            }
            return null;
        }

        // Looking the target up by UUID on each call picks up the current entity instance; if it
        // is gone or fails m_6084_, the serpent retargets instead of stopping.
        if (this.trackedTargetUUID != null && this.m_9236_() instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            Entity tracked = serverLevel.m_8791_(this.trackedTargetUUID);
            if (tracked instanceof LivingEntity living && living.m_6084_()) {
                this.trackedTarget = living;
                this.positionTarget = false;
                this.destination = living.m_20182_();
                return this.destination;
            }

            this.trackedTarget = null;
            this.trackedTargetUUID = null;
            LivingEntity found = selectTarget(owner, this.retargetRange);
            if (found != null) {
                this.setTrackedTarget(found);
                return this.destination;
            }
            // With no valid entity in line of sight, the serpent switches to position mode aimed
            // at the point the owner is looking at.
            this.setTrackedPosition(selectPosition(owner, this.retargetRange));
            return this.destination;
        }

        if (this.positionTarget) {
            return this.destination;
        }

        if (this.trackedTarget != null && this.trackedTarget.m_6084_()) {
            this.destination = this.trackedTarget.m_20182_();
            return this.destination;
        }

        LivingEntity found = selectTarget(owner, this.retargetRange);
        if (found != null) {
            this.setTrackedTarget(found);
            return this.destination;
        }
        this.setTrackedPosition(selectPosition(owner, this.retargetRange));
        return this.destination;
    }

    /**
     * A Mob owner's own valid target wins; otherwise an entity ray is cast from m_20299_ along
     * m_20252_ scaled to range, accepting only living, pickable entities other than the owner that
     * pass m_5833_ and m_142582_ checks, then isValidTarget rejects allies.
     */
    @Nullable
    public static LivingEntity selectTarget(LivingEntity owner, int range) {
        if (owner instanceof Mob mob) {
            LivingEntity target = mob.m_5448_();
            if (isValidTarget(owner, target)) {
                return target;
            }
        }

        Vec3 from = owner.m_20299_(1.0f);
        Vec3 look = owner.m_20252_(1.0f);
        Vec3 to = from.m_82549_(look.m_82490_(range));
        AABB box = owner.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(3.0);
        EntityHitResult hit = ProjectileUtil.m_37304_(
                owner.m_9236_(), owner, from, to, box,
                entity -> entity instanceof LivingEntity && entity != owner && entity.m_6087_() && !entity.m_5833_() && owner.m_142582_(entity));
        if (hit != null && hit.m_82443_() instanceof LivingEntity living && isValidTarget(owner, living)) {
            return living;
        }
        return null;
    }

    /**
     * Rejects null, entities failing m_6084_, the owner itself, and anything MobUtil.areAllies
     * reports as an ally.
     */
    private static boolean isValidTarget(LivingEntity owner, @Nullable LivingEntity target) {
        return target != null && target.m_6084_() && target != owner && !MobUtil.areAllies(owner, target);
    }

    /**
     * A block clip along the look ray gives the hit point, or the ray's end when it misses;
     * groundAt then snaps the Y to a surface, but if none is found within 10 blocks the unsnapped
     * point is returned.
     */
    public static Vec3 selectPosition(LivingEntity owner, int range) {
        Vec3 from = owner.m_20299_(1.0f);
        Vec3 look = owner.m_20252_(1.0f);
        Vec3 to = from.m_82549_(look.m_82490_(range));
        BlockHitResult hit = owner.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, owner));
        Vec3 target = hit.m_6662_() == HitResult.Type.MISS ? to : hit.m_82450_();
        double ground = groundAt(owner.m_9236_(), target.f_82479_, target.f_82481_, target.f_82480_ + 1.0);
        if (!Double.isNaN(ground)) {
            return new Vec3(target.f_82479_, ground, target.f_82481_);
        }
        return target;
    }

    /**
     * Walks down from the block at startY+0.5 for at most 10 steps and returns the Y of the first
     * block whose block below passes the m_60783_ check for its UP face, so the result is the Y to
     * stand on; for startY 64.0 and a qualifying block at 63 it returns 64.0.
     */
    private static double groundAt(Level level, double x, double z, double startY) {
        BlockPos pos = BlockPos.m_274561_(x, startY + 0.5, z);
        for (int i = 0; i < 10; i++) {
            BlockPos below = pos.m_7495_();
            if (level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
                return pos.m_123342_();
            }
            pos = below;
        }
        return Double.NaN;
    }

    /**
     * Tolerance is a box, not a sphere: 0.6 on each horizontal axis and 1.5 vertically.
     */
    private boolean reached(Vec3 pos) {
        return Math.abs(pos.f_82479_ - this.m_20185_()) <= 0.6 && Math.abs(pos.f_82481_ - this.m_20189_()) <= 0.6 && Math.abs(pos.f_82480_ - this.m_20186_()) <= 1.5;
    }

    private void burstAt(Vec3 pos) {
        spawnRing(pos.f_82479_, pos.f_82481_, pos.f_82480_);
        spawnCenterFang(pos.f_82479_, pos.f_82481_, pos.f_82480_);
    }

    /**
     * Heading turns at most 5 degrees per call toward the destination, so a target 90 degrees off
     * needs 18 calls to line up; the step is 0.3 forward plus a sideways sway scaled by 0.05 and
     * perpendicular to the heading.
     */
    private void moveTowards(Vec3 pos) {
        float desiredYaw = (float) (Mth.m_14136_(pos.f_82481_ - this.m_20189_(), pos.f_82479_ - this.m_20185_()) * (180F / (float) Math.PI));
        float yawDiff = Mth.m_14177_(desiredYaw - this.m_146908_());
        this.m_146922_(this.m_146908_() + Mth.m_14036_(yawDiff, -5.0F, 5.0F));
        float sway = 0.6F * Mth.m_14031_(this.age * 0.35F);
        double rad = this.m_146908_() * (float) Math.PI / 180.0F;
        double speed = 0.3;
        double sx = Math.cos(rad + Math.PI / 2) * sway * 0.05;
        double sz = Math.sin(rad + Math.PI / 2) * sway * 0.05;
        double stepDistance = 0.0;
        double groundY = groundY(this.m_20185_() + Math.cos(rad) * speed + sx, this.m_20189_() + Math.sin(rad) * speed + sz,
                this.m_20186_() + 0.5);
        double nx = this.m_20185_() + Math.cos(rad) * speed + sx;
        double nz = this.m_20189_() + Math.sin(rad) * speed + sz;
        // A forward step needs ground within 5 blocks below, no higher than 0.6 above the current
        // Y, and a collision-free box there.
        if (!Double.isNaN(groundY) && groundY <= this.m_20186_() + 0.6 && canMoveTo(nx, nz, groundY)) {
            stepDistance = Math.hypot(nx - this.m_20185_(), nz - this.m_20189_());
            this.m_6034_(nx, groundY, nz);
        } else if (hasWallAhead(nx, nz)
                && canMoveTo(this.m_20185_(), this.m_20189_(), this.m_20186_() + 0.5)) {
            // Climb up over a wall in front
            stepDistance = speed;
            this.m_6034_(this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_());
        } else {
            // Fallback slides along one axis, trying the X component first and then Z, so the
            // serpent can run along walls it cannot climb.
            double gx = this.m_20185_() + Math.cos(rad) * speed + sx;
            double gyX = groundY(gx, this.m_20189_(), this.m_20186_() + 0.5);
            double gzY = groundY(this.m_20185_(), this.m_20189_() + Math.sin(rad) * speed + sz, this.m_20186_() + 0.5);
            if (!Double.isNaN(gyX) && canMoveTo(gx, this.m_20189_(), gyX)) {
                stepDistance = Math.abs(gx - this.m_20185_());
                this.m_6034_(gx, gyX, this.m_20189_());
            } else if (!Double.isNaN(gzY) && canMoveTo(this.m_20185_(), this.m_20189_() + Math.sin(rad) * speed + sz, gzY)) {
                stepDistance = Math.abs(this.m_20189_() + Math.sin(rad) * speed + sz - this.m_20189_());
                this.m_6034_(this.m_20185_(), gzY, this.m_20189_() + Math.sin(rad) * speed + sz);
            }
        }

        // After 40 consecutive calls moving less than 0.05, only the ring is spawned, without the
        // centre fang, before m_146870_.
        if (stepDistance < 0.05) {
            if (++this.stuckTicks >= 40) {
                spawnRing(this.m_20185_(), this.m_20189_(), this.m_20186_());
                this.m_146870_();
                return;
            }
        } else {
            this.stuckTicks = 0;
        }

        // Fangs alternate sides on even ages: age 2 gives -0.25, age 4 gives +0.25, and so on.
        if (this.age % 2 == 0) {
            double offset = (this.age / 2) % 2 == 0 ? 0.25 : -0.25;
            spawnBodyFang(offset);
        }
    }

    /**
     * Checks the block states at 0.1 and 0.7 above the current Y at the next position, covering
     * both a low step and a taller wall.
     */
    private boolean hasWallAhead(double x, double z) {
        BlockPos lower = BlockPos.m_274561_(x, this.m_20186_() + 0.1, z);
        BlockPos upper = BlockPos.m_274561_(x, this.m_20186_() + 0.7, z);
        return this.m_9236_().m_8055_(lower).m_280555_()
                || this.m_9236_().m_8055_(upper).m_280555_();
    }

    /**
     * Picks the block for particles from directly below, then one further down, then 0.7 ahead at
     * mid height; if m_60795_ holds for all three, no particles are sent.
     */
    private void spawnBlockParticles() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        BlockPos below = BlockPos.m_274561_(this.m_20185_(), this.m_20186_() - 0.1, this.m_20189_());
        BlockState state = this.m_9236_().m_8055_(below);
        if (state.m_60795_()) {
            below = below.m_7495_();
            state = this.m_9236_().m_8055_(below);
        }
        if (state.m_60795_()) {
            double rad = this.m_146908_() * (float) Math.PI / 180.0F;
            below = BlockPos.m_274561_(this.m_20185_() + Math.cos(rad) * 0.7, this.m_20186_() + 0.5, this.m_20189_() + Math.sin(rad) * 0.7);
            state = this.m_9236_().m_8055_(below);
        }
        if (state.m_60795_()) {
            return;
        }
        serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                this.m_20185_(), this.m_20186_() + 0.15, this.m_20189_(), 3, 0.3, 0.05, 0.3, 0.0);
    }

    /**
     * Moves the current bounding box to the candidate position and fails on the first non-empty
     * collision shape returned by m_186434_.
     */
    private boolean canMoveTo(double x, double z, double y) {
        AABB box = this.m_20191_().m_82386_(x - this.m_20185_(), y - this.m_20186_(), z - this.m_20189_());
        for (VoxelShape shape : this.m_9236_().m_186434_(this, box)) {
            if (!shape.m_83281_()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same downward scan as groundAt but limited to 5 steps, which bounds how far the serpent can
     * drop in one step.
     */
    private double groundY(double x, double z, double startY) {
        BlockPos pos = BlockPos.m_274561_(x, startY + 0.5, z);
        for (int i = 0; i < 5; i++) {
            BlockPos below = pos.m_7495_();
            if (this.m_9236_().m_8055_(below).m_60783_(this.m_9236_(), below, Direction.UP)) {
                return pos.m_123342_();
            }
            pos = below;
        }
        return Double.NaN;
    }

    /**
     * Fangs are placed at block centres beside the path and skipped when the ground there is not
     * found or lies more than 0.6 from the serpent's Y; the yaw, passed in radians, is the heading
     * for the positive side and the heading plus pi for the negative side.
     */
    private void spawnBodyFang(double sideOffset) {
        float yaw = this.m_146908_();
        double rad = yaw * (float) Math.PI / 180.0F;
        double sx = Math.cos(rad + Math.PI / 2) * sideOffset;
        double sz = Math.sin(rad + Math.PI / 2) * sideOffset;
        double fx = this.m_20185_() + sx;
        double fz = this.m_20189_() + sz;
        BlockPos pos = BlockPos.m_274561_(fx, this.m_20186_() + 0.5, fz);
        double fy = groundY(fx, fz, this.m_20186_() + 1.0);
        if (Double.isNaN(fy) || Math.abs(fy - this.m_20186_()) > 0.6) {
            return;
        }

        float fangYaw = sideOffset > 0 ? (float) rad : (float) (rad + Math.PI);

        if (this.dungeonFangs) {
            MasterFangs fang = new MasterFangs(this.m_9236_(), pos.m_123341_() + 0.5, fy, pos.m_123343_() + 0.5, fangYaw, 0, this.getOwner());
            fang.setDamage(Math.round(this.extraDamage));
            fang.setBurning(this.burning);
            fang.setAbsorbing(this.absorb);
            this.m_9236_().m_7967_(fang);
        } else {
            Fangs fang = new Fangs(this.m_9236_(), pos.m_123341_() + 0.5, fy, pos.m_123343_() + 0.5, fangYaw, 0, this.getOwner());
            fang.setDamage(Math.round(this.extraDamage));
            fang.setBurning(this.burning);
            fang.setAbsorbing(this.absorb);
            this.m_9236_().m_7967_(fang);
        }
    }

    /**
     * The burst fires on the 10th call after contact, and the serpent is removed even if
     * contactPoint is null.
     */
    private void tickCoil() {
        this.coilTicks++;
        if (this.coilTicks < 10) {
            return;
        }

        if (this.contactPoint != null) {
            spawnRing(this.contactPoint.f_82479_, this.contactPoint.f_82481_, this.contactPoint.f_82480_);
            spawnCenterFang(this.contactPoint.f_82479_, this.contactPoint.f_82481_, this.contactPoint.f_82480_);
        }
        this.m_146870_();
    }

    /**
     * Five traps, 72 degrees apart starting at 90, sit 2.4 blocks from the centre; each faces its
     * angle minus 90, so the first faces 0 and the second 72, and any point without ground within
     * 5 blocks below y+1.5 is skipped.
     */
    private void spawnRing(double x, double z, double y) {
        for (int i = 0; i < 5; i++) {
            double angle = Math.toRadians(90 + i * 72);
            double tx = x + 2.4 * Math.cos(angle);
            double tz = z + 2.4 * Math.sin(angle);
            double gy = groundY(tx, tz, y + 1.0);
            if (Double.isNaN(gy)) {
                continue;
            }
            FangTrap trap = new FangTrap(this.m_9236_(), tx, gy, tz);
            trap.setOwner(this.getOwner());
            trap.setExtraDamage(this.trapExtraDamage);
            trap.setBurning(this.burning);
            trap.setAbsorb(this.absorb);
            trap.setSlowDuration(this.trapSlowDuration);
            float vis = (float) Math.toDegrees(angle) - 90;
            trap.m_146922_(vis);
            trap.f_19859_ = vis;
            this.m_9236_().m_7967_(trap);
        }
    }

    /**
     * The centre fang is snapped to the block centre with yaw 0 and is skipped when no ground is
     * found.
     */
    private void spawnCenterFang(double x, double z, double y) {
        double gy = groundY(x, z, y + 1.0);
        if (Double.isNaN(gy)) {
            return;
        }

        MasterFangs fang = new MasterFangs(this.m_9236_(), Math.floor(x) + 0.5, gy, Math.floor(z) + 0.5, 0, 0, this.getOwner());
        fang.setDamage(Math.round(this.extraDamage));
        fang.setBurning(this.burning);
        fang.setAbsorbing(this.absorb);
        this.m_9236_().m_7967_(fang);
    }

    /**
     * Only these four values are restored; burning, absorb, lifetime, age and targeting stay at
     * their field defaults, so a reloaded serpent is not focus-controlled and needs an owner Mob
     * target to keep going.
     */
    @Override
    protected void m_7378_(CompoundTag compound) {
        if (compound.m_128403_("Owner")) {
            this.ownerUUID = compound.m_128342_("Owner");
        }
        this.extraDamage = compound.m_128457_("ExtraDamage");
        this.trapExtraDamage = compound.m_128457_("TrapExtraDamage");
        this.delayTicks = compound.m_128451_("DelayTicks");
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        if (this.ownerUUID != null) {
            compound.m_128362_("Owner", this.ownerUUID);
        }
        compound.m_128350_("ExtraDamage", this.extraDamage);
        compound.m_128350_("TrapExtraDamage", this.trapExtraDamage);
        compound.m_128405_("DelayTicks", this.delayTicks);
    }
}
