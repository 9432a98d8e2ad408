/*
 * Checks that using the taboo torch toggles its light emission: 14 as placed, 0 after one use, and
 * 14 again after a second use.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jaldatix.goetyawaken.TestStart;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class TabooTorchLightTest {
    @Test
    void theTabooTorchGivesLightOnlyWhileLit() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "lighter"));
        level.m_7967_(player);
        BlockPos pos = new BlockPos(0, 64, 0);
        level.m_46597_(pos, ModBlocks.TABOO_TORCH.get().m_49966_());
        // getLightEmission is given the state currently at pos, so the value follows whatever
        // state each use leaves there.
        assertEquals(14, ModBlocks.TABOO_TORCH.get().getLightEmission(level.m_8055_(pos), level, pos));

        // The same hit is used for both uses, on the torch's UP face.
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        // Each use reads the state at pos again, because the previous use replaced the state
        // there.
        level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, hit);
        assertEquals(0, ModBlocks.TABOO_TORCH.get().getLightEmission(level.m_8055_(pos), level, pos));
        // The second use must bring the light back to exactly 14, not just to some value above 0.
        level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, hit);
        assertEquals(14, ModBlocks.TABOO_TORCH.get().getLightEmission(level.m_8055_(pos), level, pos));
    }
}
