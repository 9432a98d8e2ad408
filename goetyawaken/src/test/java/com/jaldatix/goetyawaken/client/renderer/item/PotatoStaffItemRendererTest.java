/*
 * Verifies that the potato staff gives its client extensions a PotatoStaffItemRenderer, and that
 * this renderer asks the buffer source for exactly one render type when drawing the staff's stack
 * in the GUI context. initializeClient pushes extensions into a list through a consumer, and the
 * test takes the last one added, so a later registration would be the one checked.
 */
package com.jaldatix.goetyawaken.client.renderer.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.renderer.illager.EnchanterFamilyRenderersTest.CountingBuffer;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import org.junit.jupiter.api.Test;

class PotatoStaffItemRendererTest {
    @Test
    void theStaffsOwnRendererDrawsItsItemModel() {
        TestStart.start();
        List<IClientItemExtensions> extensions = new ArrayList<>();
        ModItems.POTATO_STAFF.get().initializeClient(extensions::add);
        // assertInstanceOf both checks the renderer class and returns it already typed for the
        // draw call below.
        BlockEntityWithoutLevelRenderer renderer = assertInstanceOf(PotatoStaffItemRenderer.class, extensions.get(extensions.size() - 1).getCustomRenderer());

        List<RenderType> drawnIn = new ArrayList<>();
        // The buffer source lambda records every render type it is asked for, in order, and hands
        // back a fresh CountingBuffer each time, so the assertion also catches a repeated or extra
        // request.
        renderer.m_108829_(new ItemStack(ModItems.POTATO_STAFF.get()), ItemDisplayContext.GUI, new PoseStack(), type -> {
            drawnIn.add(type);
            return new CountingBuffer();
        }, 15728880, OverlayTexture.f_118083_);
        // the staff's item model is drawn from the block atlas, where item textures are stitched
        assertEquals(List.of(RenderType.m_110473_(TextureAtlas.f_118259_)), drawnIn);
    }
}
