// Stand-in for the parent mod's ModRecipeSerializer (parent mod, not available here).
package com.Polarice3.Goety.common.crafting;

import com.Polarice3.Goety.Goety;

import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The parent mod's recipe types. */
public class ModRecipeSerializer {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, Goety.MOD_ID);

    public static final RegistryObject<RecipeType<CursedInfuserRecipes>> CURSED_INFUSER = RECIPE_TYPES.register("cursed_infuser", () -> RecipeType.simple("goety:cursed_infuser"));
}
