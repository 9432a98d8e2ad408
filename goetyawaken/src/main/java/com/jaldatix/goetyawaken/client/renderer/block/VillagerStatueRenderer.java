/*
 * Draws a villager statue as a VillagerModel with a single statue texture, turned to the block's
 * FACING and flipped upright inside the block.
 */
package com.jaldatix.goetyawaken.client.renderer.block;

import com.jaldatix.goetyawaken.common.blocks.VillagerStatueBlock;
import com.jaldatix.goetyawaken.common.blocks.entity.VillagerStatueBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public class VillagerStatueRenderer implements BlockEntityRenderer<VillagerStatueBlockEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/misc/statue/villager_statue.png");
    
    private final VillagerModel<?> model;
    
    public VillagerStatueRenderer(BlockEntityRendererProvider.Context context) {
        this.model = new VillagerModel<>(context.m_173582_(ModelLayers.f_171210_));
    }
    
    @Override
    public void m_6922_(VillagerStatueBlockEntity blockEntity, float partialTicks, 
                        PoseStack poseStack, MultiBufferSource bufferSource, 
                        int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        
        // Moves to the middle of the block's base so the rotation below turns about the vertical
        // centre line.
        poseStack.m_85837_(0.5, 0.0, 0.5);
        
        Direction direction = blockEntity.m_58900_().m_61143_(VillagerStatueBlock.FACING);
        float facingAngle = direction.m_122435_();
        
        // The angle is 180 minus the facing's m_122435_ value, so the model turns with the block's
        // FACING.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - facingAngle));
        
        // Mirroring x and y turns the model over, and after this flip the -1.5 y shift below moves
        // the model 1.5 blocks upward in block space.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        
        poseStack.m_85837_(0.0, -1.5, 0.0);
        
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110464_(TEXTURE));
        
        // All four colour factors are 1, so the texture is drawn untinted and fully opaque.
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        
        poseStack.m_85849_();
    }
}
