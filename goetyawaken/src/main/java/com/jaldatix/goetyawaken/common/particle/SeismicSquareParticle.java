/*
 * Client-side particle that draws a square ring on the ground which grows from the centre to a set
 * half-size, with a wall standing on its outer edge. Size and fade come from a single progress
 * value: age plus phase plus the partial tick, divided by the lifetime. The Provider copies
 * colour, size, height, band width, phase and lifespan from a SeismicSquareParticleOption onto a
 * new particle. Each render call builds a camera-relative pose, walks 32 points around the
 * perimeter with boundaryPoint, writes two quads per segment into its own buffer, and ends that
 * batch straight away.
 */
package com.jaldatix.goetyawaken.common.particle;

import com.Polarice3.Goety.client.render.ModRenderType;
import com.Polarice3.Goety.utils.Easing;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class SeismicSquareParticle extends Particle {
    /**
     * The fade begins once progress passes 0.7. Nothing is drawn while the half-size is 0.02 or
     * less, and the perimeter uses 8 samples per side, 32 in all.
     */
    private static final float FADE_START = 0.7F;
    private static final float PEAK_ALPHA = 0.92F;
    private static final float MIN_HALF_SIZE = 0.02F;
    private static final int SIDE_SAMPLES = 8;
    private static final int TOTAL_SAMPLES = SIDE_SAMPLES * 4;

    private float halfSize;
    private float height;
    private float band;
    private float phase;

    /**
     * The defaults are half-size 1, height 0.75, band 1.25, phase 0 and f_107225_ set to 20. The
     * Provider overwrites all of these from the option.
     */
    public SeismicSquareParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107226_ = 0.0F;
        this.f_107219_ = false;
        this.f_107215_ = 0;
        this.f_107216_ = 0;
        this.f_107217_ = 0;
        this.halfSize = 1.0F;
        this.height = 0.75F;
        this.band = 1.25F;
        this.phase = 0.0F;
        this.f_107225_ = 20;
    }

    @Override
    public void m_5744_(VertexConsumer vertexConsumer, Camera camera, float partialTicks) {
        // For example, with lifespan 20, phase 0, age 10 and partialTicks 0, progress is 0.5; with
        // a half-size of 4 the square is drawn at a half-size of 2. A phase of 5 would raise
        // progress to 0.75.
        float progress = Mth.m_14036_((this.f_107224_ + this.phase + partialTicks) / (float) this.f_107225_, 0.0F, 1.0F);
        float half = this.halfSize * progress;
        // At progress 0 the half-size is 0, so the first frames draw nothing until the square
        // grows past 0.02.
        if (half <= MIN_HALF_SIZE) {
            return;
        }

        // The fade is 0 up to progress 0.7 and reaches 1 at progress 1; progress 0.85 gives a fade
        // of 0.5. IN_CUBIC eases alpha from its peak of 0.92 down to zero.
        float fade = Mth.m_14036_((progress - FADE_START) / (1.0F - FADE_START), 0.0F, 1.0F);
        float alpha = PEAK_ALPHA * Easing.IN_CUBIC.interpolate(fade, 1.0F, 0.0F);
        if (alpha <= 0.0F) {
            return;
        }

        int r = Math.round(this.f_107227_ * 255.0F);
        int g = Math.round(this.f_107228_ * 255.0F);
        int b = Math.round(this.f_107229_ * 255.0F);
        int topColor = FastColor.ARGB32.m_13660_(Math.round(alpha * 255.0F), r, g, b);
        // topColor carries the faded alpha and bottomColor has alpha 0. Vertices at y=0 use
        // topColor and those at this.height use bottomColor, so the wall turns transparent as it
        // rises.
        int bottomColor = FastColor.ARGB32.m_13660_(0, r, g, b);

        // The inner edge sits one band inside the outer edge but never closer to the centre than
        // 0.02. With half 2 and band 1.25, innerHalf is 0.75 and innerScale 0.375; once the band
        // is wider than half, the ring almost fills the square.
        float innerHalf = Math.max(MIN_HALF_SIZE, half - this.band);
        float innerScale = innerHalf / half;

        MultiBufferSource.BufferSource buffer = Minecraft.m_91087_().m_91269_().m_110104_();
        Vec3 cameraPos = camera.m_90583_();
        PoseStack poseStack = new PoseStack();
        poseStack.m_85836_();
        // Vertices are given relative to the particle's position, and this translation places that
        // position relative to the camera.
        poseStack.m_85837_(
                this.f_107212_ - cameraPos.f_82479_,
                this.f_107213_ - cameraPos.f_82480_,
                this.f_107214_ - cameraPos.f_82481_
        );
        PoseStack.Pose pose = poseStack.m_85850_();
        VertexConsumer consumer = buffer.m_6299_(ModRenderType.DRAGON_RAYS_QUADS);

        float[] p0 = new float[2];
        float[] p1 = new float[2];
        // Each perimeter segment draws a flat band on the ground and a wall that fades out upward
        for (int i = 0; i < TOTAL_SAMPLES; i++) {
            boundaryPoint(i, half, p0);
            // At i=31 the next sample is 32, which boundaryPoint wraps to 0, closing the ring.
            boundaryPoint(i + 1, half, p1);

            float i0x = p0[0] * innerScale;
            float i0z = p0[1] * innerScale;
            float i1x = p1[0] * innerScale;
            float i1z = p1[1] * innerScale;

            consumer.m_252986_(pose.m_252922_(), p0[0], 0.0F, p0[1])
                    .m_193479_(topColor).m_5752_();
            consumer.m_252986_(pose.m_252922_(), p1[0], 0.0F, p1[1])
                    .m_193479_(topColor).m_5752_();
            consumer.m_252986_(pose.m_252922_(), i1x, 0.0F, i1z)
                    .m_193479_(topColor).m_5752_();
            consumer.m_252986_(pose.m_252922_(), i0x, 0.0F, i0z)
                    .m_193479_(topColor).m_5752_();

            // The second quad shares the segment's ground edge and rises straight up to
            // this.height.
            consumer.m_252986_(pose.m_252922_(), p0[0], 0.0F, p0[1])
                    .m_193479_(topColor).m_5752_();
            consumer.m_252986_(pose.m_252922_(), p1[0], 0.0F, p1[1])
                    .m_193479_(topColor).m_5752_();
            consumer.m_252986_(pose.m_252922_(), p1[0], this.height, p1[1])
                    .m_193479_(bottomColor).m_5752_();
            consumer.m_252986_(pose.m_252922_(), p0[0], this.height, p0[1])
                    .m_193479_(bottomColor).m_5752_();
        }

        poseStack.m_85849_();
        buffer.m_109911_();
    }

    // Maps a sample index onto the square's perimeter, walking the four sides in order
    private void boundaryPoint(int sample, float half, float[] out) {
        // For example, sample 10 wraps to 10, falls on side 1 with t = 2/8 = 0.25 and coord =
        // -0.5·half, giving the point (half, -0.5·half). The sides run clockwise from (-half,
        // -half) when seen from above, so sample 8 is the corner that ends side 0.
        int wrapped = Math.floorMod(sample, TOTAL_SAMPLES);
        int side = wrapped / SIDE_SAMPLES;
        float t = (wrapped % SIDE_SAMPLES) / (float) SIDE_SAMPLES;
        float coord = -half + (half * 2.0F) * t;

        switch (side) {
            case 0 -> {
                out[0] = coord;
                out[1] = -half;
            }
            case 1 -> {
                out[0] = half;
                out[1] = coord;
            }
            case 2 -> {
                out[0] = -coord;
                out[1] = half;
            }
            default -> {
                out[0] = -half;
                out[1] = -coord;
            }
        }
    }

    @Override
    public boolean shouldCull() {
        return false;
    }

    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107433_;
    }

    /**
     * Creates a particle at the spawn position and ignores the dx/dy/dz arguments; the option's
     * lifespan replaces the default of 20.
     */
    public static class Provider implements ParticleProvider<SeismicSquareParticleOption> {
        @Override
        public Particle m_6966_(SeismicSquareParticleOption type, ClientLevel level,
                                double x, double y, double z, double dx, double dy, double dz) {
            SeismicSquareParticle particle = new SeismicSquareParticle(level, x, y, z);
            particle.f_107227_ = type.getRed();
            particle.f_107228_ = type.getGreen();
            particle.f_107229_ = type.getBlue();
            particle.halfSize = type.getHalfSize();
            particle.height = type.getHeight();
            particle.band = type.getBand();
            particle.phase = type.getPhase();
            particle.f_107225_ = type.getLifespan();
            return particle;
        }
    }
}
