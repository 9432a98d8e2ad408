package com.jaldatix.goetyawaken.common.ritual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.crafting.GrimoireAffixRecipe;
import com.jaldatix.goetyawaken.common.entities.util.SummonProphetServant;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.common.items.magic.grimoire.GrimoireAffixHelper;
import com.jaldatix.goetyawaken.init.ModTags;
import com.mojang.authlib.GameProfile;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ShippedRitualRecipesTest {
    private static final BlockPos ALTAR = new BlockPos(0, 64, 0);

    private static JsonObject json(String path) {
        try (InputStreamReader in = new InputStreamReader(ShippedRitualRecipesTest.class.getResourceAsStream("/data/goetyawaken/" + path + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static RitualRecipe ritualRecipe(String name) {
        return RitualRecipe.SERIALIZER.m_6729_(GoetyAwaken.location("ritual/" + name), json("recipes/ritual/" + name));
    }

    private static ServerPlayer player(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "priest"));
        player.m_6034_(0.5D, 64.0D, -2.5D);
        level.m_7967_(player);
        return player;
    }

    @Test
    void eachShippedRitualRecipeStartsItsRitualAndTheProphetServantRisesForThePlayer() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = player(level);
        Map<String, Class<?>> rituals = Map.of("summon_prophet", SummonProphetRitual.class, "summon_prophet_servant", SummonProphetServantRitual.class,
                "nether_conversion_8", NetherConversionRitual.class, "nether_conversion_36", NetherConversionRitual.class, "nether_conversion_64", NetherConversionRitual.class);
        rituals.forEach((name, type) -> {
            RitualRecipe recipe = ritualRecipe(name);
            assertInstanceOf(type, recipe.getRitual(), name);
            ItemStack activation = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(json("recipes/ritual/" + name).getAsJsonObject("activation_item").get("item").getAsString())));
            assertTrue(recipe.getRitual().isValid(level, ALTAR, null, player, activation, List.of()), name);
        });
        // The sizes differ by the offerings they take.
        assertEquals(List.of(0, 4, 8), List.of(ritualRecipe("nether_conversion_8").m_7527_().size(), ritualRecipe("nether_conversion_36").m_7527_().size(), ritualRecipe("nether_conversion_64").m_7527_().size()));

        RitualRecipe servant = ritualRecipe("summon_prophet_servant");
        servant.getRitual().finish(level, ALTAR, null, player, new ItemStack(ModItems.UNHOLY_SHARD.get()));
        List<SummonProphetServant> risen = level.m_45976_(SummonProphetServant.class, new AABB(ALTAR).m_82400_(2.0D));
        assertEquals(1, risen.size());
        assertSame(player, risen.get(0).getTrueOwner());
    }

    @Test
    void aGrimoireTakesAnAffixFromItsMaterialsByCraftingOrAtTheAltar() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // What the host's tag load does with the shipped tag file.
        for (JsonElement value : json("tags/items/grimoire_materials").getAsJsonArray("values")) {
            ModTags.Items.GRIMOIRE_MATERIALS.bind(ForgeRegistries.ITEMS.getValue(new ResourceLocation(value.getAsString())));
        }
        JsonObject crafting = json("recipes/grimoire_affix");
        GrimoireAffixRecipe recipe = (GrimoireAffixRecipe) ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(crafting.get("type").getAsString()))
                .m_6729_(GoetyAwaken.location("grimoire_affix"), crafting);
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        grid.m_6836_(0, new ItemStack(ModItems.GRIMOIRE.get()));
        grid.m_6836_(1, new ItemStack(ModItems.FANG_ESSENCE.get()));
        assertTrue(recipe.m_5818_(grid, level));
        assertEquals("goetyawaken:fang_essence", GrimoireAffixHelper.getAffixes(recipe.m_5874_(grid, null)).m_128778_(0));

        RitualRecipe ritualRecipe = ritualRecipe("grimoire_affix");
        assertTrue(GrimoireAffixHelper.isAffixRitualRecipe(ritualRecipe));
        GrimoireAffixRitual ritual = assertInstanceOf(GrimoireAffixRitual.class, ritualRecipe.getRitual());
        PedestalBlockEntity pedestal = new PedestalBlockEntity(null, ALTAR.m_7918_(2, 0, 0), null);
        pedestal.itemStackHandler.ifPresent(handler -> handler.setStackInSlot(0, new ItemStack(ModItems.UNHOLY_SHARD.get())));
        level.setBlockEntity(pedestal);
        ServerPlayer player = player(level);
        List<Ingredient> left = new ArrayList<>(ritualRecipe.m_7527_());
        List<ItemStack> consumed = new ArrayList<>();
        assertTrue(ritual.consumeAdditionalIngredients(level, ALTAR, player, left, 30, consumed));
        ItemStack grimoire = new ItemStack(ModItems.GRIMOIRE.get());
        ritual.finish(level, ALTAR, null, player, grimoire);
        assertEquals(1, GrimoireAffixHelper.getAffixes(grimoire).size());
        assertEquals("goetyawaken:unholy_shard", GrimoireAffixHelper.getAffixes(grimoire).m_128778_(0));
    }
}
