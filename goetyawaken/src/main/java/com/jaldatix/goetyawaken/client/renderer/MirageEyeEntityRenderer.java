/*
 * Renders the mirage eye projectile through the shared EyeEntityRenderer, supplying only its item
 * texture path.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.projectiles.MirageEyeEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MirageEyeEntityRenderer extends EyeEntityRenderer<MirageEyeEntity> {
    public MirageEyeEntityRenderer(EntityRendererProvider.Context context) {
        // The path carries no namespace here, and how it is resolved is up to EyeEntityRenderer.
        super(context, "textures/item/mirage_eye.png");
    }

    @Override
    public void m_7392_(MirageEyeEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
