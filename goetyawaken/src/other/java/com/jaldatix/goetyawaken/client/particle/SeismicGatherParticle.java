/*
 * Draws a client trail particle that spirals in toward an owner entity while rising above it. The
 * constructor finds the owner by id and turns the spawn point into an angle and radius around it.
 * Each tick turns the angle, shrinks the radius toward 0.15 and lifts the head, then holds the
 * head still for the last stretch of its life while trail() keeps running. The renderer draws one
 * textured quad per trail sample, and Provider builds the particle from an option's fields.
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

/**
 * Trail storage, trail(), getTrailPosition, sampleStep, getCameraRot, trailPointer and trailA come
 * from WindTrailParticle; this class supplies the spiral path and the quad drawing.
 */
public class SeismicGatherParticle extends WindTrailParticle {
    /**
     * Lives under the goety namespace, so the texture is read from that namespace's assets rather
     * than this mod's.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety", "textures/particle/gathering_trail.png");
    /**
     * Resolved once, in the constructor. It is null if the id matched no entity in the client
     * level at that moment, and then this class never moves the head.
     */
    private final Entity owner;
    /**
     * Returned by sampleSize, so it is the number of quads drawn, not a size in blocks.
     */
    private final int width;
    private final float height;
    private final float coreHeight;
    private float yaw;
    private float radius;
    private final float yawSpeed;
    private final float minRadius;
    private final float startRadius;

    public SeismicGatherParticle(ClientLevel world, double x, double y, double z, double xd, double yd, double zd, float red, float green, float blue, int width, float height, int life, float coreHeight, int ownerId) {
        super(world, x, y, z, xd, yd, zd, red, green, blue);
        this.width = width;
        this.height = height;
        this.f_107225_ = life;
        this.coreHeight = coreHeight;
        this.owner = this.f_107208_.m_6815_(ownerId);
        if (this.owner != null) {
            // The angle of the spawn point around the owner. With cos for x and sin for z below,
            // the head keeps its horizontal spot.
            this.yaw = (float)Mth.m_14136_(z - this.owner.m_20189_(), x - this.owner.m_20185_());
            this.radius = (float)new Vec3(x - this.owner.m_20185_(), 0.0, z - this.owner.m_20189_()).m_82553_();
            Vec3 start = this.owner.m_20182_().m_82520_((double)(this.radius * Math.cos((double)this.yaw)), 0.0, (double)(this.radius * Math.sin((double)this.yaw)));
            this.f_107212_ = start.m_7096_();
            // The passed y is dropped, and the head starts 0.1 above the owner's feet.
            this.f_107213_ = this.owner.m_20186_() + 0.1;
            this.f_107214_ = start.m_7094_();
        }

        // Previous position is set equal to the current one so the first frame does not
        // interpolate from an old spot.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // A random direction either way round, at 0.15 plus a tenth of a random value; a draw of
        // 0.5 gives 0.2 radians per tick.
        this.yawSpeed = (float)(this.f_107223_.m_188499_() ? 1 : -1) * (0.15F + this.f_107223_.m_188501_() * 0.1F);
        this.minRadius = 0.15F;
        this.startRadius = this.radius;
    }

    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // Ticks the head keeps moving, leaving (width-1)*sampleStep ticks at the end when it holds
        // still. Life 40, width 10 and a sampleStep of 2 give 40 - 9*2 = 22.
        int activeDuration = Math.max(1, this.f_107225_ - (this.sampleSize() - 1) * this.sampleStep());
        if (this.f_107224_ < activeDuration) {
            this.yaw += this.yawSpeed;
            // With 22 active ticks, tick 0 gives 0 and tick 21 gives 1. The max guard avoids
            // dividing by zero when activeDuration is 1.
            float progress = Mth.m_14036_((float)this.f_107224_ / (float)Math.max(activeDuration - 1, 1), 0.0F, 1.0F);
            // A start radius of 3 at progress 0.5 gives 1.575.
            this.radius = Mth.m_14179_(progress, this.startRadius, this.minRadius);
            if (this.owner != null) {
                Vec3 pos = this.owner.m_20182_().m_82520_((double)(this.radius * Math.cos((double)this.yaw)), 0.0, (double)(this.radius * Math.sin((double)this.yaw)));
                this.f_107212_ = pos.m_7096_();
                // Rises linearly with progress from 0.1 to coreHeight above the owner's y.
                this.f_107213_ = Mth.m_14139_(progress, this.owner.m_20186_() + 0.1, this.owner.m_20186_() + (double)this.coreHeight);
                this.f_107214_ = pos.m_7094_();
            }
        }

