/*
 * Gives ParchedNecromancerServant the same emissive pass as the ParchedNecromancer layer. Unless
 * entity.m_20145_() is true, the parent's model is drawn into the buffer for RenderType.m_110488_
 * of the constructor's texture. It uses a constant light value and unscaled color.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.jaldatix.goetyawaken.client.model.undead.necromancer.ParchedNecromancerModel;
import com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.ParchedNecromancerServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class ParchedNecromancerServantEmissiveLayer extends EyesLayer<ParchedNecromancerServant, ParchedNecromancerModel<ParchedNecromancerServant>> {
    /**
     * The texture is passed in by the renderer that adds this layer and is used only through
     * m_5708_.
     */
    private final ResourceLocation texture;

    public ParchedNecromancerServantEmissiveLayer(RenderLayerParent<ParchedNecromancerServant, ParchedNecromancerModel<ParchedNecromancerServant>> parent, ResourceLocation textureLocation) {
        super(parent);
        this.texture = textureLocation;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ParchedNecromancerServant entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!entity.m_20145_()) {
            VertexConsumer vertexconsumer = buffer.m_6299_(this.m_5708_());
            // The constant light value stands in for packedLight, so brightness does not depend on
            // the surroundings. Factors of 1.0 leave color and alpha as the texture has them.
            this.m_117386_().m_7695_(poseStack, vertexconsumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    @Override
    public RenderType m_5708_() {
        return RenderType.m_110488_(texture);
    }
}
