/*
 * Draws the potato staff through the item renderer. It fetches the stack's baked model with no
 * level, no entity and seed 0, then draws that model's quads into a buffer on the block atlas. The
 * constructor passes the client's block-entity dispatcher and entity model set to the base class.
 */
package com.jaldatix.goetyawaken.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the potato staff item in hand and in inventories.
 */
public class PotatoStaffItemRenderer extends BlockEntityWithoutLevelRenderer {
    public PotatoStaffItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        // The staff's item model, centred in the block-sized box the item is drawn in.
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        poseStack.m_85836_();
        // Moves to the centre of the block-sized box; the push and pop keep this shift from
        // reaching the caller.
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        itemRenderer.m_115189_(itemRenderer.m_174264_(stack, null, null, 0), stack, light, overlay, poseStack, buffer.m_6299_(RenderType.m_110473_(TextureAtlas.f_118259_)));
        poseStack.m_85849_();
    }
}
