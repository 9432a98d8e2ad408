/*
 * Draws the nameless chest as an item by building a fresh NamelessChestBlockEntity on each call
 * and handing it, with the caller's pose stack, buffers, light and overlay, to the renderer
 * returned by m_167982_, so the item uses the block entity's own drawing path.
 */
package com.jaldatix.goetyawaken.client.renderer.block;

import com.jaldatix.goetyawaken.common.blocks.ModBlocks;
import com.jaldatix.goetyawaken.common.blocks.entity.NamelessChestBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class NamelessChestISTER extends BlockEntityWithoutLevelRenderer {
    public NamelessChestISTER() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public void m_108829_(ItemStack itemStack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay) {
        // The entity gets the nameless chest's default state at BlockPos.f_121853_, and no level
        // is set on it.
        NamelessChestBlockEntity tileEntity = new NamelessChestBlockEntity(BlockPos.f_121853_, ModBlocks.NAMELESS_CHEST.get().m_49966_());
        Minecraft.m_91087_().m_167982_().m_112272_(tileEntity, poseStack, bufferSource, light, overlay);
    }
}
