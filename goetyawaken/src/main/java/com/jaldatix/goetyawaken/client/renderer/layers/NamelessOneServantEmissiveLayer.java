/*
 * Gives NamelessOneServant the same glow pass as the NamelessOne layer. Unless entity.m_20145_()
 * is true, it renders the parent's model into the buffer for GAModRenderTypes.getEmissiveGlowType
 * of the constructor's texture. It uses a fixed light value, color factors of 1.5 and alpha 0.6.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.jaldatix.goetyawaken.client.model.undead.necromancer.NamelessOneModel;
import com.jaldatix.goetyawaken.client.renderer.GAModRenderTypes;
import com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.NamelessOneServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * 无名者服从者发光层 - 发光效果
 */
public class NamelessOneServantEmissiveLayer extends EyesLayer<NamelessOneServant, NamelessOneModel<NamelessOneServant>> {
    /**
     * The glow texture is chosen by whoever builds the layer, and every render reaches it through
     * m_5708_.
     */
    private final ResourceLocation texture;
    
    public NamelessOneServantEmissiveLayer(RenderLayerParent<NamelessOneServant, NamelessOneModel<NamelessOneServant>> parent, ResourceLocation textureLocation) {
        super(parent);
        this.texture = textureLocation;
    }
    
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, NamelessOneServant entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!entity.m_20145_()) {
            VertexConsumer vertexconsumer = buffer.m_6299_(this.m_5708_());
            // 使用较高的亮度值 (0xF00000) 和透明度
            this.m_117386_().m_7695_(poseStack, vertexconsumer, 15728640, OverlayTexture.f_118083_, 1.5F, 1.5F, 1.5F, 0.6F);
        }
    }
    
    @Override
    public RenderType m_5708_() {
        // 使用emissive texture作为渲染类型
        return GAModRenderTypes.getEmissiveGlowType(texture);
    }
}
