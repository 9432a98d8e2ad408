/*
 * Draws the wildfire statue block entity with a baked WildfireStatueModel and a fixed texture.
 * Each frame it moves the pose to the block's centre, turns it to match the block's FACING state,
 * flips the model into world orientation and shifts it down into place. All of these transforms
 * sit inside a push/pop pair on the shared pose stack.
 */
package com.jaldatix.goetyawaken.client.renderer.block;

import com.jaldatix.goetyawaken.client.model.WildfireStatueModel;
import com.jaldatix.goetyawaken.common.blocks.WildfireStatueBlock;
import com.jaldatix.goetyawaken.common.blocks.entity.WildfireStatueBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public class WildfireStatueRenderer implements BlockEntityRenderer<WildfireStatueBlockEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/misc/statue/wildfire_statue.png");
    private final WildfireStatueModel<?> model;

    public WildfireStatueRenderer(BlockEntityRendererProvider.Context context) {
        // The model is baked once per renderer instance and reused for every statue in the world.
        this.model = new WildfireStatueModel<>(context.m_173582_(WildfireStatueModel.LAYER_LOCATION));
    }

    @Override
    public void m_6922_(WildfireStatueBlockEntity blockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // This push is matched by the pop after drawing, so the translate, rotate and scale below
        // do not leak into whatever is rendered next with this stack.
        poseStack.m_85836_();

        poseStack.m_85837_(0.5D, 0.0D, 0.5D);

        Direction direction = blockEntity.m_58900_().m_61143_(WildfireStatueBlock.FACING);
        
        // With Direction's yaw (south 0, west 90, north 180, east 270), a north-facing statue gets
        // 180-180 = 0° and a south-facing one 180°.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - direction.m_122435_()));
        
        // Flipping X and Y turns the model's Y-down space into world orientation, so it stands
        // upright.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        
        // The flip reverses this shift's direction, so it actually raises the origin by 1.5
        // blocks. The model's feet, 1.5 blocks below its origin, then land on the block floor.
        poseStack.m_85837_(0.0D, -1.5D, 0.0D);

        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110464_(TEXTURE));
        // All four colour factors of 1.0 draw the texture untinted and fully opaque.
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }
}
