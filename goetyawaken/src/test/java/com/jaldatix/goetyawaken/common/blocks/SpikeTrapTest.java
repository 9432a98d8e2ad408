/*
 * Checks two ways the spike trap is sprung: a mob standing on it, and a redstone signal from
 * neighbouring redstone cluster blocks. Every timing comes from SpikeTrapBlockEntity's
 * WARNING_TICKS, EXTENDED_TICKS and COOLDOWN_TICKS, so the tests follow those constants. The
 * block's POWERED property and the block entity's isExtended flag are read together to show when
 * the spikes are out.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.SpikeTrapBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class SpikeTrapTest {
    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void aMobSteppingOnTheTrapIsHurtOnceTheSpikesComeOut() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        BlockPos pos = new BlockPos(0, 63, 0);
        level.m_46597_(pos, ModBlocks.SPIKE_TRAP.get().m_49966_());
        SpikeTrapBlockEntity trap = (SpikeTrapBlockEntity) level.m_7702_(pos);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        // Placed at the middle of the block directly above the trap, so the level's first tick
        // counts the zombie as standing on it.
        zombie.m_6034_(0.5D, 64.0D, 0.5D);
        zombie.m_20242_(true);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        float health = zombie.m_21223_();

        // the level's first tick has the zombie step on it
        tick(level, SpikeTrapBlockEntity.WARNING_TICKS - 1);
        assertEquals(health, zombie.m_21223_());
        assertFalse(level.m_8055_(pos).m_61143_(SpikeTrapBlock.POWERED));

        // The tick that completes WARNING_TICKS extends the spikes and hurts the zombie once.
        tick(level, 1);
        assertTrue(trap.isExtended());
        assertTrue(level.m_8055_(pos).m_61143_(SpikeTrapBlock.POWERED));
        float hurt = zombie.m_21223_();
        // The zombie's armour takes a little off the spikes' damage.
        assertTrue(hurt < health && hurt >= health - SpikeTrapBlockEntity.DAMAGE);

        // Stepping on it again while it is in its cycle does not re-arm it.
        ModBlocks.SPIKE_TRAP.get().m_141947_(level, pos, level.m_8055_(pos), zombie);
        // Running through the whole extended and cooldown phases leaves POWERED false and health
        // still at hurt, so the extra step started no second cycle.
        tick(level, SpikeTrapBlockEntity.EXTENDED_TICKS + SpikeTrapBlockEntity.COOLDOWN_TICKS);
        assertFalse(level.m_8055_(pos).m_61143_(SpikeTrapBlock.POWERED));
        assertEquals(hurt, zombie.m_21223_());
    }

    @Test
    void aTrapSetBesideAPoweredBlockSpringsByItsRedstoneSignal() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        BlockPos pos = new BlockPos(0, 63, 0);
        level.m_46597_(pos.m_7918_(1, 0, 0), ModBlocks.REDSTONE_CLUSTER_SMALL.get().m_49966_());
        level.m_46597_(pos.m_7918_(-2, 0, 0), ModBlocks.REDSTONE_CLUSTER.get().m_49966_());
        // The clusters at x + 1 and x − 2 give the level a reading of 5 at pos before the trap
        // exists, so the trap sees the signal from its first tick.
        assertEquals(5, level.m_277086_(pos));
        level.m_46597_(pos, ModBlocks.SPIKE_TRAP.get().m_49966_());

        // No entity is present, so only the signal can explain the trap being extended after
        // WARNING_TICKS.
        tick(level, SpikeTrapBlockEntity.WARNING_TICKS);
        assertTrue(((SpikeTrapBlockEntity) level.m_7702_(pos)).isExtended());
    }
}
