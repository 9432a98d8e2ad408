/*
 * Checks statue blocks that cover a multi-cell footprint. Placing one fills the whole footprint,
 * breaking any single cell removes every cell and drops one item, and placement is refused when
 * any cell is already taken. Placement goes through the block's own item with a click on top of
 * FLOOR. The count helper measures how many cells a statue filled by scanning a fixed box above
 * the floor.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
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
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class MultiblockStatuesTest {
    private static final BlockPos FLOOR = new BlockPos(0, 63, 0);

    /**
     * Puts solid stone at FLOOR so the placement click has a face to land on.
     */
    private static ServerPlayer placer(MinecraftServer server, ServerLevel level) {
        level.m_46597_(FLOOR, Blocks.f_50069_.m_49966_());
        return new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Sculptor"));
    }

    private static boolean place(ServerPlayer player, Block block) {
        BlockItem item = assertInstanceOf(BlockItem.class, block.m_5456_());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        // Returns whether the item use reported success through m_19077_. The refusal test needs
        // this to be false.
        return item.m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(FLOOR), Direction.UP, FLOOR, false))).m_19077_();
    }

    private static int count(ServerLevel level, Block block) {
        int cells = 0;
        // The box from (-3,64,-3) to (3,69,3) is 7 by 6 by 7, which is 294 cells. That is enough
        // for the gargoyle's 5 by 5 by 4, or 100 cells.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-3, 64, -3), new BlockPos(3, 69, 3))) {
            if (level.m_8055_(pos).m_60734_() == block) {
                cells++;
            }
        }
        return cells;
    }

    @Test
    void eachStatueFillsItsWholeFootprintAndBreakingAnyCellTakesAllOfItForOneItem() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        // Gargoyle: 5 wide, 5 tall, 4 deep; wildfire: 3 by 4 by 3; tower keeper: a column of 4.
        List<Object[]> statues = List.of(
            new Object[]{ModBlocks.GARGOYLE_STATUE.get(), 100, new BlockPos(2, 68, 2)},
            new Object[]{ModBlocks.WILDFIRE_STATUE.get(), 36, new BlockPos(-1, 67, 1)},
            new Object[]{ModBlocks.TOWER_KEEPER_STATUE.get(), 4, new BlockPos(0, 67, 0)});
        // Each entry holds a block, its expected cell count, and a cell away from the click point
        // to break. The same level is reused for every statue, so each pass must leave it empty.
        for (Object[] statue : statues) {
            Block block = (Block) statue[0];
            ServerLevel level = server.m_129783_();
            ServerPlayer player = placer(server, level);

            assertTrue(place(player, block), block.toString());
            assertEquals(statue[1], count(level, block), block.toString());

            BlockPos far = (BlockPos) statue[2];
            // The break is aimed at an outer cell rather than the clicked one. For example, the
            // gargoyle's cell is (2,68,2), which shows that removal spreads from any cell.
            block.m_5707_(level, far, level.m_8055_(far), player);
            assertEquals(0, count(level, block), block.toString());
            // Drops are gathered within 8 blocks of the floor, and exactly one must appear, not
            // one per cell.
            List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(FLOOR).m_82400_(8.0D));
            assertEquals(1, drops.size(), block.toString());
            assertEquals(block.m_5456_(), drops.get(0).m_32055_().m_41720_());
            // Removes this drop so the next statue's single-drop check does not also count it.
            drops.get(0).m_146870_();
        }
    }

    @Test
    void aGargoyleIsRefusedWhereAnyCellOfItsFootprintIsTaken() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = placer(server, level);
        // This cell lies in the space the gargoyle would cover. With it taken, placement must fail
        // and leave no partial statue behind.
        level.m_46597_(new BlockPos(-2, 68, 2), Blocks.f_50069_.m_49966_());

        assertFalse(place(player, ModBlocks.GARGOYLE_STATUE.get()));
        assertEquals(0, count(level, ModBlocks.GARGOYLE_STATUE.get()));
    }
}
