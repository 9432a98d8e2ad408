/*
 * Loads a catalyst-shaped recipe from JSON through the serializer registered as catalyst_shaped,
 * then checks matching, the crafted result and which items stay in the grid. read is the shared
 * path: it starts the test harness, confirms that the item and serializer registries are filled,
 * and parses the JSON. A recipe the serializer rejects therefore surfaces as an exception thrown
 * from read.
 */
package com.jaldatix.goetyawaken.common.crafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;

import net.minecraft.core.NonNullList;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class CatalystShapedRecipeTest {
    /** A bow over an arrow makes four arrows; the bow is the catalyst. */
    private static final String JSON = "{\"type\":\"goetyawaken:catalyst_shaped\",\"pattern\":[\"B\",\"A\"],"
            + "\"key\":{\"B\":{\"item\":\"minecraft:bow\"},\"A\":{\"item\":\"minecraft:arrow\"}},"
            + "\"catalyst\":{\"item\":\"minecraft:bow\"},\"result\":{\"item\":\"minecraft:arrow\",\"count\":4}}";

    /**
     * The bow lookup runs first because parsing resolves item ids through the registry, so an
     * unfilled registry fails here rather than during parsing.
     */
    private static CatalystShapedRecipe read(String json) {
        TestStart.start();
        // The game registers its items at bootstrap; here they register when Items loads.
        assertSame(Items.f_42411_, ForgeRegistries.ITEMS.getValue(new net.minecraft.resources.ResourceLocation("bow")));
        @SuppressWarnings("unchecked")
        RecipeSerializer<CatalystShapedRecipe> serializer = (RecipeSerializer<CatalystShapedRecipe>) ForgeRegistries.RECIPE_SERIALIZERS.getValue(GoetyAwaken.location("catalyst_shaped"));
        assertSame(ModRecipeSerializers.CATALYST_SHAPED_RECIPE.get(), serializer);
        // The id "test" only names the parsed recipe. The JSON's own type field is not used to
        // choose the serializer, since the serializer is passed in directly.
        return serializer.m_6729_(GoetyAwaken.location("test"), JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    void theRecipeNeedsItsCatalystAndKeepsIt() {
        CatalystShapedRecipe recipe = read(JSON);
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        // In a 3x3 grid the slot index is row*3+column, so slot 4 is the centre (1,1) and slot 1
        // is (0,1), directly above it, matching B over A.
        grid.m_6836_(4, new ItemStack(Items.f_42412_));
        // The Items.f_42412_ stack alone in the centre does not match.
        assertFalse(recipe.m_5818_(grid, null));

        grid.m_6836_(1, new ItemStack(Items.f_42411_));
        assertTrue(recipe.m_5818_(grid, null));
        // The result count of 4 comes from the JSON's "count".
        assertEquals(4, recipe.m_5874_(grid, null).m_41613_());
        // In the remaining items, the bow stays as one item in slot 1 and slot 4 is empty, so only
        // the catalyst is handed back.
        NonNullList<ItemStack> remaining = recipe.getRemainingItems(grid);
        assertSame(Items.f_42411_, remaining.get(1).m_41720_());
        assertEquals(1, remaining.get(1).m_41613_());
        assertTrue(remaining.get(4).m_41619_());
    }

    @Test
    void aRecipeWithoutCatalystIsRefusedAtLoad() {
        JsonObject json = JsonParser.parseString(JSON).getAsJsonObject();
        json.remove("catalyst");
        // Removing "catalyst" makes read throw JsonParseException, so the serializer treats the
        // catalyst as required at load time.
        assertThrows(JsonParseException.class, () -> read(json.toString()));
    }
}
