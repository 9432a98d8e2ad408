/*
 * Renders the hostile rampart captain with RampartCaptainModel, one fixed texture and Goety's
 * HierarchicalArmorLayer. The captain is drawn 10% larger than the model on every axis.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.jaldatix.goetyawaken.client.model.RampartCaptainModel;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRampartCaptain.HostileRampartCaptain;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class HostileRampartCaptainRenderer extends MobRenderer<HostileRampartCaptain,RampartCaptainModel<HostileRampartCaptain>> {
    private static final ResourceLocation HOSTILE_TEXTURE = new ResourceLocation("goetyawaken","textures/entity/mob/illager/rampart_captain/rampart_captain.png");

    public HostileRampartCaptainRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new RampartCaptainModel<>(pContext.m_174023_(RampartCaptainModel.LAYER_LOCATION)), 0.55F);
        // The armor layer is built with this renderer after super() has run, so the renderer's
        // model already exists when the layer receives it.
        this.m_115326_(new HierarchicalArmorLayer<>(this, pContext));
    }

    @Override
    protected void m_7546_(HostileRampartCaptain pEntity, PoseStack pMatrixStack, float pPartialTickTime) {
        // Scaling happens before the super call, so any transform the parent applies stacks on top
        // of the 1.1 factor instead of replacing it.
        pMatrixStack.m_85841_(1.1F, 1.1F, 1.1F);
        super.m_7546_(pEntity, pMatrixStack, pPartialTickTime);
    }

    @Override
    public ResourceLocation m_5478_(HostileRampartCaptain pEntity) {
        return HOSTILE_TEXTURE;
    }
}
