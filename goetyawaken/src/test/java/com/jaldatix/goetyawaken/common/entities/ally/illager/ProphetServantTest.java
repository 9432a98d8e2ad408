/*
 * Follows the prophet servant from its summoning to its final death. A summoning entity rises into
 * a servant owned by its caller, which then trades through a merchant menu. An unholy shard heals
 * it and comes back after it dies for good. Restocking needs a registered point of interest in
 * reach and respects the configured limits. The unholy set halves prices, and a sermon turns
 * villagers into cultist servants. Each test starts the environment, makes a server and places a
 * player with playerAt.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.projectiles.FlyingItem;
import com.Polarice3.Goety.common.entities.ally.illager.cultist.CultistServant;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.util.AbstractProphetSummon;
import com.jaldatix.goetyawaken.common.entities.util.SummonProphetServant;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ProphetServantTest {
    /**
     * Advances the level a fixed number of ticks with no early exit.
     */
    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    /**
     * Places a single block at y - 1 under the player before adding it to the level. Every player
     * made here shares the same profile name but gets a random UUID.
     */
    private static ServerPlayer playerAt(MinecraftServer server, ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Disciple"));
        player.m_6034_(x, y, z);
        level.m_46597_(BlockPos.m_274561_(x, y - 1.0D, z), Blocks.f_50069_.m_49966_());
        level.m_7967_(player);
        return player;
    }

    @Test
    void theSummoningRisesIntoAProphetServantOfItsCallerWhoTradesWithItForEmeralds() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = playerAt(server, level, 2.5D, 64.0D, 0.5D);
        SummonProphetServant summon = new SummonProphetServant(ModEntityType.SUMMON_PROPHET_SERVANT.get(), level);
        summon.m_6034_(0.5D, 64.0D, 0.5D);
        summon.setOwner(player);
        level.m_7967_(summon);

        // Runs one tick past AbstractProphetSummon.SUMMON_TICKS and then searches 8 blocks around
        // the summon's block for exactly one servant.
        tick(level, AbstractProphetSummon.SUMMON_TICKS + 1);
        List<ProphetServant> servants = level.m_45976_(ProphetServant.class, new AABB(0, 60, 0, 1, 70, 1).m_82400_(8.0D));
        assertEquals(1, servants.size());
        ProphetServant prophet = servants.get(0);
        assertSame(player, prophet.getTrueOwner());

        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42616_));
        assertTrue(prophet.m_6071_(player, InteractionHand.MAIN_HAND).m_19077_());
        MerchantMenu menu = assertInstanceOf(MerchantMenu.class, player.f_36096_);
        assertFalse(menu.m_40075_().isEmpty());
        assertSame(player, prophet.m_7962_());
        // The open menu must list the same offers the prophet holds.
        assertEquals(prophet.m_6616_(), menu.m_40075_());
    }

    private static ProphetServant servantOf(ServerLevel level, ServerPlayer owner) {
        ProphetServant prophet = new ProphetServant(ModEntityType.PROPHET_SERVANT.get(), level);
        prophet.m_6034_(0.5D, 64.0D, 0.5D);
        prophet.setTrueOwner(owner);
        level.m_7967_(prophet);
        return prophet;
    }

    @Test
    void anUnholyShardRestoresTheServantAndOneComesBackWhenItDiesForGood() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = playerAt(server, level, 2.5D, 64.0D, 0.5D);
        ProphetServant prophet = servantOf(level, player);
        // Stage 1 and 10 health give the shard something to undo. Using one of two shards must
        // leave one in hand, restore full health and reset the stage to 0.
        prophet.setStage(1);
        prophet.m_21153_(10.0F);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.UNHOLY_SHARD.get(), 2));

        assertTrue(prophet.m_6071_(player, InteractionHand.MAIN_HAND).m_19077_());
        assertEquals(1, player.m_21205_().m_41613_());
        assertEquals(prophet.m_21233_(), prophet.m_21223_());
        assertEquals(0, prophet.getStage());

        // A 10000 hit from a level-wide source, followed by 181 ticks. By then the prophet must be
        // gone and exactly one shard item, owned by the player, must lie within 8 blocks.
        prophet.m_6469_(level.m_269111_().m_269264_(), 10000.0F);
        tick(level, 181);
        assertTrue(prophet.m_213877_());
        List<FlyingItem> shards = level.m_45976_(FlyingItem.class, new AABB(0, 60, 0, 1, 70, 1).m_82400_(8.0D));
        assertEquals(1, shards.size());
        assertEquals(ModItems.UNHOLY_SHARD.get(), shards.get(0).getItem().m_41720_());
        assertSame(player, shards.get(0).getOwner());
    }

    @Test
    void tradesRestockOnlyWithABedInReachAndAtMostTheDailyLimit() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = playerAt(server, level, 2.5D, 64.0D, 0.5D);
        ProphetServant prophet = servantOf(level, player);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42616_));
        prophet.m_6071_(player, InteractionHand.MAIN_HAND);
        // The first offer is changed by one call. With no point of interest registered yet,
        // shouldRestock must still be false.
        MerchantOffer offer = prophet.m_6616_().get(0);
        offer.m_45374_();
        assertFalse(prophet.shouldRestock());

        // Registers a point of interest at 3,64,3 and lays ground from -4 to 6 on both axes. Only
        // after that must shouldRestock turn true, and restock must bring the offer's count back
        // to 0.
        level.m_8904_().m_217919_(new BlockPos(3, 64, 3), Holder.reference(PoiTypes.f_218060_, new PoiType(1)));
        for (int x = -4; x <= 6; x++) {
            for (int z = -4; z <= 6; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        assertTrue(prophet.shouldRestock());
        prophet.restock();
        assertEquals(0, offer.m_45371_());

        // the first restock of the day is free; the next waits out the interval, up to the limit
        offer.m_45374_();
        assertFalse(prophet.shouldRestock());
        // Starts at 1 because the restock above counts toward Config.prophetServantRestockLimit.
        // Each pass waits one tick past the interval. For example, a limit of 3 gives two more
        // restocks here, three in total.
        for (int i = 1; i < Config.prophetServantRestockLimit; i++) {
            tick(level, Config.prophetServantRestockInterval + 1);
            offer.m_45374_();
            assertTrue(prophet.shouldRestock());
            prophet.restock();
        }
        // Once the interval has passed again, one more restock would go over the limit, so
        // shouldRestock must be false.
        tick(level, Config.prophetServantRestockInterval + 1);
        offer.m_45374_();
        assertFalse(prophet.shouldRestock());
    }

    @Test
    void anOwnerInTheUnholySetPaysHalfPricesRoundedUp() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = playerAt(server, level, 2.5D, 64.0D, 0.5D);
        ProphetServant prophet = servantOf(level, player);
        // Reopens trade once without the set and once with the hat and robe. For example, base 7
        // costs 7 the first time and ceil(3.5) = 4 the second.
        for (boolean unholySet : new boolean[] {false, true}) {
            if (unholySet) {
                player.m_8061_(net.minecraft.world.entity.EquipmentSlot.HEAD, new ItemStack(com.Polarice3.Goety.common.items.ModItems.UNHOLY_HAT.get()));
                player.m_8061_(net.minecraft.world.entity.EquipmentSlot.CHEST, new ItemStack(com.Polarice3.Goety.common.items.ModItems.UNHOLY_ROBE.get()));
            }
            prophet.m_6071_(player, InteractionHand.MAIN_HAND);
            for (MerchantOffer offer : prophet.m_6616_()) {
                int base = offer.m_45352_().m_41613_();
                assertEquals(unholySet ? (int) Math.ceil(base * 0.5F) : base, offer.m_45358_().m_41613_(), "base " + base);
            }
        }
    }

    @Test
    void aSermonToVillagersWinsSomeOfThemOverAsCultistServantsOfTheOwner() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        ServerPlayer player = playerAt(server, level, 0.5D, 64.0D, 0.5D);
        ProphetServant prophet = servantOf(level, player);
        // Twelve villagers stand in a 4 by 3 grid: i % 4 sets x from 6.5 to 9.5 and i / 4 sets z
        // to -1.5, -0.5 or 0.5, all over the laid floor.
        for (int i = 0; i < 12; i++) {
            Villager villager = EntityType.VILLAGER.m_20615_(level);
            villager.m_6034_(6.5D + i % 4, 64.0D, -1.5D + i / 4);
            level.m_7967_(villager);
        }

        // The sermon must have started within 40 ticks.
        tick(level, 40);
        assertTrue(prophet.prophetIsPreaching());
        // the sermon lasts 900 calls of the goal, which runs every other tick
        tick(level, 1900);
        assertFalse(prophet.prophetIsPreaching());
        assertTrue(prophet.preachCooldown() > 20000, "cooldown " + prophet.preachCooldown());
        // The prophet is filtered out of the cultist search. The converts plus the villagers still
        // present must add up to 12, so every villager that is missing must have become a convert
        // owned by the player.
        List<CultistServant> converts = level.m_45976_(CultistServant.class, new AABB(0, 60, 0, 1, 70, 1).m_82400_(16.0D))
                .stream().filter(c -> c != prophet).toList();
        assertFalse(converts.isEmpty());
        assertTrue(converts.stream().allMatch(c -> c.getTrueOwner() == player));
        assertEquals(12 - converts.size(), level.m_45976_(Villager.class, new AABB(0, 60, 0, 1, 70, 1).m_82400_(16.0D)).size());
    }
}
