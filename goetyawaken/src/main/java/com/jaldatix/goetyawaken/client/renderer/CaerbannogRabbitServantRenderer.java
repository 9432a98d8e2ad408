/*
 * Renders the rabbit servant with its own model, baked from a model layer registered by the client
 * event handler, and one fixed texture.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.CaerbannogRabbitServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.CaerbannogRabbitServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CaerbannogRabbitServantRenderer extends MobRenderer<CaerbannogRabbitServant, CaerbannogRabbitServantModel> {

    private static final ResourceLocation CAERBANNOG_RABBIT_TEXTURE = new ResourceLocation(
            "goetyawaken",
            "textures/entity/mob/wild/caerbannog_rabbit/caerbannog_rabbit_servant.png");

    public CaerbannogRabbitServantRenderer(EntityRendererProvider.Context context) {
        // The third argument, 0.3, is the shadow radius passed to the mob renderer.
        super(context, new CaerbannogRabbitServantModel(
                context.m_174023_(ClientEventHandler.CAERBANNOG_RABBIT_SERVANT_LAYER)), 0.3F);
    }

    @Override
    public ResourceLocation m_5478_(CaerbannogRabbitServant entity) {
        // The same texture is returned for every servant, whatever its state.
        return CAERBANNOG_RABBIT_TEXTURE;
    }
}
