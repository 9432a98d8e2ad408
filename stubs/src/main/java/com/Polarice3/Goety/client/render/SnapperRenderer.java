// Stand-in for Goety's SnapperRenderer (parent mod, not available here).
package com.Polarice3.Goety.client.render;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.entities.ally.Snapper;

import net.minecraft.client.model.SlimeModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Draws the parent mod's snapper with a plain body model baked from a host layer. */
public class SnapperRenderer<T extends Snapper> extends MobRenderer<T, SlimeModel<T>> {
    private static final ResourceLocation TEXTURE = Goety.location("textures/entity/snapper.png");

    public SnapperRenderer(EntityRendererProvider.Context context) {
        super(context, new SlimeModel<>(context.m_174023_(ModelLayers.f_171241_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return TEXTURE;
    }
}
