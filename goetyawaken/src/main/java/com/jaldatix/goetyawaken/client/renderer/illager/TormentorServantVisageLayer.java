/*
 * Redraws the tormentor servant's parent model with the visage texture through the eyes render
 * type, which EyesLayer draws full-bright. The render type is built once, in a static field, and
 * the same instance is returned every frame.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.illager.TormentorServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.illager.TormentorServant;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;

/**
 * The tormentor's glowing visage, drawn over the skin at full brightness.
 */
public class TormentorServantVisageLayer extends EyesLayer<TormentorServant, TormentorServantModel> {
    private static final RenderType VISAGE = RenderType.m_110488_(GoetyAwaken.location("textures/entity/mob/illager/tormentor/ally_tormentor_visage.png"));

    public TormentorServantVisageLayer(RenderLayerParent<TormentorServant, TormentorServantModel> parent) {
        super(parent);
    }

    @Override
    public RenderType m_5708_() {
        return VISAGE;
    }
}
