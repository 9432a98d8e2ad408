/*
 * Gives an entity type a renderer that produces no output: rendering returns immediately and the
 * texture lookup yields null.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * An {@link EntityRenderer} that draws nothing and casts no shadow.
 */
public class NoopEntityRenderer<T extends Entity> extends EntityRenderer<T> {
    public NoopEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        // This zeroes the shadow radius field read by the base renderer.
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack,
                      MultiBufferSource buffer, int packedLight) {
        // intentionally empty
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        // Null is returned because this renderer never binds a texture.
        return null;
    }
}
