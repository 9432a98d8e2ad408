/*
 * Client particle that spirals inward around an owner entity while rising, drawn as a textured
 * ribbon through its trail samples. The constructor looks up the owner by id and turns the spawn
 * point into an angle and a horizontal radius around it. It then sets the starting height to the
 * owner's Y plus 0.1. Each tick advances the angle at a random fixed rate, interpolates radius and
 * height by progress, and then calls the inherited trail(). Rendering joins consecutive positions
 * from getTrailPosition into quads, with width setting the sample count and height setting the
 * ribbon thickness.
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class SeismicGatherParticle extends WindTrailParticle {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety", "textures/particle/gathering_trail.png");
    
    private final Entity owner;
    private final int width;
    private final float height;
    private final float coreHeight;
    /**
     * Angle passed to Math.cos and Math.sin, so it is in radians, and the current horizontal
     * distance from the owner. Both change on every moving tick.
     */
    private float yaw;
    private float radius;
    private final float yawSpeed;
    private final float minRadius;
    private final float startRadius;

    public SeismicGatherParticle(ClientLevel level, double worldPositionX, double worldPositionY, double worldPositionZ,
                                  double velX, double velY, double velZ, float red, float green, float blue,
                                  int width, float height, int lifeCap, float coreHeight, int ownerId) {
        super(level, worldPositionX, worldPositionY, worldPositionZ, velX, velY, velZ, red, green, blue);

        this.width = width;
        this.height = height;
        this.f_107225_ = lifeCap;
        this.coreHeight = coreHeight;
        // The owner is looked up once. If it is null, the particle keeps its spawn position and
        // never spirals, but it still ages and is removed.
        this.owner = this.f_107208_.m_6815_(ownerId);

        if (this.owner != null) {
            this.yaw = (float) Mth.m_14136_(worldPositionZ - owner.m_20189_(), worldPositionX - owner.m_20185_());
            // Horizontal distance only: for example, an x offset of 3 and a z offset of 4 give a
            // radius of 5. The Y offset is ignored because the height is reset just below.
            this.radius = (float) new Vec3(worldPositionX - owner.m_20185_(), 0, worldPositionZ - owner.m_20189_()).m_82553_();
            Vec3 pos = this.owner.m_20182_().m_82520_(radius * Math.cos(yaw), 0, radius * Math.sin(yaw));
            this.f_107212_ = pos.m_7096_();
            this.f_107213_ = this.owner.m_20186_() + 0.1D;
            this.f_107214_ = pos.m_7094_();
        }

        // Previous position is set equal to the current one, so the first frame does not
        // interpolate from the raw spawn point.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        
        // Each particle gets a random direction from the boolean, and a speed of 0.15 plus a tenth
        // of a random float, in radians per tick.
        this.yawSpeed = (this.f_107223_.m_188499_() ? 1 : -1) * (0.15F + this.f_107223_.m_188501_() * 0.1F);
        // The spiral ends 0.15 from the owner's vertical axis rather than on it.
        this.minRadius = 0.15F;
        // Captured after the owner branch, so without an owner it stays 0.
        this.startRadius = radius;
    }

    @Override
    public void m_5989_() {
        // Spiral inward around the owner while rising towards the core height
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // Movement runs only for the first maxSteps ticks, leaving (sampleSize() - 1) *
        // sampleStep() ticks at the end with the head still. For example, life 40, width 8 and
        // step 2 give 40 - 14 = 26 moving ticks. The max with 1 keeps the result positive when
        // that span exceeds the life.
        int maxSteps = Math.max(1, this.f_107225_ - (sampleSize() - 1) * sampleStep());

        if (this.f_107224_ < maxSteps) {
            this.yaw += yawSpeed;
            
            // Dividing by maxSteps - 1 makes the last moving tick reach exactly 1; with maxSteps
            // 26, age 25 gives 1.0. The max and the clamp guard the case where maxSteps is 1.
            float progressRaw = (float) this.f_107224_ / Math.max(maxSteps - 1, 1);
            float progress = Mth.m_14036_(progressRaw, 0.0F, 1.0F);
            this.radius = Mth.m_14179_(progress, startRadius, minRadius);
            
            if (this.owner != null) {
                Vec3 pos = this.owner.m_20182_().m_82520_(radius * Math.cos(yaw), 0, radius * Math.sin(yaw));
                this.f_107212_ = pos.m_7096_();
                // Height rises from the owner's Y plus 0.1 to the owner's Y plus coreHeight. X and
                // Z are recomputed from the owner's current position, so the spiral stays centred
                // if the owner moves.
                this.f_107213_ = Mth.m_14139_(progress, this.owner.m_20186_() + 0.1D, this.owner.m_20186_() + this.coreHeight);
                this.f_107214_ = pos.m_7094_();
            }
        }

        // The check uses the age before the increment, so m_107274_ is called once that age
        // reaches the life. trail() still runs afterwards on the same tick.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }

        trail();
    }

    public ResourceLocation getTexture() {
        return TEXTURE;
    }

    public float getTrailHeight() {
        return this.height;
    }

    /**
     * Width doubles as the number of trail samples. It sets the loop count in m_5744_ and shortens
     * the movement phase in m_5989_.
     */
    public int sampleSize() {
        return this.width;
    }

    @Override
    public int m_6355_(float pPartialTick) {
        return 15728880;
    }

    @Override
    public void m_5744_(VertexConsumer vertexConsumer, Camera camera, float partialTicks) {
        // Draws one quad per pair of consecutive trail samples
        if (trailPointer > -1) {
            // Draws into the main buffer source with its own texture render type instead of the
            // supplied vertexConsumer, then flushes it via m_109911_ before returning.
            MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
            VertexConsumer trailConsumer = bufferSource.m_6299_(RenderType.m_234338_(getTexture()));
            Vec3 cameraPos = camera.m_90583_();
            double x = Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_);
            double y = Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_);
            double z = Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_);

            // A fresh PoseStack translated by the negated camera position turns the world
            // coordinates below into camera-relative ones.
            PoseStack matrixStack = new PoseStack();
            matrixStack.m_85836_();
            matrixStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);
            
            int i = 0;
            // The first segment starts at the interpolated head position, and each loop step
            // connects the last point to the sample at i * sampleStep().
            Vec3 trailVec1 = new Vec3(x, y, z);
            float cam = getCameraRot(camera);
            // Offsets of plus and minus half the trail height, rotated using the camera angle from
            // getCameraRot, so the ribbon's total thickness equals getTrailHeight().
            Vec3 up = new Vec3(0, getTrailHeight() / 2.0F, 0).m_82535_(cam);
            Vec3 down = new Vec3(0, getTrailHeight() / -2.0F, 0).m_82535_(cam);

            while (i < sampleSize()) {
                Vec3 trailVec2 = getTrailPosition(i * sampleStep(), partialTicks);

                // The first texture coordinate spans i/n to (i+1)/n for each segment, stretching
                // the texture once along the whole trail. For example, with n = 8, segment 2 uses
                // 0.25 to 0.375.
                float trailVMin = ((float) i / (float) sampleSize());
                float trailVMax = ((float) i / (float) sampleSize()) + (1.0F / sampleSize());

                PoseStack.Pose poseEntry = matrixStack.m_85850_();
                Matrix4f matrix4f = poseEntry.m_252922_();
                Matrix3f matrix3f = poseEntry.m_252943_();

                // Vertices go bottom-start, bottom-end, top-end, top-start to form one quad per
                // segment, with the second texture coordinate 1 on the bottom edge and 0 on the
                // top.
                trailConsumer.m_252986_(matrix4f, (float) trailVec1.f_82479_ + (float) down.f_82479_, (float) trailVec1.f_82480_ + (float) down.f_82480_, (float) trailVec1.f_82481_ + (float) down.f_82481_).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(trailVMin, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(m_6355_(partialTicks)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
                trailConsumer.m_252986_(matrix4f, (float) trailVec2.f_82479_ + (float) down.f_82479_, (float) trailVec2.f_82480_ + (float) down.f_82480_, (float) trailVec2.f_82481_ + (float) down.f_82481_).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(trailVMax, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(m_6355_(partialTicks)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
                trailConsumer.m_252986_(matrix4f, (float) trailVec2.f_82479_ + (float) up.f_82479_, (float) trailVec2.f_82480_ + (float) up.f_82480_, (float) trailVec2.f_82481_ + (float) up.f_82481_).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(trailVMax, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(m_6355_(partialTicks)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
                trailConsumer.m_252986_(matrix4f, (float) trailVec1.f_82479_ + (float) up.f_82479_, (float) trailVec1.f_82480_ + (float) up.f_82480_, (float) trailVec1.f_82481_ + (float) up.f_82481_).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(trailVMin, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(m_6355_(partialTicks)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
                ++i;
                // The end of this segment becomes the start of the next, so adjacent quads share
                // an edge.
                trailVec1 = trailVec2;
            }
            bufferSource.m_109911_();
            matrixStack.m_85849_();
        }
    }

    /**
     * The sprite set is not kept, because the trail draws with its fixed TEXTURE. Colour, width,
     * height, life, core height and owner id all come from the option.
     */
    public static class Provider implements ParticleProvider<SeismicGatherParticleOption> {
        public Provider(SpriteSet pSprites) {
        }

        public Particle m_6966_(SeismicGatherParticleOption pType, ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed) {
            return new SeismicGatherParticle(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed, 
                    pType.getRed(), pType.getGreen(), pType.getBlue(), 
                    pType.getWidth(), pType.getHeight(), pType.getLife(), 
                    pType.getCoreHeight(), pType.getOwnerId());
        }
    }
}
