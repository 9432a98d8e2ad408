/*
 * Runs ritual recipes end to end, with a new server for each scenario. A dark altar is placed at
 * (0, 64, 0) and a player stands beside it. The use helper puts an item in the player's main hand
 * and applies it to a block, as a player would. Pedestals three blocks out hold extra ingredients.
 * Each test then ticks the server through the ritual's 60 ticks and checks what it left: a summon,
 * the item given back, emptied pedestals, converted ground or a grimoire with a new affix.
 */
package com.jaldatix.goetyawaken.common.ritual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.util.SummonApostleServant;
import com.jaldatix.goetyawaken.common.entities.util.SummonProphet;
import com.jaldatix.goetyawaken.common.entities.util.SummonProphetServant;
import com.jaldatix.goetyawaken.common.items.magic.grimoire.GrimoireAffixHelper;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The ritual recipes the server start reads from the data, begun at the parent's dark altar as a player begins them. */
class DarkAltarRitualTest {
    /**
     * The imported ModItems is the parent mod's, so this mod's items are reached by their full
     * name.
     */
    private static final net.minecraftforge.registries.RegistryObject<Item> TABOO_FRAGMENT = com.jaldatix.goetyawaken.common.items.ModItems.TABOO_FRAGMENT;
    private static final net.minecraftforge.registries.RegistryObject<Item> GRIMOIRE = com.jaldatix.goetyawaken.common.items.ModItems.GRIMOIRE;
    /**
     * Every test builds around this altar; its pedestals sit three blocks from it.
     */
    private static final BlockPos ALTAR = new BlockPos(0, 64, 0);

    /**
     * Replaces the main-hand item with held, then uses the block at pos with a hit on its top
     * face. It returns whatever the block returns, for example CONSUME when a ritual starts and
     * PASS when it is refused.
     */
    private static InteractionResult use(ServerLevel level, ServerPlayer player, BlockPos pos, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        return level.m_8055_(pos).m_60664_(level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    private static ServerPlayer player(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "summoner"));
        // Stands at (3, 65, 0), one above the altar's height.
        player.m_6034_(3.0D, 65.0D, 0.0D);
        level.m_7967_(player);
        return player;
    }

    @Test
    void eachSummoningRecipesItemStartsItsRitualWhichRaisesItsSummonAfterItsDuration() {
        TestStart.start();
        // activation item, summon, whether the summon is the player's
        List<Object[]> recipes = List.of(new Object[] {ModItems.NETHER_STAFF.get(), SummonApostleServant.class, true},
                new Object[] {ModItems.OMINOUS_STAFF.get(), SummonProphet.class, false},
                new Object[] {com.jaldatix.goetyawaken.common.items.ModItems.UNHOLY_SHARD.get(), SummonProphetServant.class, true});
        // Summons and returned items are looked for within 2 blocks around the altar block.
        AABB above = new AABB(ALTAR).m_82400_(2.0D);
        for (Object[] recipe : recipes) {
            // a server each
            MinecraftServer server = new MinecraftServer();
            ServerLevel level = server.m_129783_();
            level.m_46597_(ALTAR, ModBlocks.DARK_ALTAR.get().m_49966_());
            ServerPlayer player = player(level);
            Item item = (Item) recipe[0];
            @SuppressWarnings("unchecked")
            Class<? extends Entity> summon = (Class<? extends Entity>) recipe[1];
            // The item name is the failure message, so a recipe that fails to start names its
            // item.
            assertEquals(InteractionResult.CONSUME, use(level, player, ALTAR, new ItemStack(item)), item.toString());
            // The activation item has left the hand once the ritual starts.
            assertTrue(player.m_21205_().m_41619_());
            // a running altar takes no second ritual
            assertEquals(InteractionResult.PASS, use(level, player, ALTAR, new ItemStack(item)));
            // 59 ticks is one short of the duration, so the summon must not exist yet; the next
            // tick must raise it.
            for (int i = 0; i < 59; i++) {
                server.tickServer(() -> true);
            }
            assertTrue(level.m_45976_(summon, above).isEmpty());
            server.tickServer(() -> true);
            Entity risen = level.m_45976_(summon, above).get(0);
            // An owned summon's true owner must be this exact player. The prophet from the ominous
            // staff matches null only if it has no true owner or is not an owned type at all.
            assertSame((boolean) recipe[2] ? player : null, risen instanceof IOwned owned ? owned.getTrueOwner() : null, item.toString());
            // what is left of the item is given back above the altar
            assertTrue(level.m_45976_(ItemEntity.class, above).stream().anyMatch(e -> e.m_32055_().m_150930_(item)));
        }
    }

    @Test
    void anotherItemOrAStrayOfferingOnAPedestalStartsNothing() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        level.m_46597_(ALTAR, ModBlocks.DARK_ALTAR.get().m_49966_());
        BlockPos pedestal = ALTAR.m_7918_(3, 0, 0);
        level.m_46597_(pedestal, ModBlocks.PEDESTAL.get().m_49966_());
        ServerPlayer player = player(level);

