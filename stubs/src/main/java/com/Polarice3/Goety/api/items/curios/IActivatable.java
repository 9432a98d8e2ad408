// Stand-in for the parent mod's IActivatable (parent mod, not available here).
package com.Polarice3.Goety.api.items.curios;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A worn curio the player sets off with the use-curios key. */
public interface IActivatable {
    void activate(Level level, Player player, ItemStack stack);
}
