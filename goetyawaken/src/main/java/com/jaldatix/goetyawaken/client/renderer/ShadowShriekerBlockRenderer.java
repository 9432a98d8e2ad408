/*
 * Renders nothing for shadow shrieker block entities. The render method is empty, and the other
 * two overrides return fixed values to the block entity renderer system.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.blocks.ShadowShriekerBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@SuppressWarnings("null")
@OnlyIn(Dist.CLIENT)
public class ShadowShriekerBlockRenderer implements BlockEntityRenderer<ShadowShriekerBlockEntity> {

    /**
     * The provider context is accepted but not stored, since nothing is drawn.
     */
    public ShadowShriekerBlockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(ShadowShriekerBlockEntity blockEntity, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {

    }

    /**
     * Returns true for every block entity, whatever its state.
     */
    @Override
    public boolean m_5932_(ShadowShriekerBlockEntity blockEntity) {
        return true;
    }

    @Override
    public int m_142163_() {
        return 256;
    }
}
