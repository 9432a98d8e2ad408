/*
 * Draws a growing square ring on the ground with a fading wall along its outer edge. Its colour,
 * size, wall height, ring width, phase and lifespan come from a SeismicSquareParticleOption
 * through the nested Provider. Each frame, the render method turns the particle's progress through
 * its lifespan into the current half-width and alpha. It then walks 32 points around the square
 * outline with boundaryPoint and emits two quads per segment into a render type taken from the
 * game's shared buffer source, with positions relative to the camera.
 */
package com.jaldatix.goetyawaken.client.particle;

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
     * FADE_START is the progress ratio where the fade begins; SIDE_SAMPLES points on each of four
     * sides gives the 32 of TOTAL_SAMPLES, and changing one without the other breaks the walk in
     * boundaryPoint.
     */
    private static final float FADE_START = 0.7F;
    private static final float PEAK_ALPHA = 0.92F;
    private static final float MIN_HALF_SIZE = 0.02F;
    private static final int SIDE_SAMPLES = 8;
    private static final int TOTAL_SAMPLES = 32;

    /**
     * Half-width reached at full progress; the drawn half-width is this value times the progress
     * ratio.
     */
    private float halfSize;
    private float height;
    /**
     * band is how far the flat ring reaches inward from the outer edge; phase is added to the age
     * so a particle can start partway grown, e.g. phase 5 with a lifespan of 20 starts at ratio
     * 0.25.
     */
    private float band;
    private float phase;

    /**
     * These defaults hold only until the Provider overwrites them; f_107225_ later receives the
     * option's lifespan, so 20 is its fallback.
     */
    public SeismicSquareParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107226_ = 0.0F;
        this.f_107219_ = false;
        this.f_107215_ = 0.0;
        this.f_107216_ = 0.0;
        this.f_107217_ = 0.0;
        this.halfSize = 1.0F;
        this.height = 0.75F;
        this.band = 1.25F;
        this.phase = 0.0F;
        this.f_107225_ = 20;
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        // Progress ratio: with f_107225_ of 20 and smoothAge 15, ratio is 0.75 and half is 0.75 of
        // halfSize; the clamp holds ratio at 1 once smoothAge passes the lifespan.
        float smoothAge = (float)this.f_107224_ + this.phase + partialTicks;
        float ratio = Mth.m_14036_(smoothAge / (float)this.f_107225_, 0.0F, 1.0F);
        float half = this.halfSize * ratio;
        // Skips drawing while the square is tiny, which also keeps the later division by half well
        // away from zero.
        if (half <= MIN_HALF_SIZE) {
            return;
        }

        // fade stays 0 up to ratio 0.7 and reaches 1 at ratio 1; at ratio 0.85 it is 0.5, and the
        // IN_CUBIC curve between 1 and 0 then scales PEAK_ALPHA.
        float fade = Mth.m_14036_((ratio - FADE_START) / (1.0F - FADE_START), 0.0F, 1.0F);
        float alpha = PEAK_ALPHA * Easing.IN_CUBIC.interpolate(fade, 1.0F, 0.0F);
        if (alpha <= 0.0F) {
            return;
        }

        // Bottom vertices carry the computed alpha while top wall vertices carry alpha 0, so the
        // wall fades out toward its top.
        int red = Math.round(this.f_107227_ * 255.0F);
        int green = Math.round(this.f_107228_ * 255.0F);
        int blue = Math.round(this.f_107229_ * 255.0F);
        int bottom = FastColor.ARGB32.m_13660_(Math.round(alpha * 255.0F), red, green, blue);
        int top = FastColor.ARGB32.m_13660_(0, red, green, blue);
        // Inner outline of the flat ring as a fraction of the outer one: half 3 and band 1.25 give
        // inner 1.75 and innerScale about 0.58; if band is at least half, inner is held at
        // MIN_HALF_SIZE so the ring nearly fills the square.
        float inner = Math.max(MIN_HALF_SIZE, half - this.band);
        float innerScale = inner / half;

        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        Vec3 camPos = camera.m_90583_();
        PoseStack stack = new PoseStack();
        stack.m_85836_();
        // Vertices are written relative to the camera, so the pose is moved by the particle
        // position minus the camera position.
        stack.m_85837_(this.f_107212_ - camPos.f_82479_, this.f_107213_ - camPos.f_82480_, this.f_107214_ - camPos.f_82481_);
        PoseStack.Pose pose = stack.m_85850_();
        VertexConsumer consumer = bufferSource.m_6299_(ModRenderType.DRAGON_RAYS_QUADS);

        float[] current = new float[2];
        float[] next = new float[2];
        for (int i = 0; i < TOTAL_SAMPLES; i++) {
            boundaryPoint(i, half, current);
            // For i of 31 the next index is 32, which boundaryPoint wraps to point 0, closing the
            // outline.
            boundaryPoint(i + 1, half, next);

            float currentInnerX = current[0] * innerScale;
            float currentInnerZ = current[1] * innerScale;
            float nextInnerX = next[0] * innerScale;
            float nextInnerZ = next[1] * innerScale;

            // Flat quad at y 0 between the outer segment and the same segment scaled toward the
            // centre.
            consumer.m_252986_(pose.m_252922_(), current[0], 0.0F, current[1]).m_193479_(bottom).m_5752_();
            consumer.m_252986_(pose.m_252922_(), next[0], 0.0F, next[1]).m_193479_(bottom).m_5752_();
            consumer.m_252986_(pose.m_252922_(), nextInnerX, 0.0F, nextInnerZ).m_193479_(bottom).m_5752_();
            consumer.m_252986_(pose.m_252922_(), currentInnerX, 0.0F, currentInnerZ).m_193479_(bottom).m_5752_();

            // Vertical wall quad from the outer segment up to height, with the top edge fully
            // transparent.
            consumer.m_252986_(pose.m_252922_(), current[0], 0.0F, current[1]).m_193479_(bottom).m_5752_();
            consumer.m_252986_(pose.m_252922_(), next[0], 0.0F, next[1]).m_193479_(bottom).m_5752_();
            consumer.m_252986_(pose.m_252922_(), next[0], this.height, next[1]).m_193479_(top).m_5752_();
            consumer.m_252986_(pose.m_252922_(), current[0], this.height, current[1]).m_193479_(top).m_5752_();
        }

        stack.m_85849_();
        bufferSource.m_109911_();
    }

    // Writes the x/z point at the given index along the square's outline, walking the four sides in order.
    private void boundaryPoint(int index, float half, float[] out) {
        // Example: index 10 lies on side 1 at local 2, so t is 0.25 and edge is -0.5 half, giving
        // (half, -0.5 half); each side starts at a corner, so index 8 gives (half, -half).
        int wrapped = Math.floorMod(index, TOTAL_SAMPLES);
        int side = wrapped / SIDE_SAMPLES;
        int local = wrapped % SIDE_SAMPLES;
        float t = local / (float)SIDE_SAMPLES;
        float edge = -half + 2.0F * half * t;
        // Sides run along z = -half with x rising, x = half with z rising, z = half with x
        // falling, then x = -half with z falling, so consecutive indices go round the square
        // without jumps.
        switch (side) {
            case 0:
                out[0] = edge;
                out[1] = -half;
                break;
            case 1:
                out[0] = half;
                out[1] = edge;
                break;
            case 2:
                out[0] = -edge;
                out[1] = half;
                break;
            default:
                out[0] = -half;
                out[1] = -edge;
                break;
        }
    }

    /**
     * Never culled, since the square can reach well beyond the particle's own position.
     */
    @Override
    public boolean shouldCull() {
        return false;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107433_;
    }

    public static class Provider implements ParticleProvider<SeismicSquareParticleOption> {
        /**
         * Copies every option value over the constructor defaults, including the lifespan into
         * f_107225_.
         */
        @Override
        public Particle m_6966_(SeismicSquareParticleOption option, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            SeismicSquareParticle particle = new SeismicSquareParticle(level, x, y, z);
            particle.f_107227_ = option.getRed();
            particle.f_107228_ = option.getGreen();
            particle.f_107229_ = option.getBlue();
            particle.halfSize = option.getHalfSize();
            particle.height = option.getHeight();
            particle.band = option.getBand();
            particle.phase = option.getPhase();
            particle.f_107225_ = option.getLifespan();
            return particle;
        }
    }
}
