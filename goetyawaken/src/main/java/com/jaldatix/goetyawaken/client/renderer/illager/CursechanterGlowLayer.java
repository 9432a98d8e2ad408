/*
 * Draws a second pass of the cursechanter model with a glow texture, using the eyes render type.
 * Bound cursechanters get a separate glow texture.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.illager.CursechanterModel;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundCursechanter;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class CursechanterGlowLayer<T extends LivingEntity, M extends CursechanterModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation GLOW_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/cursechanter/cursechanter_glow.png");
    private static final ResourceLocation BOUND_GLOW_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/cursechanter/bound_cursechanter_glow.png");

    public CursechanterGlowLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack stack, MultiBufferSource buffer, int packedLight,
                        T entity, float limbSwing, float limbSwingAmount,
                        float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        VertexConsumer vertexConsumer = buffer.m_6299_(
                RenderType.m_110488_(this.m_117347_(entity)));
        // Passes a constant light value instead of packedLight, plus a full white tint, full alpha
        // and no overlay. As a result, the glow does not vary with the light at the entity or take
        // the hurt overlay.
        this.m_117386_().m_7695_(
                stack, vertexConsumer, 15728640,
                OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F
        );
    }

    @Override
    protected ResourceLocation m_117347_(T entity) {
        // Any BoundCursechanter gets the bound glow; every other entity using this layer gets the
        // default glow.
        if (entity instanceof BoundCursechanter) {
            return BOUND_GLOW_TEXTURE;
        }
        return GLOW_TEXTURE;
    }
}