        // An ordinary arrow on the altar matches no recipe and starts nothing.
        assertEquals(InteractionResult.PASS, use(level, player, ALTAR, new ItemStack(Items.f_42412_)));
        // The same arrow is accepted by the pedestal.
        assertEquals(InteractionResult.CONSUME, use(level, player, pedestal, new ItemStack(Items.f_42412_)));
        // the apostle servant recipe asks for no ingredients, so the arrow left on the pedestal refuses it
        assertEquals(InteractionResult.PASS, use(level, player, ALTAR, new ItemStack(ModItems.NETHER_STAFF.get())));
        // A full ritual's worth of ticks still raises no servant, so the refusal is final.
        for (int i = 0; i < 60; i++) {
            server.tickServer(() -> true);
        }
        assertTrue(level.m_45976_(SummonApostleServant.class, new AABB(ALTAR).m_82400_(2.0D)).isEmpty());
    }

    @Test
    void fourTabooFragmentsOnThePedestalsChooseTheRadius36ConversionWhichBeginsWhenTheRitualEnds() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        // Dirt below x -4 to 12 and z -4 to 4, reaching x 10 east of the altar, where the wider
        // conversion is checked.
        for (int x = -4; x <= 12; x++) {
            for (int z = -4; z <= 4; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50493_.m_49966_());
            }
        }
        level.m_46597_(ALTAR, ModBlocks.DARK_ALTAR.get().m_49966_());
        ServerPlayer player = player(level);
        // One pedestal in each of the four directions, three blocks out, each given a fragment
        // below.
        List<BlockPos> pedestals = List.of(ALTAR.m_7918_(3, 0, 0), ALTAR.m_7918_(-3, 0, 0), ALTAR.m_7918_(0, 0, 3), ALTAR.m_7918_(0, 0, -3));
        for (BlockPos pedestal : pedestals) {
            level.m_46597_(pedestal, ModBlocks.PEDESTAL.get().m_49966_());
            use(level, player, pedestal, new ItemStack(TABOO_FRAGMENT.get()));
        }

        // A fifth fragment in the hand starts the ritual.
        assertEquals(InteractionResult.CONSUME, use(level, player, ALTAR, new ItemStack(TABOO_FRAGMENT.get())));
        DarkAltarBlockEntity altar = (DarkAltarBlockEntity) level.m_7702_(ALTAR);
        // With four fragments on the pedestals, the recipe chosen is the radius 36 conversion.
        assertEquals(GoetyAwaken.location("ritual/nether_conversion_36"), altar.getCurrentRitualRecipe().m_6423_());
        for (int i = 0; i < 60; i++) {
            server.tickServer(() -> true);
        }
        for (BlockPos pedestal : pedestals) {
            // orElse(false) makes a pedestal with no item handler fail the check.
            assertTrue(((PedestalBlockEntity) level.m_7702_(pedestal)).itemStackHandler.map(h -> h.getStackInSlot(0).m_41619_()).orElse(false));
        }
        // the activation fragment was the offering the conversion uses up
        assertTrue(level.m_45976_(ItemEntity.class, new AABB(ALTAR).m_82400_(2.0D)).isEmpty());
        // it spreads past the radius of 8
        for (int i = 0; i < 39 && level.m_8055_(new BlockPos(10, 63, 0)).m_60734_() != Blocks.f_50134_; i++) {
            server.tickServer(() -> true);
        }
        // x 10 is beyond the radius 8 disc, so this block can turn only under the larger
        // conversion.
        assertSame(Blocks.f_50134_, level.m_8055_(new BlockPos(10, 63, 0)).m_60734_());
    }

    @Test
    void aGrimoireOnTheAltarTakesTheAffixOfTheMaterialOnItsPedestal() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        level.m_46597_(ALTAR, ModBlocks.DARK_ALTAR.get().m_49966_());
        ServerPlayer player = player(level);
        BlockPos pedestal = ALTAR.m_7918_(3, 0, 0);
        level.m_46597_(pedestal, ModBlocks.PEDESTAL.get().m_49966_());
        // fang essence is one of the grimoire materials the server start read into the tag
        use(level, player, pedestal, new ItemStack(com.jaldatix.goetyawaken.common.items.ModItems.FANG_ESSENCE.get()));

        assertEquals(InteractionResult.CONSUME, use(level, player, ALTAR, new ItemStack(GRIMOIRE.get())));
        for (int i = 0; i < 60; i++) {
            server.tickServer(() -> true);
        }
        // The grimoire comes back as an item above the altar, and the first such item is taken to
        // be it.
        ItemStack grimoire = level.m_45976_(ItemEntity.class, new AABB(ALTAR).m_82400_(2.0D)).get(0).m_32055_();
        assertTrue(grimoire.m_150930_(GRIMOIRE.get()));
        assertEquals(1, GrimoireAffixHelper.getAffixes(grimoire).size());
        // The affix is stored under the material's item id.
        assertEquals("goetyawaken:fang_essence", GrimoireAffixHelper.getAffixes(grimoire).m_128778_(0));
    }
}
