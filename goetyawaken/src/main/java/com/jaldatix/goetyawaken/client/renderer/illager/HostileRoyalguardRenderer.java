/*
 * Renders the hostile royal guard with a RoyalguardModel baked from ROYALGUARD_LAYER and a texture
 * taken from the goety namespace rather than this mod's. The only extra layer is CustomHeadLayer,
 * which draws whatever the guard wears in its head slot; no armor or held-item layer is added.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.RoyalguardModel;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRoyalguard;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.resources.ResourceLocation;

public class HostileRoyalguardRenderer extends MobRenderer<HostileRoyalguard, RoyalguardModel<HostileRoyalguard>> {
   private static final ResourceLocation TEXTURE = new ResourceLocation("goety", "textures/entity/illagers/royal_guard.png");

   public HostileRoyalguardRenderer(EntityRendererProvider.Context pContext) {
      // 0.5F is the shadow radius, matching the other illager renderers here.
      super(pContext, new RoyalguardModel(pContext.m_174023_(ClientEventHandler.ROYALGUARD_LAYER)), 0.5F);
      this.m_115326_(new CustomHeadLayer(this, pContext.m_174027_(), pContext.m_234598_()));
   }

   public ResourceLocation m_5478_(HostileRoyalguard pEntity) {
      return TEXTURE;
   }
}
