// Stand-in for JEI's RecipeType (recipe viewer mod, not available here).
package mezz.jei.api.recipe;

/** A kind of recipe JEI shows, named by its id. */
public final class RecipeType<T> {
}
