/*
 * Places coin piles by using the coin pile's item on blocks, as a player would, and checks how the
 * layers stack: a pile grows to four layers, and a further coin starts a new pile on top.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CoinPileTest {
    @Test
    void coinsPutOnAPileAddALayerUpToFourThenStartANewPileAbove() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Miser"));
        BlockPos floor = new BlockPos(0, 63, 0);
        // The pile is expected in the block directly above the floor block placed below.
        BlockPos pile = floor.m_7494_();
        level.m_46597_(floor, Blocks.f_50069_.m_49966_());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.COIN_PILE.get().m_5456_(), 8));

        // Worked run: use 1 clicks the floor and starts a pile of 1; uses 2 to 4 click the pile
        // and raise it to 4; use 5 finds it full and places a new pile of 1 above it.
        for (int layers = 1; layers <= 5; layers++) {
            BlockPos clicked = layers == 1 ? floor : pile;
            // Each use must succeed, and each one reads the item from the current main-hand stack
            // again.
            assertTrue(player.m_21205_().m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(clicked), Direction.UP, clicked, false))).m_19077_());
        }

        assertEquals(4, level.m_8055_(pile).m_61143_(CoinPileBlock.LAYERS));
        assertEquals(1, level.m_8055_(pile.m_7494_()).m_61143_(CoinPileBlock.LAYERS));
        // The 8 coins minus 5 placements leave 3, one coin spent per use.
        assertEquals(3, player.m_21205_().m_41613_());
    }
}
