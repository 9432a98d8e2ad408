/*
 * Tests the SkeletonVanguard's melee on a floor of f_50069_ blocks laid at y 63. With the player
 * one block away and set as the target directly, the vanguard must start its melee attack without
 * dealing damage yet. After SWING_TICKS more ticks, the player's health must be exactly 5 lower.
 * With the player eight blocks away, the vanguard must choose the player as target on its own,
 * keep its navigation running, and not strike.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SkeletonVanguardTest {
    @Test
    void aVanguardTargetsAPlayerInReachSwingsAndStrikesOnceASwing() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // The floor covers x -4 to 12 and z -4 to 4, 17 by 9 blocks, which is room for both the
        // one-block case and the eight-block case.
        for (int x = -4; x <= 12; x++) {
            for (int z = -4; z <= 4; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "visitor"));
        player.m_6034_(1.0D, 64.0D, 0.0D);
        level.m_7967_(player);
        SkeletonVanguard vanguard = ModEntityType.SKELETON_VANGUARD.get().m_20615_(level);
        vanguard.m_6034_(0.0D, 64.0D, 0.0D);
        level.m_7967_(vanguard);
        assertTrue(vanguard.isHostile());
        float health = player.m_21223_();

        // Taking the player as target is the next test's path; this one checks the swing.
        vanguard.m_6710_(player);
        // Allows up to 200 ticks for the swing to start. The loop stops on the first tick where
        // isMeleeAttacking is true, so the health check right after sees the swing before any hit.
        for (int i = 0; i < 200 && !vanguard.isMeleeAttacking(); i++) {
            level.tick(() -> true);
        }
        assertSame(player, vanguard.m_5448_());
        assertTrue(vanguard.isMeleeAttacking());
        // No damage yet at the moment the swing has begun.
        assertEquals(health, player.m_21223_());
        // Exactly SWING_TICKS ticks make one full swing. A strike on every tick, or a second
        // swing, would make the loss a multiple of 5 and fail below.
        for (int i = 0; i < SkeletonVanguard.SWING_TICKS; i++) {
            level.tick(() -> true);
        }
        // one strike of its attack damage a swing
        assertEquals(health - 5.0F, player.m_21223_(), 1.0E-4F);
    }

    @Test
    void aTargetOutOfReachIsWalkedToAndNotStruck() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        for (int x = -4; x <= 12; x++) {
            for (int z = -4; z <= 4; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "visitor"));
        player.m_6034_(8.0D, 64.0D, 0.0D);
        level.m_7967_(player);
        SkeletonVanguard vanguard = ModEntityType.SKELETON_VANGUARD.get().m_20615_(level);
        vanguard.m_6034_(0.0D, 64.0D, 0.0D);
        level.m_7967_(vanguard);
        float health = player.m_21223_();

        // There is no m_6710_ call here; the loop waits up to 200 ticks for the vanguard to pick
        // the player by itself.
        for (int i = 0; i < 200 && vanguard.m_5448_() == null; i++) {
            level.tick(() -> true);
        }
        // One extra tick after the target is set, before the navigation is inspected.
        level.tick(() -> true);
        assertSame(player, vanguard.m_5448_());
        assertFalse(vanguard.isMeleeAttacking());
        // The navigation's m_26571_ must be false while the target is still eight blocks off, and
        // the health check after it shows no strike landed.
        assertFalse(vanguard.m_21573_().m_26571_());
        assertEquals(health, player.m_21223_());
    }
}
