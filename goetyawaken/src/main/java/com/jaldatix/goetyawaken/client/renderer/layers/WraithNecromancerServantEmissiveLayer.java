/*
 * Draws the same emissive pass as the hostile necromancer's layer, but typed for
 * WraithNecromancerServant so it can sit on that entity's renderer. The stored texture feeds
 * m_5708_, and the render method draws the parent model into a buffer of that type at a constant
 * light value. Nothing is drawn when entity.m_20145_() returns true.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.jaldatix.goetyawaken.client.model.undead.necromancer.WraithNecromancerModel;
import com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.WraithNecromancerServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class WraithNecromancerServantEmissiveLayer extends EyesLayer<WraithNecromancerServant, WraithNecromancerModel<WraithNecromancerServant>> {
    /**
     * Fixed at construction, so one instance always draws the same texture.
     */
    private final ResourceLocation texture;

    public WraithNecromancerServantEmissiveLayer(
            RenderLayerParent<WraithNecromancerServant, WraithNecromancerModel<WraithNecromancerServant>> renderer,
            ResourceLocation texture
    ) {
        super(renderer);
        this.texture = texture;
    }

    @Override
    public void m_6494_(PoseStack matrixStack, MultiBufferSource buffer, int packedLight, WraithNecromancerServant entity,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, 
                       float netHeadYaw, float headPitch) {
        // The incoming packedLight goes unused; the constant below replaces it.
        if (!entity.m_20145_()) {
            // The buffer is keyed by this layer's own render type, which is built from texture.
            VertexConsumer vertexconsumer = buffer.m_6299_(this.m_5708_());
            // 15728640 is full brightness
            this.m_117386_().m_7695_(matrixStack, vertexconsumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    @Override
    public RenderType m_5708_() {
        return RenderType.m_110488_(texture);
    }
}
