// Stand-in for JEI's IRecipeTransferError (recipe viewer mod, not available here).
package mezz.jei.api.recipe.transfer;

/** Why a recipe can't be moved into a menu. */
public interface IRecipeTransferError {
}
