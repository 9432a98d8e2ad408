/*
 * Checks that a cursechanter curses a player standing five blocks away along x. It lays a 9-by-5
 * floor, adds the player and then the cursechanter, and ticks up to 120 times until the player's
 * MobEnchantCapability exists and reports an enchantment. It then takes the first MobEnchantType
 * with temporary ticks above zero, which must be a curse whose temporary enchanter is the
 * cursechanter's UUID.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;
import com.mojang.authlib.GameProfile;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CursechanterTest {
    @Test
    void theCursechanterCursesThePlayerItHunts() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        for (int x = -2; x <= 6; x++) {
            for (int z = -2; z <= 2; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "victim"));
        player.m_6034_(5.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        Cursechanter cursechanter = ModEntityType.CURSECHANTER.get().m_20615_(level);
        cursechanter.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(cursechanter);

        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(player);
        // The capability is read again each tick because it can be null until the player gets one;
        // if it never appears, assertNotNull below fails.
        for (int i = 0; i < 120 && (cap == null || !cap.hasMobEnchantment()); i++) {
            level.tick(() -> true);
            cap = MobEnchantEventHandler.getCapability(player);
        }
        assertNotNull(cap);
        MobEnchantCapability cursed = cap;
        // orElseThrow fails the test when no type has temporary ticks, which also catches an
        // enchantment held with no timer.
        MobEnchantType curse = Arrays.stream(MobEnchantType.values()).filter(type -> cursed.getTemporaryTicks(type) > 0).findFirst().orElseThrow();
        assertTrue(curse.isCurse());
        assertEquals(cursechanter.m_20148_(), cap.getTemporaryEnchanter(curse));
    }
}