        // Checked before the increment, so with life 40 the particle is removed on the tick it
        // starts at 40, and trail() still runs that tick.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }

        this.trail();
    }

    public ResourceLocation getTexture() {
        return TEXTURE;
    }

    public float getTrailHeight() {
        return this.height;
    }

    public int sampleSize() {
        return this.width;
    }

    /**
     * A constant value, so the trail's brightness does not depend on where it is.
     */
    public int m_6355_(float pPartialTick) {
        return 15728880;
    }

    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTick) {
        if (this.trailPointer > -1) {
            // Draws through a buffer source of its own and flushes it before returning.
            MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
            VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_234338_(this.getTexture()));
            Vec3 cameraPos = camera.m_90583_();
            double x = Mth.m_14139_(partialTick, this.f_107209_, this.f_107212_);
            double y = Mth.m_14139_(partialTick, this.f_107210_, this.f_107213_);
            double z = Mth.m_14139_(partialTick, this.f_107211_, this.f_107214_);
            PoseStack poseStack = new PoseStack();
            poseStack.m_85836_();
            poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);
            int samples = 0;
            Vec3 drawFrom = new Vec3(x, y, z);
            float zRot = this.getCameraRot(camera);
            // Half the trail height up and half down, turned by the camera rotation, give the top
            // and bottom edges of each quad.
            Vec3 topAngleVec = new Vec3(0.0, (double)(this.getTrailHeight() / 2.0F), 0.0).m_82535_((double)zRot);
            Vec3 bottomAngleVec = new Vec3(0.0, (double)(this.getTrailHeight() / -2.0F), 0.0).m_82535_((double)zRot);

            while(samples < this.sampleSize()) {
                Vec3 sample = this.getTrailPosition(samples * this.sampleStep(), partialTick);
                Vec3 draw1 = drawFrom;
                // With width 4 the quads get u ranges of 0 to 0.25, 0.25 to 0.5 and so on along
                // the texture.
                float u1 = (float)samples / (float)this.sampleSize();
                float u2 = u1 + 1.0F / (float)this.sampleSize();
                PoseStack.Pose last = poseStack.m_85850_();
                Matrix4f matrix4f = last.m_252922_();
                Matrix3f matrix3f = last.m_252943_();
                // Vertices go bottom-near, bottom-far, top-far, top-near, with v at 1 on the
                // bottom edge and 0 on the top.
                vertexConsumer.m_252986_(matrix4f, (float)draw1.f_82479_ + (float)bottomAngleVec.f_82479_, (float)draw1.f_82480_ + (float)bottomAngleVec.f_82480_, (float)draw1.f_82481_ + (float)bottomAngleVec.f_82481_).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(u1, 1.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(this.m_6355_(partialTick)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
                vertexConsumer.m_252986_(matrix4f, (float)sample.f_82479_ + (float)bottomAngleVec.f_82479_, (float)sample.f_82480_ + (float)bottomAngleVec.f_82480_, (float)sample.f_82481_ + (float)bottomAngleVec.f_82481_).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(u2, 1.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(this.m_6355_(partialTick)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
                vertexConsumer.m_252986_(matrix4f, (float)sample.f_82479_ + (float)topAngleVec.f_82479_, (float)sample.f_82480_ + (float)topAngleVec.f_82480_, (float)sample.f_82481_ + (float)topAngleVec.f_82481_).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(u2, 0.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(this.m_6355_(partialTick)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
                vertexConsumer.m_252986_(matrix4f, (float)draw1.f_82479_ + (float)topAngleVec.f_82479_, (float)draw1.f_82480_ + (float)topAngleVec.f_82480_, (float)draw1.f_82481_ + (float)topAngleVec.f_82481_).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(u1, 0.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(this.m_6355_(partialTick)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
                ++samples;
                // Each quad starts where the last one ended, so the quads join into one strip.
                drawFrom = sample;
            }

            bufferSource.m_109911_();
            poseStack.m_85849_();
        }

    }

    public static class Provider implements ParticleProvider<SeismicGatherParticleOption> {
        public Provider(SpriteSet sprites) {
        }

        public Particle m_6966_(SeismicGatherParticleOption typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new SeismicGatherParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, typeIn.getRed(), typeIn.getGreen(), typeIn.getBlue(), typeIn.getWidth(), typeIn.getHeight(), typeIn.getLife(), typeIn.getCoreHeight(), typeIn.getOwnerId());
        }
    }
}
