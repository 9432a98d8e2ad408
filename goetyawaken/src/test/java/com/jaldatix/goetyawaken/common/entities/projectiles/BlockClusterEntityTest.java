/*
 * Checks that a BlockClusterEntity rebuilds its bounding box from the blocks read back from its
 * saved tag. A cluster given two f_50069_ blocks at offsets (0,0,0) and (1,0,0) is written to a
 * tag and loaded into a fresh entity. The fresh entity's box must then be two blocks wide in x and
 * one block tall.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class BlockClusterEntityTest {
    @Test
    void aBoulderClusterLoadedWithTwoBlocksSideBySideGetsABoxTwoBlocksWide() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        BlockClusterEntity saved = new BlockClusterEntity(ModEntityType.BOULDER_CLUSTER.get(), level);
        saved.m_6034_(0.5D, 64.0D, 0.5D);
        // LinkedHashMap passes the two offsets to loadBlocksFromMap in insertion order.
        Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
        blocks.put(BlockPos.f_121853_, Blocks.f_50069_.m_49966_());
        blocks.put(new BlockPos(1, 0, 0), Blocks.f_50069_.m_49966_());
        saved.loadBlocksFromMap(blocks);

        BlockClusterEntity loaded = new BlockClusterEntity(ModEntityType.BOULDER_CLUSTER.get(), level);
        // m_6034_ is never called on the loaded entity, so its position comes from the tag.
        loaded.load(saved.m_20240_(new CompoundTag()));
        AABB box = loaded.m_20191_();
        assertEquals(2, loaded.getBlockCount());
        // With the entity at x 0.5, offset 0 covers -0.5 to 0.5 and offset 1 covers 0.5 to 1.5, so
        // the box runs from -0.5 to 1.5, and y runs from 64 to 65.
        assertEquals(-0.5D, box.f_82288_, 1.0E-6D);
        assertEquals(1.5D, box.f_82291_, 1.0E-6D);
        assertEquals(64.0D, box.f_82289_, 1.0E-6D);
        assertEquals(65.0D, box.f_82292_, 1.0E-6D);
    }
}
