/*
 * Renders prophet servants through the shared prophet renderer. Both the body texture and the glow
 * texture depend on whether the entity reports its second phase.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.client.renderer.AbstractProphetRenderer;
import com.jaldatix.goetyawaken.client.renderer.ProphetRenderTextures;
import com.jaldatix.goetyawaken.common.entities.ally.illager.ProphetServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class ProphetServantRenderer<T extends ProphetServant> extends AbstractProphetRenderer<T> {

    public ProphetServantRenderer(EntityRendererProvider.Context context) {
        // This function picks the glow texture per entity, so it stays in step with the body
        // texture chosen below.
        super(context, e -> e.prophetIsSecondPhase() ? ProphetRenderTextures.GLOW_STAGE2 : ProphetRenderTextures.GLOW_STAGE1);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return entity.prophetIsSecondPhase() ? ProphetRenderTextures.SERVANT_STAGE2 : ProphetRenderTextures.SERVANT_STAGE1;
    }
}
