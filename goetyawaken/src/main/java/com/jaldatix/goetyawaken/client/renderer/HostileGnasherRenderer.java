/*
 * Draws the hostile gnasher with Goety's GnasherModel and one fixed texture. Its size comes from
 * its upgraded and m_6162_ state, and an extra rotation driven by ageInTicks is added after the
 * inherited one.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.GnasherModel;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileGnasher;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class HostileGnasherRenderer extends MobRenderer<HostileGnasher, GnasherModel<HostileGnasher>> {
   protected static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/mob/aquatic/gnasher/hostile_gnasher.png");

   public HostileGnasherRenderer(EntityRendererProvider.Context context) {
      super(context, new GnasherModel<>(context.m_174023_(ModModelLayer.GNASHER)), 0.5F);
   }

   public ResourceLocation m_5478_(HostileGnasher entity) {
      return TEXTURE;
   }

   protected void m_7546_(HostileGnasher entitylivingbaseIn, PoseStack matrixStackIn, float partialTickTime) {
      // Being upgraded adds 0.15 to the base 1.2, so the factor is 1.2 normally and 1.35 when
      // upgraded.
      float scale = 1.2F + 0.15F * (float)(entitylivingbaseIn.isUpgraded() ? 1 : 0);
      // When m_6162_() is true the factor is halved, giving 0.6 or 0.675.
      if (entitylivingbaseIn.m_6162_()) {
         scale /= 2.0F;
      }

      matrixStackIn.m_85841_(scale, scale, scale);
   }

   protected void m_7523_(HostileGnasher livingEntity, PoseStack matrixStack, float ageInTicks, float rotationYaw, float partialTicks) {
      // The inherited rotation runs first, so the extra angle below is applied after it on the
      // same stack.
      super.m_7523_(livingEntity, matrixStack, ageInTicks, rotationYaw, partialTicks);
      // The 1.0F factors leave the value unchanged, so this is 4.3 times m_14031_ of 0.6 ×
      // ageInTicks. It depends on the entity's age and ignores partialTicks.
      float angle = 1.0F * 4.3F * Mth.m_14031_(1.0F * 0.6F * ageInTicks);
      matrixStack.m_252781_(Axis.f_252436_.m_252977_(angle));
      matrixStack.m_252880_(0.0F, 0.0F, 0.0F);
   }
}
