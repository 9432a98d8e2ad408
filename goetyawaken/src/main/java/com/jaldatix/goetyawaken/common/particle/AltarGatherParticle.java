/*
 * Spawns a ribbon-shaped trail that spirals inward from its spawn point to a fixed target and
 * draws the recorded path as a strip of textured quads. The constructor measures the horizontal
 * angle and radius from the target once. Each m_5989_ call then turns that angle, shrinks the
 * radius and lerps the height toward the target until an arrival age, after which the position
 * stays put. The inherited trail() call records points, m_5744_ draws them, and Provider builds
 * instances from AltarGatherParticleOption values.
 */
package com.jaldatix.goetyawaken.common.particle;

import com.Polarice3.Goety.client.particles.WindTrailParticle;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class AltarGatherParticle extends WindTrailParticle {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety", "textures/particle/gathering_trail.png");

    private final int width;
    private final float height;
    private final Vec3 target;
    private final Vec3 startPos;
    private final float startYaw;
    /**
     * Angle and horizontal distance from target to spawn point; m_5989_ rebuilds x and z as target
     * plus radius times cos and sin of the angle, so at age 0 the particle sits on its spawn
     * point.
     */
    private final float startRadius;
    private final float yawSpeed;

    public AltarGatherParticle(ClientLevel level, double xCoord, double yCoord, double zCoord,
                               double xd, double yd, double zd, float red, float green, float blue,
                               int width, float height, int lifetime, double targetX, double targetY, double targetZ) {
        super(level, xCoord, yCoord, zCoord, xd, yd, zd, red, green, blue);
        this.width = width;
        this.height = height;
        // The lifetime is stored in f_107225_, which m_5989_ both compares against f_107224_ for
        // removal and uses to size the approach phase.
        this.f_107225_ = lifetime;
        this.target = new Vec3(targetX, targetY, targetZ);
        this.startPos = new Vec3(f_107212_, f_107213_, f_107214_);
        this.startYaw = (float) Mth.m_14136_(this.f_107214_ - targetZ, this.f_107212_ - targetX);
        this.startRadius = (float) new Vec3(this.f_107212_ - targetX, 0.0D, this.f_107214_ - targetZ).m_82553_();
        // A random sign from f_107223_ picks the spin direction; the magnitude is 0.12 plus 0.1
        // times a drawn float, in radians per step because it feeds cos and sin directly.
        this.yawSpeed = (f_107223_.m_188499_() ? 1 : -1) * (0.12F + f_107223_.m_188501_() * 0.1F);
        // Previous coordinates equal the current ones so the first render, which lerps from
        // f_107209_..f_107211_, starts at the spawn point.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
    }

    public void m_5989_() {
        // Current position is copied to previous before moving, so the partial-tick lerp in
        // m_5744_ covers exactly this step's movement.
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;

        // Reserves (sampleSize()-1)*sampleStep() ticks, the offset of the furthest sample m_5744_
        // draws; for example, life 40, width 8 and a sampleStep() of 2 give 40 - 14 = 26. If the
        // reserve reaches the lifetime, this clamps to 1 and the particle never leaves its spawn
        // point.
        int arriveTicks = Math.max(1, f_107225_ - (sampleSize() - 1) * sampleStep());
        if (this.f_107224_ < arriveTicks) {
            // Dividing by arriveTicks-1 makes progress exactly 1 at the last age this branch runs;
            // with 26, age 13 gives 13/25 = 0.52, leaving 48% of the radius. The max() avoids a
            // zero divisor.
            float progress = Mth.m_14036_((float) this.f_107224_ / Math.max(arriveTicks - 1, 1), 0.0F, 1.0F);
            float yaw = startYaw + yawSpeed * f_107224_;
            float radius = startRadius * (1.0F - progress);
            f_107212_ = target.f_82479_ + radius * Math.cos(yaw);
            // Height moves linearly while x and z spiral, so the path is a conical spiral ending
            // on the target.
            f_107213_ = Mth.m_14139_(progress, startPos.f_82480_, target.f_82480_);
            f_107214_ = target.f_82481_ + radius * Math.sin(yaw);
        }
        // The age is compared before it advances, and trail() still runs on the removal call.
        if (this.f_107224_++ >= this.f_107225_) {
            m_107274_();
        }

        trail();
    }

    public ResourceLocation getTexture() {
        return TEXTURE;
    }

    public float getTrailHeight() {
        return height;
    }

    public int sampleSize() {
        return width;
    }

    public int m_6355_(float pPartialTicks) {
        return 15728880;
    }

    public void m_5744_(VertexConsumer buffer, Camera camera, float pPartialTicks) {
        // Nothing is drawn while trailPointer is -1; otherwise the passed buffer is replaced by
        // one from the client's buffer source, using a render type built from getTexture().
        if (trailPointer > -1) {
            MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
            buffer = bufferSource.m_6299_(RenderType.m_234338_(getTexture()));

            Vec3 cameraPos = camera.m_90583_();
            double x = Mth.m_14139_(pPartialTicks, f_107209_, this.f_107212_);
            double y = Mth.m_14139_(pPartialTicks, f_107210_, this.f_107213_);
            double z = Mth.m_14139_(pPartialTicks, f_107211_, this.f_107214_);

            PoseStack poseStack = new PoseStack();
            poseStack.m_85836_();
            // Translating by the negated camera position makes the world-space vertices below
            // camera-relative.
            poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

            int i = 0;
            Vec3 prev = new Vec3(x, y, z);
            float cameraRot = getCameraRot(camera);
            // Half-height offsets above and below each point are rotated by getCameraRot, so the
            // ribbon's width follows the camera.
            Vec3 v1 = new Vec3(0.0D, getTrailHeight() / 2.0D, 0.0D).m_82535_(cameraRot);
            Vec3 v2 = new Vec3(0.0D, getTrailHeight() / -2.0D, 0.0D).m_82535_(cameraRot);

            // Each pass adds one quad from prev to the sample i·sampleStep() back, with the first
            // quad starting at the interpolated head. Here alpha is the u coordinate: with width
            // 8, quad i = 2 spans u 0.25 to 0.375. v is 1 on the v2 edge and 0 on the v1 edge, and
            // colour comes from f_107227_..f_107229_ and trailA.
            while (i < this.sampleSize()) {
                Vec3 vec3 = getTrailPosition(i * sampleStep(), pPartialTicks);
                float alpha = (float) i / sampleSize();

                Matrix4f pose = poseStack.m_85850_().m_252922_();
                Matrix3f normal = poseStack.m_85850_().m_252943_();

                buffer.m_252986_(pose, (float) prev.f_82479_ + (float) v2.f_82479_,
                        (float) prev.f_82480_ + (float) v2.f_82480_,
                        (float) prev.f_82481_ + (float) v2.f_82481_).m_85950_(f_107227_, f_107228_, f_107229_, trailA)
                        .m_7421_(alpha, 1).m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(this.m_6355_(pPartialTicks))
                        .m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
                buffer.m_252986_(pose, (float) vec3.f_82479_ + (float) v2.f_82479_,
                        (float) vec3.f_82480_ + (float) v2.f_82480_,
                        (float) vec3.f_82481_ + (float) v2.f_82481_).m_85950_(f_107227_, f_107228_, f_107229_, trailA)
                        .m_7421_(alpha + 1.0F / sampleSize(), 1).m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(this.m_6355_(pPartialTicks))
                        .m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
                buffer.m_252986_(pose, (float) vec3.f_82479_ + (float) v1.f_82479_,
                        (float) vec3.f_82480_ + (float) v1.f_82480_,
                        (float) vec3.f_82481_ + (float) v1.f_82481_).m_85950_(f_107227_, f_107228_, f_107229_, trailA)
                        .m_7421_(alpha + 1.0F / sampleSize(), 0.0F).m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(this.m_6355_(pPartialTicks))
                        .m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
                buffer.m_252986_(pose, (float) prev.f_82479_ + (float) v1.f_82479_,
                        (float) prev.f_82480_ + (float) v1.f_82480_,
                        (float) prev.f_82481_ + (float) v1.f_82481_).m_85950_(f_107227_, f_107228_, f_107229_, trailA)
                        .m_7421_(alpha, 0.0F).m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(this.m_6355_(pPartialTicks))
                        .m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();

                // The next quad starts where this one ended, so the segments form one continuous
                // strip.
                prev = vec3;
                i++;
            }

            // The buffer source drawn into here is closed out and the pushed pose popped before
            // returning.
            bufferSource.m_109911_();
            poseStack.m_85849_();
        }
    }

    public static class Provider implements ParticleProvider<AltarGatherParticleOption> {
        public Provider(SpriteSet pSprites) {
        }

        @Override
        public Particle m_6966_(AltarGatherParticleOption options, ClientLevel world,
                                double x, double y, double z, double xd, double yd, double zd) {
            return new AltarGatherParticle(world, x, y, z, xd, yd, zd,
                    options.getRed(), options.getGreen(), options.getBlue(),
                    options.getWidth(), options.getHeight(), options.getLife(),
                    options.getTargetX(), options.getTargetY(), options.getTargetZ());
        }
    }
}
