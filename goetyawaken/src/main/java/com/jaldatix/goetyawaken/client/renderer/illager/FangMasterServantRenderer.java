/*
 * Renders FangMasterServant with the shared fang master base renderer and the servant's own
 * texture.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.common.entities.ally.illager.FangMasterServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class FangMasterServantRenderer extends AbstractFangMasterRenderer<FangMasterServant> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/mob/illager/fang_master/fang_master_servant.png");

    public FangMasterServantRenderer(EntityRendererProvider.Context context) {
        super(context, false);
    }

    @Override
    public ResourceLocation m_5478_(FangMasterServant entity) {
        // Returns one constant, so a servant looks the same in every state, unlike the
        // cursechanter servant, whose texture switches on hostility.
        return TEXTURE;
    }
}
