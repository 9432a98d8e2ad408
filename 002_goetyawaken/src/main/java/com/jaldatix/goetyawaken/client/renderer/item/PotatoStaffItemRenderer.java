package com.jaldatix.goetyawaken.client.renderer.item;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

/**
 * Draws the potato staff item in hand and in inventories.
 */
public class PotatoStaffItemRenderer extends BlockEntityWithoutLevelRenderer {
}
