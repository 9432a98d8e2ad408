// Stand-in for Minecraft's BlockRenderDispatcher (host renderer, not available here).
package net.minecraft.client.renderer.block;

/** Draws blocks; the stand-in draws nothing. */
public class BlockRenderDispatcher {
    private final java.util.Map<net.minecraft.world.level.block.state.BlockState, net.minecraft.client.resources.model.BakedModel> models = new java.util.HashMap<>();

    /** renderSingleBlock: draws the block at the pose (the stand-in draws nothing). */
    public void m_110912_(net.minecraft.world.level.block.state.BlockState state, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight, int packedOverlay) {
    }

    /** renderBatched (Forge): draws a block's model into the buffer; nothing is drawn here. */
    public void renderBatched(net.minecraft.world.level.block.state.BlockState state, net.minecraft.core.BlockPos pos, net.minecraft.world.level.BlockAndTintGetter level, com.mojang.blaze3d.vertex.PoseStack poseStack, com.mojang.blaze3d.vertex.VertexConsumer consumer, boolean checkSides, net.minecraft.util.RandomSource random, net.minecraftforge.client.model.data.ModelData modelData, net.minecraft.client.renderer.RenderType renderType) {
    }

    /** getBlockModel: the model baked for the state. */
    public net.minecraft.client.resources.model.BakedModel m_110910_(net.minecraft.world.level.block.state.BlockState state) {
        return models.computeIfAbsent(state, s -> new net.minecraft.client.resources.model.BakedModel() { });
    }
}
