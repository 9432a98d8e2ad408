/*
 * Shows the item held in the block entity's first slot, floating at the block's centre. When a
 * world is loaded, the item spins about the vertical axis.
 */
package com.jaldatix.goetyawaken.client.renderer.block;

import com.jaldatix.goetyawaken.common.blocks.entity.DarkMenderBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class DarkMenderRenderer implements BlockEntityRenderer<DarkMenderBlockEntity> {
  public DarkMenderRenderer(BlockEntityRendererProvider.Context context) {
  }

  public void m_6922_(DarkMenderBlockEntity blockEntityIn, float partialTicks, PoseStack poseStack, MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn) {
    // Only slot 0 is drawn, and an empty stack draws nothing and pushes no pose.
    ItemStack itemStack = blockEntityIn.m_8020_(0);
    Minecraft minecraft = Minecraft.m_91087_();
    if (!itemStack.m_41619_()) {
      poseStack.m_85836_();
      poseStack.m_252880_(0.5F, 0.5F, 0.5F);
      poseStack.m_85841_(1.0F, 1.0F, 1.0F);
      // The spin is skipped when no client world is present, and the item is then drawn unrotated.
      if (minecraft.f_91073_ != null) {
        // The spin is 3 degrees per game tick, smoothed by the partial tick. For example, game
        // time 100 with partial 0.5 gives 3 × 100.5 = 301.5 degrees.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(3.0F * ((float)(minecraft.f_91073_.m_46467_() % 360L) + partialTicks)));
      }

      // The item is drawn with the ground display transform and a fixed seed of 0.
      minecraft.m_91291_().m_269128_(itemStack, ItemDisplayContext.GROUND, combinedLightIn, combinedOverlayIn, poseStack, bufferIn, blockEntityIn.m_58904_(), 0);
      poseStack.m_85849_();
    }

  }
}
