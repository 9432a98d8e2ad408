/*
 * Checks the WindCaller's two responses by distance: a player 3 blocks away is pushed along +z,
 * and one 10 blocks away is lifted. The caller and player helpers each make the same
 * m_20242_(true) call on their entity before adding it. caller sets the target immediately, so the
 * caller does not have to find one.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class WindCallerTest {
    private static WindCaller caller(ServerLevel level, ServerPlayer target) {
        WindCaller caller = ModEntityType.WIND_CALLER.get().m_20615_(level);
        caller.m_6034_(0.5D, 64.0D, 0.5D);
        caller.m_20242_(true);
        level.m_7967_(caller);
        caller.m_6710_(target);
        return caller;
    }

    private static ServerPlayer player(ServerLevel level, double z) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "sailor"));
        player.m_6034_(0.5D, 64.0D, z);
        player.m_20242_(true);
        level.m_7967_(player);
        return player;
    }

    @Test
    void aWindCallerBlastsANearPlayerAwayAndThenWaitsOutItsCooldown() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = player(level, 3.5D);
        WindCaller caller = caller(level, player);

        // Ticks up to 20 times until the player's z velocity passes 0.5. The caller sits at z 0.5,
        // so positive z points away from it.
        for (int i = 0; i < 20 && player.m_20184_().f_82481_ <= 0.5D; i++) {
            level.tick(() -> true);
        }

        assertTrue(player.m_20184_().f_82481_ > 0.5D);
        // Then ticks up to 60 times until blastCool turns positive, showing that the blast started
        // its cooldown.
        for (int i = 0; i < 60 && caller.blastCool == 0; i++) {
            level.tick(() -> true);
        }
        assertTrue(caller.blastCool > 0);
    }

    @Test
    void aFarPlayerIsLiftedByAnUpdraftInstead() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = player(level, 10.5D);
        caller(level, player);

        // For a player at z 10.5, the vertical velocity is watched instead of z, over at most 40
        // ticks.
        for (int i = 0; i < 40 && player.m_20184_().f_82480_ <= 0.5D; i++) {
            level.tick(() -> true);
        }

        assertTrue(player.m_20184_().f_82480_ > 0.5D);
    }
}
