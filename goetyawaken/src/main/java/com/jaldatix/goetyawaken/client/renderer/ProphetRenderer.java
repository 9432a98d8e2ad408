/*
 * Picks the hostile prophet's textures by phase. When prophetIsSecondPhase() is true, stage 2 is
 * used for both the base texture and the glow texture, which is handed to AbstractProphetRenderer;
 * otherwise stage 1 is used.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class ProphetRenderer<T extends Prophet> extends AbstractProphetRenderer<T> {
    /**
     * Protected aliases of the shared constants, so subclasses can reach the hostile and glow
     * textures by short names.
     */
    protected static final ResourceLocation TEXTURE_STAGE1 = ProphetRenderTextures.HOSTILE_STAGE1;
    protected static final ResourceLocation TEXTURE_STAGE2 = ProphetRenderTextures.HOSTILE_STAGE2;
    protected static final ResourceLocation GLOW_STAGE1 = ProphetRenderTextures.GLOW_STAGE1;
    protected static final ResourceLocation GLOW_STAGE2 = ProphetRenderTextures.GLOW_STAGE2;

    public ProphetRenderer(EntityRendererProvider.Context context) {
        // The glow is passed as a function of the prophet rather than a fixed value, so it can
        // differ per prophet, using the same phase test as m_5478_.
        super(context, prophet -> prophet.prophetIsSecondPhase() ? GLOW_STAGE2 : GLOW_STAGE1);
    }

    @Override
    public ResourceLocation m_5478_(T prophet) {
        return prophet.prophetIsSecondPhase() ? TEXTURE_STAGE2 : TEXTURE_STAGE1;
    }
}
