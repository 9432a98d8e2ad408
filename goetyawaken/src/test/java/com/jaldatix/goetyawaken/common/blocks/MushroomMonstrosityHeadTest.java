/*
 * Checks the mushroom monstrosity head. Placed on a floor, it stands as a lower and upper pair.
 * Placed beside a wall, it becomes the wall variant. In both cases the owner and custom name
 * written on the item survive into the block entity and come back out in drops or picked stacks.
 * The helpers make a player with a fixed yaw, an item stamped with owner and name, and a placement
 * click on top of a floor block. Each test then reads block states, block entities and drops from
 * the level.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.MushroomMonstrosityHeadBlockEntity;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.common.items.MushroomMonstrosityHeadItem;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class MushroomMonstrosityHeadTest {
    private static final BlockPos FLOOR = new BlockPos(0, 63, 0);
    /**
     * The lower half's cell, one above FLOOR. The upper half sits one above this.
     */
    private static final BlockPos HEAD = FLOOR.m_7494_();

    private static ServerPlayer owner(MinecraftServer server, ServerLevel level) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Grower"));
        // Fixes the yaw at 180 so the placed head's FACING is predictable. Every test expects
        // SOUTH.
        player.m_146922_(180.0F);
        // Adds the player to the level. The first test then expects head.getPlayer() to return
        // this same instance.
        level.m_7967_(player);
        return player;
    }

    private static ItemStack namedHead(ServerPlayer owner) {
        ItemStack stack = new ItemStack(ModItems.MOOSHROOM_MONSTROSITY_HEAD.get());
        MushroomMonstrosityHeadItem.setOwner(owner, stack);
        MushroomMonstrosityHeadItem.setCustomName("Shroom", stack);
        return stack;
    }

    private static void useOnTopOf(ServerPlayer player, ItemStack stack, BlockPos floor) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false);
        // Uses a BlockPlaceContext that carries the stack explicitly, instead of a plain use
        // context.
        stack.m_41720_().m_6225_(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, stack, hit));
    }

    @Test
    void aPlacedHeadStandsTwoBlocksTallAndKeepsItsOwnerAndNameThroughBreaking() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        level.m_46597_(FLOOR, Blocks.f_50069_.m_49966_());
        ServerPlayer player = owner(server, level);

        useOnTopOf(player, namedHead(player), FLOOR);
        BlockState lower = level.m_8055_(HEAD);
        assertSame(ModBlocks.MOOSHROOM_MONSTROSITY_HEAD.get(), lower.m_60734_());
        assertEquals(Direction.SOUTH, lower.m_61143_(WallMushroomMonstrosityHeadBlock.FACING));
        // HALF is read from the cell above HEAD, which must hold the upper half.
        assertEquals(DoubleBlockHalf.UPPER, level.m_8055_(HEAD.m_7494_()).m_61143_(WallMushroomMonstrosityHeadBlock.HALF));
        MushroomMonstrosityHeadBlockEntity head = (MushroomMonstrosityHeadBlockEntity) level.m_7702_(HEAD);
        assertEquals(player.m_20148_(), head.getOwnerId());
        assertSame(player, head.getPlayer());
        assertEquals("Shroom", head.getCustomName());
        // Only the lower half carries the block entity. The upper cell has none, which is why the
        // harvest test must still find the owner data without one.
        assertNull(level.m_7702_(HEAD.m_7494_()));

        // Breaks the lower half, passing its block entity and an empty held stack. drops.get(0)
        // below assumes at least one item landed within 2 blocks of HEAD.
        lower.m_60734_().m_6240_(level, player, HEAD, lower, head, ItemStack.f_41583_);
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(HEAD).m_82400_(2.0D));
        ItemStack dropped = drops.get(0).m_32055_();
        assertEquals(player.m_20148_(), MushroomMonstrosityHeadItem.getOwnerID(dropped));
        assertEquals("Shroom", MushroomMonstrosityHeadItem.getCustomName(dropped));
    }

    @Test
    void harvestingTheUpperHalfDropsOneHeadWithItsOwnerAndName() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        level.m_46597_(FLOOR, Blocks.f_50069_.m_49966_());
        ServerPlayer player = owner(server, level);
        useOnTopOf(player, namedHead(player), FLOOR);

        // As the host's game mode does on a harvesting break: the block is taken away, then it drops.
        BlockPos top = HEAD.m_7494_();
        BlockState upper = level.m_8055_(top);
        // The true argument is the harvest flag. The call must report that the upper block was
        // taken away before the drop step runs.
        assertTrue(upper.m_60734_().onDestroyedByPlayer(upper, level, top, player, true, level.m_6425_(top)));
        // Passes null for the block entity along with the player's held item. The single drop must
        // still carry the owner and name, which the null argument cannot supply.
        upper.m_60734_().m_6240_(level, player, top, upper, null, player.m_21205_());
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(HEAD).m_82400_(2.0D));
        assertEquals(1, drops.size());
        assertEquals(player.m_20148_(), MushroomMonstrosityHeadItem.getOwnerID(drops.get(0).m_32055_()));
        assertEquals("Shroom", MushroomMonstrosityHeadItem.getCustomName(drops.get(0).m_32055_()));
    }

    @Test
    void aimedAtAWallItHangsThereAndTheHalvesFallApartTogether() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        level.m_46597_(FLOOR, Blocks.f_50069_.m_49966_());
        // Solid stone north of the head's cell gives the placement a wall. The player still faces
        // yaw 180, so the head is expected to face SOUTH.
        level.m_46597_(HEAD.m_121945_(Direction.NORTH), Blocks.f_50069_.m_49966_());
        ServerPlayer player = owner(server, level);

        useOnTopOf(player, namedHead(player), FLOOR);
        BlockState lower = level.m_8055_(HEAD);
        assertSame(ModBlocks.WALL_MOOSHROOM_MONSTROSITY_HEAD.get(), lower.m_60734_());
        assertEquals(Direction.SOUTH, lower.m_61143_(WallMushroomMonstrosityHeadBlock.FACING));
        // The wall variant keeps the name too, because it is read from the block entity at HEAD.
        assertEquals("Shroom", ((MushroomMonstrosityHeadBlockEntity) level.m_7702_(HEAD)).getCustomName());
        BlockState upper = level.m_8055_(HEAD.m_7494_());
        assertEquals(DoubleBlockHalf.UPPER, upper.m_61143_(WallMushroomMonstrosityHeadBlock.HALF));

        // Once the lower half is gone, the upper half's update turns it to air.
        assertTrue(upper.m_60734_().m_7417_(upper, Direction.DOWN, Blocks.f_50016_.m_49966_(), level, HEAD.m_7494_(), HEAD).m_60795_());
        // A sneaking picker gets the owner and name; anyone else a plain head.
        ItemStack plain = ((WallMushroomMonstrosityHeadBlock) lower.m_60734_()).getCloneItemStack(lower, null, level, HEAD, player);
        // The plain pick has no tag at all, so neither owner nor name is carried.
        assertNull(plain.m_41783_());
        // Puts the player into the crouching pose, which the second pick must respond to.
        player.m_20124_(net.minecraft.world.entity.Pose.CROUCHING);
        ItemStack named = ((WallMushroomMonstrosityHeadBlock) lower.m_60734_()).getCloneItemStack(lower, null, level, HEAD, player);
        assertEquals("Shroom", MushroomMonstrosityHeadItem.getCustomName(named));
    }
}
