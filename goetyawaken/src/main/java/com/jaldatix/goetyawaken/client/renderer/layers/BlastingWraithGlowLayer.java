/*
 * Draws a glow pass over a BlastingWraith model. While entity.m_20145_() is false, it gets a
 * buffer for the RenderType built from one fixed glow texture. It then renders the parent's model
 * into that buffer with white, fully opaque color.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.jaldatix.goetyawaken.client.model.undead.BlastingWraithModel;
import com.jaldatix.goetyawaken.common.entities.neutral.BlastingWraith;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class BlastingWraithGlowLayer<T extends BlastingWraith> extends EyesLayer<T, BlastingWraithModel<T>> {

	/**
	 * One texture is shared by every entity using this layer, unlike the layers that receive their
	 * texture through the constructor.
	 */
	private static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("goetyawaken",
			"textures/entity/projectiles/blasting_wraith/blasting_wraith_glow.png");

	public BlastingWraithGlowLayer(RenderLayerParent<T, BlastingWraithModel<T>> renderer) {
		super(renderer);
	}

	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partial, float ageInTicks, float netHeadYaw, float headPitch) {
		if (!entity.m_20145_()) {
			VertexConsumer vc = buffer.m_6299_(m_5708_());
			// packedLight is passed through unchanged, so this glow still follows the light level
			// at the entity.
			m_117386_().m_7695_(poseStack, vc,
					packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
		}
	}

	@Override
	public RenderType m_5708_() {
		return RenderType.m_110488_(GLOW_TEXTURE);
	}
}
