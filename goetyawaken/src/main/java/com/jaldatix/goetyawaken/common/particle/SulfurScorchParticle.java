/*
 * Draws a still, textured square whose plane is set by a Direction plus an extra spin, and which
 * fades out near the end of its life. The constructor stores life, scale and sprite and builds one
 * orientation quaternion. m_5989_ only ages the particle. m_5744_ rotates four unit corners by
 * that quaternion, scales them, moves them relative to the camera, and emits one quad. Its alpha
 * stays at PEAK_ALPHA until the last FADE_PORTION of life and then falls to zero.
 */
package com.jaldatix.goetyawaken.common.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class SulfurScorchParticle extends TextureSheetParticle {
    /**
     * The fraction of life over which alpha falls; with life 40 the fade covers the last 14 ticks.
     */
    private static final float FADE_PORTION = 0.35F;
    private static final float PEAK_ALPHA = 0.62F;
    /**
     * A unit square in the y = 0 plane, with its corners listed around its edge, so each quad is
     * emitted as a proper loop rather than a twisted shape.
     */
    private static final Vector3f[] BASE_CORNERS = new Vector3f[]{
            new Vector3f(-1.0F, 0.0F, -1.0F),
            new Vector3f(-1.0F, 0.0F, 1.0F),
            new Vector3f(1.0F, 0.0F, 1.0F),
            new Vector3f(1.0F, 0.0F, -1.0F)
    };

    /**
     * These are reused on every render call instead of being allocated per frame; each call
     * overwrites all four corners before use.
     */
    private final Quaternionf orientation = new Quaternionf();
    private final Vector3f scratch = new Vector3f();
    private final Vector3f[] corners = new Vector3f[]{
            new Vector3f(),
            new Vector3f(),
            new Vector3f(),
            new Vector3f()
    };

    public SulfurScorchParticle(ClientLevel level, double x, double y, double z, Direction direction, float rotation, float scale, int life, SpriteSet spriteSet) {
        super(level, x, y, z);
        this.f_107225_ = life;
        this.f_107226_ = 0.0F;
        this.f_172258_ = 1.0F;
        this.f_107219_ = false;
        this.m_172260_(0.0D, 0.0D, 0.0D);
        this.f_107663_ = scale;
        this.m_108335_(spriteSet);
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // The yaw is multiplied on the right, so it is applied first, in the square's own frame:
        // it spins the square about its local Y axis before the face rotation places it.
        this.orientation.set(direction.m_253075_());
        Quaternionf yaw = new Quaternionf().rotationY(rotation);
        this.orientation.mul(yaw);
    }

    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // Age is incremented before the check, so a particle with life 40 is removed on the tick
        // its age reaches 40.
        this.f_107224_++;
        if (this.f_107224_ >= this.f_107225_) {
            this.m_107274_();
        }
    }

    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTick) {
        // Adding partialTick makes the fade smooth between ticks. With life 40 and 10 ticks left,
        // 10 / 14 ≈ 0.714 and alpha ≈ 0.44. While more than 14 ticks remain, the clamp holds alpha
        // at 0.62.
        float age = (float) this.f_107224_ + partialTick;
        float alpha = PEAK_ALPHA * Mth.m_14036_((((float) this.f_107225_ - age) / (this.f_107225_ * FADE_PORTION)), 0.0F, 1.0F);
        // Quads that are almost invisible are skipped entirely.
        if (alpha <= 0.01F) {
            return;
        }
        Vec3 camPos = camera.m_90583_();
        float offsetX = (float) (Mth.m_14139_(partialTick, this.f_107209_, this.f_107212_) - camPos.m_7096_());
        float offsetY = (float) (Mth.m_14139_(partialTick, this.f_107210_, this.f_107213_) - camPos.m_7098_());
        float offsetZ = (float) (Mth.m_14139_(partialTick, this.f_107211_, this.f_107214_) - camPos.m_7094_());
        // BASE_CORNERS span -1 to 1, so halving m_5902_'s value makes the square's edge length
        // equal to that value.
        float size = 0.5F * this.m_5902_(partialTick);

        for (int i = 0; i < 4; i++) {
            this.scratch.set(BASE_CORNERS[i]);
            this.orientation.transform(this.scratch);
            this.scratch.mul(size);
            this.corners[i].set(offsetX + this.scratch.x(), offsetY + this.scratch.y(), offsetZ + this.scratch.z());
        }

        float u0 = this.m_5970_();
        float u1 = this.m_5952_();
        float v0 = this.m_5951_();
        float v1 = this.m_5950_();
        int light = this.m_6355_(partialTick);

        // U follows the base corner's x and V its z, so the sprite is spread once across the whole
        // square.
        vertex(consumer, this.corners[0], u0, v0, alpha, light);
        vertex(consumer, this.corners[1], u0, v1, alpha, light);
        vertex(consumer, this.corners[2], u1, v1, alpha, light);
        vertex(consumer, this.corners[3], u1, v0, alpha, light);
    }

    private static void vertex(VertexConsumer consumer, Vector3f corner, float u, float v, float alpha, int light) {
        consumer.m_5483_(corner.x(), corner.y(), corner.z())
                .m_7421_(u, v)
                .m_85950_(1.0F, 1.0F, 1.0F, alpha)
                .m_85969_(light)
                .m_5752_();
    }

    protected int m_6355_(float partialTick) {
        return 15728880;
    }

    public boolean shouldCull() {
        return false;
    }

    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SulfurScorchParticleOption> {
        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public Particle m_6966_(SulfurScorchParticleOption option, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // The motion arguments are ignored; the option sets face, rotation, scale and life,
            // and the provider's shared sprite set supplies the texture.
            return new SulfurScorchParticle(level, x, y, z, option.getFace(), option.getRotation(), option.getScale(), option.getLife(), this.sprites);
        }
    }
}
