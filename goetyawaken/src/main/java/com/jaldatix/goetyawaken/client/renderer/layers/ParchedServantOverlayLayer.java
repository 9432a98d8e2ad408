/*
 * Draws an extra textured overlay over a ParchedServant's model while isHostile() is false.
 * Hostile servants get no overlay from this layer.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.jaldatix.goetyawaken.client.model.ParchedModel;
import com.jaldatix.goetyawaken.client.renderer.ParchedServantRenderer;
import com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton.ParchedServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class ParchedServantOverlayLayer extends RenderLayer<ParchedServant, ParchedModel<ParchedServant>> {
    /**
     * One fixed overlay texture is shared by every ParchedServant.
     */
    private static final ResourceLocation OVERLAY_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/mob/undead/parched/parched_servant_overlay.png");

    public ParchedServantOverlayLayer(ParchedServantRenderer renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ParchedServant servant, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!servant.isHostile()) {
            VertexConsumer consumer = buffer.m_6299_(RenderType.m_110473_(OVERLAY_TEXTURE));
            // Before drawing, the model is handed its own instance through m_102872_. It then gets
            // m_6973_ with this servant's limb, age and head values, so the overlay is drawn with
            // the pose those calls leave.
            this.m_117386_().m_102872_(this.m_117386_());
            this.m_117386_().m_6973_(servant, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            // packedLight passes through here, so the overlay is lit the same way as the body
            // beneath it.
            this.m_117386_().m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
}
