// Stand-in for Minecraft's RecipeManager (host engine, not available here).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Every recipe the game knows, by id (the data packs' recipes are not read here). */
public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    /** replaceRecipes: the known recipes become exactly these. */
    public void m_44024_(Iterable<Recipe<?>> newRecipes) {
        recipes.clear();
        for (Recipe<?> recipe : newRecipes) {
            recipes.put(recipe.m_6423_(), recipe);
        }
    }

    /** getRecipes */
    public Collection<Recipe<?>> m_44051_() {
        return List.copyOf(recipes.values());
    }

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> List<T> m_44013_(RecipeType<T> type) {
        List<T> out = new ArrayList<>();
        for (Recipe<?> recipe : recipes.values()) {
            if (recipe.m_6671_() == type) {
                out.add((T) recipe);
            }
        }
        return out;
    }

    /** byKey */
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }
}
