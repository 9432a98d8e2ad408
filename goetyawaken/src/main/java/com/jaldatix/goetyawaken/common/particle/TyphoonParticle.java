/*
 * Draws a coloured ribbon trail, built on WindTrailParticle, whose head follows a spiral around a
 * fixed centre. Each tick stores the previous position, advances yaw, radius and height, places
 * the head on the circle, fades trail alpha by age and then calls the base class's trail().
 * Rendering joins the head and the trail points from the base class into a chain of quads of fixed
 * height that turn with the camera, drawn full-bright with the gathering trail texture. Sample
 * count, trail height and texture reach the base class through overrides, and Provider builds the
 * particle from TyphoonParticleOption.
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

    private final double centerX;
    private final double centerZ;
    /**
     * The renderer draws one quad per sample, so this count sets the ribbon's segment count.
     */
    private final int sampleCount;
    private final float trailHeight;

    private float yaw;
    private float radius;

    private final float yawSpeed;
    private final float radiusSpeed;
    private final float riseSpeed;

    public TyphoonParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz,
                           float r, float g, float b,
                           int sample, float trailHeight,
                           int life,
                           float offsetX, float offsetZ,
                           float yaw, float radius,
                           float yawSpeed, float radiusSpeed, float riseSpeed) {
        super(level, x, y, z, dx, dy, dz, r, g, b);
        this.centerX = x + offsetX;
        this.centerZ = z + offsetZ;
        // Clamped to 1..63: 0 becomes 1, 100 becomes 63 and 24 stays 24.
        this.sampleCount = Math.max(1, Math.min(63, sample));
        this.trailHeight = trailHeight;
        this.f_107225_ = life;
        this.yaw = yaw;
        // The same 0.1 floor is applied on every tick, so the spiral never collapses past a 0.1
        // ring.
        this.radius = Math.max(0.1F, radius);
        this.yawSpeed = yawSpeed;
        this.radiusSpeed = radiusSpeed;
        this.riseSpeed = riseSpeed;

        // The head starts on the circle at the starting yaw, and the previous position is copied
        // from it so the first frame does not interpolate from the spawn point.
        this.f_107212_ = centerX + this.radius * Mth.m_14089_(this.yaw);
        this.f_107214_ = centerZ + this.radius * Mth.m_14031_(this.yaw);
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        this.f_107226_ = 0.0F;
        this.f_107219_ = false;
    }

    @Override
    public void m_5989_() {
        // The previous position must be saved before moving, because rendering interpolates
        // between it and the new position.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        this.yaw += this.yawSpeed;
        this.radius = Math.max(0.1F, this.radius + this.radiusSpeed);
        this.f_107213_ += (double) this.riseSpeed;

        this.f_107212_ = centerX + this.radius * Mth.m_14089_(this.yaw);
        this.f_107214_ = centerZ + this.radius * Mth.m_14031_(this.yaw);

        // Fade uses the age before it is incremented. With life 20 and age 10, ageFraction is 0.5
        // and trailA is 0.75. Math.max avoids dividing by zero when life is 0, and the clamp keeps
        // ageFraction at 1 once age passes life.
        float ageFraction = this.f_107224_ / (float) Math.max(this.f_107225_, 1);
        ageFraction = Mth.m_14036_(ageFraction, 0.0F, 1.0F);
        this.trailA = 1.0F - ageFraction * ageFraction;

        // Removal is only flagged here; trail() still runs afterwards with the final position.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }

        // Runs after the head has moved and alpha is set, so the base class sees this tick's
        // values.
        this.trail();
    }

    @Override
    public ResourceLocation getTexture() {
        return TEXTURE;
    }

    @Override
    public float getTrailHeight() {
        return trailHeight;
    }

    @Override
    public int sampleSize() {
        return sampleCount;
    }

    @Override
    public int m_6355_(float partialTick) {
        // Packed light 0xF000F0 is full block and sky light, so the ribbon ignores world lighting.
        return 0xF000F0;
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera renderInfo, float partialTicks) {
        // Nothing is drawn while trailPointer is at or below -1.
        if (this.trailPointer <= -1) {
            return;
        }
        // Uses its own buffer from the game's buffer source instead of the one passed in, so it
        // can use a translucent render type with this texture; the batch is flushed at the end of
        // the method.
        MultiBufferSource.BufferSource renderTypeBuffer = Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer translucentBufferBuilder = renderTypeBuffer.m_6299_(RenderType.m_234338_(this.getTexture()));
        Vec3 projectedView = renderInfo.m_90583_();

        // Head position interpolated between the last two ticks, so it moves smoothly between
        // ticks.
        double fixedX = Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_);
        double fixedY = Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_);
        double fixedZ = Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_);

        PoseStack matrixStack = new PoseStack();
        matrixStack.m_85836_();
        // Translating by the negated camera position makes the vertex coordinates relative to the
        // camera.
        matrixStack.m_85837_(-projectedView.f_82479_, -projectedView.f_82480_, -projectedView.f_82481_);

        Vec3 prevPos = new Vec3(fixedX, fixedY, fixedZ);
        float cameraRot = this.getCameraRot(renderInfo);
        // Half the trail height on each side, rotated by the camera angle: a height of 0.5 gives
        // offsets of 0.25 up and down before rotation.
        Vec3 topOffset = new Vec3(0, this.getTrailHeight() / 2.0, 0).m_82535_(cameraRot);
        Vec3 bottomOffset = new Vec3(0, this.getTrailHeight() / -2.0, 0).m_82535_(cameraRot);

        // Each quad spans from prevPos to the trail point at i * sampleStep(), so the quads chain
        // end to end starting at the interpolated head.
        for (int i = 0; i < this.sampleSize(); ++i) {
            Vec3 v = getTrailPosition(i * sampleStep(), partialTicks);
            // U runs across the texture once over the whole ribbon: with 4 samples, quad 2 covers
            // 0.5 to 0.75.
            float minU = (float) i / this.sampleSize();
            float maxU = minU + (1.0F / this.sampleSize());
            PoseStack.Pose peek = matrixStack.m_85850_();
            Matrix4f matrix4f = peek.m_252922_();
            Matrix3f matrix3f = peek.m_252943_();
            // Vertices go bottom-previous, bottom-next, top-next, top-previous, with V 1 at the
            // bottom and 0 at the top, all sharing the colour and fade alpha trailA.
            translucentBufferBuilder.m_252986_(matrix4f, (float) prevPos.f_82479_ + (float) bottomOffset.f_82479_, (float) prevPos.f_82480_ + (float) bottomOffset.f_82480_, (float) prevPos.f_82481_ + (float) bottomOffset.f_82481_)
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(minU, 1F).m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(this.m_6355_(partialTicks)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            translucentBufferBuilder.m_252986_(matrix4f, (float) v.f_82479_ + (float) bottomOffset.f_82479_, (float) v.f_82480_ + (float) bottomOffset.f_82480_, (float) v.f_82481_ + (float) bottomOffset.f_82481_)
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(maxU, 1F).m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(this.m_6355_(partialTicks)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            translucentBufferBuilder.m_252986_(matrix4f, (float) v.f_82479_ + (float) topOffset.f_82479_, (float) v.f_82480_ + (float) topOffset.f_82480_, (float) v.f_82481_ + (float) topOffset.f_82481_)
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(maxU, 0F).m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(this.m_6355_(partialTicks)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            translucentBufferBuilder.m_252986_(matrix4f, (float) prevPos.f_82479_ + (float) topOffset.f_82479_, (float) prevPos.f_82480_ + (float) topOffset.f_82480_, (float) prevPos.f_82481_ + (float) topOffset.f_82481_)
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.trailA).m_7421_(minU, 0F).m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(this.m_6355_(partialTicks)).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            // This sample's end becomes the next quad's start, so neighbouring quads share an
            // edge.
            prevPos = v;
        }
        // Draws this batch now, since it is separate from the buffer the particle engine handed
        // in.
        renderTypeBuffer.m_109911_();
        matrixStack.m_85849_();
    }

    /**
     * Unlike the element carrier, this passes the spawn velocity to the base constructor; colour,
     * sampling, life and orbit all come from the option.
     */
    public static class Provider implements ParticleProvider<TyphoonParticleOption> {
        @Override
        public Particle m_6966_(TyphoonParticleOption type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            return new TyphoonParticle(level, x, y, z, dx, dy, dz,
                    type.getRed(), type.getGreen(), type.getBlue(),
                    type.getSample(), type.getHeight(),
                    type.getLife(),
                    type.getCenterX(), type.getCenterZ(),
                    type.getYaw(), type.getRadius(),
                    type.getYawSpeed(), type.getRadiusSpeed(), type.getRiseSpeed());
        }
    }
}
