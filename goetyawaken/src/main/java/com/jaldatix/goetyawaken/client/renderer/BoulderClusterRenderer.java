/*
 * Draws a block-cluster projectile by laying out every block it carries as a model in the entity's
 * local space. The entity supplies the blocks, grouped by render layer, plus a block getter, a
 * fade amount and an anchor position through IClusterRenderData. Before the blocks are drawn, one
 * pose transform is built in a fixed order: turn about the box centre, shift to the block grid,
 * scale by fade, then add a small wobble shift. Each block then adds its own translation inside a
 * nested pose, which is undone before the next block.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.client.entity.IClusterRenderData;
import com.jaldatix.goetyawaken.common.entities.projectiles.BlockClusterEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Renders a BlockClusterEntity using the IClusterRenderData interface.
 */
@OnlyIn(Dist.CLIENT)
public class BoulderClusterRenderer extends EntityRenderer<BlockClusterEntity> {

    /**
     * The interpolated wobble values are multiplied by these amplitudes and added into the
     * rotation angles, so a wobble of 0.1 adds 5 to the yaw turn and 3 to the pitch turn.
     */
    private static final float WOBBLE_X_AMPLITUDE = 50.0F;
    private static final float WOBBLE_Z_AMPLITUDE = 30.0F;

    public BoulderClusterRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(BlockClusterEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Entities that do not implement IClusterRenderData draw nothing, and the base renderer's
        // call at the end is skipped as well.
        if (!(entity instanceof IClusterRenderData))
            return;

        poseStack.m_85836_();

        IClusterRenderData renderData = (IClusterRenderData)entity;

        // Each wobble component is blended between its previous and current value by partialTicks,
        // so the wobble moves smoothly between ticks.
        float wobbleXRot = Mth.m_14179_(partialTicks, entity.previousWobble.f_82470_, entity.currentWobble.f_82470_);
        float wobbleZRot = Mth.m_14179_(partialTicks, entity.previousWobble.f_82471_, entity.currentWobble.f_82471_);
        double halfHeight = entity.m_20191_().m_82376_() / 2.0F;

        // The shift up by half the box height, the two turns, and the shift back down make the
        // turns pivot about the box's middle rather than its base.
        poseStack.m_85837_(0.0, halfHeight, 0.0);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.getClusterYRot(partialTicks) - wobbleXRot * WOBBLE_X_AMPLITUDE));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.getClusterXRot(partialTicks) - wobbleZRot * WOBBLE_Z_AMPLITUDE));
        poseStack.m_85837_(0.0, -halfHeight, 0.0);

        // On each axis, a rounded box size that is even adds a further half-block shift. A width
        // of 3 gives -0.5 and a width of 2 gives -1.0.
        poseStack.m_85837_(-0.5 + ((Math.round(entity.m_20191_().m_82362_()) % 2L == 0L) ? -0.5 : 0.0),
                -0.5 + ((Math.round(entity.m_20191_().m_82376_()) % 2L == 0L) ? -0.5 : 0.0),
                -0.5 + ((Math.round(entity.m_20191_().m_82385_()) % 2L == 0L) ? -0.5 : 0.0));

        // The fade is mapped into the range 0.5 to 1 and then floored at 0.8. A fade of 0 or 0.6
        // gives 0.8, and a fade of 1 gives full size.
        float progression = Math.max(0.8F, renderData.getFadeAmount(partialTicks) * 0.5F + 0.5F);
        poseStack.m_85841_(progression, progression, progression);

        // This shift comes after the scale, so the wobble offset is scaled with the blocks.
        poseStack.m_85837_(wobbleXRot, 0.0F, wobbleZRot);

        BlockRenderDispatcher blockRenderDispatcher = Minecraft.m_91087_().m_91289_();
        BlockAndTintGetter level = renderData.getBlockGetter();

        // A buffer is requested per layer key, so each block is drawn with the render type it was
        // grouped under.
        for (Map.Entry<RenderType, Map<BlockPos, BlockState>> layerEntry : renderData.getRenderLayers().entrySet()) {
            Map<BlockPos, BlockState> blocksByPos = layerEntry.getValue();
            RenderType renderType = layerEntry.getKey();
            for (Map.Entry<BlockPos, BlockState> blockEntry : blocksByPos.entrySet()) {
                BlockState blockState = blockEntry.getValue();
                BlockPos pos = blockEntry.getKey();
                poseStack.m_85836_();
                // The halfHeight added here is on top of the earlier downward shift. Block
                // positions are offsets relative to the cluster.
                poseStack.m_85837_(pos.m_123341_(), (double)pos.m_123342_() + halfHeight, pos.m_123343_());

                // The world position is the block offset plus the anchor, and it is what the level
                // lookup sees. The random source is seeded from that block's offset, so a block's
                // model picks stay the same from frame to frame.
                blockRenderDispatcher.renderBatched(blockState, pos.m_121955_(entity.getAnchorPosition()), level, poseStack,
                        bufferSource.m_6299_(renderType), false, RandomSource.m_216335_(pos.m_121878_()),
                        net.minecraftforge.client.model.data.ModelData.EMPTY, renderType);
                poseStack.m_85849_();
            }
        }

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public boolean m_5523_(BlockClusterEntity entity, Frustum camera, double camX, double camY, double camZ) {
        // A force-visible cluster is drawn even when the frustum check would cull it.
        return entity.isForceVisible() || super.m_5523_(entity, camera, camX, camY, camZ);
    }

    @Override
    public ResourceLocation m_5478_(BlockClusterEntity entity) {
        // No entity texture is used, because each block is drawn with its own model's textures.
        return null;
    }
}
