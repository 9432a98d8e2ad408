// Stand-in for Minecraft's TextureSheetParticle (host engine's client, not available here).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** A quad particle textured with one sprite of its sprite set. */
public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite f_108321_;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    /** setSprite */
    protected void m_108337_(TextureAtlasSprite sprite) {
        this.f_108321_ = sprite;
    }

    /** pickSprite: a random sprite of the set. */
    public void m_108335_(SpriteSet sprites) {
        this.m_108337_(sprites.m_213979_(this.f_107223_));
    }

    /** setSpriteFromAge: the sprite matching the particle's age. */
    public void m_108339_(SpriteSet sprites) {
        if (!this.f_107220_) {
            this.m_108337_(sprites.m_5819_(this.f_107224_, this.f_107225_));
        }
    }

    public TextureAtlasSprite getSprite() {
        return this.f_108321_;
    }

    @Override
    protected float m_5970_() {
        return this.f_108321_.m_118409_();
    }

    @Override
    protected float m_5952_() {
        return this.f_108321_.m_118410_();
    }

    @Override
    protected float m_5951_() {
        return this.f_108321_.m_118411_();
    }

    @Override
    protected float m_5950_() {
        return this.f_108321_.m_118412_();
    }
}
