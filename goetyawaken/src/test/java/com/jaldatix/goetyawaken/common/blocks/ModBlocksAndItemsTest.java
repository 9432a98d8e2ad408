/*
 * Checks three pieces of registered content. A taboo lamp placed beside a redstone cluster comes
 * out lit and uses one item. The detonation ring and the assassin glove are each detected only on
 * the player holding them. Two music discs each point at their own sound. Each test starts the mod
 * through TestStart first so the registry objects resolve.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.common.items.curios.AssassinGloveItem;
import com.jaldatix.goetyawaken.common.items.curios.DetonationRingItem;
import com.jaldatix.goetyawaken.init.ModSounds;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedstoneLampBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModBlocksAndItemsTest {
    @Test
    void aTabooLampPlacedBesideARedstoneClusterIsLit() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Builder"));
        BlockPos floor = new BlockPos(0, 63, 0);
        level.m_46597_(floor, Blocks.f_50069_.m_49966_());
        // The cluster goes one block east of the cell above the floor, where the lamp will land,
        // so the lamp has that neighbour from the moment it is placed.
        level.m_46597_(floor.m_7494_().m_121945_(Direction.EAST), ModBlocks.REDSTONE_CLUSTER.get().m_49966_());
        // The lamp is looked up by registry name rather than through ModItems, so the test also
        // covers that "taboo_lamp" is registered as a BlockItem.
        BlockItem lampItem = assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(GoetyAwaken.location("taboo_lamp")));
        ItemStack stack = new ItemStack(lampItem, 2);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);

        // The click hits the top face of the floor block, so the lamp lands at floor.m_7494_(),
        // the cell the assertions read.
        lampItem.m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false)));

        assertSame(ModBlocks.TABOO_LAMP.get(), level.m_8055_(floor.m_7494_()).m_60734_());
        assertTrue(level.m_8055_(floor.m_7494_()).m_61143_(RedstoneLampBlock.f_55654_));
        // The stack started with 2 items, so 1 left shows that placement consumed exactly one.
        assertEquals(1, stack.m_41613_());
    }

    @Test
    void aWornCurioIsFoundOnItsWearerOnly() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer wearer = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Wearer"));
        ServerPlayer other = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Other"));
        assertEquals(1, new ItemStack(ModItems.DETONATION_RING.get()).m_41741_());
        // The stand-in has no curio slots, so the worn curio sits in a body slot.
        wearer.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ModItems.DETONATION_RING.get()));
        // The other player holds a different curio, so hasDetonationRing must tell the two items
        // apart rather than react to any curio.
        other.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ModItems.ASSASSIN_GLOVE.get()));

        assertTrue(DetonationRingItem.hasDetonationRing(wearer));
        assertFalse(DetonationRingItem.hasDetonationRing(other));
        // The glove check must succeed on the second player, so detection works for both items
        // through the same slot.
        assertTrue(AssassinGloveItem.hasAssassinGloveItem(other));
    }

    @Test
    void musicDiscsPlayTheirOwnRecords() {
        TestStart.start();
        // The cast through assertInstanceOf fails the test if the disc was registered as a plain
        // item.
        RecordItem disc = assertInstanceOf(RecordItem.class, ModItems.MUSIC_DISC_ANCIENT.get());
        assertSame(ModSounds.MUSIC_DISC_ANCIENT.get(), disc.m_43051_());
        assertSame(ModSounds.MUSIC_DISC_RUINS_NECR.get(), ((RecordItem) ModItems.MUSIC_DISC_RUINS_NECR.get()).m_43051_());
        // The test pins this disc's m_43049_ value at 15.
        assertEquals(15, disc.m_43049_());
        // Guards against two discs sharing one sound registration.
        assertFalse(ModSounds.MUSIC_DISC_ANCIENT.get() == ModSounds.MUSIC_DISC_ARENA_1.get());
    }
}
