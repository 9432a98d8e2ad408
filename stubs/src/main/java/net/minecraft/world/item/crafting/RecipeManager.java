// Stand-in for Minecraft's RecipeManager (host engine, not available here).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Every recipe the game knows, by id (the server start gives it the recipes of the data on the class path). */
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

    /** getRecipeFor: the first recipe of the type that matches the container */
    @SuppressWarnings("unchecked")
    public <C extends net.minecraft.world.Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, net.minecraft.world.level.Level level) {
        for (Recipe<?> recipe : recipes.values()) {
            if (recipe.m_6671_() == type && ((T) recipe).m_5818_(container, level)) {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }

    /** createCheck: finds the first recipe of the type that matches */
    public static <C extends net.minecraft.world.Container, T extends Recipe<C>> CachedCheck<C, T> m_220267_(RecipeType<T> type) {
        return (container, level) -> level.m_7465_().m_44015_(type, container, level);
    }

    /** A lookup of the recipe for a container. */
    public interface CachedCheck<C extends net.minecraft.world.Container, T extends Recipe<C>> {
        /** getRecipeFor */
        Optional<T> m_213657_(C container, net.minecraft.world.level.Level level);
    }

    /** byKey */
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }
}
