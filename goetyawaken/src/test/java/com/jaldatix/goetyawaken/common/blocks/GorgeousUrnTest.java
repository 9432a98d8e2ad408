/*
 * Covers the gorgeous urn as a 27-slot chest block. Using it opens a chest menu over its block
 * entity, and a plain break drops magic emeralds in place of the urn. A silk touch break keeps the
 * urn as an item that carries its contents. A loot table still waiting to be rolled is saved in
 * place of the item list. breakUrn replays the host's break steps in order, so drops can be
 * checked without a real mining player, and it skips the harvest step for creative players. The
 * comparator reading is checked from empty to one filled slot.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.GorgeousUrnBlockEntity;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class GorgeousUrnTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static ServerLevel levelWithUrn(MinecraftServer server) {
        TestStart.start();
        ServerLevel level = server.m_129783_();
        level.m_46597_(POS, ModBlocks.GORGEOUS_URN.get().m_49966_());
        return level;
    }

    private static ServerPlayer player(MinecraftServer server, ServerLevel level) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Potter"));
        // Not added to the level; the tests only need this player as the one acting.
        player.m_6034_(1.5D, 64.0D, 0.5D);
        return player;
    }

    private static List<ItemEntity> drops(ServerLevel level) {
        // Drops within two blocks of the urn.
        return level.m_45976_(ItemEntity.class, new AABB(POS).m_82400_(2.0D));
    }

    /** Breaks the urn the way the host does: the player's warning, then the drop, then air. */
    private static void breakUrn(ServerLevel level, ServerPlayer player) {
        BlockState state = level.m_8055_(POS);
        GorgeousUrnBlockEntity urn = (GorgeousUrnBlockEntity) level.m_7702_(POS);
        // The block's call with the player comes first, while the block entity is still in place.
        state.m_60734_().m_5707_(level, POS, state, player);
        level.m_7471_(POS, false);
        // Only survival breaks reach the harvest call, which gets the block entity captured before
        // removal and the tool in hand.
        if (!player.m_7500_()) {
            state.m_60734_().m_6240_(level, player, POS, state, urn, player.m_21205_());
        }
    }

    @Test
    void usingTheUrnOpensItsChestAndAPlainToolBreaksItIntoEmeralds() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWithUrn(server);
        ServerPlayer player = player(server, level);
        BlockState state = level.m_8055_(POS);

        state.m_60734_().m_6227_(state, level, POS, player, InteractionHand.MAIN_HAND, null);
        ChestMenu menu = assertInstanceOf(ChestMenu.class, player.f_36096_);
        // The chest menu's container is the urn block entity itself, so writes to menu slots land
        // in the urn.
        assertSame(level.m_7702_(POS), menu.m_39261_());
        menu.m_38853_(4).m_269060_(new ItemStack(Items.f_42412_, 10));
        assertEquals(10, ((GorgeousUrnBlockEntity) level.m_7702_(POS)).m_8020_(4).m_41613_());

        breakUrn(level, player);
        List<ItemEntity> drops = drops(level);
        assertEquals(1, drops.size());
        // An empty-handed break gives one stack of nine magic emeralds and no urn; the ten items
        // in slot 4 are not among the drops.
        assertEquals(9, drops.get(0).m_32055_().m_41613_());
        assertEquals("goety:magic_emerald", net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(drops.get(0).m_32055_().m_41720_()).toString());
    }

    @Test
    void silkTouchOrACreativeBreakKeepsTheUrnWithItsContentsButAnEmptyCreativeUrnDropsNothing() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWithUrn(server);
        ServerPlayer player = player(server, level);
        ItemStack pickaxe = new ItemStack(Items.GOLDEN_AXE);
        EnchantmentHelper.enchant(pickaxe, Enchantments.f_44985_, 1);
        player.m_21008_(InteractionHand.MAIN_HAND, pickaxe);
        ((GorgeousUrnBlockEntity) level.m_7702_(POS)).m_6836_(0, new ItemStack(Items.f_42412_, 3));

        breakUrn(level, player);
        ItemStack urn = drops(level).get(0).m_32055_();
        assertSame(ModBlocks.GORGEOUS_URN.get().m_5456_(), urn.m_41720_());
        // The contents travel in the item's BlockEntityTag, one entry for the one filled slot.
        CompoundTag stored = urn.m_41783_().m_128469_("BlockEntityTag");
        assertEquals(1, stored.m_128437_("Items", 10).size());
        // placed again, the urn takes its contents back from the item
        BlockPos floor = new BlockPos(4, 63, 0);
        level.m_46597_(floor, Blocks.f_50069_.m_49966_());
        player.m_21008_(InteractionHand.MAIN_HAND, urn);
        // Using the item on the top face of the stone places the urn one block up, at (4, 64, 0).
        urn.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false)));
        assertEquals(3, ((GorgeousUrnBlockEntity) level.m_7702_(floor.m_7494_())).m_8020_(0).m_41613_());

        // A second server and level, so the first break's drops do not mix in.
        ServerLevel creativeLevel = levelWithUrn(new MinecraftServer());
        ServerPlayer creative = player(server, creativeLevel);
        creative.m_150110_().f_35937_ = true;
        breakUrn(creativeLevel, creative);
        // A creative break of an empty urn skips the harvest step and leaves no item.
        assertTrue(drops(creativeLevel).isEmpty());
    }

    @Test
    void aPendingLootTableIsSavedInsteadOfTheContentsAndTheComparatorReadsTheFill() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWithUrn(server);
        GorgeousUrnBlockEntity urn = (GorgeousUrnBlockEntity) level.m_7702_(POS);
        // An empty urn reads 0.
        assertEquals(0, ((GorgeousUrnBlock) level.m_8055_(POS).m_60734_()).m_6782_(level.m_8055_(POS), level, POS));
        urn.m_6836_(0, new ItemStack(Items.f_42412_, 64));
        // One full slot of 27: 1/27 of the way, which floors to 0, plus 1 for holding anything.
        assertEquals(1, ((GorgeousUrnBlock) level.m_8055_(POS).m_60734_()).m_6782_(level.m_8055_(POS), level, POS));

        CompoundTag withLoot = new CompoundTag();
        withLoot.m_128359_("LootTable", "goetyawaken:chests/urn");
        // A separate block entity that is never placed in the level, only loaded and saved.
        GorgeousUrnBlockEntity copy = new GorgeousUrnBlockEntity(POS, level.m_8055_(POS));
        copy.m_142466_(withLoot);
        // Slot 1 is filled after loading, yet the save writes the loot table and an empty Items
        // list, so contents are not saved while a loot table is pending.
        copy.m_6836_(1, new ItemStack(Items.f_42412_));
        CompoundTag saved = copy.m_187482_();
        assertEquals("goetyawaken:chests/urn", saved.m_128461_("LootTable"));
        assertTrue(saved.m_128437_("Items", 10).isEmpty());
    }
}
