/*
 * Moves another particle along a spiral around a fixed centre while drawing nothing itself. The
 * constructor places this carrier on a circle at the starting yaw and asks the client's particle
 * engine to spawn the inner particle there. Each tick then advances yaw, radius and height, works
 * out the new point on the circle and moves the inner particle to it. The carrier removes itself
 * if the inner particle is missing or no longer alive, and removes both once its age reaches the
 * given life. Provider builds it from a TyphoonElementParticleOption.
 */
package com.jaldatix.goetyawaken.common.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

public class TyphoonElementParticle extends Particle {
    /**
     * Null when the particle engine returned no inner particle; both the constructor and each tick
     * remove the carrier in that case.
     */
    @Nullable
    private final Particle inner;

    /**
     * Orbit centre, fixed at spawn as the spawn point shifted by the option's offsets; there is no
     * centre for y because height only changes by riseSpeed.
     */
    private final double centerX;
    private final double centerZ;

    private float yaw;
    private float radius;

    private final float yawSpeed;
    private final float radiusSpeed;
    private final float riseSpeed;

    public TyphoonElementParticle(ClientLevel level, double x, double y, double z,
                                  float offsetX, float offsetZ,
                                  float yaw, float radius,
                                  float yawSpeed, float radiusSpeed, float riseSpeed,
                                  int life,
                                  ParticleOptions inner) {
        super(level, x, y, z);
        this.centerX = x + offsetX;
        this.centerZ = z + offsetZ;
        this.yaw = yaw;
        // The radius is floored at 0.1 here and on every tick, so a shrinking spiral stops at a
        // 0.1 ring: radius 0.3 with radiusSpeed -0.15 gives 0.15, then max(0.1, 0.0) = 0.1.
        this.radius = Math.max(0.1F, radius);
        this.yawSpeed = yawSpeed;
        this.radiusSpeed = radiusSpeed;
        this.riseSpeed = riseSpeed;
        this.f_107225_ = life;
        this.f_107219_ = false;

        // The start is on the circle rather than at the spawn point: with zero offsets, radius 2
        // and yaw 0, the cosine and sine place it 2 blocks along x.
        this.f_107212_ = centerX + this.radius * Mth.m_14089_(this.yaw);
        this.f_107214_ = centerZ + this.radius * Mth.m_14031_(this.yaw);
        // Previous position is set equal to the current one, so the first frame does not
        // interpolate from the unshifted spawn point.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // The inner particle starts at the original y with zero velocity, and its position is set
        // from this carrier on every tick afterwards.
        this.inner = Minecraft.m_91087_().f_91061_.m_107370_(inner, this.f_107212_, y, this.f_107214_, 0, 0, 0);
        if (this.inner == null) {
            this.m_107274_();
        }
    }

    @Override
    public void m_5989_() {
        // The inner particle is checked before any movement, so a dead inner particle ends the
        // carrier without a last position update.
        if (this.inner == null || !this.inner.m_107276_()) {
            this.m_107274_();
            return;
        }

        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        this.yaw += this.yawSpeed;
        this.radius = Math.max(0.1F, this.radius + this.radiusSpeed);
        this.f_107213_ += (double) this.riseSpeed;

        this.f_107212_ = centerX + this.radius * Mth.m_14089_(this.yaw);
        this.f_107214_ = centerZ + this.radius * Mth.m_14031_(this.yaw);
        this.inner.m_107264_(this.f_107212_, this.f_107213_, this.f_107214_);

        // The post-increment compares the old age, so with life 20 the ticks run at ages 0 through
        // 20 (21 ticks) and then both particles are removed.
        if (this.f_107224_++ >= this.f_107225_) {
            this.inner.m_107274_();
            this.m_107274_();
        }
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera renderInfo, float partialTicks) {
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107434_;
    }

    @Override
    public boolean shouldCull() {
        return false;
    }

    /**
     * The spawn velocity arguments are ignored; everything except the spawn position comes from
     * the option.
     */
    public static class Provider implements ParticleProvider<TyphoonElementParticleOption> {
        @Override
        public Particle m_6966_(TyphoonElementParticleOption type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new TyphoonElementParticle(level, x, y, z,
                    type.getCenterX(), type.getCenterZ(),
                    type.getYaw(), type.getRadius(),
                    type.getYawSpeed(), type.getRadiusSpeed(), type.getRiseSpeed(),
                    type.getLife(),
                    type.getInner());
        }
    }
}
