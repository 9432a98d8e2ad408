/*
 * A timed rain of fire arrows over a circular area. setup fixes the center, radius, duration,
 * arrow damage and an optional owner. Each tick, up to durationTicks on a level without f_46443_
 * set, it spawns a batch of FireRainArrow entities above random points in the circle, aimed along
 * (0, -1, 0), along with rim and interior particles. Every 40 ticks it also sends an
 * AoEParticleOption sized to the remaining time, and every 10 ticks a RingParticleData. When
 * lifeTicks reaches durationTicks, it emits a burst of 20 particles and calls m_146870_.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.Polarice3.Goety.client.particles.AoEParticleOption;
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
     * With an interval of 1, lifeTicks % 1 is always 0, so arrows spawn on every active tick.
     */
    private static final int ARROW_INTERVAL = 1;
    /**
     * Because the check uses lifeTicks - 1, the AoE particle fires at lifeTicks 1, 41, 81 and so
     * on.
     */
    private static final int AOE_INTERVAL = 40;
    private static final int RING_INTERVAL = 10;
    private static final double ARROW_HEIGHT_MIN = 16.0D;
    private static final double ARROW_HEIGHT_RANDOM = 6.0D;

    /**
     * The fixed center of the region, set in setup. Arrows and particles use this point, not the
     * entity's current position.
     */
    private double centerX;
    private double centerY;
    private double centerZ;
    private float radius = 3.0F;
    private int durationTicks = 140;
    private float arrowDamage = 4.0F;
    private int arrowFireSeconds = 4;
    private int arrowBonus = 0;
    /**
     * Starts at 0 and is incremented before any check, so the first tick sees a value of 1.
     */
    private int lifeTicks;
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private LivingEntity cachedOwner;

    public FireRainEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.f_19811_ = true;
    }

    /**
     * A null owner leaves any earlier owner untouched. When no owner resolves, arrows are built
     * from the spawn coordinates instead.
     */
    public void setup(double x, double y, double z, float radius, int durationTicks, float arrowDamage,
            @Nullable LivingEntity owner) {
        this.m_6034_(x, y, z);
        this.centerX = x;
        this.centerY = y;
        this.centerZ = z;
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
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(this.ownerUUID);
            if (entity instanceof LivingEntity living) {
                this.cachedOwner = living;
                return living;
            }
        }
        return null;
    }

    /**
     * This also returns true for a null argument when no owner resolves, because both sides are
     * null.
     */
    public boolean isOwnedBy(LivingEntity entity) {
        return this.getOwnerEntity() == entity;
    }

    public void setArrowFireSeconds(int seconds) {
        // Negative values are raised to 0.
        this.arrowFireSeconds = Math.max(0, seconds);
    }

    public void setArrowBonus(int bonus) {
        // Negative values are raised to 0. This value adds directly to the base arrow count on
        // every tick.
        this.arrowBonus = Math.max(0, bonus);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag compoundTag) {
    }

    @Override
    protected void m_7380_(CompoundTag compoundTag) {
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        this.lifeTicks++;
        // Arrows and region particles run for lifeTicks 1 through durationTicks, inclusive.
        if (this.lifeTicks <= this.durationTicks) {
            if (this.lifeTicks % ARROW_INTERVAL == 0) {
                int arrowCount = 3 + this.f_19796_.m_188503_(2) + arrowBonus;
                for (int second = 0; second < arrowCount; second++) {
                    this.spawnArrow();
                }
            }
            this.spawnRegionParticles();
        }

        if (this.m_9236_() instanceof ServerLevel serverLevel && this.lifeTicks <= this.durationTicks) {
            if ((this.lifeTicks - 1) % AOE_INTERVAL == 0) {
                // The remaining time is capped at 40. For example, with a duration of 140, the
                // call at tick 121 gets 140 - 121 + 1 = 20.
                int remaining = Math.min(AOE_INTERVAL, this.durationTicks - this.lifeTicks + 1);
                serverLevel.m_8767_(
                        new AoEParticleOption(this.radius, remaining, this.m_19879_()),
                        this.centerX, this.centerY + 0.35D, this.centerZ,
                        0, 1.0D, 0.30000001192092896D, 0.10000000149011612D, 1.0D);
            }
        }

        // Using >= means a durationTicks of 0 or less ends the region on its first tick without
        // spawning anything. With 140, the final arrows spawn on tick 140 and the region is
        // discarded in the same tick.
        if (this.lifeTicks >= this.durationTicks) {
            this.discardRegion();
        }
    }

    private void spawnArrow() {
        // These starting values are overwritten on the first attempt. If none of the 6 tries
        // passes m_46859_, the last try's coordinates are used anyway.
        double spawnX = this.centerX;
        double spawnZ = this.centerZ;
        double spawnY = this.centerY + ARROW_HEIGHT_MIN;
        // Try a few random spots above the region until one is in an empty block.
        for (int attempt = 0; attempt < 6; attempt++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            // Taking the square root of the random factor spreads points evenly over the disk's
            // area instead of bunching them near the center.
            double range = this.radius * Math.sqrt(this.f_19796_.m_188500_());
            spawnX = this.centerX + Math.cos(angle) * range;
            spawnZ = this.centerZ + Math.sin(angle) * range;
            spawnY = this.centerY + ARROW_HEIGHT_MIN + this.f_19796_.m_188500_() * ARROW_HEIGHT_RANDOM;
            if (this.m_9236_().m_46859_(BlockPos.m_274561_(spawnX, spawnY, spawnZ))) {
                break;
            }
        }

        LivingEntity owner = this.getOwnerEntity();
        // An arrow built from the owner is moved to the chosen spawn point on the next line.
        FireRainArrow arrow = owner != null ? new FireRainArrow(this.m_9236_(), owner)
                : new FireRainArrow(this.m_9236_(), spawnX, spawnY, spawnZ);
        arrow.m_6034_(spawnX, spawnY, spawnZ);
        arrow.m_36781_(this.arrowDamage);
        arrow.setFireSeconds(this.arrowFireSeconds);
        arrow.m_6686_(0.0D, -1.0D, 0.0D, 1.8F, 0.0F);
        this.m_9236_().m_7967_(arrow);
    }

    private void spawnRegionParticles() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Six particles placed at exactly the radius mark the rim of the area.
        for (int i = 0; i < 6; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            double px = this.centerX + Math.cos(angle) * this.radius;
            double pz = this.centerZ + Math.sin(angle) * this.radius;
            serverLevel.m_8767_(ParticleTypes.f_123744_,
                    px, this.centerY + 0.15D, pz,
                    1, 0.01D, 0.03D, 0.01D, 0.01D);
        }
        // Interior particles use the same square-root spread as the arrows.
        for (int i = 0; i < 2; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            double distance = this.radius * Math.sqrt(this.f_19796_.m_188500_());
            double px = this.centerX + Math.cos(angle) * distance;
            double pz = this.centerZ + Math.sin(angle) * distance;
            serverLevel.m_8767_(ParticleTypes.f_123755_,
                    px, this.centerY + 0.20D, pz,
                    1, 0.0D, 0.02D, 0.0D, 0.0D);
            if (this.f_19796_.m_188503_(3) == 0) {
                serverLevel.m_8767_(ParticleTypes.f_123756_,
                        px, this.centerY + 0.10D, pz,
                        1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
        // Rings start at lifeTicks 1, 11, 21 and so on, but only when a full RING_INTERVAL fits
        // before the end. With a duration of 140, the last ring starts at 131, since 131 + 9 =
        // 140.
        if (((this.lifeTicks - 1) % RING_INTERVAL) == 0 && this.lifeTicks <= this.durationTicks
                && this.lifeTicks + RING_INTERVAL - 1 <= this.durationTicks) {
            serverLevel.m_8767_(new RingParticleData(0.0F, 1.5707964F, RING_INTERVAL, 1.0F, 0.45F, 0.1F, 0.85F,
                    this.radius * 10.0F, false, RingBehavior.GROW),
                    this.centerX, this.centerY + 0.20D, this.centerZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    private void discardRegion() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // The closing burst uses the same even spread over the disk as the interior particles,
            // at a higher upward value of 0.05.
            for (int i = 0; i < 20; i++) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
                double distance = this.radius * Math.sqrt(this.f_19796_.m_188500_());
                double px = this.centerX + Math.cos(angle) * distance;
                double pz = this.centerZ + Math.sin(angle) * distance;
                serverLevel.m_8767_(ParticleTypes.f_123755_,
                        px, this.centerY + 0.20D, pz,
                        1, 0.0D, 0.05D, 0.0D, 0.0D);
            }
        }
        this.m_146870_();
    }

    @Override
    public Vec3 m_20184_() {
        return Vec3.f_82478_;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
