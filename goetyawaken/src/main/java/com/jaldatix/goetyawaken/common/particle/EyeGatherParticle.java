/*
 * Spawns a ribbon-shaped trail that spirals inward toward a point on an owning entity and draws
 * the recorded path as a strip of textured quads. The constructor resolves the owner from an
 * entity id and measures the starting angle and radius around the owner's target point. While the
 * particle is still approaching, each m_5989_ call recomputes that point, so the spiral follows a
 * moving owner. getTargetPos chooses the point by owner type, and Provider builds instances from
 * EyeGatherParticleOption.
 */
package com.jaldatix.goetyawaken.common.particle;

import com.Polarice3.Goety.client.particles.WindTrailParticle;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye;
import com.jaldatix.goetyawaken.utils.ProphetOffsets;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class EyeGatherParticle extends WindTrailParticle {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety", "textures/particle/gathering_trail.png");

    /**
     * Looked up once from the id in the constructor; it can be null, which getTargetPos handles by
     * falling back to a fixed point.
     */
    private final Entity owner;
    private final int width;
    private final float height;
    private final Vec3 startPos;
    private final float startYaw;
    private final float startRadius;
    private final float yawSpeed;

    public EyeGatherParticle(ClientLevel level, double xCoord, double yCoord, double zCoord,
                              double xd, double yd, double zd, float red, float green, float blue,
                              int width, float height, int lifetime, int ownerId) {
        super(level, xCoord, yCoord, zCoord, xd, yd, zd, red, green, blue);
        this.width = width;
        this.height = height;
        this.f_107225_ = lifetime;
        // The lookup happens before any target math because getTargetPos reads owner.
        this.owner = this.f_107208_.m_6815_(ownerId);
        // startPos is still null here, so with no owner getTargetPos returns the current position;
        // the radius is then 0 and the particle stays on its spawn point.
        Vec3 target = getTargetPos();
        this.startPos = new Vec3(f_107212_, f_107213_, f_107214_);
        // Angle and horizontal distance are measured from the owner's point at spawn only; later
        // steps reuse them around the updated target, so a moving owner drags the whole spiral
        // along.
        this.startYaw = (float) Mth.m_14136_(this.f_107214_ - target.f_82481_, this.f_107212_ - target.f_82479_);
        this.startRadius = (float) new Vec3(this.f_107212_ - target.f_82479_, 0.0D, this.f_107214_ - target.f_82481_).m_82553_();
        // The spin direction and a speed of 0.12 plus 0.1 times a drawn float both come from
        // f_107223_.
        this.yawSpeed = (f_107223_.m_188499_() ? 1 : -1) * (0.12F + f_107223_.m_188501_() * 0.1F);
        // Previous equals current so the first render's lerp starts at the spawn point.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
    }

    public void m_5989_() {
        // Saving the current position as previous before moving lets m_5744_ interpolate just this
        // step's movement.
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;

        // The approach phase ends (sampleSize()-1)*sampleStep() ticks before the lifetime, clamped
        // to at least 1. For example, life 30, width 6 and a sampleStep() of 3 give 30 - 15 = 15
        // approach ticks.
        int arriveTicks = Math.max(1, f_107225_ - (sampleSize() - 1) * sampleStep());
        if (this.f_107224_ < arriveTicks) {
            // Fetched every step rather than cached, so the spiral closes onto the owner's current
            // point.
            Vec3 target = getTargetPos();
            // Progress reaches 1 at age arriveTicks-1; with 15 approach ticks, age 7 gives 7/14 =
            // 0.5 and half the starting radius.
            float progress = Mth.m_14036_((float) this.f_107224_ / Math.max(arriveTicks - 1, 1), 0.0F, 1.0F);
            float yaw = startYaw + yawSpeed * f_107224_;
            float radius = startRadius * (1.0F - progress);
            f_107212_ = target.f_82479_ + radius * Math.cos(yaw);
            f_107213_ = Mth.m_14139_(progress, startPos.f_82480_, target.f_82480_);
            f_107214_ = target.f_82481_ + radius * Math.sin(yaw);
        }
        // Checked before the increment, so removal comes on the call where the age already equals
        // the lifetime.
        if (this.f_107224_++ >= this.f_107225_) {
            m_107274_();
        }

        trail();
    }

    /**
     * The checks run in order: an IProphet owner uses its prophet mob's position plus
     * backEyeOffset of that mob's f_20883_, a RiftEye uses getEyeBeamOrigin, and any other entity
     * uses a point three quarters of m_20206_ above its position. The IProphet branch wins for an
     * owner matching both types.
     */
    private Vec3 getTargetPos() {
        if (owner instanceof IProphet prophet) {
            return prophet.prophetMob().m_20182_().m_82549_(ProphetOffsets.backEyeOffset(prophet.prophetMob().f_20883_));
        }
        if (owner instanceof RiftEye riftEye) {
            return riftEye.getEyeBeamOrigin();
        }
        if (owner != null) {
            return owner.m_20182_().m_82520_(0.0D, owner.m_20206_() * 0.75, 0.0D);
        }
        // The null check on startPos serves the constructor call, which runs before startPos is
        // set.
        return startPos != null ? startPos : new Vec3(f_107212_, f_107213_, f_107214_);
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
        // Nothing is drawn while trailPointer is -1; otherwise a buffer with this particle's own
        // texture replaces the one passed in.
        if (trailPointer > -1) {
            MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
            buffer = bufferSource.m_6299_(RenderType.m_234338_(getTexture()));

            Vec3 cameraPos = camera.m_90583_();
            double x = Mth.m_14139_(pPartialTicks, f_107209_, this.f_107212_);
            double y = Mth.m_14139_(pPartialTicks, f_107210_, this.f_107213_);
            double z = Mth.m_14139_(pPartialTicks, f_107211_, this.f_107214_);

            PoseStack poseStack = new PoseStack();
            poseStack.m_85836_();
            // The negated camera position turns the world-space trail points into camera-relative
            // vertices.
            poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

            int i = 0;
            Vec3 prev = new Vec3(x, y, z);
            float cameraRot = getCameraRot(camera);
            // v1 and v2 are the top and bottom half-height offsets, turned by the camera rotation.
            Vec3 v1 = new Vec3(0.0D, getTrailHeight() / 2.0D, 0.0D).m_82535_(cameraRot);
            Vec3 v2 = new Vec3(0.0D, getTrailHeight() / -2.0D, 0.0D).m_82535_(cameraRot);

            // Each quad joins prev to the sample i·sampleStep() back along the trail, and alpha
            // serves as the u coordinate running from i/n to (i+1)/n.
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

                // Carrying the sample forward makes neighbouring quads share an edge.
                prev = vec3;
                i++;
            }

            // Closes out the buffer source it drew into, then pops the pose.
            bufferSource.m_109911_();
            poseStack.m_85849_();
        }
    }

    public static class Provider implements ParticleProvider<EyeGatherParticleOption> {
        public Provider(SpriteSet pSprites) {
        }

        @Override
        public Particle m_6966_(EyeGatherParticleOption options, ClientLevel world,
                                double x, double y, double z, double xd, double yd, double zd) {
            return new EyeGatherParticle(world, x, y, z, xd, yd, zd,
                    options.getRed(), options.getGreen(), options.getBlue(),
                    options.getWidth(), options.getHeight(), options.getLife(),
                    options.getOwnerId());
        }
    }
}
