/*
 * Moves a chip on the server through three phases keyed to its age, the ticks since setUp. First
 * it glides straight from spawnPos to startPos over moveTicks, then hovers for aimTicks, then
 * homes for up to FLIGHT_TIME ticks in steps of at most speed. setUp must be called before the
 * chip's first server tick, or the chip removes itself. The save and load pair stores the age
 * rather than the raw tick, so a reloaded chip resumes in the same phase. The target is kept by
 * UUID and looked up again through getTarget.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A homing chip. Once set up it glides from where it spawned to its start point, hovers there,
 * then flies at its target, turning after it every tick. The first living entity other than its
 * owner that it touches takes BASE_DAMAGE plus its extra damage; a target that is not living (a
 * marker standing in for a block) is removed once a chip reaches it, and a marker also once a chip
 * hits something on the way.
 */
public class ModProjectileTargetedEntity extends Projectile {
    public static final float BASE_DAMAGE = 4.0F;
    /** Ticks a launched chip flies before it is gone. */
    public static final int FLIGHT_TIME = 100;
    /**
     * Glide duration; setUp clamps it to at least 1 because the glide divides by it.
     */
    private int moveTicks;
    private int aimTicks;
    private double speed;
    private Vec3 spawnPos = Vec3.f_82478_;
    private Vec3 startPos = Vec3.f_82478_;
    @Nullable
    private Entity target;
    @Nullable
    private UUID targetUUID;
    /**
     * The point the chip steers at. It is refreshed from a live target each flight tick and keeps
     * its last value once the target is gone, so the chip still flies to where the target was.
     */
    private Vec3 lastTargetPos = Vec3.f_82478_;
    private boolean setUp;
    /**
     * Tick count at setUp; in every phase, age is the current tick count minus this.
     */
    private int setUpTick;
    private float extraDamage;

    public ModProjectileTargetedEntity(EntityType<? extends ModProjectileTargetedEntity> type, Level level) {
        super(type, level);
    }

    public ModProjectileTargetedEntity(Level level, LivingEntity owner) {
        this(ModEntityType.MOD_PROJECTILE_TARGETED.get(), level);
        this.m_5602_(owner);
        // Starts just under the owner's eye height; setUp later records this as spawnPos.
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1D, owner.m_20189_());
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    public float getDamage() {
        return BASE_DAMAGE + this.extraDamage;
    }

    /**
     * @param moveTicks ticks to glide from the current position to the start point
     * @param aimTicks  ticks to hover at the start point before launching
     * @param target    what the chip flies at
     * @param speed     blocks a tick once launched
     */
    public void setUp(int moveTicks, int aimTicks, Entity target, double speed, double x, double y, double z) {
        this.moveTicks = Math.max(1, moveTicks);
        this.aimTicks = aimTicks;
        this.target = target;
        this.targetUUID = target == null ? null : target.m_20148_();
        // Uses the centre of the target's box, the same point the flight steers at.
        this.lastTargetPos = target == null ? Vec3.f_82478_ : target.m_20191_().m_82399_();
        this.speed = speed;
        this.spawnPos = this.m_20182_();
        this.startPos = new Vec3(x, y, z);
        this.setUp = true;
        this.setUpTick = this.f_19797_;
    }

    @Nullable
    public Entity getTarget() {
        // The entity reference does not survive a save, so on the server it is looked up by UUID
        // on first use. It stays null on the client, or when no loaded entity has that UUID.
        if (this.target == null && this.targetUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            this.target = serverLevel.m_8791_(this.targetUUID);
        }
        return this.target;
    }

