/*
 * Runs two checks on the Mountaineer: what a player-owned NecroBolt's kill turns it into, and
 * which blocks it can climb. The first test finalizes the spawn so the mountaineer holds an ice
 * axe. It passes both the bolt and the player into the damage source, then expects exactly one
 * ZombieMountaineerServant within 2 blocks whose true owner is that player. The second test places
 * deepslate and asks isClimbableBlock about that block and about an empty position.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.projectiles.NecroBolt;
import com.Polarice3.Goety.common.items.equipment.IceAxeItem;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieMountaineerServant;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class MountaineerTest {
    @Test
    void aMountaineerKilledByANecroBoltBecomesAZombieMountaineerServantOfTheBoltsOwner() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "necromancer"));
        player.m_6034_(0.5D, 64.0D, 6.5D);
        level.m_7967_(player);
        Mountaineer mountaineer = ModEntityType.MOUNTAINEER.get().m_20615_(level);
        mountaineer.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(mountaineer);
        mountaineer.m_6518_(level, level.m_6436_(mountaineer.m_20183_()), MobSpawnType.NATURAL, null, null);
        // The finalized spawn must leave an IceAxeItem held, so the mountaineer is equipped as a
        // naturally spawned one before the kill.
        assertTrue(mountaineer.m_21205_().m_41720_() instanceof IceAxeItem);
        // The bolt starts one block from the mountaineer, moving along -z. It is never added to
        // the level or ticked; only its place in the damage source matters.
        NecroBolt bolt = new NecroBolt(0.5D, 65.0D, 1.5D, 0.0D, 0.0D, -1.0D, level);
        bolt.m_5602_(player);

        // 1000 points is far above its health, so this single call kills it and the conversion
        // happens without any ticks.
        mountaineer.m_6469_(mountaineer.m_269291_().m_269390_(bolt, player), 1000.0F);

        // Requiring exactly one servant within 2 blocks catches both a missing and a doubled
        // conversion.
        List<ZombieMountaineerServant> risen = level.m_6443_(ZombieMountaineerServant.class, mountaineer.m_20191_().m_82400_(2.0D), e -> true);
        assertEquals(1, risen.size());
        assertSame(player, risen.get(0).getTrueOwner());
    }

    @Test
    void itClimbsSolidBlocksOfTheClimbableKindsButNotAir() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Mountaineer mountaineer = ModEntityType.MOUNTAINEER.get().m_20615_(level);
        level.m_7967_(mountaineer);
        BlockPos stone = new BlockPos(3, 64, 0);
        // deepslate is climbable as a member of forge:stone, which the server start reads from the data
        level.m_7731_(stone, Blocks.f_152550_.m_49966_(), 3);

        assertTrue(mountaineer.isClimbableBlock(stone));
        // Nothing is placed at x 5, so that position stays air and must be refused.
        assertFalse(mountaineer.isClimbableBlock(new BlockPos(5, 64, 0)));
    }
}
