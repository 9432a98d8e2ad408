/*
 * Renders the hostile twilight goat with Goety's TwilightGoatModel, baked from a vanilla layer
 * location, and one fixed texture. Only upgraded goats are enlarged.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.client.render.model.TwilightGoatModel;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileTwilightGoat;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HostileTwilightGoatRenderer extends MobRenderer<HostileTwilightGoat, TwilightGoatModel<HostileTwilightGoat>> {
   private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("goetyawaken", "textures/entity/mob/wild/twilight_goat/twilight_goat.png");

   public HostileTwilightGoatRenderer(EntityRendererProvider.Context context) {
      super(context, new TwilightGoatModel<>(context.m_174023_(ModelLayers.f_171182_)), 0.7F);
   }

   @Override
   protected void m_7546_(HostileTwilightGoat goat, PoseStack poseStack, float partialTickTime) {
      // Goats that are not upgraded keep the inherited size. Upgraded ones get 1.25 on each axis,
      // so a model one unit tall is drawn 1.25 units tall.
      if (goat.isUpgraded()) {
         poseStack.m_85841_(1.25F, 1.25F, 1.25F);
      }
      // The parent runs after the optional scale in both branches, so its own transform stacks on
      // the 1.25 factor instead of replacing it.
      super.m_7546_(goat, poseStack, partialTickTime);
   }

   public ResourceLocation m_5478_(HostileTwilightGoat entity) {
      return TEXTURE_LOCATION;
   }
}
