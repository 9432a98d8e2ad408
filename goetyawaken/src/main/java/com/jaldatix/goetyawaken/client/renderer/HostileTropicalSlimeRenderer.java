/*
 * Renders the hostile tropical slime with the inner cube model baked from Goety's tropical slime
 * layer and a shadow radius of 0.25. The fish layer and the outer shell layer are added in that
 * order. Before the model is drawn, the pose is scaled uniformly by the slime's size, so a size-2
 * slime is twice as large on every axis, its layers included.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.TropicalSlimeModel;
import com.jaldatix.goetyawaken.client.renderer.layers.TropicalSlimeFishesLayer;
import com.jaldatix.goetyawaken.client.renderer.layers.TropicalSlimeOuterLayer;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileTropicalSlime;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The hostile tropical slime: the inner cube, with its fishes and its outer shell drawn by the
 * two tropical slime layers, all scaled to the slime's size.
 */
@OnlyIn(Dist.CLIENT)
public class HostileTropicalSlimeRenderer extends MobRenderer<HostileTropicalSlime, TropicalSlimeModel<HostileTropicalSlime>> {
    /**
     * The texture is in Goety's namespace, not this mod's.
     */
    private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("goety", "textures/entity/servants/slime/tropical_slime.png");

    public HostileTropicalSlimeRenderer(EntityRendererProvider.Context context) {
        super(context, new TropicalSlimeModel<>(context.m_174023_(ModModelLayer.TROPICAL_SLIME_INNER)), 0.25F);
        // Layers draw in the order they are added, so the shell is drawn after the fishes, over
        // them.
        this.m_115326_(new TropicalSlimeFishesLayer<>(this, context.m_174027_()));
        this.m_115326_(new TropicalSlimeOuterLayer<>(this, context.m_174027_()));
    }

    @Override
    protected void m_7546_(HostileTropicalSlime slime, PoseStack poseStack, float partialTick) {
        float size = slime.getSize();
        poseStack.m_85841_(size, size, size);
    }

    @Override
    public ResourceLocation m_5478_(HostileTropicalSlime entity) {
        return TEXTURE_LOCATION;
    }
}
