/*
 * Draws a gargoyle statue model at half size, turned to the block's FACING property. The statue is
 * pushed off the block centre along the rotated frame. It uses one fixed texture with the block's
 * light and overlay, and is flagged to render while its block is off screen.
 */
package com.jaldatix.goetyawaken.client.renderer.block;

import com.jaldatix.goetyawaken.client.model.GargoyleStatueModel;
import com.jaldatix.goetyawaken.common.blocks.GargoyleStatueBlock;
import com.jaldatix.goetyawaken.common.blocks.entity.GargoyleStatueBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public class GargoyleStatueRenderer implements BlockEntityRenderer<GargoyleStatueBlockEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/misc/statue/gargoyle_statue.png");
    private final GargoyleStatueModel<?> model;
    
    public GargoyleStatueRenderer(BlockEntityRendererProvider.Context context) {
        this.model = new GargoyleStatueModel<>(context.m_173582_(GargoyleStatueModel.LAYER_LOCATION));
    }
    
    @Override
    public void m_6922_(GargoyleStatueBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, 
            int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        // The pose starts at the centre of the block's bottom face, so the turn happens about the
        // block's vertical axis.
        poseStack.m_85837_(0.5D, 0.0D, 0.5D);
        
        Direction facing = blockEntity.m_58900_().m_61143_(GargoyleStatueBlock.FACING);
        
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - facing.m_122435_()));
        
        // The translation comes after the half-size scale, so its units are halved. The result is
        // 0.53125 of a block down and 0.875 of a block along the rotated Z axis.
        poseStack.m_85841_(0.5F, 0.5F, 0.5F);
        poseStack.m_85837_(0.0D, -1.0625D, 1.75D);
        // After this flip, the -1.5 shift moves the model up by 1.5 half-size units, which is 0.75
        // of a block. That gives a net rise of 0.21875 of a block over the earlier drop.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_85837_(0.0D, -1.5D, 0.0D);
        
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110464_(TEXTURE));
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        
        poseStack.m_85849_();
    }

    @Override
    public boolean m_5932_(GargoyleStatueBlockEntity blockEntity) {

        return true;
    }
}
