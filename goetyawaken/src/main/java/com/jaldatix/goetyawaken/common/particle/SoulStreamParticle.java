/*
 * Sends a particle along a randomly bent cubic Bézier curve from where it spawns toward an owner
 * entity, and draws the path behind it as a ribbon. The constructor finds the owner from an id in
 * the client level and fixes the start, end and two side-offset control points. m_5989_ then moves
 * the particle along that curve with eased timing each tick and calls trail(). m_5744_ turns the
 * trail samples into quads that face the camera. The nested Provider builds one from a
 * SoulStreamParticleOption, whose width, height, life and ownerId go straight into the fields
 * here.
 */
package com.jaldatix.goetyawaken.common.particle;

import com.Polarice3.Goety.client.particles.WindTrailParticle;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye;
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

public class SoulStreamParticle extends WindTrailParticle {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety", "textures/particle/gathering_trail.png");
    /**
     * Looked up once in the constructor; when it is null, getTargetPos returns the start point, so
     * all four curve points coincide and the particle stays where it spawned.
     */
    private final Entity owner;
    /**
     * Returned by sampleSize(), so it is the number of ribbon segments m_5744_ draws, not a
     * distance.
     */
    private final int width;
    private final float height;
    /**
     * The curve points are fixed at construction; the owner's position is never read again, so an
     * owner that moves after spawn does not change the path.
     */
    private final Vec3 startPos;
    private final Vec3 endPos;
    private final Vec3 controlA;
    private final Vec3 controlB;

