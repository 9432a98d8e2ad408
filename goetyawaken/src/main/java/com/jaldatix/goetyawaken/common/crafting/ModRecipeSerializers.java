/*
 * Registers the serializers for CatalystShapedRecipe and GrimoireAffixRecipe in a deferred
 * recipe-serializer register under the mod id.
 */
package com.jaldatix.goetyawaken.common.crafting;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The serializers of the mod's crafting recipes, named by the "type" of their recipe JSON. */
public class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, GoetyAwaken.MOD_ID);

    /**
     * "catalyst_shaped" together with the mod id forms the type a recipe JSON must name.
     */
    public static final RegistryObject<RecipeSerializer<CatalystShapedRecipe>> CATALYST_SHAPED_RECIPE = RECIPE_SERIALIZERS.register("catalyst_shaped", CatalystShapedRecipe.Serializer::new);
    /**
     * SimpleCraftingRecipeSerializer builds each recipe only from its id and category, so this
     * recipe reads no ingredients from its JSON.
     */
    public static final RegistryObject<RecipeSerializer<GrimoireAffixRecipe>> GRIMOIRE_AFFIX_RECIPE = RECIPE_SERIALIZERS.register("grimoire_affix", () -> new SimpleCraftingRecipeSerializer<>(GrimoireAffixRecipe::new));
}
