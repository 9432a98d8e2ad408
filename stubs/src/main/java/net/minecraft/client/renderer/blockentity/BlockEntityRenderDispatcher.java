// Stand-in for Minecraft's BlockEntityRenderDispatcher (host renderer, not available here).
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Holds the block-entity renderers built from the registered providers. */
public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> m_112265_(E blockEntity) {
        return (BlockEntityRenderer<E>) this.renderers.get(blockEntity.m_58903_());
    }

    /** renderItem: draws the block entity with its renderer, as an item is drawn (no level, full light given) */
    public <E extends BlockEntity> boolean m_112272_(E blockEntity, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int light, int overlay) {
        BlockEntityRenderer<E> renderer = this.m_112265_(blockEntity);
        if (renderer == null) {
            return true;
        }
        renderer.m_6922_(blockEntity, 0.0F, poseStack, buffer, light, overlay);
        return false;
    }

    public void onResourceManagerReload(BlockEntityRendererProvider.Context context) {
        this.renderers.clear();
        this.renderers.putAll(BlockEntityRenderers.m_173598_(context));
    }
}
