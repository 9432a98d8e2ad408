/*
 * Renders the silverfish servant with a model baked from the layer that ClientEventHandler
 * registers, one fixed texture and a shadow radius of 0.3.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.SilverfishServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.SilverfishServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SilverfishServantRenderer extends MobRenderer<SilverfishServant, SilverfishServantModel> {
    private static final ResourceLocation SILVERFISH_SERVANT_TEXTURE = 
        new ResourceLocation("goetyawaken", "textures/entity/mob/wild/silverfish/silverfish_servant.png");
        
    public SilverfishServantRenderer(EntityRendererProvider.Context context) {
        super(context, 
            new SilverfishServantModel(context.m_174023_(ClientEventHandler.SILVERFISH_SERVANT_LAYER)), 
            0.3F);
    }
    
    @Override
    public ResourceLocation m_5478_(SilverfishServant entity) {
        return SILVERFISH_SERVANT_TEXTURE;
    }
}
