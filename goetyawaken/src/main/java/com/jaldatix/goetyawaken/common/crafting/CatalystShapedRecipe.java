/*
 * A shaped crafting recipe with an extra catalyst ingredient that stays in the grid after
 * crafting. The nested serializer handles JSON, network reads and network writes by processing the
 * catalyst itself and passing everything else to the vanilla shaped serializer f_44076_. It then
 * rebuilds the result as a CatalystShapedRecipe through fromBase. Over the network the catalyst is
 * written before the base recipe and read back in the same order, so the two must stay in step.
 */
package com.jaldatix.goetyawaken.common.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import javax.annotation.Nonnull;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class CatalystShapedRecipe extends ShapedRecipe {

    /**
     * Set once by the constructor and only read through getCatalyst.
     */
    private final Ingredient catalyst;

    public CatalystShapedRecipe(ResourceLocation loc, String group, CraftingBookCategory category, int width, int height, NonNullList<Ingredient> ingredients, ItemStack output, boolean showNotification, Ingredient catalyst) {
        super(loc, group, category, width, height, ingredients, output, showNotification);
        this.catalyst = catalyst;
    }

    @Nonnull
    public Ingredient getCatalyst() {
        return this.catalyst;
    }

    @Nonnull
    public NonNullList<ItemStack> getRemainingItems(CraftingContainer inv) {
        NonNullList<ItemStack> list = super.m_7457_(inv);
        // The first matching catalyst is left in the grid as a single item
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (this.catalyst.test(inv.m_8020_(i))) {
                ItemStack stack = inv.m_8020_(i).m_255036_(1);
                list.set(i, stack);
                // Stopping here keeps at most one catalyst slot. If two slots hold a matching
                // stack, only the lower index keeps an item.
                break;
            }
        }
        return list;
    }

    @Nonnull
    @Override
    public RecipeSerializer<?> m_7707_() {
        return (RecipeSerializer) ModRecipeSerializers.CATALYST_SHAPED_RECIPE.get();
    }

    @Override
    public NonNullList m_7457_(Container container) {
        return getRemainingItems((CraftingContainer) container);
    }

    public static class Serializer implements RecipeSerializer<CatalystShapedRecipe> {

        @Override
        public CatalystShapedRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            // A recipe JSON with no "catalyst" key is rejected with JsonParseException before the
            // base shaped fields are parsed.
            if (!json.has("catalyst")) {
                throw new JsonParseException("Catalyst shaped recipe " + recipeId + " is missing catalyst");
            }
            Ingredient catalyst = Ingredient.m_43917_(json.get("catalyst"));
            return fromBase(recipeId, RecipeSerializer.f_44076_.m_6729_(recipeId, json), catalyst);
        }

        @Nonnull
        @Override
        public CatalystShapedRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            // The catalyst must be read first because m_6178_ writes it to the buffer ahead of the
            // base recipe data.
            Ingredient catalyst = Ingredient.m_43940_(buffer);
            return fromBase(recipeId, RecipeSerializer.f_44076_.m_8005_(recipeId, buffer), catalyst);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, CatalystShapedRecipe recipe) {
            recipe.getCatalyst().m_43923_(buffer);
            RecipeSerializer.f_44076_.m_6178_(buffer, recipe);
        }

        /**
         * Copies group, category, width, height, ingredients, output and the notification flag
         * from the parsed base recipe, then attaches the catalyst.
         */
        private static CatalystShapedRecipe fromBase(ResourceLocation recipeId, ShapedRecipe base, Ingredient catalyst) {
            return new CatalystShapedRecipe(recipeId, base.m_6076_(), base.m_245232_(), base.m_44220_(), base.m_44221_(), base.m_7527_(), base.m_8043_(null), base.m_271738_(), catalyst);
        }
    }
}
