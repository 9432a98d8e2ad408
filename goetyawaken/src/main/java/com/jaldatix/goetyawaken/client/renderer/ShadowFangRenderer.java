/*
 * Draws a shadow fang with the evoker fangs model and a single texture, scaled to 0.77 and faded
 * by alpha. The entity supplies both the alpha and the animation progress for the current partial
 * tick.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.util.ShadowFang;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.EvokerFangsModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ShadowFangRenderer extends EntityRenderer<ShadowFang> {
   private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/projectiles/shadow_fang/shadow_fang.png");
   private final EvokerFangsModel<ShadowFang> model;

   private static final float SCALE = 0.77F;

   public ShadowFangRenderer(EntityRendererProvider.Context context) {
      super(context);
      this.model = new EvokerFangsModel(context.m_174023_(ModelLayers.f_171147_));
   }

   public void m_7392_(ShadowFang entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
      // Alpha is clamped to 0..1. At 0.01 or below, nothing is drawn and the pose stack is left
      // untouched.
      float alpha = Mth.m_14036_(entity.getAlpha(partialTick), 0.0F, 1.0F);
      if (!(alpha <= 0.01F)) {
         poseStack.m_85836_();
         // Yaw and pitch are each interpolated from the previous value to the current one and
         // offset by -90 degrees before rotating.
         poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()) - 90.0F));
         poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_()) - 90.0F));

         poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
         poseStack.m_85837_(0.0D, -1.1549999713897705D, 0.0D);
         // Scaling comes after the offset, so the -1.155 shift is in unscaled block units and only
         // the model geometry shrinks to 0.77.
         poseStack.m_85841_(SCALE, SCALE, SCALE);

         float animProgress = entity.getAnimProgress(partialTick);

         // Only animProgress poses the model; every other animation input is zero.
         this.model.m_6973_(entity, animProgress, 0.0F, 0.0F, 0.0F, 0.0F);

         VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110473_(TEXTURE));
         // The clamped alpha goes in as vertex alpha with a white color, so the fade is the only
         // tint.
         this.model.m_7695_(poseStack, buffer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, alpha);

         poseStack.m_85849_();
      }
   }

   public ResourceLocation m_5478_(ShadowFang entity) {
      return TEXTURE;
   }
}
