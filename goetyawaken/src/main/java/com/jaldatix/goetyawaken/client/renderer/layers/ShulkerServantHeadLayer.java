/*
 * Renders only the head part of a ShulkerServant model in its own pass, textured by the servant's
 * color. It picks the texture through ShulkerServantRenderer.getTextureLocation(entity.getColor())
 * and gets a buffer for the RenderType built from it. It then draws model.getHead() with the
 * entity's light and a computed overlay value.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.jaldatix.goetyawaken.client.model.ShulkerServantModel;
import com.jaldatix.goetyawaken.client.renderer.ShulkerServantRenderer;
import com.jaldatix.goetyawaken.common.entities.ally.ShulkerServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 潜影贝侍仆的头部渲染层
 */
@OnlyIn(Dist.CLIENT)
public class ShulkerServantHeadLayer extends RenderLayer<ShulkerServant, ShulkerServantModel> {
    
    public ShulkerServantHeadLayer(RenderLayerParent<ShulkerServant, ShulkerServantModel> renderer) {
        super(renderer);
    }
    
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, ShulkerServant entity, 
                        float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // The texture is looked up from getColor on every frame, so a color change shows on the
        // head at the next render.
        VertexConsumer vertexconsumer = bufferSource.m_6299_(RenderType.m_110446_(ShulkerServantRenderer.getTextureLocation(entity.getColor())));
        ShulkerServantModel model = this.m_117386_();
        // The overlay is computed per entity by LivingEntityRenderer.m_115338_ with 0.0F as the
        // second argument, unlike the fixed overlay used by the glow layers.
        int overlay = LivingEntityRenderer.m_115338_(entity, 0.0F);
        model.getHead().m_104301_(poseStack, vertexconsumer, packedLight, overlay);
    }
}
