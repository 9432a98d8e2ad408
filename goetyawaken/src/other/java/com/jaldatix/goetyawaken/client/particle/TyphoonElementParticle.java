/*
 * Moves a separately created particle along a spiral around a fixed center. The constructor
 * creates the inner particle through the particle engine at the spiral's starting point. Each
 * m_5989_ tick then advances yaw by yawSpeed, changes the radius by radiusSpeed with a floor of
 * 0.1, raises the height by riseSpeed, and pushes the new point into the inner particle with
 * m_107264_. The wrapper's own m_5744_ is empty, and the nested Provider builds it from a
 * TyphoonElementParticleOption, ignoring the three speed arguments.
 */
package com.jaldatix.goetyawaken.client.particle;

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
    @Nullable
    private final Particle inner;
    private final double centerX;
    private final double centerZ;
    private float yaw;
    private float radius;
    private final float yawSpeed;
    private final float radiusSpeed;
    private final float riseSpeed;

    public TyphoonElementParticle(ClientLevel world, double x, double y, double z, float centerX, float centerZ, float yaw, float radius, float yawSpeed, float radiusSpeed, float riseSpeed, int life, ParticleOptions innerOptions) {
        super(world, x, y, z);
        // The option's center values are offsets from the spawn point, not world coordinates:
        // spawning at x 10 with centerX 2 puts the center at x 12.
        this.centerX = x + centerX;
        this.centerZ = z + centerZ;
        this.yaw = yaw;
        // The same 0.1 floor is applied again every tick, so a shrinking spiral settles on a small
        // circle: 0.3 with radiusSpeed -0.15 goes to 0.15, then 0.1, and stays there.
        this.radius = Math.max(0.1F, radius);
        this.yawSpeed = yawSpeed;
        this.radiusSpeed = radiusSpeed;
        this.riseSpeed = riseSpeed;
        this.f_107225_ = life;
        this.f_107219_ = false;
        this.f_107212_ = this.centerX + this.radius * Mth.m_14089_(this.yaw);
        this.f_107214_ = this.centerZ + this.radius * Mth.m_14031_(this.yaw);
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // the wrapped particle does the actual drawing; this one only moves it along the spiral
        this.inner = Minecraft.m_91087_().f_91061_.m_107370_(innerOptions, this.f_107212_, y, this.f_107214_, 0.0D, 0.0D, 0.0D);
        if (this.inner == null) {
            this.m_107274_();
        }
    }

    @Override
    public void m_5989_() {
        // A null inner particle, or one whose m_107276_ reports false, makes the wrapper call
        // m_107274_ and return before anything is moved.
        if (this.inner == null || !this.inner.m_107276_()) {
            this.m_107274_();
            return;
        }
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // orbit the center while rising
        this.yaw += this.yawSpeed;
        this.radius = Math.max(0.1F, this.radius + this.radiusSpeed);
        this.f_107213_ += this.riseSpeed;
        this.f_107212_ = this.centerX + this.radius * Mth.m_14089_(this.yaw);
        this.f_107214_ = this.centerZ + this.radius * Mth.m_14031_(this.yaw);
        this.inner.m_107264_(this.f_107212_, this.f_107213_, this.f_107214_);
        // The counter is compared before it is incremented, so with f_107225_ at 3 and a counter
        // starting from 0 the ending branch runs on the fourth tick, calling m_107274_ on the
        // inner particle first and then on the wrapper.
        if (this.f_107224_++ >= this.f_107225_) {
            this.inner.m_107274_();
            this.m_107274_();
        }
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107434_;
    }

    @Override
    public boolean shouldCull() {
        return false;
    }

    public static class Provider implements ParticleProvider<TyphoonElementParticleOption> {
        @Override
        public Particle m_6966_(TyphoonElementParticleOption typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new TyphoonElementParticle(worldIn, x, y, z, typeIn.getCenterX(), typeIn.getCenterZ(), typeIn.getYaw(), typeIn.getRadius(), typeIn.getYawSpeed(), typeIn.getRadiusSpeed(), typeIn.getRiseSpeed(), typeIn.getLife(), typeIn.getInner());
        }
    }
}
