/*
 * Sets up the servant royal guard exactly like the hostile renderer, with the same model layer,
 * head layer and glow layer. Only the returned texture differs, so both forms share shape and glow
 * but not base skin.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.SoulBoundRoyalguardModel;
import com.jaldatix.goetyawaken.common.entities.ally.illager.SoulBoundRoyalguardServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.resources.ResourceLocation;

public class SoulBoundRoyalguardServantRenderer extends MobRenderer<SoulBoundRoyalguardServant, SoulBoundRoyalguardModel<SoulBoundRoyalguardServant>> {
    private static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/soul_bound_royalguard/soul_bound_royalguard_servant.png");

    public SoulBoundRoyalguardServantRenderer(EntityRendererProvider.Context context) {
        super(context, new SoulBoundRoyalguardModel<>(context.m_174023_(ClientEventHandler.SOUL_BOUND_ROYALGUARD_LAYER)), 0.5F);
        this.m_115326_(new CustomHeadLayer<>(this, context.m_174027_(), context.m_234598_()));
        this.m_115326_(new SoulBoundRoyalguardGlowLayer<>(this));
    }

    @Override
    public ResourceLocation m_5478_(SoulBoundRoyalguardServant entity) {
        return TEXTURE;
    }
}
