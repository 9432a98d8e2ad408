// Stand-in for Minecraft's RecipeType (host engine, not available here).
package net.minecraft.world.item.crafting;

/** A kind of recipe (crafting, smelting...). */
public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = simple("crafting");
    /** CRAFTING */
    RecipeType<CraftingRecipe> f_44107_ = CRAFTING;
    /** BLASTING */
    RecipeType<BlastingRecipe> f_44109_ = simple("blasting");

    static <T extends Recipe<?>> RecipeType<T> simple(String name) {
        return new RecipeType<T>() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
