/*
 * Renders the prison eye projectile through EyeEntityRenderer, supplying only the item texture
 * path. The render override passes every argument unchanged to the parent.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.projectiles.PrisonEyeEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PrisonEyeEntityRenderer extends EyeEntityRenderer<PrisonEyeEntity> {

    public PrisonEyeEntityRenderer(EntityRendererProvider.Context context) {
        // The path carries no namespace here, so how it is resolved is left to EyeEntityRenderer.
        super(context, "textures/item/prison_eye.png");
    }

    @Override
    public void m_7392_(PrisonEyeEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
