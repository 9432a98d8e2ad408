/*
 * Draws an emissive pass for ParchedNecromancer. When entity.m_20145_() is false, it renders the
 * parent's model into a buffer whose RenderType comes from RenderType.m_110488_ with the
 * constructor's texture. It passes a fixed light value and plain white, fully opaque color.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.jaldatix.goetyawaken.client.model.undead.necromancer.ParchedNecromancerModel;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.ParchedNecromancer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class ParchedNecromancerEmissiveLayer extends EyesLayer<ParchedNecromancer, ParchedNecromancerModel<ParchedNecromancer>> {
    /**
     * Set once by the constructor and used by m_5708_ on every render.
     */
    private final ResourceLocation texture;

    public ParchedNecromancerEmissiveLayer(RenderLayerParent<ParchedNecromancer, ParchedNecromancerModel<ParchedNecromancer>> parent, ResourceLocation textureLocation) {
        super(parent);
        this.texture = textureLocation;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ParchedNecromancer entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!entity.m_20145_()) {
            VertexConsumer vertexconsumer = buffer.m_6299_(this.m_5708_());
            // Unlike the NamelessOne layers, all color factors are 1.0, so the texture's colors
            // and alpha reach the model unscaled. packedLight is ignored in favor of the constant.
            this.m_117386_().m_7695_(poseStack, vertexconsumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    @Override
    public RenderType m_5708_() {
        return RenderType.m_110488_(texture);
    }
}
