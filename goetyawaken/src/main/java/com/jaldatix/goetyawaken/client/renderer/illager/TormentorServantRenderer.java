/*
 * Renders the ally tormentor with its own model, a held-item layer and a visage layer. It picks
 * the texture from the entity's charging flag on each call, forces a fixed light level and shrinks
 * the model slightly. Its full render and render-type methods pass their arguments straight to the
 * parent.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.illager.TormentorServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.illager.TormentorServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class TormentorServantRenderer extends MobRenderer<TormentorServant, TormentorServantModel> {

   private static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/tormentor/ally_tormentor.png");
   private static final ResourceLocation TEXTURE_CHARGE = GoetyAwaken.location("textures/entity/mob/illager/tormentor/ally_tormentor_charge.png");

   public TormentorServantRenderer(EntityRendererProvider.Context context) {
      super(context, new TormentorServantModel(context.m_174023_(ClientEventHandler.TORMENTOR_SERVANT_LAYER)), 0.5F);
      this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
      this.m_115326_(new TormentorServantVisageLayer(this));
   }

   @Override
   protected int m_6086_(TormentorServant pEntity, BlockPos pPos) {
      return 15;
   }

   @Override
   public ResourceLocation m_5478_(TormentorServant instance) {
      return instance.isCharging() ? TEXTURE_CHARGE : TEXTURE;
   }

   @Override
   protected void m_7546_(TormentorServant entity, PoseStack poseStack, float partialTickTime) {
      poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
   }

   @Override
   public void m_7392_(TormentorServant entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
   }

   @Override
   protected RenderType m_7225_(TormentorServant pLivingEntity, boolean pBodyVisible, boolean pTranslucent, boolean pGlowing) {
      return super.m_7225_(pLivingEntity, pBodyVisible, pTranslucent, pGlowing);
   }
}
