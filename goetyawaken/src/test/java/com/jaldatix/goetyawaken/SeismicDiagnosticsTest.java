/*
 * Runs a server level for 120 ticks, past the hundredth tick named in the first test. With
 * production set, no placed block may be replaced and no zombie may appear. With production
 * cleared, exactly 25 chunks must be forced, and all of them must be released when
 * ServerStoppingEvent is posted.
 */
package com.jaldatix.goetyawaken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.Test;

class SeismicDiagnosticsTest {
    @Test
    void aPlayersWorldPastItsHundredthTickKeepsItsGroundAndGetsNoTestMobs() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        BlockPos ground = new BlockPos(0, 63, 0);
        BlockPos wall = new BlockPos(4, 64, 1);
        level.m_46597_(ground, Blocks.f_50134_.m_49966_());
        level.m_46597_(wall, Blocks.f_50134_.m_49966_());
        // 120 ticks pass the hundredth tick the test name refers to. The zombie search box spans
        // 64 blocks each way horizontally and the full height from -64 to 320.
        for (int i = 0; i < 120; i++) {
            server.tickServer(() -> true);
        }
        assertSame(Blocks.f_50134_, level.m_8055_(ground).m_60734_());
        assertSame(Blocks.f_50134_, level.m_8055_(wall).m_60734_());
        assertTrue(level.m_45976_(Zombie.class, new AABB(-64, -64, -64, 64, 320, 64)).isEmpty());
    }

    @Test
    void theChunksADevelopmentRunForcesAreLetGoWhenTheServerStops() {
        TestStart.start();
        // FMLEnvironment.production is a static flag seen by every test, so the finally block
        // restores it to true even when an assertion fails.
        FMLEnvironment.production = false;
        try {
            MinecraftServer server = new MinecraftServer();
            ServerLevel level = server.m_129783_();
            level.m_46597_(new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_());
            for (int i = 0; i < 120; i++) {
                server.tickServer(() -> true);
            }
            // The forced count is checked before the stop event, so the emptiness check that
            // follows proves a release and not merely that nothing was forced.
            assertEquals(25, level.m_8902_().size());

            MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
            assertTrue(level.m_8902_().isEmpty(), "chunks still forced: " + level.m_8902_());
        } finally {
            FMLEnvironment.production = true;
        }
    }
}
