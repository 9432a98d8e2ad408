// Stand-in for Minecraft's AbstractTexture (host renderer, not available here).
package net.minecraft.client.renderer.texture;

/** A texture the GPU would hold; here only its sampling settings are kept. */
public class AbstractTexture {
    /** blur: linear filtering instead of nearest */
    protected boolean f_117950_;
    /** mipmap */
    protected boolean f_117951_;

    /** setFilter */
    public void m_117960_(boolean blur, boolean mipmap) {
        this.f_117950_ = blur;
        this.f_117951_ = mipmap;
    }

    public boolean isBlur() {
        return f_117950_;
    }

    public boolean isMipmap() {
        return f_117951_;
    }
}
