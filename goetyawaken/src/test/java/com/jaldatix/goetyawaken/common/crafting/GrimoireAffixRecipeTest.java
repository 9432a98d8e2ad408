/*
 * Checks the grimoire affix recipe: a grimoire plus one material makes a copy that records the
 * material's id as an affix. A second grimoire, an unrelated item, or a grimoire already at
 * MAX_AFFIXES stops the match. The first test finds the recipe through the server's recipe lookup,
 * so it depends on the mod's recipe data loaded at server start. The second test builds the recipe
 * directly.
 */
package com.jaldatix.goetyawaken.common.crafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.common.items.magic.grimoire.GrimoireAffixHelper;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import org.junit.jupiter.api.Test;

class GrimoireAffixRecipeTest {
    @Test
    void aGrimoireWithAMaterialGainsAnAffixOnACopy() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ItemStack grimoire = new ItemStack(ModItems.GRIMOIRE.get());
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        grid.m_6836_(0, grimoire);
        grid.m_6836_(1, new ItemStack(ModItems.FANG_ESSENCE.get()));
        // the recipe the server start read from the mod's data through its registered serializer
        GrimoireAffixRecipe recipe = (GrimoireAffixRecipe) level.m_7465_().m_44015_(net.minecraft.world.item.crafting.RecipeType.f_44107_, grid, level).get();
        assertEquals(GoetyAwaken.location("grimoire_affix"), recipe.m_6423_());
        assertEquals(CraftingBookCategory.MISC, recipe.m_245232_());

        ItemStack result = recipe.m_5874_(grid, null);
        assertEquals(1, GrimoireAffixHelper.getAffixes(result).size());
        // Each affix is stored as the material's registry id string, here
        // "goetyawaken:fang_essence".
        assertEquals("goetyawaken:fang_essence", GrimoireAffixHelper.getAffixes(result).m_128778_(0));
        // The input grimoire still has zero affixes, so the recipe writes to a new stack and
        // leaves the grid's item unchanged.
        assertEquals(0, GrimoireAffixHelper.getAffixes(grimoire).size());
    }

    @Test
    void aSecondGrimoireAStrayItemOrAFullGrimoireFailsTheMatch() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        GrimoireAffixRecipe recipe = new GrimoireAffixRecipe(GoetyAwaken.location("grimoire_affix"), CraftingBookCategory.MISC);
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        grid.m_6836_(0, new ItemStack(ModItems.GRIMOIRE.get()));
        grid.m_6836_(1, new ItemStack(ModItems.FANG_ESSENCE.get()));
        grid.m_6836_(2, new ItemStack(ModItems.GRIMOIRE.get()));
        // A second grimoire in slot 2 fails the match even though the material is present.
        assertFalse(recipe.m_5818_(grid, level));

        grid.m_6836_(2, new ItemStack(Items.f_42411_));
        assertFalse(recipe.m_5818_(grid, level));

        // Clearing slot 2 leaves a grimoire and one essence, the matching pair. Each pass puts the
        // crafted grimoire back in slot 0, so every pass builds on the last. Since one craft adds
        // one affix, k passes leave k entries.
        grid.m_6836_(2, ItemStack.f_41583_);
        ItemStack full = grid.m_8020_(0);
        for (int i = 0; i < GrimoireAffixHelper.MAX_AFFIXES; i++) {
            full = recipe.m_5874_(grid, null);
            grid.m_6836_(0, full);
        }
        assertTrue(GrimoireAffixHelper.isFull(full));
        // Once isFull holds, the same grimoire-and-essence grid no longer matches.
        assertFalse(recipe.m_5818_(grid, level));
    }
}
