/*
 * Places a dark mender and hands it a double axe with 100 damage. After one second of ticks it
 * checks how much was mended, pinning the per-second repair to a fiftieth of the axe's durability.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.DarkMenderBlockEntity;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class DarkMenderDoubleAxeTest {
    @Test
    void aDoubleAxeLastsAsLongAsItsDiamondAndIsMendedAFiftiethOfThatEachSecond() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        BlockPos pos = new BlockPos(0, 64, 0);
        level.m_46597_(pos, ModBlocks.DARK_MENDER.get().m_49966_());
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Smith"));
        ItemStack axe = new ItemStack(ModItems.DOUBLE_AXE.get());
        // The double axe's maximum durability is 1561, the same as a diamond tool.
        assertEquals(1561, axe.m_41776_());
        axe.m_41721_(100);
        player.m_21008_(InteractionHand.MAIN_HAND, axe);
        BlockState state = level.m_8055_(pos);
        // Even with a null hit result, the use call moves the held axe into the mender's first
        // slot.
        state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, null);

        for (int i = 0; i < 20; i++) {
            level.tick(() -> true);
        }
        // 1561 / 50 = 31.22, rounded down to 31 points a second, so 100 damage falls to 69 after
        // twenty ticks.
        assertEquals(100 - 31, ((DarkMenderBlockEntity) level.m_7702_(pos)).m_8020_(0).m_41773_());
    }
}
