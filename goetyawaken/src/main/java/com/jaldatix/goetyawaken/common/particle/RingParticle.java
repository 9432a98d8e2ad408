/*
 * Client-side textured ring that RingFactory builds from RingParticleData. On every render,
 * m_5744_ turns the current age plus the partial tick into a 0-to-1 fraction of the duration and
 * scales the quad according to the RingBehavior. It then fades alpha linearly toward a fixed floor
 * and orients the quad either to face the camera or by the stored yaw and pitch. The quad is
 * emitted twice with opposite winding, and each tick re-applies the sprite set after the inherited
 * tick.
 */
package com.jaldatix.goetyawaken.common.particle;

import com.jaldatix.goetyawaken.client.renderer.ModRenderTypes;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class RingParticle extends TextureSheetParticle {
    /**
     * Colour and starting opacity. These are copied into the inherited colour fields on every
     * render, so later edits show on the next frame.
     */
    public float r, g, b, opacity;
    public boolean facesCamera;
    public float yaw, pitch;
    public float size;
    private final SpriteSet sprites;
    private final RingBehavior behavior;

    public RingParticle(ClientLevel worldIn, double xCoordIn, double yCoordIn, double zCoordIn,
            double xSpeedIn, double ySpeedIn, double zSpeedIn, float yawIn, float pitchIn,
            int duration, float r, float g, float b, float a, float sizeIn, boolean facesCameraIn,
            RingBehavior behaviorIn, SpriteSet spriteSet) {
        super(worldIn, xCoordIn, yCoordIn, zCoordIn);
        this.sprites = spriteSet;
        m_107250_(1.0f, 1.0f);
        m_108339_(this.sprites);
        // The stored size is one tenth of the requested scale, so a scale of 10 gives a size of
        // 1.0.
        this.size = sizeIn * 0.1F;
        this.f_107225_ = duration;
        // This alpha is overwritten on every render in m_5744_ from opacity and age.
        this.f_107230_ = 1.0f;
        this.r = r;
        this.g = g;
        this.b = b;
        this.opacity = a;
        this.yaw = yawIn;
        this.pitch = pitchIn;
        this.facesCamera = facesCameraIn;
        this.f_107215_ = xSpeedIn;
        this.f_107216_ = ySpeedIn;
        this.f_107217_ = zSpeedIn;
        this.behavior = behaviorIn;
    }

    public int m_6355_(float pPartialTick) {
        return 15728880;
    }

    public boolean shouldCull() {
        return false;
    }

    public void m_5989_() {
        super.m_5989_();
        m_108339_(this.sprites);
    }

    public void m_5744_(VertexConsumer renderBuffer, Camera renderInfo, float ticks) {
        // Fraction of the duration elapsed. The partial tick keeps it smooth between ticks, and
        // the duration must be positive for this ratio to be finite.
        float numAge = (f_107224_ + ticks) / f_107225_;
        if (behavior == RingBehavior.GROW) {
            // Ease-out growth: at numAge 0.5 the size is 1 - 0.5², which is 0.75 of full size, and
            // it reaches full size at numAge 1.
            this.f_107663_ = this.size * (1 - (1 - numAge) * (1 - numAge));
        } else if (behavior == RingBehavior.GROW_THEN_SHRINK) {
            // Sine arc: the size is 0 at spawn, full at numAge 0.5 and back to 0 at the end. For
            // example, numAge 0.25 gives about 0.707 of full size.
            this.f_107663_ = this.size * (float) Math.sin(numAge * Math.PI);
        } else if (behavior == RingBehavior.SHRINK) {
            // Quadratic decline from full size: numAge 0.5 gives 0.25 of full size.
            this.f_107663_ = this.size * (1 - numAge) * (1 - numAge);
        } else {
            // The three checks cover every enum constant, so this branch is reached only when
            // behavior is null, and the ring then keeps a fixed size.
            this.f_107663_ = this.size;
        }
        // Linear fade plus a constant 0.12. With opacity 1, alpha is 0.95 + 0.12 = 1.07 at spawn
        // and 0.12 at the end of the duration, so it never reaches zero while alive.
        this.f_107230_ = this.opacity * 0.95f * (1 - ((f_107224_ + ticks) / f_107225_ )) + 0.12f;
        this.f_107227_ = this.r;
        this.f_107228_ = this.g;
        this.f_107229_ = this.b;
        Vec3 cameraPos = renderInfo.m_90583_();
        // Interpolates between the previous and current position with the partial tick, then
        // subtracts the camera position because the vertices are written relative to the camera.
        float relX = (float) (Mth.m_14139_(ticks, this.f_107209_, this.f_107212_) - cameraPos.m_7096_());
        float relY = (float) (Mth.m_14139_(ticks, this.f_107210_, this.f_107213_) - cameraPos.m_7098_());
        float relZ = (float) (Mth.m_14139_(ticks, this.f_107211_, this.f_107214_) - cameraPos.m_7094_());
        // Starts from the identity. In the fixed-angle branch, multiplying yaw and then pitch into
        // it means each corner is rotated by pitchRotation first and yawRotation second.
        Quaternionf quaternionf = new Quaternionf(0, 0, 0, 1);
        if (facesCamera){
            // With zero roll, the camera's quaternion is used as is. Otherwise it is copied first,
            // because JOML mul changes the receiver in place and would alter the camera's own
            // rotation.
            if (this.f_107231_ == 0.0F) {
                quaternionf = renderInfo.m_253121_();
            } else {
                quaternionf = new Quaternionf(renderInfo.m_253121_());
                // Roll is interpolated with the partial tick between f_107204_ and f_107231_.
                float roll = Mth.m_14179_(ticks, this.f_107204_, this.f_107231_);
                quaternionf.mul(Axis.f_252403_.m_252961_(roll));
            }
        }else {
            Quaternionf yawRotation = Axis.f_252436_.m_252961_(this.yaw);
            Quaternionf pitchRotation = Axis.f_252529_.m_252961_(this.pitch);
            quaternionf.mul(yawRotation);
            quaternionf.mul(pitchRotation);
        }

        // Unit square corners in the XY plane. Each corner is rotated, then scaled by the quad
        // size, then offset to the particle, so a size of 1 spans 2 blocks edge to edge.
        Vector3f[] corners = new Vector3f[]{
                new Vector3f(-1.0F, -1.0F, 0.0F), 
                new Vector3f(-1.0F, 1.0F, 0.0F), 
                new Vector3f(1.0F, 1.0F, 0.0F), 
                new Vector3f(1.0F, -1.0F, 0.0F)
        };
        float quadSize = this.m_5902_(ticks);

        for (int i = 0; i < 4; ++i) {
            Vector3f vector3f = corners[i];
            quaternionf.transform(vector3f);
            vector3f.mul(quadSize);
            vector3f.add(relX, relY, relZ);
        }

        float u0 = this.m_5970_();
        float u1 = this.m_5952_();
        float v0 = this.m_5951_();
        float v1 = this.m_5950_();

        int light = this.m_6355_(ticks);

        // These four vertices make the front face. The following four repeat the same corners in
        // reverse order, so the ring is also drawn when seen from behind.
        renderBuffer.m_5483_((double)corners[0].x(), (double)corners[0].y(), (double)corners[0].z())
                   .m_7421_(u1, v1)
                   .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                   .m_85969_(light)
                   .m_5752_();
        renderBuffer.m_5483_((double)corners[1].x(), (double)corners[1].y(), (double)corners[1].z())
                   .m_7421_(u1, v0)
                   .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                   .m_85969_(light)
                   .m_5752_();
        renderBuffer.m_5483_((double)corners[2].x(), (double)corners[2].y(), (double)corners[2].z())
                   .m_7421_(u0, v0)
                   .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                   .m_85969_(light)
                   .m_5752_();
        renderBuffer.m_5483_((double)corners[3].x(), (double)corners[3].y(), (double)corners[3].z())
                   .m_7421_(u0, v1)
                   .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                   .m_85969_(light)
                   .m_5752_();
        renderBuffer.m_5483_((double)corners[3].x(), (double)corners[3].y(), (double)corners[3].z())
                   .m_7421_(u0, v1)
                   .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                   .m_85969_(light)
                   .m_5752_();
        renderBuffer.m_5483_((double)corners[2].x(), (double)corners[2].y(), (double)corners[2].z())
                   .m_7421_(u0, v0)
                   .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                   .m_85969_(light)
                   .m_5752_();
        renderBuffer.m_5483_((double)corners[1].x(), (double)corners[1].y(), (double)corners[1].z())
                   .m_7421_(u1, v0)
                   .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                   .m_85969_(light)
                   .m_5752_();
        renderBuffer.m_5483_((double)corners[0].x(), (double)corners[0].y(), (double)corners[0].z())
                   .m_7421_(u1, v1)
                   .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                   .m_85969_(light)
                   .m_5752_();
    }

    public ParticleRenderType m_7556_() {
        return ModRenderTypes.PARTICLE_ADDITIVE;
    }

    /**
     * Holds the sprite set given at registration and passes it to every ring. All other settings
     * come from RingParticleData, and the constructor divides the scale by ten.
     */
    @OnlyIn(Dist.CLIENT)
    public static final class RingFactory implements ParticleProvider<RingParticleData> {
        private final SpriteSet spriteSet;

        public RingFactory(SpriteSet sprites) {
            this.spriteSet = sprites;
        }

        public Particle m_6966_(RingParticleData data, ClientLevel worldIn, double x, double y,
                double z, double xSpeed, double ySpeed, double zSpeed) {
            return new RingParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, 
                data.getYaw(), data.getPitch(), data.getDuration(), 
                data.getR(), data.getG(), data.getB(), data.getA(), 
                data.getScale(), data.getFacesCamera(), data.getBehavior(), this.spriteSet);
        }
    }
}
