/*
 * Throws hatching eggs from a player over a stone floor and checks what they leave behind.
 * stoneFloor and thrower build the shared scene, a 21 by 21 stone slab at y 63 with a player at
 * its centre. Each test calls them in that order because the player is built in the level. One
 * test breaks twenty endermite eggs and checks that every hatched servant is owned by the thrower
 * and has a limited life. The other lands one silverfish egg beside a zombie and checks that the
 * blast costs the zombie exactly its extra damage while the thrower stays whole.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.EndermiteServant;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class HatchingEggsTest {
    /**
     * Search box reaching 20 blocks each way and from y 50 to 80. It is used both to find eggs
     * that have not broken and to gather the hatched servants.
     */
    private static final AABB AROUND = new AABB(-20, 50, -20, 20, 80, 20);

    private static ServerLevel stoneFloor() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        return level;
    }

    private static ServerPlayer thrower(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "thrower"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        level.m_7967_(player);
        return player;
    }

    @Test
    void thrownEndermiteEggsBreakOnTheGroundAndHatchOwnedShortLivedServants() {
        ServerLevel level = stoneFloor();
        ServerPlayer player = thrower(level);
        // each egg hatches none, one or two at random: twenty eggs make a clutch all but certain
        for (int i = 0; i < 20; i++) {
            EndermiteEggEntity egg = new EndermiteEggEntity(ModEntityType.ENDERMITE_EGG.get(), level, player);
            // Duration level 2 gives the 1600-tick life checked below: 1200 + 2 × 200.
            egg.setDurationLevel(2);
            // Thrown downward and along +z with no spread, so every egg heads for the floor just
            // in front of the player.
            egg.m_6686_(0.0D, -1.0D, 1.0D, 0.5F, 0.0F);
            level.m_7967_(egg);
        }
        // Sixty ticks give each egg time to land and break before anything is checked.
        for (int i = 0; i < 60; i++) {
            level.tick(() -> true);
        }
        assertTrue(level.m_6443_(EndermiteEggEntity.class, AROUND, e -> true).isEmpty(), "every egg broke");
        List<EndermiteServant> hatched = level.m_6443_(EndermiteServant.class, AROUND, e -> true);
        assertFalse(hatched.isEmpty());
        for (EndermiteServant servant : hatched) {
            // Each servant must name the player as its owner. Its life starts at 1600 and is
            // counted down by at most the 60 ticks above, hence the window of more than 1540 and
            // at most 1600.
            assertSame(player, servant.getTrueOwner());
            assertTrue(servant.isLimitedLife());
            // 1200 ticks plus 200 a duration level, counted down since hatching
            assertTrue(servant.limitedLifeTicks <= 1600 && servant.limitedLifeTicks > 1540, "life " + servant.limitedLifeTicks);
        }
    }

    @Test
    void anEggsBlastHurtsWhatItLandsAmongButNotItsThrower() {
        ServerLevel level = stoneFloor();
        ServerPlayer player = thrower(level);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(1.0D, 64.0D, 0.5D);
        zombie.m_21557_(true);
        // no armour, so the blast lands whole
        zombie.m_21051_(Attributes.f_22284_).m_22100_(0.0D);
        level.m_7967_(zombie);
        float zombieHealth = zombie.m_21223_();
        float playerHealth = player.m_21223_();

        SilverfishEggEntity egg = new SilverfishEggEntity(ModEntityType.SILVERFISH_EGG.get(), level, player);
        // With radius level 4 and extra damage 3, the zombie half a block away sits inside the
        // blast and, as asserted below, loses exactly the 3.
        egg.setRadiusLevel(4);
        egg.setExtraDamage(3.0F);
        // Starts 0.2 above the floor and moving down, so it should land inside the cap of 5 ticks.
        // The assertion after the loop fails the test if it does not.
        egg.m_6034_(0.5D, 64.2D, 0.5D);
        egg.m_20334_(0.0D, -0.5D, 0.0D);
        level.m_7967_(egg);
        for (int i = 0; i < 5 && !egg.m_213877_(); i++) {
            level.tick(() -> true);
        }
        assertTrue(egg.m_213877_());
        assertEquals(zombieHealth - 3.0F, zombie.m_21223_(), 1.0E-4F);
        // The thrower stands on the egg's own spot yet keeps full health, which shows the blast
        // passes over its owner.
        assertEquals(playerHealth, player.m_21223_());
    }
}
