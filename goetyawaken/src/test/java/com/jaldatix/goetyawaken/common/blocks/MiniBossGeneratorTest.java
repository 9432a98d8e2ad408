/*
 * Checks that a wildfire generator block turns into a boss summoning circle once a non-creative
 * player comes close, and that the circle then yields one HostileWildfire aimed at that player.
 * Each test builds a fresh level with levelWithGenerator, adds players with playerAt, advances the
 * level with tick, and counts entities inside the box that around returns.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.util.SummonCircleBoss;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.WildfireGeneratorBlockEntity;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileWildfire;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class MiniBossGeneratorTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * Starts the mod first, because ModBlocks.WILDFIRE_GENERATOR is read right after. The instance
     * check fails the test early if no WildfireGeneratorBlockEntity appears at POS, so a later
     * failure points at the trigger rather than at the setup.
     */
    private static ServerLevel levelWithGenerator(MinecraftServer server) {
        TestStart.start();
        ServerLevel level = server.m_129783_();
        level.m_46597_(POS, ModBlocks.WILDFIRE_GENERATOR.get().m_49966_());
        assertInstanceOf(WildfireGeneratorBlockEntity.class, level.m_7702_(POS));
        return level;
    }

    private static ServerPlayer playerAt(MinecraftServer server, ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Visitor"));
        player.m_6034_(x, y, z);
        // Something to stand on, or the player falls out of reach.
        level.m_46597_(BlockPos.m_274561_(x, y - 1.0D, z), Blocks.f_50069_.m_49966_());
        level.m_7967_(player);
        return player;
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    /**
     * The box reaches 16 blocks out from the generator's cell on each side, so on x and z it spans
     * -16 to 17. That covers both the circle and the risen boss.
     */
    private static AABB around() {
        return new AABB(POS).m_82400_(16.0D);
    }

    @Test
    void aPlayerNearTheWildfireGeneratorRemovesItAndAWildfireRises() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWithGenerator(server);
        ServerPlayer player = playerAt(server, level, 3.5D, 64.0D, 0.5D);

        // Twenty ticks give the generator time to react to a player 3 blocks east. Afterwards the
        // block must be air and exactly one circle must exist.
        tick(level, 20);
        assertTrue(level.m_8055_(POS).m_60795_());
        assertEquals(1, level.m_45976_(SummonCircleBoss.class, around()).size());

        // One tick past SummonCircleBoss.RISE_TICKS lets the circle finish rising and remove
        // itself, which the last assertion checks.
        tick(level, SummonCircleBoss.RISE_TICKS + 1);
        List<HostileWildfire> bosses = level.m_45976_(HostileWildfire.class, around());
        assertEquals(1, bosses.size());
        // The boss must target the very player that set it off, not just any player.
        assertSame(player, bosses.get(0).m_5448_());
        assertTrue(level.m_45976_(SummonCircleBoss.class, around()).isEmpty());
    }

    @Test
    void creativePlayersAndPlayersOutsideTheSphereDoNotTrigger() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWithGenerator(server);
        ServerPlayer creative = playerAt(server, level, 1.5D, 64.0D, 0.5D);
        // Only this flag separates this player from the one that triggered the first test, so the
        // check isolates the creative case.
        creative.m_150110_().f_35937_ = true;
        // Inside the 16-block cube but 8 blocks off on each axis: outside the 8-block sphere.
        playerAt(server, level, 8.5D, 72.5D, 8.5D);

        // Forty ticks is twice what the first test needed, and still neither player may trigger:
        // the block must remain and no circle may appear.
        tick(level, 40);
        assertFalse(level.m_8055_(POS).m_60795_());
        assertTrue(level.m_45976_(SummonCircleBoss.class, around()).isEmpty());
    }
}
