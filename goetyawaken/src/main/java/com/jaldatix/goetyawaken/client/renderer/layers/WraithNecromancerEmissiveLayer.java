/*
 * Draws a second pass of the WraithNecromancer model over the parent renderer. The pass uses
 * whatever texture the constructor received and is lit by a constant instead of the scene light.
 * The render method asks m_5708_ for its render type, which wraps the stored texture, and skips
 * the pass entirely when entity.m_20145_() is true.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.jaldatix.goetyawaken.client.model.undead.necromancer.WraithNecromancerModel;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.WraithNecromancer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class WraithNecromancerEmissiveLayer extends EyesLayer<WraithNecromancer, WraithNecromancerModel<WraithNecromancer>> {
    /**
     * Never reassigned after the constructor; every call to m_5708_ reads it.
     */
    private final ResourceLocation texture;

    public WraithNecromancerEmissiveLayer(
            RenderLayerParent<WraithNecromancer, WraithNecromancerModel<WraithNecromancer>> renderer,
            ResourceLocation texture
    ) {
        super(renderer);
        this.texture = texture;
    }

    @Override
    public void m_6494_(PoseStack matrixStack, MultiBufferSource buffer, int packedLight, WraithNecromancer entity,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, 
                       float netHeadYaw, float headPitch) {
        // The packedLight argument is never read; the constant passed below takes its place.
        if (!entity.m_20145_()) {
            VertexConsumer vertexconsumer = buffer.m_6299_(this.m_5708_());
            // 15728640 is full brightness
            this.m_117386_().m_7695_(matrixStack, vertexconsumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    @Override
    public RenderType m_5708_() {
        // Each call wraps the same stored texture.
        return RenderType.m_110488_(texture);
    }
}