    public boolean isLaunched() {
        // Uses strictly greater, matching the tick phases: with moveTicks 10 and aimTicks 20, the
        // chip counts as launched from age 31.
        return this.setUp && this.f_19797_ - this.setUpTick > this.moveTicks + this.aimTicks;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // No synced data is defined, so all movement and hits run on the server only.
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // A chip never given setUp, such as one built from its type alone, is removed on its first
        // server tick.
        if (!this.setUp) {
            this.m_146870_();
            return;
        }
        int age = this.f_19797_ - this.setUpTick;
        if (age <= this.moveTicks) {
            // Linear glide: with moveTicks 10, age 5 puts the chip halfway from spawnPos to
            // startPos, and age 10 puts it exactly on startPos.
            double progress = (double) age / this.moveTicks;
            Vec3 pos = this.spawnPos.m_82549_(this.startPos.m_82546_(this.spawnPos).m_82490_(progress));
            this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            return;
        }
        if (age <= this.moveTicks + this.aimTicks) {
            return;
        }
        // Flight covers the ages from moveTicks + aimTicks + 1 through moveTicks + aimTicks +
        // FLIGHT_TIME; one tick later the chip is removed without a hit.
        if (age > this.moveTicks + this.aimTicks + FLIGHT_TIME) {
            this.m_146870_();
            return;
        }
        Entity target = this.getTarget();
        if (target != null && !target.m_213877_()) {
            this.lastTargetPos = target.m_20191_().m_82399_();
        }
        Vec3 toTarget = this.lastTargetPos.m_82546_(this.m_20182_());
        double distance = toTarget.m_82553_();
        // Scaling by min(speed, distance) / distance caps the step at the distance left, so the
        // chip never overshoots: at speed 1.5 with 0.6 left, it moves exactly 0.6. Below 1.0E-4
        // the step is zero, which avoids dividing by nearly zero.
        Vec3 motion = distance < 1.0E-4D ? Vec3.f_82478_ : toTarget.m_82490_(Math.min(this.speed, distance) / distance);
        this.m_20256_(motion);
        Vec3 from = this.m_20182_();
        Vec3 to = from.m_82549_(motion);
        Entity owner = this.m_19749_();
        // Candidates come from the chip's box stretched along this tick's motion and grown by 0.5.
        // A candidate is hit if its own box, grown by 0.3, contains the start point or is crossed
        // by the segment to the end point. The owner and dead entities are skipped, and the first
        // match in list order takes the damage.
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82369_(motion).m_82400_(0.5D))) {
            if (living != owner && living.m_6084_() && (living.m_20191_().m_82400_(0.3D).m_82390_(from)
                    || living.m_20191_().m_82400_(0.3D).m_82371_(from, to).isPresent())) {
                living.m_6469_(this.m_269291_().m_269104_(this, owner), this.getDamage());
                // A marker target is removed too, even when the chip hit something else on the
                // way.
                if (target instanceof Marker) {
                    target.m_146870_();
                }
                this.m_146870_();
                return;
            }
        }
        this.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        // A squared distance under 0.25 means within 0.5 blocks of the aim point. A non-living
        // target is removed there; if the target is living and no hit was recorded, only the chip
        // goes.
        if (to.m_82557_(this.lastTargetPos) < 0.25D) {
            if (target != null && !(target instanceof LivingEntity)) {
                target.m_146870_();
            }
            this.m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.extraDamage = tag.m_128457_("ExtraDamage");
        if (tag.m_128403_("Target")) {
            this.targetUUID = tag.m_128342_("Target");
        }
        this.setUp = tag.m_128471_("SetUp");
        this.moveTicks = tag.m_128451_("MoveTicks");
        this.aimTicks = tag.m_128451_("AimTicks");
        // Rebuilds setUpTick from the saved age so the chip continues in the same phase; the
        // target reference itself is resolved later by getTarget.
        this.setUpTick = this.f_19797_ - tag.m_128451_("SetUpAge");
        this.speed = tag.m_128459_("Speed");
        this.spawnPos = getVec(tag, "SpawnPos");
        this.startPos = getVec(tag, "StartPos");
        this.lastTargetPos = getVec(tag, "LastTargetPos");
    }

    private static void putVec(CompoundTag tag, String key, Vec3 vec) {
        tag.m_128347_(key + "X", vec.f_82479_);
        tag.m_128347_(key + "Y", vec.f_82480_);
        tag.m_128347_(key + "Z", vec.f_82481_);
    }

    private static Vec3 getVec(CompoundTag tag, String key) {
        // Missing keys read as 0, so a tag without these entries yields the zero vector.
        return new Vec3(tag.m_128459_(key + "X"), tag.m_128459_(key + "Y"), tag.m_128459_(key + "Z"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("ExtraDamage", this.extraDamage);
        if (this.targetUUID != null) {
            tag.m_128362_("Target", this.targetUUID);
        }
        tag.m_128379_("SetUp", this.setUp);
        tag.m_128405_("MoveTicks", this.moveTicks);
        tag.m_128405_("AimTicks", this.aimTicks);
        // Saved as an age rather than a tick count, matching how the load side rebuilds setUpTick.
        tag.m_128405_("SetUpAge", this.f_19797_ - this.setUpTick);
        tag.m_128347_("Speed", this.speed);
        putVec(tag, "SpawnPos", this.spawnPos);
        putVec(tag, "StartPos", this.startPos);
        putVec(tag, "LastTargetPos", this.lastTargetPos);
    }
}
