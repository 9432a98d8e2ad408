/*
 * While the vizier is casting, draws a separate copy of its model over the parent with a scrolling
 * swirl texture. The copy is baked once in the constructor; each frame it takes the parent model's
 * state, is prepared and animated with the frame's arguments, and is drawn dimmed.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.VizierServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.illager.VizierServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** While the vizier casts, a swirling aura is drawn over its body from a second copy of its model. */
public class VizierServantAuraLayer extends RenderLayer<VizierServant, VizierServantModel> {
    private static final ResourceLocation AURA = GoetyAwaken.location("textures/entity/mob/illager/vizier/vizier_aura.png");
    private final VizierServantModel model;

    public VizierServantAuraLayer(RenderLayerParent<VizierServant, VizierServantModel> parent, EntityModelSet modelSet) {
        super(parent);
        this.model = new VizierServantModel(modelSet.m_171103_(ClientEventHandler.VIZIER_SERVANT_LAYER));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, VizierServant entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // When the vizier is not casting, nothing is drawn.
        if (!entity.isSpellcasting()) {
            return;
        }
        // The offset grows by 0.01 per tick and wraps: at ageInTicks 250 it is 2.5, giving 0.5, so
        // the pattern repeats every 100 ticks. Using the same value for u and v moves it
        // diagonally.
        float scroll = ageInTicks * 0.01F;
        // The parent's state is copied first; prepare and animate then run with the same
        // arguments, so the aura follows the body's pose.
        this.m_117386_().m_102624_(this.model);
        this.model.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        this.model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110436_(AURA, scroll % 1.0F, scroll % 1.0F));
        // Colour 0.5 on each channel draws the aura at half brightness, with alpha 1.
        this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 0.5F, 0.5F, 0.5F, 1.0F);
    }
}
