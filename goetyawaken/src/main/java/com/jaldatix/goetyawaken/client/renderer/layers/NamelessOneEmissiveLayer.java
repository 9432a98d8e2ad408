/*
 * Adds a glow pass to a NamelessOne model. When entity.m_20145_() is false, it takes a buffer for
 * the RenderType that GAModRenderTypes.getEmissiveGlowType returns for the constructor's texture.
 * It renders the parent's model into that buffer with a fixed light value, color factors above 1
 * and partial alpha.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.jaldatix.goetyawaken.client.model.undead.necromancer.NamelessOneModel;
import com.jaldatix.goetyawaken.client.renderer.GAModRenderTypes;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.NamelessOne;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * 无名者发光层 - 发光效果
 */
public class NamelessOneEmissiveLayer extends EyesLayer<NamelessOne, NamelessOneModel<NamelessOne>> {
    /**
     * The texture is supplied per instance, so one class can serve different glow textures;
     * m_5708_ reads it on every render.
     */
    private final ResourceLocation texture;
    
    public NamelessOneEmissiveLayer(RenderLayerParent<NamelessOne, NamelessOneModel<NamelessOne>> parent, ResourceLocation textureLocation) {
        super(parent);
        this.texture = textureLocation;
    }
    
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, NamelessOne entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!entity.m_20145_()) {
            // 使用特殊的 RenderType
            VertexConsumer vertexconsumer = buffer.m_6299_(this.m_5708_());
            // 使用较高的亮度值 (0xF00000) 和透明度
            this.m_117386_().m_7695_(poseStack, vertexconsumer, 15728640, OverlayTexture.f_118083_, 1.5F, 1.5F, 1.5F, 0.6F);
        }
    }
    
    @Override
    public RenderType m_5708_() {
        // 使用专用的发光RenderType
        return GAModRenderTypes.getEmissiveGlowType(texture);
    }
}
