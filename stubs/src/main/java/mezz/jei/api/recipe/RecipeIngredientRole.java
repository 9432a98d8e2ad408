// Stand-in for JEI's RecipeIngredientRole (recipe viewer mod, not available here).
package mezz.jei.api.recipe;

/** What a recipe slot is for. */
public enum RecipeIngredientRole {
    INPUT, OUTPUT, CATALYST, RENDER_ONLY
}
