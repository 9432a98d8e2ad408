// Stand-in for Minecraft's CraftingRecipe (host engine, not available here).
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;

/**
 * A recipe of the crafting grid (a CraftingContainer). Its methods take the plain Container, the
 * erasure the mod's recipes override.
 */
public interface CraftingRecipe extends Recipe<Container> {
    @Override
    default RecipeType<?> m_6671_() {
        return RecipeType.CRAFTING;
    }

    /** category */
    CraftingBookCategory m_245232_();
}
