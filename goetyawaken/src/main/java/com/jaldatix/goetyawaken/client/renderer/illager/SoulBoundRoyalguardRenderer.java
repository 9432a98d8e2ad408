/*
 * Renders the hostile royal guard with the shared royal guard model layer, a 0.5 shadow radius and
 * one fixed texture. It stacks a head layer and then the glow layer on top of the base model.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.SoulBoundRoyalguardModel;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.SoulBoundRoyalguard;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.resources.ResourceLocation;

public class SoulBoundRoyalguardRenderer extends MobRenderer<SoulBoundRoyalguard, SoulBoundRoyalguardModel<SoulBoundRoyalguard>> {
    private static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/soul_bound_royalguard/soul_bound_royalguard.png");

    public SoulBoundRoyalguardRenderer(EntityRendererProvider.Context context) {
        super(context, new SoulBoundRoyalguardModel<>(context.m_174023_(ClientEventHandler.SOUL_BOUND_ROYALGUARD_LAYER)), 0.5F);
        // Layers render in the order they are added, so the head layer is drawn before the glow
        // pass.
        this.m_115326_(new CustomHeadLayer<>(this, context.m_174027_(), context.m_234598_()));
        this.m_115326_(new SoulBoundRoyalguardGlowLayer<>(this));
    }

    @Override
    public ResourceLocation m_5478_(SoulBoundRoyalguard entity) {
        return TEXTURE;
    }
}
