/*
 * Adds an eyes overlay to the imitator servant: the parent illager servant model is drawn a second
 * time with a render type built from the imitator eyes texture.
 */
package com.jaldatix.goetyawaken.client.renderer.ally.Integration;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ImitatorServant;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ImitatorServantEyesLayer extends EyesLayer<ImitatorServant, IllagerServantModel<ImitatorServant>> {
    /**
     * The render type is created once and shared by every instance of this layer, because it
     * depends only on the fixed texture.
     */
    private static final RenderType IMITATOR_EYES = RenderType.m_110488_(new ResourceLocation("imitator", "textures/entity/illager/imitator_eyes.png"));

    public ImitatorServantEyesLayer(RenderLayerParent<ImitatorServant, IllagerServantModel<ImitatorServant>> parent) {
        super(parent);
    }

    public RenderType m_5708_() {
        return IMITATOR_EYES;
    }
}
