/*
 * Renders the royal guard servant with its model, a custom head layer for items worn on the head,
 * and one fixed texture.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.RoyalguardModel;
import com.jaldatix.goetyawaken.common.entities.ally.illager.RoyalguardServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class RoyalguardServantRenderer extends MobRenderer<RoyalguardServant, RoyalguardModel<RoyalguardServant>> {

    /**
     * Resolved in the goety namespace rather than this mod's own, so the image is looked up among
     * that namespace's assets.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety", "textures/entity/servants/illager/royal_guard.png");

    public RoyalguardServantRenderer(EntityRendererProvider.Context context) {
        super(context, new RoyalguardModel<>(context.m_174023_(ClientEventHandler.ROYALGUARD_LAYER)), 0.5F);
        // The head layer receives the context's model set and item renderer, which it uses to draw
        // head items on top of the guard model.
        this.m_115326_((RenderLayer) new CustomHeadLayer(this, context.m_174027_(), context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(RoyalguardServant entity) {
        return TEXTURE;
    }
}
