// Stand-in for JEI's IRecipeSlotView (recipe viewer mod, not available here).
package mezz.jei.api.gui.ingredient;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;

/** One slot of a recipe as shown: its candidate stacks and the one on screen. */
public interface IRecipeSlotView {
    Stream<ItemStack> getItemStacks();

    Optional<ItemStack> getDisplayedItemStack();
}
