/*
 * Draws a ribbon-like trail particle that circles a fixed center point on the XZ plane while it
 * climbs. Each tick it advances yaw and radius, raises its height, places itself back on the
 * circle, and fades its trail alpha over its life. Rendering joins the interpolated current
 * position to the recorded trail samples with camera-facing quads, whose height is trailHeight.
 * The nested Provider copies every value from the option object into the constructor.
 */
package com.jaldatix.goetyawaken.client.particle;

import com.Polarice3.Goety.client.particles.WindTrailParticle;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class TyphoonParticle extends WindTrailParticle {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety", "textures/particle/gathering_trail.png");
    /**
     * The center is fixed at construction, so radius changes happen about a point that never
     * moves.
     */
    private final double centerX;
    private final double centerZ;
    /**
     * This holds the constructor's sample argument after it is clamped to the range 1 to 63.
     */
    private final int sampleCount;
    private final float trailHeight;
    private float yaw;
    private float radius;
    private final float yawSpeed;
    private final float radiusSpeed;
    private final float riseSpeed;

    public TyphoonParticle(ClientLevel world, double x, double y, double z, double xd, double yd, double zd, float red, float green, float blue, int sample, float height, int life, float centerX, float centerZ, float yaw, float radius, float yawSpeed, float radiusSpeed, float riseSpeed) {
        super(world, x, y, z, xd, yd, zd, red, green, blue);
        // The center is given as an offset from the spawn position: spawning at x=10 with
        // centerX=1 centers the orbit at 11.
        this.centerX = x + centerX;
        this.centerZ = z + centerZ;
        // A sample of 0 becomes 1 and a sample of 100 becomes 63, so at least one trail segment is
        // drawn.
        this.sampleCount = Math.max(1, Math.min(63, sample));
        this.trailHeight = height;
        this.f_107225_ = life;
        this.yaw = yaw;
        // Radius is kept at 0.1 or more both here and on each tick, so the particle never sits
        // exactly on the center.
        this.radius = Math.max(0.1F, radius);
        this.yawSpeed = yawSpeed;
        this.radiusSpeed = radiusSpeed;
        this.riseSpeed = riseSpeed;
        // The spawn X and Z are replaced by a point on the circle; with center 11, radius 2 and
        // yaw 0 this gives x=13 and z=centerZ.
        this.f_107212_ = this.centerX + this.radius * Mth.m_14089_(this.yaw);
        this.f_107214_ = this.centerZ + this.radius * Mth.m_14031_(this.yaw);
        // Setting the previous position equal to the current one avoids interpolating from the raw
        // spawn point on the first frame.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        this.f_107226_ = 0.0F;
        this.f_107219_ = false;
    }

    @Override
    public void m_5989_() {
        // The current position is saved before moving so that rendering can interpolate between
        // the last tick and this one.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // orbit the center while rising
        this.yaw += this.yawSpeed;
        // A negative radiusSpeed shrinks the orbit until it reaches the 0.1 floor and stays there.
        this.radius = Math.max(0.1F, this.radius + this.radiusSpeed);
        this.f_107213_ += this.riseSpeed;
        this.f_107212_ = this.centerX + this.radius * Mth.m_14089_(this.yaw);
        this.f_107214_ = this.centerZ + this.radius * Mth.m_14031_(this.yaw);
        // trail fades out quadratically over the particle's life
        float progress = Mth.m_14036_((float) this.f_107224_ / Math.max(this.f_107225_, 1), 0.0F, 1.0F);
        this.trailA = 1.0F - progress * progress;
        // The post-increment compares the old age, so removal is requested on the tick when age
        // reaches life. trail() still runs on that tick.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }
        // The new position is recorded into the trail after moving, so the samples follow the
        // orbit.
        this.trail();
    }

    @Override
    public ResourceLocation getTexture() {
        return TEXTURE;
    }

    @Override
    public float getTrailHeight() {
        return this.trailHeight;
    }

    @Override
    public int sampleSize() {
        return this.sampleCount;
    }

    @Override
    public int m_6355_(float pPartialTick) {
        return 15728880;
    }

    @Override
    public void m_5744_(VertexConsumer pBuffer, Camera pRenderInfo, float pPartialTicks) {
        // Nothing is drawn until trailPointer is at least 0.
        if (this.trailPointer > -1) {
            MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
            VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_234338_(this.getTexture()));
            Vec3 cameraPos = pRenderInfo.m_90583_();
            double x = Mth.m_14139_(pPartialTicks, this.f_107209_, this.f_107212_);
            double y = Mth.m_14139_(pPartialTicks, this.f_107210_, this.f_107213_);
            double z = Mth.m_14139_(pPartialTicks, this.f_107211_, this.f_107214_);
            PoseStack poseStack = new PoseStack();
            poseStack.m_85836_();
            // Translating by the negated camera position turns world coordinates into
            // camera-relative ones for the vertices below.
            poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);
            int samples = 0;
            Vec3 drawFrom = new Vec3(x, y, z);
            float zRot = this.getCameraRot(pRenderInfo);
            // Both half-height offsets are rotated about Z by the camera angle, so each quad spans
            // trailHeight across the view.
            Vec3 topAngleVec = new Vec3(0.0D, this.getTrailHeight() / 2.0D, 0.0D).m_82535_(zRot);
            Vec3 bottomAngleVec = new Vec3(0.0D, this.getTrailHeight() / (-2.0D), 0.0D).m_82535_(zRot);
            while (samples < this.sampleSize()) {
                // Sample positions are taken every sampleStep entries along the trail and
                // interpolated by the partial tick.
                Vec3 sample = this.getTrailPosition(samples * this.sampleStep(), pPartialTicks);
                Vec3 draw1 = drawFrom;
                // U runs across the whole texture over all segments. With 4 samples, segment 1
                // covers U 0.25 to 0.5.
                float u1 = (float) samples / (float) this.sampleSize();
                float u2 = u1 + 1.0F / (float) this.sampleSize();
                PoseStack.Pose last = poseStack.m_85850_();
                Matrix4f matrix4f = last.m_252922_();
                Matrix3f matrix3f = last.m_252943_();
                // Each segment emits four vertices in order: bottom at the previous point, bottom
                // at the sample, top at the sample, then top at the previous point. All four share
                // the same color and trailA alpha.
                vertexConsumer.m_252986_(matrix4f, (float) draw1.f_82479_ + (float) bottomAngleVec.f_82479_, (float) draw1.f_82480_ + (float) bottomAngleVec.f_82480_, (float) draw1.f_82481_ + (float) bottomAngleVec.f_82481_).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(u1, 1.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(this.m_6355_(pPartialTicks)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
                vertexConsumer.m_252986_(matrix4f, (float) sample.f_82479_ + (float) bottomAngleVec.f_82479_, (float) sample.f_82480_ + (float) bottomAngleVec.f_82480_, (float) sample.f_82481_ + (float) bottomAngleVec.f_82481_).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(u2, 1.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(this.m_6355_(pPartialTicks)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
                vertexConsumer.m_252986_(matrix4f, (float) sample.f_82479_ + (float) topAngleVec.f_82479_, (float) sample.f_82480_ + (float) topAngleVec.f_82480_, (float) sample.f_82481_ + (float) topAngleVec.f_82481_).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(u2, 0.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(this.m_6355_(pPartialTicks)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
                vertexConsumer.m_252986_(matrix4f, (float) draw1.f_82479_ + (float) topAngleVec.f_82479_, (float) draw1.f_82480_ + (float) topAngleVec.f_82480_, (float) draw1.f_82481_ + (float) topAngleVec.f_82481_).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(u1, 0.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(this.m_6355_(pPartialTicks)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
                samples++;
                // Each sample becomes the start of the next segment, so consecutive quads share an
                // edge.
                drawFrom = sample;
            }
            // The buffer is flushed right away, so the quads are drawn here instead of being
            // batched with the particle buffer passed in.
            bufferSource.m_109911_();
            poseStack.m_85849_();
        }
    }

    public static class Provider implements ParticleProvider<TyphoonParticleOption> {
        @Override
        public Particle m_6966_(TyphoonParticleOption typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // The option's getters map one to one onto the constructor arguments, in its parameter
            // order.
            return new TyphoonParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, typeIn.getRed(), typeIn.getGreen(), typeIn.getBlue(), typeIn.getSample(), typeIn.getHeight(), typeIn.getLife(), typeIn.getCenterX(), typeIn.getCenterZ(), typeIn.getYaw(), typeIn.getRadius(), typeIn.getYawSpeed(), typeIn.getRadiusSpeed(), typeIn.getRiseSpeed());
        }
    }
}
