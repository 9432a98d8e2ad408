/*
 * Covers three behaviours of the TowerWitch in a fresh server level. First, she targets a player
 * and throws WitchLargeBrew projectiles that hurt him. Second, magic damages her at a reduced rate
 * and a melee attacker takes damage back. Third, a WitchPotionPool she owns calls CorruptedSlime
 * allies whose health scales with towerWitchMultiplier. Where entities need to walk or land, a
 * stone floor is laid at y 63. The level is ticked in bounded loops that stop as soon as the
 * awaited effect shows.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.CorruptedSlime;
import com.jaldatix.goetyawaken.common.entities.projectiles.WitchLargeBrew;
import com.jaldatix.goetyawaken.common.entities.projectiles.WitchPotionPool;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class TowerWitchTest {
    @Test
    void aTowerWitchThrowsItsBrewsAtAPlayerAndTheyHurtHim() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // A 49 by 49 floor keeps the player, 8 blocks away, and any landing brew on solid ground.
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "visitor"));
        player.m_6034_(8.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        TowerWitch witch = ModEntityType.TOWER_WITCH.get().m_20615_(level);
        witch.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(witch);

        boolean thrown = false;
        // Runs at most 400 ticks and ends as soon as the player drops below full health.
        for (int i = 0; i < 400 && player.m_21223_() >= player.m_21233_(); i++) {
            level.tick(() -> true);
            // Checked on every tick because a brew exists only while in flight, so a single look
            // after the loop could miss it. The OR keeps the flag once it is set.
            thrown |= !level.m_45976_(WitchLargeBrew.class, witch.m_20191_().m_82400_(16.0D)).isEmpty();
        }
        assertEquals(player, witch.m_5448_());
        assertTrue(thrown);
        assertTrue(player.m_21223_() < player.m_21233_());
    }

    @Test
    void magicHurtsTheWitchAtFifteenPercentAndAHandThatStrikesHerIsStungBack() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        TowerWitch witch = ModEntityType.TOWER_WITCH.get().m_20615_(level);
        level.m_7967_(witch);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(1.0D, 0.0D, 0.0D);
        level.m_7967_(zombie);
        float health = witch.m_21223_();

        // 20 points from this magic source must cost exactly 3 health, which is 15 percent of 20.
        witch.m_6469_(level.m_269111_().m_269425_(), 20.0F);
        assertEquals(health - 3.0F, witch.m_21223_(), 1.0E-4F);

        // Zeroed so that the second blow, coming right after the first, still lands.
        witch.f_19802_ = 0;
        witch.m_6469_(level.m_269111_().m_269333_(zombie), 2.0F);
        // One point back whatever the blow, less the attacker's armour.
        float lost = zombie.m_21233_() - zombie.m_21223_();
        // The range (0.5, 1] allows for the armour reduction while still requiring some damage.
        assertTrue(lost > 0.5F && lost <= 1.0F, "lost " + lost);
    }

    @Test
    void theSlimesAWitchCallsFromHerPoolHaveTheHealthSheGivesThem() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        TowerWitch witch = ModEntityType.TOWER_WITCH.get().m_20615_(level);
        witch.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(witch);
        WitchPotionPool pool = ModEntityType.WITCH_POTION_POOL.get().m_20615_(level);
        pool.m_6034_(3.5D, 64.0D, 0.5D);
        pool.initBrew(1.0F, 400, 0.0F, 0xFFFFFF, null);
        // Makes the witch the pool's owner; the slime search below accepts only slimes whose true
        // owner is the witch.
        pool.setOwner(witch);
        level.m_7967_(pool);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(6.5D, 64.0D, 0.5D);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        witch.m_6710_(zombie);

        List<CorruptedSlime> slimes = List.of();
        // Runs up to 60 ticks and stops at the first tick on which a slime owned by the witch is
        // found within 16 blocks.
        for (int i = 0; i < 60 && slimes.isEmpty(); i++) {
            level.tick(() -> true);
            slimes = level.m_6443_(CorruptedSlime.class, witch.m_20191_().m_82400_(16.0D), slime -> slime.getTrueOwner() == witch);
        }
        assertTrue(!slimes.isEmpty());
        for (CorruptedSlime slime : slimes) {
            // Expected maximum health is 4 times towerWitchMultiplier; a multiplier of 1.5, for
            // example, would give 6.0. Current health must equal it, so the slimes spawn at full
            // health.
            assertEquals(4.0F * witch.towerWitchMultiplier(), slime.m_21233_(), 1.0E-4F);
            assertEquals(slime.m_21233_(), slime.m_21223_(), 1.0E-4F);
        }
    }
}
