/*
 * Adds an emissive overlay to fang master models by drawing a glow texture over the parent's model
 * with a render type built once from it. The render override ignores the incoming packedLight
 * value and draws the whole model with all four colour factors at 1.0, so the texture appears
 * untinted and fully opaque.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.client.model.illager.FangMasterModel;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.IFangMaster;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public class FangMasterGlowLayer<T extends Mob & IFangMaster> extends EyesLayer<T, FangMasterModel<T>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/mob/illager/fang_master/fang_master_glow.png");
    /**
     * Built once at class load and returned by m_5708_, so every glow layer instance shares one
     * render type.
     */
    private static final RenderType GLOW = RenderType.m_110488_(TEXTURE);

    public FangMasterGlowLayer(RenderLayerParent<T, FangMasterModel<T>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float partialTicks) {
        // Gets the vertex buffer for GLOW through m_5708_; the parent's model is then submitted
        // again into that buffer, on top of the base pass.
        VertexConsumer consumer = buffer.m_6299_(this.m_5708_());
        // Rendered at full brightness
        this.m_117386_().m_7695_(poseStack, consumer, 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public RenderType m_5708_() {
        return GLOW;
    }
}
