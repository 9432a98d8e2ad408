// Stand-in for Minecraft's SingleQuadParticle (host engine's client, not available here).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

/** A particle drawn as one camera-facing quad of size quadSize (the stand-in draws nothing). */
public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_ = 0.1F * (this.f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
    }

    /** getQuadSize */
    public float m_5902_(float partialTick) {
        return this.f_107663_;
    }

    /** scale */
    public Particle m_6569_(float scale) {
        this.f_107663_ *= scale;
        return this;
    }

    /** getU0 */
    protected abstract float m_5970_();

    /** getU1 */
    protected abstract float m_5952_();

    /** getV0 */
    protected abstract float m_5951_();

    /** getV1 */
    protected abstract float m_5950_();
}
