/*
 * Draws a trigger block's baked model from a block-entity renderer, but only when the client
 * player exists and m_7500_ is true for it. Each face's quads get a fixed shade set by their
 * direction, and quads tied to no face are then drawn unshaded.
 */
package com.jaldatix.goetyawaken.client.renderer.block;

import com.jaldatix.goetyawaken.common.blocks.entity.AbstractPlayerTriggerBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TriggerBlockRenderer<T extends AbstractPlayerTriggerBlockEntity> implements BlockEntityRenderer<T> {
    
    public TriggerBlockRenderer(BlockEntityRendererProvider.Context context) {
    }
    
    @Override
    public void m_6922_(T blockEntity, float partialTick, PoseStack poseStack, 
                        MultiBufferSource bufferSource, int combinedLight, int combinedOverlay) {
        // The block model is only drawn for players in creative mode
        Player player = Minecraft.m_91087_().f_91074_;
        // A null player also returns before any model lookup.
        if (player == null || !player.m_7500_()) {
            return;
        }
        
        BlockState blockState = blockEntity.m_58900_();
        // The model comes from the block state, so each state variant draws its own model.
        BakedModel bakedmodel = Minecraft.m_91087_().m_91304_().m_119430_().m_110893_(blockState);
        VertexConsumer vertexconsumer = bufferSource.m_6299_(RenderType.m_110466_());
        PoseStack.Pose pose = poseStack.m_85850_();
        // A fresh RandomSource is made each frame and reused for every quad list below.
        RandomSource randomsource = RandomSource.m_216327_();
        Direction[] directions = Direction.values();
        int directionCount = directions.length;

        int j;
        for(j = 0; j < directionCount; ++j) {
            Direction direction = directions[j];
            float shade;
            // Shade per face: up 1.0, down 0.5, north and south (Z axis) 0.8, east and west (X
            // axis) 0.6.
            if (direction.m_122434_() == Direction.Axis.Y) {
                shade = direction == Direction.UP ? 1.0F : 0.5F;
            } else {
                shade = direction.m_122434_() == Direction.Axis.Z ? 0.8F : 0.6F;
            }
            // Quads are fetched one direction at a time so each group gets its face's shade.
            for (BakedQuad bakedquad : bakedmodel.m_213637_(blockState, direction, randomsource)) {
                vertexconsumer.m_85987_(pose, bakedquad, shade, shade, shade, combinedLight, combinedOverlay);
            }
        }
        // A null direction asks for the quads tied to no face; these are drawn at full brightness.
        for (BakedQuad bakedquad : bakedmodel.m_213637_(blockState, null, randomsource)) {
            vertexconsumer.m_85987_(pose, bakedquad, 1.0F, 1.0F, 1.0F, combinedLight, combinedOverlay);
        }
    }
}
