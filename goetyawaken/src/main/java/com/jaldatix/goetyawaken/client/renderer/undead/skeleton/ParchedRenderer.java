/*
 * Draws the Parched mob as a humanoid with one fixed texture, using ParchedModel both for the body
 * and for the two armor layers. The one-argument constructor passes ParchedModel.LAYER_LOCATION
 * for the body and two ModelLayers constants for armor, while the four-argument one lets a caller
 * choose all three layer locations.
 */
package com.jaldatix.goetyawaken.client.renderer.undead.skeleton;

import com.jaldatix.goetyawaken.client.model.ParchedModel;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton.Parched;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public class ParchedRenderer extends HumanoidMobRenderer<Parched, ParchedModel<Parched>> {

    private static final ResourceLocation PARCHED_TEXTURE = new ResourceLocation("goetyawaken",
            "textures/entity/mob/undead/parched/parched.png");

    public ParchedRenderer(EntityRendererProvider.Context context) {
        this(context, ParchedModel.LAYER_LOCATION, ModelLayers.f_171238_, ModelLayers.f_171239_);
    }

    public ParchedRenderer(EntityRendererProvider.Context context, ModelLayerLocation parchedLayer,
                           ModelLayerLocation innerLayer, ModelLayerLocation outerLayer) {
        // 0.5F is the shadow radius passed to the superclass, and the body model is built from
        // parchedLayer.
        super(context, new ParchedModel<>(context.m_174023_(parchedLayer)), 0.5F);
        // Inner and outer armor each get their own ParchedModel instance, built from innerLayer
        // and outerLayer respectively.
        this.m_115326_(new HumanoidArmorLayer<>(this, 
                new ParchedModel<>(context.m_174023_(innerLayer)), 
                new ParchedModel<>(context.m_174023_(outerLayer)), 
                context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(Parched entity) {
        return PARCHED_TEXTURE;
    }
}
