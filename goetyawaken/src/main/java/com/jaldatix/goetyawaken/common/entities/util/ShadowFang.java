/*
 * Drives a fang projectile as a four-phase state machine: it rises out of the ground at an anchor
 * point, launches toward a tracked living target, dashes with steering and a speed cap, bites what
 * lies at its nose and then fades away. m_8119_ dispatches on phase, and each phase method counts
 * phaseTick and hands over through launch, startBite or startFade, which all reset phaseTick to 0.
 * Bite animation progress and alpha live in synced entity data, which setAnimProgress and setAlpha
 * write and tickClient copies into prev/value pairs for interpolation. Owner and target are kept
 * both as references and as UUIDs, so they can be looked up again after loading.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.Polarice3.Goety.api.entities.ISpellEntity;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ShadowFang extends Entity implements ISpellEntity {
    /**
     * Written only through setAnimProgress and setAlpha, which clamp to 0..1, and read back by
     * tickClient and when saving.
     */
    private static final EntityDataAccessor<Float> DATA_ANIM_PROGRESS = SynchedEntityData.m_135353_(ShadowFang.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_ALPHA = SynchedEntityData.m_135353_(ShadowFang.class,
            EntityDataSerializers.f_135029_);

    /**
     * Values of phase; loading clamps a stored phase into PHASE_EMERGE..PHASE_FADE.
     */
    private static final int PHASE_EMERGE = 0;
    private static final int PHASE_DASH = 1;
    private static final int PHASE_BITE = 2;
    private static final int PHASE_FADE = 3;

    private static final int BITE_TICKS = 4;
    private static final int FADE_TICKS = 8;
    /**
     * tickDash moves the fang while phaseTick is 1..60 and starts the fade on tick 61 if nothing
     * was bitten.
     */
    private static final int MAX_DASH_TICKS = 60;

    private static final float RISE_TICKS = 20.0F;
    private static final float RISE_DEPTH = 0.5F;
    private static final float LAUNCH_SPEED = 0.1F;
    private static final float DASH_ACCEL = 0.075F;
    private static final float DASH_INERTIA = 0.95F;
    private static final float MAX_DASH_SPEED = 1.0F;
    private static final float LAUNCH_LIFT = 0.75F;
    private static final float LAUNCH_AIM = 0.45F;
    private static final float BITE_REACH = 0.34F;
    private static final float BITE_RADIUS = 0.5F;

    @Nullable
    private LivingEntity owner;
    /**
     * The UUID outlives the cached reference, so getOwner can find the owner again in a
     * ServerLevel after a load.
     */
    private UUID ownerUUID;
    @Nullable
    private LivingEntity target;
    private UUID targetUUID;
    private float damage;
    /**
     * Compared against f_19797_ in tickEmerge, so the fang leaves the ground once f_19797_ reaches
     * this value.
     */
    private int launchTick;

    private int phase;
    private int phaseTick;
    /**
     * When false at the first emerge tick, the fang's current position becomes the anchor and
     * ground height.
     */
    private boolean anchored;
    private double anchorX;
    private double anchorZ;
    private double groundY;

    /**
     * Previous and current copies of the synced values, shifted each tick in tickClient for
     * partial-tick blending.
     */
    private float animProgressPrev;
    private float animProgressValue;
    private float alphaPrev = 1.0F;
    private float alphaValue = 1.0F;

    public ShadowFang(EntityType<? extends ShadowFang> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.f_19811_ = true;
    }

    /**
     * launchTick is compared with f_19797_ rather than counted down, and target may be null, in
     * which case the fang launches straight up.
     */
    public ShadowFang(Level level, LivingEntity owner, @Nullable LivingEntity target, float damage, int launchTick) {
        this(ModEntityType.SHADOW_FANG.get(), level);
        this.setOwner(owner);
        this.setTrackedTarget(target);
        this.damage = damage;
        this.launchTick = launchTick;
    }

    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_ANIM_PROGRESS, 0.0F);
        this.f_19804_.m_135372_(DATA_ALPHA, 1.0F);
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    /**
     * Resolves the owner lazily by UUID, but only in a ServerLevel and only when the entity found
     * is a LivingEntity; otherwise the cached reference, possibly null, is returned.
     */
    @Nullable
    public LivingEntity getOwner() {
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel level
                && level.m_8791_(this.ownerUUID) instanceof LivingEntity livingEntity) {
            this.owner = livingEntity;
        }
        return this.owner;
    }

    public void setTrackedTarget(@Nullable LivingEntity target) {
        this.target = target;
        this.targetUUID = target == null ? null : target.m_20148_();
    }

    @Nullable
    public LivingEntity getTrackedTarget() {
        if (this.target != null && this.target.m_213877_()) {
            this.target = null;
        }

        if (this.target == null && this.targetUUID != null && this.m_9236_() instanceof ServerLevel level
                && level.m_8791_(this.targetUUID) instanceof LivingEntity livingEntity) {
            this.target = livingEntity;
        }

        return this.target != null && this.target.m_6084_() ? this.target : null;
    }

    public void setAnchor(double x, double groundY, double z) {
        this.anchored = true;
        this.anchorX = x;
        this.anchorZ = z;
        this.groundY = groundY;
        // Starts the fang RISE_DEPTH (0.5) below groundY, matching the height tickEmerge gives it
        // when rise() is 0.
        this.m_6034_(x, groundY - RISE_DEPTH, z);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // On this side no phase logic runs; the synced values and the velocity-based drift are the
        // only updates.
        if (this.m_9236_().f_46443_) {
            this.tickClient();
            return;
        }
        switch (phase) {
            case PHASE_EMERGE -> tickEmerge();
            case PHASE_DASH -> tickDash();
            case PHASE_BITE -> tickBite();
            case PHASE_FADE -> tickFade();
        }
    }

    private void tickClient() {
        // The previous values must be saved before reading the new ones, or getAnimProgress and
        // getAlpha would blend a value with itself.
        this.animProgressPrev = this.animProgressValue;
        this.animProgressValue = this.f_19804_.m_135370_(DATA_ANIM_PROGRESS);
        this.alphaPrev = this.alphaValue;
        this.alphaValue = this.f_19804_.m_135370_(DATA_ALPHA);

        Vec3 velocity = this.m_20184_();
        // Moves by the current velocity locally so the fang keeps travelling between updates;
        // near-zero velocity is skipped.
        if (velocity.m_82556_() > 1.0E-7) {
            this.m_146884_(this.m_20182_().m_82549_(velocity));
        }
    }

    private void tickEmerge() {
        if (!this.anchored) {
            this.anchored = true;
            this.anchorX = this.m_20185_();
            this.anchorZ = this.m_20189_();
            this.groundY = this.m_20186_();
        }

        // Height follows rise(): at f_19797_ 10, rise is 0.5 and y is groundY - 0.5 * 0.5 =
        // groundY - 0.25, reaching groundY at 20.
        this.m_6034_(this.anchorX, this.groundY - RISE_DEPTH * (1.0F - this.rise()), this.anchorZ);

        LivingEntity tracked = this.getTrackedTarget();
        if (tracked != null) {
            double dx = tracked.m_20185_() - this.m_20185_();
            double dz = tracked.m_20189_() - this.m_20189_();
            // Yaw is only set when the target is not almost straight above, where the horizontal
            // angle would be meaningless; pitch is held at 90 throughout emergence.
            if (dx * dx + dz * dz > 1.0E-4) {
                this.m_146922_((float) Math.toDegrees(Mth.m_14136_(dx, dz)));
            }
            this.m_146926_(90.0F);
        }

        if (this.f_19797_ >= this.launchTick) {
            this.launch(tracked);
        }
    }

    /**
     * Grows linearly from 0 to 1 over RISE_TICKS and is capped at 1 once f_19797_ passes 20.
     */
    private float rise() {
        return Math.min(1.0F, this.f_19797_ / RISE_TICKS);
    }

    private void launch(@Nullable LivingEntity tracked) {
        Vec3 aim = Vec3.f_82478_;
        if (tracked != null) {
            Vec3 toward = tracked.m_20191_().m_82399_().m_82546_(this.m_20182_());
            if (toward.m_82556_() > 1.0E-4) {
                aim = toward.m_82541_();
            }
        }

        // Blends an upward lift of 0.75 with 0.45 of the unit aim, then rescales to LAUNCH_SPEED,
        // so the fang leaves at 0.1 per tick tilted up toward the target; without a target it goes
        // straight up.
        Vec3 velocity = new Vec3(0.0, LAUNCH_LIFT, 0.0).m_82549_(aim.m_82490_(LAUNCH_AIM));
        // Guard against a near-zero vector before rescaling, falling back to straight up.
        if (velocity.m_82556_() < 1.0E-4) {
            velocity = new Vec3(0.0, 1.0, 0.0);
        }
        this.m_20256_(velocity.m_82541_().m_82490_(LAUNCH_SPEED));
        // Rotation is set from the new velocity before the first dash tick so noseDirection
        // already points along the launch.
        this.applyRotation();

        this.phase = PHASE_DASH;
        this.phaseTick = 0;
    }

    private void tickDash() {
        this.phaseTick++;
        if (this.phaseTick > MAX_DASH_TICKS) {
            this.startFade();
            return;
        }

        Vec3 velocity = this.m_20184_();
        // Falls back to straight up when the fang has almost no velocity, so dir is never a zero
        // vector.
        Vec3 dir = velocity.m_82556_() > 1.0E-6 ? velocity.m_82541_() : new Vec3(0.0, 1.0, 0.0);

        LivingEntity tracked = this.getTrackedTarget();
        if (tracked != null) {
            Vec3 toward = tracked.m_20191_().m_82399_().m_82546_(this.m_20182_());
            if (velocity.m_82526_(toward) < 0.0) {
                // Target is behind the current heading: keep flying straight.
            } else if (toward.m_82556_() > 1.0E-4) {
                dir = this.steerDirection(dir, toward);
            }
        }

        // Adds 0.075 along dir then keeps 95 percent: from a launch speed of 0.1 aligned with dir,
        // one tick gives (0.1 + 0.075) * 0.95 = 0.16625; the steady state would be 1.425, so the
        // cap of 1.0 is what bounds top speed.
        velocity = velocity.m_82549_(dir.m_82490_(DASH_ACCEL)).m_82490_(DASH_INERTIA);
        if (velocity.m_82553_() > MAX_DASH_SPEED) {
            velocity = velocity.m_82541_().m_82490_(MAX_DASH_SPEED);
        }

        this.m_20256_(velocity);
        this.m_146884_(this.m_20182_().m_82549_(velocity));
        this.applyRotation();
        this.spawnTrail(2);

        // Contact is checked after moving and turning so the bite test uses this tick's nose
        // position.
        if (this.hasBiteContact()) {
            this.startBite();
        }
    }

    /**
     * Steering weight is (distance - 1) / 10 clamped to 0.1..1: at distance 6 the new direction is
     * half carried heading and half toward the target, at 11 or more it points straight at the
     * target, and close in it turns only 10 percent per tick.
     */
    private Vec3 steerDirection(Vec3 carried, Vec3 toward) {
        float alpha = Mth.m_14036_((float) ((toward.m_82553_() - 1.0) / 10.0), 0.1F, 1.0F);
        Vec3 steered = carried.m_82490_(1.0F - alpha).m_82549_(toward.m_82541_().m_82490_(alpha));
        // If the blend cancels out to almost nothing, the carried direction is kept.
        return steered.m_82556_() > 1.0E-4 ? steered.m_82541_() : carried;
    }

    private void applyRotation() {
        Vec3 velocity = this.m_20184_();
        // Yaw is left unchanged for a nearly vertical velocity; pitch comes from the vertical part
        // against the horizontal length.
        double horizontal = velocity.m_165924_();
        if (horizontal > 1.0E-4) {
            this.m_146922_((float) Math.toDegrees(Mth.m_14136_(velocity.f_82479_, velocity.f_82481_)));
        }
        this.m_146926_((float) Math.toDegrees(Mth.m_14136_(velocity.f_82480_, horizontal)));
    }

    private void tickBite() {
        this.phaseTick++;
        // Damage and the snap sound happen once, on the first bite tick.
        if (this.phaseTick == 1) {
            this.applyBiteDamage();
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.MASTER_FANG_SNAP.get(), SoundSource.HOSTILE, 1.0F,
                    1.0F + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.15F);
        }
        // Progress runs 0, 1/3, 2/3, 1 over the four bite ticks; on the fourth the fade starts in
        // the same tick.
        this.setAnimProgress(Math.min(1.0F, (this.phaseTick - 1) / (float) (BITE_TICKS - 1)));

        if (this.phaseTick >= BITE_TICKS) {
            this.startFade();
        }
    }

    private void tickFade() {
        this.phaseTick++;
        // Alpha drops by 1/8 per tick (0.875, 0.75, ...) and m_146870_ is called on tick 8 before
        // any further movement.
        this.setAlpha(Math.max(0.0F, 1.0F - this.phaseTick / (float) FADE_TICKS));
        if (this.phaseTick >= FADE_TICKS) {
            this.m_146870_();
            return;
        }

        // Keeps drifting with the last velocity: zero after a bite, since startBite clears it, but
        // the dash speed after a dash timeout.
        this.m_146884_(this.m_20182_().m_82549_(this.m_20184_()));
        this.spawnTrail(6);
    }

    private void startBite() {
        // Clearing velocity stops the fang in place for the bite and the fade that follows it.
        this.m_20256_(Vec3.f_82478_);
        this.phase = PHASE_BITE;
        this.phaseTick = 0;
        this.setAnimProgress(0.0F);
    }

    private void startFade() {
        this.phase = PHASE_FADE;
        this.phaseTick = 0;
        // Resets alpha in case a stale value is still in the synced data.
        this.setAlpha(1.0F);
    }

    private void spawnTrail(int count) {
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123760_, this.m_20185_(), this.m_20186_(), this.m_20189_(), count, 0.15,
                    0.15, 0.15, 0.0);
        }
    }

    private Vec3 biteCenter() {
        // Bite point sits 0.34 ahead of the entity position along the facing direction.
        return this.m_20182_().m_82549_(this.noseDirection().m_82490_(BITE_REACH));
    }

    /**
     * Converts yaw and pitch from degrees to radians and builds a facing vector from them, with
     * the horizontal part scaled by the pitch term; it is meant to follow the heading that
     * applyRotation set.
     */
    private Vec3 noseDirection() {
        float yaw = this.m_146908_() * 0.017453292F;
        float pitch = this.m_146909_() * 0.017453292F;
        float horizontal = Mth.m_14089_(pitch);
        return new Vec3(Mth.m_14031_(yaw) * horizontal, Mth.m_14031_(pitch), Mth.m_14089_(yaw) * horizontal);
    }

    private AABB biteBall() {
        Vec3 center = this.biteCenter();
        // A box reaching 0.5 each way from the bite point, used only as a coarse query region.
        return new AABB(center, center).m_82400_(BITE_RADIUS);
    }

    private boolean hasBiteContact() {
        Vec3 center = this.biteCenter();
        for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, this.biteBall(), this::isVictim)) {
            // Refines the box query: a victim counts only if its bounding box lies within 0.5 of
            // the bite point, since the squared distance is compared with 0.25.
            if (target.m_20191_().m_272282_(center) <= BITE_RADIUS * BITE_RADIUS) {
                return true;
            }
        }
        return false;
    }

    private void applyBiteDamage() {
        Vec3 center = this.biteCenter();
        // Same squared-distance test as hasBiteContact, so every victim that triggered the bite
        // and any others in range are all damaged.
        double reach = BITE_RADIUS * BITE_RADIUS;
        for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, this.biteBall(), this::isVictim)) {
            if (target.m_20191_().m_272282_(center) <= reach) {
                target.m_6469_(this.biteDamageSource(), this.damage);
            }
        }
    }

    private boolean isVictim(LivingEntity target) {
        LivingEntity owner = this.getOwner();
        // Excludes the owner, targets for which m_6084_ is false or m_5833_ is true, allies of the
        // owner by MobUtil, and anything m_6673_ reports as immune to the bite source.
        if (target == owner || !target.m_6084_() || target.m_5833_()) {
            return false;
        }
        if (owner != null && MobUtil.areAllies(owner, target)) {
            return false;
        }
        return !target.m_6673_(this.biteDamageSource());
    }

    private DamageSource biteDamageSource() {
        // Built fresh per call with the fang as direct source and the possibly null owner as the
        // other party.
        return this.m_269291_().m_269104_(this, this.getOwner());
    }

    public void setAnimProgress(float progress) {
        this.f_19804_.m_135381_(DATA_ANIM_PROGRESS, Mth.m_14036_(progress, 0.0F, 1.0F));
    }

    /**
     * Blends the previous and current tick values by partialTick; both come from tickClient.
     */
    public float getAnimProgress(float partialTick) {
        return Mth.m_14179_(partialTick, this.animProgressPrev, this.animProgressValue);
    }

    public void setAlpha(float alpha) {
        this.f_19804_.m_135381_(DATA_ALPHA, Mth.m_14036_(alpha, 0.0F, 1.0F));
    }

    public float getAlpha(float partialTick) {
        return Mth.m_14179_(partialTick, this.alphaPrev, this.alphaValue);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    protected void m_7378_(CompoundTag tag) {
        // Each key is optional, so fields missing from the tag keep their constructor defaults.
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
        if (tag.m_128403_("Target")) {
            this.targetUUID = tag.m_128342_("Target");
        }
        if (tag.m_128441_("Damage")) {
            this.damage = tag.m_128457_("Damage");
        }
        if (tag.m_128441_("LaunchTick")) {
            this.launchTick = tag.m_128451_("LaunchTick");
        }
        if (tag.m_128441_("Phase")) {
            // Out-of-range stored phases are clamped so the phase switch in m_8119_ always matches
            // one case.
            this.phase = Mth.m_14045_(tag.m_128451_("Phase"), PHASE_EMERGE, PHASE_FADE);
        }
        if (tag.m_128441_("PhaseTick")) {
            this.phaseTick = Math.max(0, tag.m_128451_("PhaseTick"));
        }
        // Presence of AnchorX alone marks the fang anchored; AnchorZ and GroundY are read in the
        // same step since saving writes all three together.
        if (tag.m_128441_("AnchorX")) {
            this.anchored = true;
            this.anchorX = tag.m_128459_("AnchorX");
            this.anchorZ = tag.m_128459_("AnchorZ");
            this.groundY = tag.m_128459_("GroundY");
        }
        if (tag.m_128441_("Alpha")) {
            this.setAlpha(tag.m_128457_("Alpha"));
        }
        if (tag.m_128441_("AnimProgress")) {
            this.setAnimProgress(tag.m_128457_("AnimProgress"));
        }
    }

    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        if (this.targetUUID != null) {
            tag.m_128362_("Target", this.targetUUID);
        }
        tag.m_128350_("Damage", this.damage);
        tag.m_128405_("LaunchTick", this.launchTick);
        tag.m_128405_("Phase", this.phase);
        tag.m_128405_("PhaseTick", this.phaseTick);
        // Anchor keys are written only when anchored, so an unanchored fang picks its anchor on
        // the first emerge tick after loading.
        if (this.anchored) {
            tag.m_128347_("AnchorX", this.anchorX);
            tag.m_128347_("AnchorZ", this.anchorZ);
            tag.m_128347_("GroundY", this.groundY);
        }
        // Saved from the synced data rather than the client-side copies, which are only updated in
        // tickClient.
        tag.m_128350_("Alpha", this.f_19804_.m_135370_(DATA_ALPHA));
        tag.m_128350_("AnimProgress", this.f_19804_.m_135370_(DATA_ANIM_PROGRESS));
    }
}
