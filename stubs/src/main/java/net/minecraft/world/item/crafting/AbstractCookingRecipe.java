// Stand-in for Minecraft's AbstractCookingRecipe (host engine, not available here).
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A furnace-like recipe: one ingredient in slot 0 cooks into the result. */
public abstract class AbstractCookingRecipe implements Recipe<Container> {
    protected final RecipeType<?> f_43729_;
    protected final ResourceLocation f_43730_;
    protected final Ingredient f_43732_;
    protected final ItemStack f_43733_;
    protected final float f_43734_;
    protected final int f_43735_;

    /**
     * Unlike Minecraft's, this stub keeps no group or category and overrides neither getGroup nor
     * getIngredients, so they give the Recipe defaults, an empty group and list, not this
     * ingredient.
     */
    public AbstractCookingRecipe(RecipeType<?> type, ResourceLocation id, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.f_43729_ = type;
        this.f_43730_ = id;
        this.f_43732_ = ingredient;
        this.f_43733_ = result;
        this.f_43734_ = experience;
        this.f_43735_ = cookingTime;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return this.f_43732_.test(container.m_8020_(0));
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return this.f_43733_.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return this.f_43733_;
    }

    /** getExperience */
    public float m_43750_() {
        return this.f_43734_;
    }

    /** getCookingTime */
    public int m_43753_() {
        return this.f_43735_;
    }

    @Override
    public ResourceLocation m_6423_() {
        return this.f_43730_;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return this.f_43729_;
    }
}
