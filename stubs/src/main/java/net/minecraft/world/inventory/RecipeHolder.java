// Stand-in for Minecraft's RecipeHolder (host engine, not available here).
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

/** Something that remembers the recipe it last used. */
public interface RecipeHolder {
    /** setRecipeUsed */
    void m_6029_(@javax.annotation.Nullable Recipe<?> recipe);

    /** getRecipeUsed */
    @javax.annotation.Nullable
    Recipe<?> m_7928_();

    /** awardUsedRecipes */
    void m_58395_(Player player, List<ItemStack> items);
}
