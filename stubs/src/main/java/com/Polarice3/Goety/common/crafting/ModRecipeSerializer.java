// Stand-in for the parent mod's ModRecipeSerializer (parent mod, not available here).
package com.Polarice3.Goety.common.crafting;

import com.Polarice3.Goety.Goety;

import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The parent mod's recipe types and serializers. */
public class ModRecipeSerializer {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, Goety.MOD_ID);

    public static final DeferredRegister<net.minecraft.world.item.crafting.RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, Goety.MOD_ID);
    public static final RegistryObject<net.minecraft.world.item.crafting.RecipeSerializer<RitualRecipe>> RITUAL = RECIPE_SERIALIZERS.register("ritual", () -> RitualRecipe.SERIALIZER);

    public static final RegistryObject<RecipeType<CursedInfuserRecipes>> CURSED_INFUSER = RECIPE_TYPES.register("cursed_infuser", () -> RecipeType.simple("goety:cursed_infuser"));
}
