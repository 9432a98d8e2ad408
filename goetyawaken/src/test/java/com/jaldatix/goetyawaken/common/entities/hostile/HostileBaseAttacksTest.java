/*
 * Spawns hostile mobs (Parched, HostileWildfire and MiniGhastHostile) near a fresh ServerPlayer
 * and ticks until that player is hurt. playerBeside floors a grid, runs the mob's m_6518_ with
 * NATURAL before adding it, and then adds the player. tickUntilHurt stops at the first tick in
 * which the player's health is below its max, or after 400 ticks. Each test asserts the damage
 * afterwards; the Parched test also checks its bow and the f_19613_ effect, and the ghast test
 * checks that isCharging was seen.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton.Parched;
import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** The hostile mobs whose attack comes from the mob they are built on. */
class HostileBaseAttacksTest {
    private static ServerPlayer playerBeside(ServerLevel level, Mob mob) {
        // x runs from -14 to 22 (37 values) and z from -14 to 14 (29 values), so 1,073 positions
        // at height 63 are set.
        for (int x = -14; x <= 22; x++) {
            for (int z = -14; z <= 14; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        mob.m_6034_(0.5D, 64.0D, 0.5D);
        // m_6518_ runs here, before the test reads the Parched's mainhand for a BowItem.
        mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.NATURAL, null, null);
        level.m_7967_(mob);
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "victim"));
        player.m_6034_(8.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        return player;
    }

    private static void tickUntilHurt(ServerLevel level, ServerPlayer player) {
        // The loop stops as soon as health is below max, so the assertions see the first damage
        // rather than an accumulated amount.
        for (int i = 0; i < 400 && player.m_21223_() >= player.m_21233_(); i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void aParchedSpawnsWithABowAndShootsItsTargetWithItsWeakeningArrows() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Parched parched = ModEntityType.PARCHED.get().m_20615_(level);
        ServerPlayer player = playerBeside(level, parched);
        // Only the item's type is checked, so any BowItem subclass passes.
        assertTrue(parched.m_21205_().m_41720_() instanceof BowItem);
        // its target from the start: a stroll before its target goal looks can take it off the floor
        parched.m_6710_(player);

        tickUntilHurt(level, player);
        assertTrue(player.m_21223_() < player.m_21233_());
        assertTrue(player.m_21023_(MobEffects.f_19613_));
    }

    @Test
    void theHostileWildfireStrikesThePlayerItFinds() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        HostileWildfire wildfire = ModEntityType.HOSTILE_WILDFIRE.get().m_20615_(level);
        ServerPlayer player = playerBeside(level, wildfire);

        // The wildfire gets no m_6710_ call, so it has to find the player on its own within the
        // 400 ticks.
        tickUntilHurt(level, player);
        assertTrue(player.m_21223_() < player.m_21233_());
    }

    @Test
    void theHostileMiniGhastChargesAndShootsItsTarget() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        MiniGhastHostile ghast = ModEntityType.MINI_GHAST_HOSTILE.get().m_20615_(level);
        ServerPlayer player = playerBeside(level, ghast);
        ghast.m_6710_(player);

        // charged is ORed with isCharging after every tick because the flag can be true for only
        // part of the run, and a single read after the loop could miss it.
        boolean charged = false;
        for (int i = 0; i < 400 && player.m_21223_() >= player.m_21233_(); i++) {
            level.tick(() -> true);
            charged |= ghast.isCharging();
        }
        assertTrue(charged);
        assertTrue(player.m_21223_() < player.m_21233_());
    }
}
