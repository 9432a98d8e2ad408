/*
 * Checks the soul blast furnace block entity from end to end: its slot rules, cooking with souls
 * from a totem as fuel, and experience paid out when a player shift-takes the output. One blasting
 * recipe is registered on the level first, with 1.0 experience and 100 ticks, and every timing
 * below is derived from it. The same totem stack is put in the fuel slot and its soul count is
 * read after ticks, so the furnace draws from that stack itself. The menu opened at the end works
 * on the furnace's slots, which is how the quick move empties output slot 2.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.ITotem;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.SoulBlastFurnaceBlockEntity;

import com.jaldatix.goetyawaken.common.storage.container.SoulBlastFurnaceMenu;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class SoulBlastFurnaceTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void theSoulBlastFurnaceSmeltsAtTwiceTheRecipeSpeedOnOneSoulPerBurnAndPaysTheExperienceWhenTaken() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        // Registered before the furnace block is set, so the furnace can find it. Its cook time of
        // 100 and experience of 1.0 are the numbers the assertions rely on.
        level.m_7465_().m_44024_(List.of(new BlastingRecipe(new ResourceLocation("test", "arrow"), "", CookingBookCategory.MISC, Ingredient.m_43929_(Items.f_42009_), new ItemStack(Items.f_42412_), 1.0F, 100)));
        level.m_46597_(POS, ModBlocks.SOUL_BLAST_FURNACE.get().m_49966_());
        SoulBlastFurnaceBlockEntity furnace = (SoulBlastFurnaceBlockEntity) level.m_7702_(POS);

        // The fuel slot takes only a soul source; the output slot takes nothing.
        ItemStack totem = new ItemStack(com.Polarice3.Goety.common.items.ModItems.TOTEM_OF_SOULS.get());
        // Slot 1 is the fuel slot. A totem without a Souls tag is refused, while the same totem
        // with Souls set to 2 is accepted, so acceptance depends on the stored souls.
        assertFalse(furnace.m_7013_(1, totem));
        totem.m_41784_().m_128405_("Souls", 2);
        assertTrue(furnace.m_7013_(1, totem));
        // Slot 2 is the output and refuses an insert from the UP side.
        assertFalse(furnace.m_7155_(2, new ItemStack(Items.f_42412_), Direction.UP));
        furnace.m_6836_(1, totem);
        furnace.m_6836_(0, new ItemStack(Items.f_42009_, 3));

        // One tick lights the furnace and takes one soul, leaving 1 of 2.
        tick(level, 1);
        assertTrue(level.m_8055_(POS).m_61143_(AbstractFurnaceBlock.f_48684_));
        assertEquals(1, ITotem.currentSouls(totem));
        // Cook time is half the recipe's 100 ticks.
        tick(level, 49);
        assertEquals(1, furnace.m_8020_(2).m_41613_());
        tick(level, 50);
        assertEquals(2, furnace.m_8020_(2).m_41613_());
        // The default burn of 100 ticks is over: a second soul lights it again for the third.
        tick(level, 50);
        assertEquals(3, furnace.m_8020_(2).m_41613_());
        assertEquals(0, ITotem.currentSouls(totem));
        // All three input items are used up, so the input slot is empty.
        assertTrue(furnace.m_8020_(0).m_41619_());

        // Shift-taking the three arrows pays the recipe's 1.0 experience for each.
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "smith"));
        player.m_6034_(0.5D, 65.0D, 2.5D);
        level.m_7967_(player);
        // The menu is created through the furnace with container id 0 and the player's inventory.
        SoulBlastFurnaceMenu menu = (SoulBlastFurnaceMenu) furnace.m_7208_(0, player.m_150109_(), player);
        // Quick-moving slot 2 moves the three outputs to the player and releases their experience,
        // 3 × 1.0.
        menu.m_7648_(player, 2);
        assertTrue(furnace.m_8020_(2).m_41619_());
        // The test sums orb values within 8 blocks of POS rather than counting orbs, since the 3
        // experience may be split over any number of orbs.
        assertEquals(3, level.m_6443_(ExperienceOrb.class, new AABB(POS).m_82400_(8.0D), orb -> true).stream().mapToInt(ExperienceOrb::m_20801_).sum());
    }
}
