/*
 * Draws a cluster entity as its stored blocks, tilted and shaken each frame. Only entities that
 * also implement IClusterRenderData are drawn. From that interface the renderer takes a fade
 * amount, a block getter and the blocks grouped by render layer. The pose is built in a fixed
 * order: rotate about mid-height, centre, scale, shift by wobble. Then each block is drawn at its
 * local position.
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
import net.minecraftforge.client.model.data.ModelData;

@OnlyIn(Dist.CLIENT)
public class BoulderClusterRenderer extends EntityRenderer<BlockClusterEntity> {
	/**
	 * Degrees of extra rotation per unit of wobble. A wobble of 0.1 adds 5 degrees on the first
	 * turn and 3 degrees on the second.
	 */
	private static final float WOBBLE_X_AMPLITUDE = 50F;
	private static final float WOBBLE_Z_AMPLITUDE = 30F;

	public BoulderClusterRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager);
	}

	@Override
	public void m_7392_(BlockClusterEntity cluster, float y_rot, float partialTicks,
						PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
		if (cluster instanceof IClusterRenderData entity) {
			poseStack.m_85836_();

			float wobbleX = Mth.m_14179_(partialTicks,
					cluster.previousWobble.f_82470_, cluster.currentWobble.f_82470_);
			float wobbleZ = Mth.m_14179_(partialTicks,
					cluster.previousWobble.f_82471_, cluster.currentWobble.f_82471_);

			// Raising by half the box's vertical size before rotating and lowering after makes
			// both turns pivot about the box's middle rather than its base.
			double yOffset = cluster.m_20191_().m_82376_() / 2.0;
			poseStack.m_85837_(0.0D, yOffset, 0.0D);

			// Example: a cluster Y rotation of 90 with wobbleX 0.2 gives -90 - 10 = -100 degrees.
			poseStack.m_252781_(Axis.f_252436_.m_252977_(
					-cluster.getClusterYRot(partialTicks) - wobbleX * WOBBLE_X_AMPLITUDE));
			poseStack.m_252781_(Axis.f_252529_.m_252977_(
					cluster.getClusterXRot(partialTicks) - wobbleZ * WOBBLE_Z_AMPLITUDE));

			poseStack.m_85837_(0.0D, -yOffset, 0.0D);
			// Even-sized dimensions get an extra half-block shift to stay centred
			double randomXOffset = -0.5D + ((Math.round(cluster.m_20191_().m_82362_()) % 2 == 0) ? -0.5D : 0.0D);
			double randomYOffset = -0.5D + ((Math.round(cluster.m_20191_().m_82376_()) % 2 == 0) ? -0.5D : 0.0D);
			double randomZOffset = -0.5D + ((Math.round(cluster.m_20191_().m_82385_()) % 2 == 0) ? -0.5D : 0.0D);
			// A box 3 wide gets -0.5 on that axis, and a box 2 wide gets -1.0.
			poseStack.m_85837_(randomXOffset, randomYOffset, randomZOffset);

			float fadeAmount = entity.getFadeAmount(partialTicks);
			// A fade of 0 gives 0.5, which is raised to 0.8. A fade of 1 gives 1.0. Only fades
			// above 0.6 grow the blocks past 0.8.
			float boulderScale = Math.max(0.8F, fadeAmount * 0.5F + 0.5F);
			poseStack.m_85841_(boulderScale, boulderScale, boulderScale);

			poseStack.m_85837_(wobbleX, 0D, wobbleZ);

			BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
			BlockAndTintGetter blockGetter = entity.getBlockGetter();

			var layerMap = entity.getRenderLayers();
			for (Map.Entry<RenderType, Map<BlockPos, BlockState>> entryLayer : layerMap.entrySet()) {
				RenderType renderType = entryLayer.getKey();
				var posMap = entryLayer.getValue();
				for (Map.Entry<BlockPos, BlockState> entry : posMap.entrySet()) {
					BlockState blockState = entry.getValue();
					BlockPos renderPos = entry.getKey();

					// Each block gets its own pushed pose, popped after drawing, so one block's
					// translation does not carry into the next.
					poseStack.m_85836_();
					poseStack.m_85837_(renderPos.m_123341_(), renderPos.m_123342_() + yOffset, renderPos.m_123343_());

					// The world position is the local position plus the anchor, so the block
					// getter is read at the matching world spot. The random source is seeded from
					// the local position, so each block draws the same way every frame.
					dispatcher.renderBatched(
							blockState,
							renderPos.m_121955_(cluster.getAnchorPosition()),
							blockGetter,
							poseStack,
							buffers.m_6299_(renderType),
							false,
							RandomSource.m_216335_(renderPos.m_121878_()),
							ModelData.EMPTY,
							renderType
					);
					poseStack.m_85849_();
				}
			}

			// This closes the outermost push, so the base renderer runs with the caller's pose
			// restored.
			poseStack.m_85849_();
			super.m_7392_(cluster, y_rot, partialTicks, poseStack, buffers, packedLight);
		}
	}

	@Override
	public boolean m_5523_(BlockClusterEntity entity, Frustum frustum, double x, double y, double z) {
		// Clusters marked force-visible are drawn even when the frustum test would cull them.
		return entity.isForceVisible() || super.m_5523_(entity, frustum, x, y, z);
	}

	@Override
	public ResourceLocation m_5478_(BlockClusterEntity entity) {
		return null;
	}
}
