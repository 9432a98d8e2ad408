/*
 * Draws the tower wraith's parent model a second time with a separate glow texture and a fixed
 * light value. Nothing is drawn while m_20145_ returns true.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.jaldatix.goetyawaken.client.model.undead.TowerWraithModel;
import com.jaldatix.goetyawaken.common.entities.ally.undead.tower_wraith.AbstractTowerWraith;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class TowerWraithGlowLayer extends EyesLayer<AbstractTowerWraith, TowerWraithModel<AbstractTowerWraith>> {
    /**
     * Set once per layer instance, so different wraith renderers can give this layer different
     * glow textures.
     */
    private final ResourceLocation texture;

    public TowerWraithGlowLayer(RenderLayerParent<AbstractTowerWraith, TowerWraithModel<AbstractTowerWraith>> renderer, ResourceLocation texture) {
        super(renderer);
        this.texture = texture;
    }

    @Override
    public void m_6494_(PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, AbstractTowerWraith towerWraith, float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        if (!towerWraith.m_20145_()) {
            VertexConsumer vertexconsumer = pBuffer.m_6299_(this.m_5708_());
            // The fixed 15728640 takes the place of pPackedLight, so the glow does not change with
            // the light where the wraith stands.
            this.m_117386_().m_7695_(pPoseStack, vertexconsumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    /**
     * Builds the render type from the stored texture on each call. render above uses this result
     * instead of any default texture.
     */
    public RenderType m_5708_() {
        return RenderType.m_110488_(this.texture);
    }
}
