/*
 * Places a villager statue from its registered block item onto a floor block and checks the
 * two-block structure it forms. The base holds the statue block and its block entity, and the part
 * above has Y_OFFSET 1 and no block entity. The test then ticks the level to show that the base's
 * block entity counts ticks. Last, it breaks the upper part to show that both halves go together.
 * The item is looked up by name in the Forge item registry, so the test also needs that
 * registration.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.VillagerStatueBlockEntity;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class StatueTest {
    @Test
    void aVillagerStatueStandsTwoBlocksTallTicksAndBreaksWhole() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Sculptor"));
        BlockPos floor = new BlockPos(0, 63, 0);
        level.m_46597_(floor, Blocks.f_50069_.m_49966_());
        // assertInstanceOf returns the item already cast, and fails here if the registry gives
        // anything that is not a BlockItem.
        BlockItem item = assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(GoetyAwaken.location("villager_statue")));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));

        // Using the item on the UP face of the floor at (0, 63, 0) puts the base at (0, 64, 0) and
        // the upper part at (0, 65, 0).
        InteractionResult result = item.m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false)));

        assertTrue(result.m_19077_());
        BlockPos base = floor.m_7494_();
        assertSame(ModBlocks.VILLAGER_STATUE.get(), level.m_8055_(base).m_60734_());
        assertEquals(1, level.m_8055_(base.m_7494_()).m_61143_(VillagerStatueBlock.Y_OFFSET));
        // The player faces south (yaw 0), so the statue faces him: north.
        assertEquals(Direction.NORTH, level.m_8055_(base).m_61143_(VillagerStatueBlock.FACING));
        VillagerStatueBlockEntity statue = assertInstanceOf(VillagerStatueBlockEntity.class, level.m_7702_(base));
        // Only the base has a block entity, so statue state and ticking belong to the base
        // position.
        assertNull(level.m_7702_(base.m_7494_()));
        // Two level ticks must give tickCount 2, one per tick.
        level.tick(() -> true);
        level.tick(() -> true);
        assertEquals(2, statue.tickCount);

        BlockPos top = base.m_7494_();
        // The break is started from the upper half with the player as breaker, and both positions
        // must end up as air.
        ModBlocks.VILLAGER_STATUE.get().m_5707_(level, top, level.m_8055_(top), player);
        assertTrue(level.m_8055_(base).m_60795_());
        assertTrue(level.m_8055_(top).m_60795_());
    }
}
