/*
 * Gives typhoon projectiles a renderer that adds no model, layer or drawing of its own beyond the
 * base entity renderer.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.projectiles.TyphoonEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class TyphoonRenderer extends EntityRenderer<TyphoonEntity> {
    public TyphoonRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    @Override
    public ResourceLocation m_5478_(@NotNull TyphoonEntity pEntity) {
        // Reports a shared atlas location from TextureAtlas rather than a texture belonging to
        // this mod.
        return TextureAtlas.f_118259_;
    }
}
