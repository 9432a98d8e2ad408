// Stand-in for JEI's IRecipeTransferRegistration (recipe viewer mod, not available here).
package mezz.jei.api.registration;

import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Where a plugin registers its recipe transfer handlers. */
public interface IRecipeTransferRegistration {
    /** A handler for recipes of every type. */
    <C extends AbstractContainerMenu> void addUniversalRecipeTransferHandler(IRecipeTransferHandler<C, Object> handler);
}
