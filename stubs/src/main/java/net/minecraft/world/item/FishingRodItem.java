// Stand-in for Minecraft's FishingRodItem (host engine, not available here).
package net.minecraft.world.item;

import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

/** A fishing rod: the item that can cast a hook. */
public class FishingRodItem extends Item {
    public FishingRodItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction action) {
        return ToolActions.DEFAULT_FISHING_ROD_ACTIONS.contains(action);
    }
}