    public SoulStreamParticle(ClientLevel level, double x, double y, double z,
                              double xSpeed, double ySpeed, double zSpeed,
                              float red, float green, float blue,
                              int width, float height, int life, int ownerId) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, red, green, blue);
        this.width = width;
        this.height = height;
        // f_107225_ is the limit that m_5989_ compares the age counter against, and it also sets
        // how long the movement phase lasts.
        this.f_107225_ = life;
        // owner must be set before getTargetPos() below, which reads it.
        this.owner = this.f_107208_.m_6815_(ownerId);

        this.startPos = new Vec3(this.f_107212_, this.f_107213_, this.f_107214_);
        this.endPos = getTargetPos();

        Vec3 toTarget = this.endPos.m_82546_(this.startPos);
        double length = toTarget.m_82553_();
        // A near-zero distance would divide by almost nothing, so the direction falls back to
        // straight up; an owner-less stream has length 0 and takes this branch.
        Vec3 dir = length < 0.001D ? new Vec3(0.0D, 1.0D, 0.0D) : toTarget.m_82490_(1.0D / length);
        // The reference axis must not lie almost along dir, or the side vectors perpA and perpB
        // built from the two would collapse; a mostly vertical dir (|y| above 0.9) uses the X axis
        // instead.
        Vec3 ref = Math.abs(dir.f_82480_) > 0.9D ? new Vec3(1.0D, 0.0D, 0.0D) : new Vec3(0.0D, 1.0D, 0.0D);
        Vec3 perpA = dir.m_82537_(ref).m_82541_();
        Vec3 perpB = dir.m_82537_(perpA).m_82541_();
        // The sideways bend grows with distance but is capped: a 2-block stream bends up to 0.64,
        // and anything beyond about 4.2 blocks uses the 1.35 cap.
        double bulge = Math.min(1.35D, length * 0.32D);

        // The control points sit about one third and two thirds of the way along, and each is
        // pushed off the line in its own random direction, so the curve can twist rather than form
        // one plain arc.
        this.controlA = buildControlPoint(toTarget, 0.34D, perpA, perpB, bulge);
        this.controlB = buildControlPoint(toTarget, 0.66D, perpA, perpB, bulge);
        // The render lerp in m_5744_ starts from these fields, so they are set to the start
        // position to keep the first frame from interpolating from a stale location.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
    }

    /**
     * Picks a random angle around the line and a radius from 35% to 100% of bulge, then adds that
     * offset to the point at the given fraction of toTarget; for example, bulge 1.0 with a random
     * draw of 0.5 gives a radius of 0.35 + 0.5 × 0.65 = 0.675.
     */
    private Vec3 buildControlPoint(Vec3 toTarget, double progress, Vec3 perpA, Vec3 perpB, double bulge) {
        double angle = this.f_107223_.m_188500_() * Math.PI * 2.0D;
        double radius = bulge * (0.35D + this.f_107223_.m_188500_() * 0.65D);
        Vec3 offset = perpA.m_82490_(Math.cos(angle) * radius).m_82549_(perpB.m_82490_(Math.sin(angle) * radius));
        return this.startPos.m_82549_(toTarget.m_82490_(progress)).m_82549_(offset);
    }

    @Override
    public void m_5989_() {
        // The pre-move position is kept so the render lerp spans exactly this tick's step.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // Movement stops early and leaves (sampleSize - 1) × sampleStep ticks, the oldest offset
        // the render loop reads, before removal; with life 40, width 10 and a sampleStep of 2,
        // drawingLife is 40 - 18 = 22, and the max keeps it at least 1.
        int drawingLife = Math.max(1, this.f_107225_ - (this.sampleSize() - 1) * this.sampleStep());
        if (this.f_107224_ < drawingLife) {
            // Dividing by drawingLife - 1 makes the last moving tick land exactly on endPos; the
            // smoothstep then slows both ends, so t 0.25 becomes 0.15625 while t 0.5 stays 0.5.
            float t = Mth.m_14036_((float) this.f_107224_ / Math.max(drawingLife - 1, 1), 0.0F, 1.0F);
            float eased = t * t * (3.0F - 2.0F * t);
            Vec3 point = this.bezierPoint(eased);
            this.f_107212_ = point.f_82479_;
            this.f_107213_ = point.f_82480_;
            this.f_107214_ = point.f_82481_;
        }

        // The post-increment compares the age before increasing it, so the particle lives one tick
        // at age equal to life; trail() still runs on the removal tick.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }
        this.trail();
    }

    /**
     * Cubic Bernstein weights always sum to 1, so t 0 returns startPos and t 1 returns endPos
     * exactly; at t 0.5 the weights are 0.125, 0.375, 0.375 and 0.125.
     */
    private Vec3 bezierPoint(float t) {
        float mt = 1.0F - t;
        double b0 = (double) mt * mt * mt;
        double b1 = 3.0D * mt * mt * t;
        double b2 = 3.0D * mt * t * t;
        double b3 = (double) t * t * t;
        return new Vec3(
                this.startPos.f_82479_ * b0 + this.controlA.f_82479_ * b1 + this.controlB.f_82479_ * b2 + this.endPos.f_82479_ * b3,
                this.startPos.f_82480_ * b0 + this.controlA.f_82480_ * b1 + this.controlB.f_82480_ * b2 + this.endPos.f_82480_ * b3,
                this.startPos.f_82481_ * b0 + this.controlA.f_82481_ * b1 + this.controlB.f_82481_ * b2 + this.endPos.f_82481_ * b3);
    }

    /**
     * A RiftEye is aimed at its m_20182_() point directly, and any other owner at three quarters
     * of its m_20206_() above that point, for example 1.35 for a value of 1.8.
     */
    private Vec3 getTargetPos() {
        if (this.owner instanceof RiftEye riftEye) {
            return riftEye.m_20182_();
        }
        if (this.owner != null) {
            return this.owner.m_20182_().m_82520_(0.0D, (double) this.owner.m_20206_() * 0.75D, 0.0D);
        }
        return new Vec3(this.f_107212_, this.f_107213_, this.f_107214_);
    }

    @Override
    public ResourceLocation getTexture() {
        return TEXTURE;
    }

    @Override
    public float getTrailHeight() {
        return this.height;
    }

    @Override
    public int sampleSize() {
        return this.width;
    }

    @Override
    public int m_6355_(float partialTick) {
        return 15728880;
    }

    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTicks) {
        // Returns without drawing while trailPointer is still negative.
        if (this.trailPointer <= -1) {
            return;
        }
        // Draws into its own buffer source and render type rather than the consumer argument,
        // which is why that batch is ended with m_109911_ after the loop.
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer vc = bufferSource.m_6299_(RenderType.m_234338_(getTexture()));
        Vec3 cameraPos = camera.m_90583_();
        double px = Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_);
        double py = Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_);
        double pz = Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_);
        PoseStack poseStack = new PoseStack();
        poseStack.m_85836_();
        // Vertex positions are world coordinates, so the pose is shifted by the negated camera
        // position to make them relative to the camera.
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        int index = 0;
        // The first quad joins the interpolated current position to the first trail sample.
        Vec3 lastPos = new Vec3(px, py, pz);
        float rot = this.getCameraRot(camera);
        // Both edge offsets are half the trail height, turned by the same camera angle, so each
        // quad is getTrailHeight() thick in total.
        Vec3 rotUp = new Vec3(0.0D, (double) this.getTrailHeight() / 2.0D, 0.0D).m_82535_(rot);
        Vec3 rotDown = new Vec3(0.0D, (double) this.getTrailHeight() / -2.0D, 0.0D).m_82535_(rot);

        while (index < this.sampleSize()) {
            int offset = index * this.sampleStep();
            Vec3 trailPos = this.getTrailPosition(offset, partialTicks);
            Vec3 trailStable = lastPos;
            // U is split evenly across the segments: with width 4, segment 1 spans 0.25 to 0.5.
            float uStart = (float) index / (float) this.sampleSize();
            float uEnd = uStart + 1.0F / (float) this.sampleSize();

            PoseStack.Pose pose = poseStack.m_85850_();
            Matrix4f m = pose.m_252922_();
            Matrix3f n = pose.m_252943_();

            // Each segment emits lower-old, lower-new, upper-new, upper-old, forming one quad
            // between the previous and current sample, with V 1 on the lower edge and V 0 on the
            // upper.
            vc.m_252986_(m, (float) trailStable.f_82479_ + (float) rotDown.f_82479_, (float) trailStable.f_82480_ + (float) rotDown.f_82480_, (float) trailStable.f_82481_ + (float) rotDown.f_82481_)
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA)
                    .m_7421_(uStart, 1.0F)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(this.m_6355_(partialTicks))
                    .m_252939_(n, 0.0F, 1.0F, 0.0F)
                    .m_5752_();
            vc.m_252986_(m, (float) trailPos.f_82479_ + (float) rotDown.f_82479_, (float) trailPos.f_82480_ + (float) rotDown.f_82480_, (float) trailPos.f_82481_ + (float) rotDown.f_82481_)
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA)
                    .m_7421_(uEnd, 1.0F)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(this.m_6355_(partialTicks))
                    .m_252939_(n, 0.0F, 1.0F, 0.0F)
                    .m_5752_();
            vc.m_252986_(m, (float) trailPos.f_82479_ + (float) rotUp.f_82479_, (float) trailPos.f_82480_ + (float) rotUp.f_82480_, (float) trailPos.f_82481_ + (float) rotUp.f_82481_)
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA)
                    .m_7421_(uEnd, 0.0F)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(this.m_6355_(partialTicks))
                    .m_252939_(n, 0.0F, 1.0F, 0.0F)
                    .m_5752_();
            vc.m_252986_(m, (float) trailStable.f_82479_ + (float) rotUp.f_82479_, (float) trailStable.f_82480_ + (float) rotUp.f_82480_, (float) trailStable.f_82481_ + (float) rotUp.f_82481_)
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA)
                    .m_7421_(uStart, 0.0F)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(this.m_6355_(partialTicks))
                    .m_252939_(n, 0.0F, 1.0F, 0.0F)
                    .m_5752_();

            index++;
            // Carrying lastPos forward makes each quad share an edge with the one before it.
            lastPos = trailPos;
        }

        bufferSource.m_109911_();
        poseStack.m_85849_();
    }

    public static class Provider implements ParticleProvider<SoulStreamParticleOption> {
        public Provider(SpriteSet spriteSet) {
        }

        @Override
        public Particle m_6966_(SoulStreamParticleOption option, ClientLevel level, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            // The speed arguments are passed on, while colour, segment count, height, life and
            // owner all come from the option.
            return new SoulStreamParticle(level, x, y, z, xSpeed, ySpeed, zSpeed,
                    option.getRed(), option.getGreen(), option.getBlue(),
                    option.getWidth(), option.getHeight(), option.getLife(), option.getOwnerId());
        }
    }
}
