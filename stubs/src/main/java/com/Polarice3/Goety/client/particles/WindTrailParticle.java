// Stand-in for Goety's WindTrailParticle (parent mod, not available here).
package com.Polarice3.Goety.client.particles;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * A particle that leaves a ribbon behind it: trail() records its position each tick in a ring of
 * 64 samples, and getTrailPosition reads them back, sampleStep() ticks apart. Subclasses move the
 * head and draw the ribbon through the samples.
 */
public class WindTrailParticle extends Particle {
    private final Vec3[] trailPositions = new Vec3[64];
    public int trailPointer = -1;
    public float trailA = 1.0F;

    public WindTrailParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, float red, float green, float blue) {
        super(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.f_107227_ = red;
        this.f_107228_ = green;
        this.f_107229_ = blue;
    }

    /** Records the head's current position as the newest trail sample. */
    public void trail() {
        Vec3 pos = new Vec3(this.f_107212_, this.f_107213_, this.f_107214_);
        if (this.trailPointer == -1) {
            java.util.Arrays.fill(this.trailPositions, pos);
        }
        if (++this.trailPointer == this.trailPositions.length) {
            this.trailPointer = 0;
        }
        this.trailPositions[this.trailPointer] = pos;
    }

    /** The sample taken pointer ticks ago, blended toward the one after it by partialTick. */
    public Vec3 getTrailPosition(int pointer, float partialTick) {
        if (!this.m_107276_()) {
            partialTick = 1.0F;
        }
        int i = this.trailPointer - pointer & 63;
        int j = this.trailPointer - pointer - 1 & 63;
        Vec3 older = this.trailPositions[j];
        Vec3 newer = this.trailPositions[i];
        return older.m_82549_(newer.m_82546_(older).m_82490_(partialTick));
    }

    /** The camera's pitch in radians, which tilts the ribbon's edges toward the view. */
    public float getCameraRot(Camera camera) {
        return -camera.m_90589_() * ((float) Math.PI / 180F);
    }

    /** How many samples the ribbon is drawn through. */
    public int sampleSize() {
        return 10;
    }

    /** Ticks between two samples of the ribbon. */
    public int sampleStep() {
        return 2;
    }

    public float getTrailHeight() {
        return 0.5F;
    }

    public ResourceLocation getTexture() {
        return new ResourceLocation("goety", "textures/particle/trail.png");
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        this.trail();
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107433_;
    }
}
