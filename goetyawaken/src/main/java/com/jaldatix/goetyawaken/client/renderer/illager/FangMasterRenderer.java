/*
 * Renders the hostile FangMaster through AbstractFangMasterRenderer, adding only a fixed texture.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.common.entities.hostile.illager.FangMaster;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class FangMasterRenderer extends AbstractFangMasterRenderer<FangMaster> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/mob/illager/fang_master/fang_master.png");

    public FangMasterRenderer(EntityRendererProvider.Context context) {
        // Passes false, the same flag value the servant renderer uses, so the two renderers differ
        // only in entity type and texture.
        super(context, false);
    }

    @Override
    public ResourceLocation m_5478_(FangMaster entity) {
        return TEXTURE;
    }
}
