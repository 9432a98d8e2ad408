/*
 * Draws a creeper statue model in its block space, turned to match the block's FACING property.
 * The model uses one fixed texture and is lit with the block's packed light and overlay.
 */
package com.jaldatix.goetyawaken.client.renderer.block;

import com.jaldatix.goetyawaken.client.model.StatueCreeperModel;
import com.jaldatix.goetyawaken.common.blocks.CreeperStatueBlock;
import com.jaldatix.goetyawaken.common.blocks.entity.CreeperStatueBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public class CreeperStatueRenderer implements BlockEntityRenderer<CreeperStatueBlockEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/misc/statue/statue_creeper_inactive.png");
    private final StatueCreeperModel<?> model;

    public CreeperStatueRenderer(BlockEntityRendererProvider.Context context) {
        this.model = new StatueCreeperModel<>(context.m_173582_(StatueCreeperModel.LAYER_LOCATION));
    }

    @Override
    public void m_6922_(CreeperStatueBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, 
            int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        // This moves to the centre of the block's bottom face, so the rotation below turns the
        // statue about its own vertical axis.
        poseStack.m_85837_(0.5D, 0.0D, 0.5D);
        
        Direction facing = blockEntity.m_58900_().m_61143_(CreeperStatueBlock.FACING);
        // The block's facing becomes a yaw. For example, a direction whose yaw is 90 gives a
        // 90-degree turn, and one whose yaw is 0 gives 180 degrees.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - facing.m_122435_()));
        // The X and Y flip plus the 1.5 shift convert the entity-style model's upside-down, offset
        // origin into upright block coordinates.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_85837_(0.0D, -1.5D, 0.0D);
        
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110464_(TEXTURE));
        // The model is drawn untinted and fully opaque.
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        
        poseStack.m_85849_();
    }
}
