/*
 * Runs a timed fire-arrow barrage over a circular area. Each server m_8119_ call while lifeTicks
 * is at most durationTicks spawns 3 or 4 arrows plus arrowBonus at random air spots above the
 * disc, and sends edge, interior and periodic ring particles. setup places the centre and sets
 * radius, duration, damage and owner. The owner is kept as a UUID plus a cached reference that
 * getOwnerEntity refreshes. Every 40 calls an area particle sized to the remaining time is sent,
 * and when lifeTicks reaches durationTicks the region bursts particles and removes itself.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.Polarice3.Goety.client.particles.AoEParticleOption;
import com.jaldatix.goetyawaken.common.entities.ai.apostle.ApostleSpellHelper;
import com.jaldatix.goetyawaken.common.entities.projectiles.FireRainArrow;
import com.jaldatix.goetyawaken.common.particle.RingBehavior;
import com.jaldatix.goetyawaken.common.particle.RingParticleData;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FireRainEntity extends Entity {
    /**
     * Arrows spawn when lifeTicks % 1 == 0, which is every call.
     */
    private static final int ARROW_INTERVAL = 1;
    /**
     * The area particle is sent on lifeTicks 1, 41, 81 and so on.
     */
    private static final int AOE_INTERVAL = 40;
    /**
     * Rings start on lifeTicks 1, 11, 21 and so on, each lasting RING_INTERVAL.
     */
    private static final int RING_INTERVAL = 10;
    /**
     * Arrows start between 16 and 22 blocks above centerY.
     */
    private static final double ARROW_HEIGHT_MIN = 16.0;
    private static final double ARROW_HEIGHT_RANDOM = 6.0;

    private double centerX;
    private double centerY;
    private double centerZ;
    private float radius = 3.0F;
    private int durationTicks = 140;
    private float arrowDamage = 4.0F;
    private int arrowFireSeconds = 4;
    /**
     * Extra arrows added to the base 3 or 4 per call; kept non-negative.
     */
    private int arrowBonus;
    /**
     * Counts server calls; it is incremented before any check, so the first call sees 1.
     */
    private int lifeTicks;

    /**
     * Lets the owner be found again through the server level after cachedOwner stops passing
     * m_6084_.
     */
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private LivingEntity cachedOwner;

    public FireRainEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.f_19811_ = true;
    }

    /**
     * Sets both the entity position and the separate centre fields; arrows and particles use the
     * centre fields. A null owner leaves any earlier owner unchanged.
     */
    public void setup(double centerX, double centerY, double centerZ, float radius,
                      int durationTicks, float arrowDamage, @Nullable LivingEntity owner) {
        this.m_6034_(centerX, centerY, centerZ);
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
        this.radius = radius;
        this.durationTicks = durationTicks;
        this.arrowDamage = arrowDamage;
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.cachedOwner = owner;
        }
    }

    @Nullable
    private LivingEntity getOwnerEntity() {
        if (this.cachedOwner != null && this.cachedOwner.m_6084_()) {
            return this.cachedOwner;
        }
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(this.ownerUUID) instanceof LivingEntity living) {
            this.cachedOwner = living;
            return living;
        }
        return null;
    }

    /**
     * Compares references, so a null argument matches when no owner resolves.
     */
    public boolean isOwnedBy(LivingEntity entity) {
        return this.getOwnerEntity() == entity;
    }

    public void setArrowFireSeconds(int ticks) {
        this.arrowFireSeconds = Math.max(0, ticks);
    }

    /**
     * Clamped to 0, so -2 becomes 0.
     */
    public void setArrowBonus(int bonus) {
        this.arrowBonus = Math.max(0, bonus);
    }

    protected void m_8097_() {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    public boolean m_142391_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        this.lifeTicks++;
        // With a duration of 140, calls 1 to 140 spawn arrows, which at 3 or 4 per call comes to
        // 420 to 560 arrows without a bonus.
        if (this.lifeTicks <= this.durationTicks) {
            if (this.lifeTicks % ARROW_INTERVAL == 0) {
                int count = 3 + this.f_19796_.m_188503_(2) + this.arrowBonus;
                for (int i = 0; i < count; i++) {
                    this.spawnArrow();
                }
            }
            this.spawnRegionParticles();
        }
        // With a duration of 140 this fires on lifeTicks 1, 41, 81 and 121; the last gets min(40,
        // 140 - 121 + 1) = 20, so it ends with the region.
        if (this.m_9236_() instanceof ServerLevel serverLevel
                && this.lifeTicks <= this.durationTicks && (this.lifeTicks - 1) % AOE_INTERVAL == 0) {
            int aoeDuration = Math.min(AOE_INTERVAL, this.durationTicks - this.lifeTicks + 1);
            serverLevel.m_8767_(new AoEParticleOption(this.radius, aoeDuration, this.m_19879_()),
                    this.centerX, this.centerY + 0.35, this.centerZ,
                    0, 1.0, 0.3F, 0.1F, 1.0);
        }
        // Runs on the same call as the last spawn. A duration of 0 or less removes the region on
        // its first call without spawning anything.
        if (this.lifeTicks >= this.durationTicks) {
            this.discardRegion();
        }
    }

    @Override
    public Vec3 m_20184_() {
        return Vec3.f_82478_;
    }

    private void spawnArrow() {
        // The square root on the random distance spreads points evenly over the disc instead of
        // bunching them at the centre. Up to 6 tries look for an air block, and if none is found
        // the last try is used anyway.
        double x = this.centerX;
        double z = this.centerZ;
        double y = this.centerY + ARROW_HEIGHT_MIN;
        // Try a few random spots above the area until one is in air
        for (int attempt = 0; attempt < 6; attempt++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            double dist = this.radius * Math.sqrt(this.f_19796_.m_188500_());
            x = this.centerX + Math.cos(angle) * dist;
            z = this.centerZ + Math.sin(angle) * dist;
            y = this.centerY + ARROW_HEIGHT_MIN + this.f_19796_.m_188500_() * ARROW_HEIGHT_RANDOM;
            if (this.m_9236_().m_46859_(BlockPos.m_274561_(x, y, z))) {
                break;
            }
        }
        LivingEntity owner = this.getOwnerEntity();
        // The owned constructor positions the arrow from the owner, so m_6034_ below moves both
        // kinds to the chosen spot.
        FireRainArrow arrow = owner != null
                ? new FireRainArrow(this.m_9236_(), owner)
                : new FireRainArrow(this.m_9236_(), x, y, z);
        arrow.m_6034_(x, y, z);
        arrow.m_36781_(this.arrowDamage);
        // Only apostle-like owners mark the arrow as apostle rain and pass on title effects and
        // the bonus; other owners get plain fire arrows.
        if (owner != null && ApostleSpellHelper.isApostleLike(owner)) {
            arrow.setApostleRain(true);
            ApostleSpellHelper.applyTitleEffect(arrow, owner);
            arrow.applyFirestreamBonus(owner);
        }
        arrow.setFireSeconds(this.arrowFireSeconds);
        // Shoots straight down at speed 1.8 with no inaccuracy.
        arrow.m_6686_(0.0, -1.0, 0.0, 1.8F, 0.0F);
        this.m_9236_().m_7967_(arrow);
    }

    /**
     * Each call sends 6 particles on the circle's edge and 2 at random interior points, plus one
     * more particle at an interior point about one time in three.
     */
    private void spawnRegionParticles() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 6; i++) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
                double px = this.centerX + Math.cos(angle) * this.radius;
                double pz = this.centerZ + Math.sin(angle) * this.radius;
                serverLevel.m_8767_(ParticleTypes.f_123744_,
                        px, this.centerY + 0.15, pz, 1, 0.01, 0.03, 0.01, 0.01);
            }
            for (int i = 0; i < 2; i++) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
                double dist = this.radius * Math.sqrt(this.f_19796_.m_188500_());
                double px = this.centerX + Math.cos(angle) * dist;
                double pz = this.centerZ + Math.sin(angle) * dist;
                serverLevel.m_8767_(ParticleTypes.f_123755_,
                        px, this.centerY + 0.2, pz, 1, 0.0, 0.02, 0.0, 0.0);
                if (this.f_19796_.m_188503_(3) == 0) {
                    serverLevel.m_8767_(ParticleTypes.f_123756_,
                            px, this.centerY + 0.1, pz, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }
            // Also requires lifeTicks + 9 to stay within durationTicks, so no ring outlasts the
            // region; with a duration of 140, rings start from 1 up to 131.
            if (((this.lifeTicks - 1) % RING_INTERVAL == 0) && this.lifeTicks <= this.durationTicks
                    && (this.lifeTicks + RING_INTERVAL - 1) <= this.durationTicks) {
                serverLevel.m_8767_(new RingParticleData(
                                0.0F,
                                (float) (Math.PI / 2.0),
                                RING_INTERVAL,
                                1.0F, 0.45F, 0.1F, 0.85F,
                                (float) this.radius * 10.0F,
                                false,
                                RingBehavior.GROW),
                        this.centerX, this.centerY + 0.2, this.centerZ,
                        1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    /**
     * Sends 20 particles at random points within the disc, then removes the entity.
     */
    private void discardRegion() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 20; i++) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
                double dist = this.radius * Math.sqrt(this.f_19796_.m_188500_());
                double px = this.centerX + Math.cos(angle) * dist;
                double pz = this.centerZ + Math.sin(angle) * dist;
                serverLevel.m_8767_(ParticleTypes.f_123755_,
                        px, this.centerY + 0.2, pz, 1, 0.0, 0.05, 0.0, 0.0);
            }
        }
        this.m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
