/*
 * Checks the echoing ender shelf's front-face slots. Where a click lands picks the slot, only
 * storage disks are taken, and clicking a filled slot returns its disk. The block's comparator
 * reading, enchanting bonus and per-slot state properties follow the contents. The click helper
 * turns face coordinates u and v into a north-face hit, so a test can name a spot on the shelf
 * without working out world coordinates. The second test breaks a shelf holding one disk and
 * expects that disk as the only drop.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.items.ModItems;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class EchoingEnderShelfTest {
    private static InteractionResult click(ServerLevel level, BlockPos pos, ServerPlayer player, double u, double v) {
        // The shelf faces north by default; u runs from the viewer's left (x = 1) to right.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 1.0D - u, pos.m_123342_() + v, pos.m_123343_()), Direction.NORTH, pos, false);
        BlockState state = level.m_8055_(pos);
        return state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
    }

    @Test
    void aDiskPutOnTheFrontFillsTheClickedSlotWhichTheComparatorAndEnchantingRead() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "reader"));
        // Stands north of the shelf, on the side its front faces.
        player.m_6034_(0.5D, 64.0D, -1.5D);
        level.m_7967_(player);
        BlockPos pos = new BlockPos(0, 64, 0);
        level.m_46597_(pos, ModBlocks.ECHOING_ENDER_SHELF.get().m_49966_());
        EchoingEnderShelfBlockEntity shelf = assertInstanceOf(EchoingEnderShelfBlockEntity.class, level.m_7702_(pos));
        EchoingEnderShelfBlock block = (EchoingEnderShelfBlock) ModBlocks.ECHOING_ENDER_SHELF.get();

        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STORAGE_DISK.get(), 2));
        // That spot selects slot 5, and one of the two disks is taken.
        click(level, pos, player, 0.9D, 0.25D);

        assertFalse(shelf.m_8020_(5).m_41619_());
        assertEquals(1, player.m_21205_().m_41613_());
        assertTrue(level.m_8055_(pos).m_61143_(EchoingEnderShelfBlock.SLOT_OCCUPIED_PROPERTIES.get(5)));
        // With only slot 5 filled, the comparator reading is 6, one above the slot index.
        assertEquals(6, block.m_6782_(level.m_8055_(pos), level, pos));
        // One filled slot gives an enchanting bonus of 1.0.
        assertEquals(1.0F, block.getEnchantPowerBonus(level.m_8055_(pos), level, pos));

        // Anything but a disk stays in the hand; clicking the filled slot gives the disk back.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42526_));
        // u 0.1, v 0.75 is the top left, slot 0; the refused item leaves it empty and the click
        // returns CONSUME.
        assertEquals(InteractionResult.CONSUME, click(level, pos, player, 0.1D, 0.75D));
        assertTrue(shelf.m_8020_(0).m_41619_());
        // The hand still holds the refused item here, yet clicking slot 5 again empties it, so a
        // filled slot responds whatever is held.
        click(level, pos, player, 0.9D, 0.25D);
        assertTrue(shelf.m_7983_());
        assertFalse(level.m_8055_(pos).m_61143_(EchoingEnderShelfBlock.SLOT_OCCUPIED_PROPERTIES.get(5)));
    }

    @Test
    void aBrokenShelfSpillsItsDisks() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        BlockPos pos = new BlockPos(0, 64, 0);
        level.m_46597_(pos, ModBlocks.ECHOING_ENDER_SHELF.get().m_49966_());
        ((EchoingEnderShelfBlockEntity) level.m_7702_(pos)).m_6836_(2, new ItemStack(ModItems.STORAGE_DISK.get()));

        level.m_46961_(pos, true);

        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1.0D));
        // The single drop found is the disk; the shelf itself yields no item in this setup.
        assertEquals(1, drops.size());
        assertSame(ModItems.STORAGE_DISK.get(), drops.get(0).m_32055_().m_41720_());
    }
}
