/*
 * Draws the parched servant as a humanoid mob, using a ParchedModel baked from its own layer
 * location and a shadow size of 0.5. The constructor stacks three render layers in order: armor
 * built from two ParchedModel instances on the standard armor layer locations, then held items,
 * then ParchedServantOverlayLayer. Every entity gets the same fixed texture.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.client.model.ParchedModel;
import com.jaldatix.goetyawaken.client.renderer.layers.ParchedServantOverlayLayer;
import com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton.ParchedServant;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ParchedServantRenderer extends HumanoidMobRenderer<ParchedServant, ParchedModel<ParchedServant>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/mob/undead/parched/parched_servant.png");

    public ParchedServantRenderer(EntityRendererProvider.Context pContext) {
        // 在构造函数中烘焙模型
        super(pContext, new ParchedModel<>(pContext.m_174023_(ParchedModel.LAYER_LOCATION)), 0.5F);
        // 添加盔甲层
        this.m_115326_(new HumanoidArmorLayer(this, 
            new ParchedModel<>(pContext.m_174023_(ModelLayers.f_171238_)),
            new ParchedModel<>(pContext.m_174023_(ModelLayers.f_171239_)), 
            pContext.m_266367_()));
        // 添加手中物品渲染
        this.m_115326_(new ItemInHandLayer(this, pContext.m_234598_()));
        // Registered after the armor and held-item layers, so it comes last in the layer list and
        // draws on top of them.
        this.m_115326_(new ParchedServantOverlayLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(ParchedServant pEntity) {
        // pEntity is ignored, so no entity state ever changes the texture.
        return TEXTURE;
    }
}
