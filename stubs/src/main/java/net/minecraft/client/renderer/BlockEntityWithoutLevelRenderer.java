// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer (host engine, not available here).
package net.minecraft.client.renderer;

/** Draws items that have their own renderer (drawing does nothing here). */
public class BlockEntityWithoutLevelRenderer {
    private final net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    private final net.minecraft.client.model.geom.EntityModelSet entityModelSet;

    public BlockEntityWithoutLevelRenderer() {
        this(null, null);
    }

    public BlockEntityWithoutLevelRenderer(net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher blockEntityRenderDispatcher, net.minecraft.client.model.geom.EntityModelSet entityModelSet) {
        this.blockEntityRenderDispatcher = blockEntityRenderDispatcher;
        this.entityModelSet = entityModelSet;
    }

    /** renderByItem: draws the item's block entity; a plain item has none to draw */
    public void m_108829_(net.minecraft.world.item.ItemStack stack, net.minecraft.world.item.ItemDisplayContext displayContext, com.mojang.blaze3d.vertex.PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
    }
}
