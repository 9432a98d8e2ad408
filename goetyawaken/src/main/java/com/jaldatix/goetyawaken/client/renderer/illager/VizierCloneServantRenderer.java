/*
 * Renders the vizier clone servant with a model built from the baked layer looked up by
 * ClientEventHandler.VIZIER_CLONE_SERVANT_LAYER, a single fixed texture, and an ItemInHandLayer
 * created in the constructor so that held items are drawn with the model.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.VizierCloneServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.illager.VizierCloneServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class VizierCloneServantRenderer extends MobRenderer<VizierCloneServant, VizierCloneServantModel> {
    protected static final ResourceLocation TEXTURE = GoetyAwaken
            .location("textures/entity/mob/illager/vizier/vizier_clone.png");

    public VizierCloneServantRenderer(EntityRendererProvider.Context pContext) {
        // The 0.5F third argument is the shadow radius taken by the MobRenderer constructor.
        super(pContext, new VizierCloneServantModel(
                pContext.m_174023_(ClientEventHandler.VIZIER_CLONE_SERVANT_LAYER)), 0.5F);
        this.m_115326_(new ItemInHandLayer(this, pContext.m_234598_()));
    }

    /**
     * Returns 15 for every servant and every position, so the result never depends on the world.
     */
    protected int m_6086_(VizierCloneServant servant, BlockPos pos) {
        return 15;
    }

    public ResourceLocation m_5478_(VizierCloneServant pEntity) {
        return TEXTURE;
    }
}
