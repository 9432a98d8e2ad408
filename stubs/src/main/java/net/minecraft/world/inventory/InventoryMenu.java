// Stand-in for Minecraft's InventoryMenu (host engine, not available here).
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

/** The player's inventory menu; the mod only reads the block texture atlas it names. */
public class InventoryMenu {
    public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");
}
