/*
 * Checks the yellow sand block on a test server: placing it over air starts a delayed fall that
 * lands it on the block below, it changes the motion of entities inside it, and its collision
 * shape depends on the entity's fall value. Each test calls TestStart.start() and builds its own
 * server level before placing blocks.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import org.junit.jupiter.api.Test;

class YellowSandTest {
    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void yellowSandOverAirFallsAndSettlesOnTheFloor() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // The floor is at y=60 and the sand at y=66, leaving five air blocks (61 to 65), and the
        // sand should come to rest at 61.
        BlockPos floor = new BlockPos(0, 60, 0);
        BlockPos high = new BlockPos(0, 66, 0);
        level.m_46597_(floor, Blocks.f_50069_.m_49966_());
        BlockState sand = ModBlocks.YELLOW_SAND.get().m_49966_();
        level.m_46597_(high, sand);
        // The host tells a block it was placed; the fall check follows two ticks later.
        sand.m_60734_().m_6807_(sand, level, high, Blocks.f_50016_.m_49966_(), false);

        // After one tick the same state is still at the high position, so the fall has not started
        // yet.
        tick(level, 1);
        assertSame(sand, level.m_8055_(high));
        // Sixty more ticks give the block time to drop five blocks and settle. After that the high
        // position holds air and the block just above the floor holds the sand state.
        tick(level, 60);
        assertTrue(level.m_8055_(high).m_60795_());
        // assertSame works here because a default block state is one shared instance, so the
        // landed block must be the same default state.
        assertSame(sand, level.m_8055_(floor.m_7494_()));
    }

    @Test
    void itHoldsBackWhatIsInItAndCatchesOnlyLongFalls() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        BlockPos pos = new BlockPos(0, 64, 0);
        BlockState sand = ModBlocks.YELLOW_SAND.get().m_49966_();
        level.m_46597_(pos, sand);

        // A dropped item is always slowed; a zombie only while its feet are in the sand.
        ItemEntity item = new ItemEntity(level, 0.5D, 64.5D, 0.5D, new ItemStack(ModBlocks.YELLOW_SAND.get()), 1.0D, 1.0D, 1.0D);
        ((YellowSandBlock) sand.m_60734_()).m_7892_(sand, level, pos, item);
        // The item started with motion 1,1,1, and after the entity-inside handler its x motion is
        // 0.9 and its y motion 1.5.
        assertEquals(0.9D, item.m_20184_().f_82479_, 1.0E-6D);
        assertEquals(1.5D, item.m_20184_().f_82480_, 1.0E-6D);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        // The zombie stands at y=66, above the sand block at y=64, so its x motion stays 1.0 after
        // the same handler.
        zombie.m_6034_(0.5D, 66.0D, 0.5D);
        zombie.m_20334_(1.0D, 1.0D, 1.0D);
        ((YellowSandBlock) sand.m_60734_()).m_7892_(sand, level, pos, zombie);
        assertEquals(1.0D, zombie.m_20184_().f_82479_, 1.0E-6D);

        // It holds up an entity only after a fall of more than 2.5 blocks.
        zombie.f_19789_ = 2.0F;
        // With f_19789_ at 2.0 the first check expects m_83281_ to be true. At 3.0 the second
        // expects it to be false, and the two values sit on either side of the 2.5 threshold.
        assertTrue(sand.m_60734_().m_5939_(sand, level, pos, CollisionContext.m_82750_(zombie)).m_83281_());
        zombie.f_19789_ = 3.0F;
        assertTrue(!sand.m_60734_().m_5939_(sand, level, pos, CollisionContext.m_82750_(zombie)).m_83281_());
    }
}
