/*
 * Drops a scatter bomb onto a stone floor and checks whom its burst hurts. stoneFloor must run
 * first, because it sets the level field that zombieAt and dropBomb read. zombieAt places an
 * unarmoured zombie, and dropBomb spawns the bomb half a block above the centre and ticks until
 * the bomb is removed. With a player thrower the bomb deals the configured base damage plus its
 * extra damage. With a mob thrower it deals half the mob's attack instead.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class NewScatterBombTest {
    /**
     * Set by stoneFloor and read by every helper below, so stoneFloor has to run before any of
     * them.
     */
    private ServerLevel level;

    private void stoneFloor() {
        TestStart.start();
        level = new MinecraftServer().m_129783_();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
    }

    private Zombie zombieAt(double x, double z) {
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(x, 64.0D, z);
        zombie.m_21557_(true);
        // Armour is set to 0 so that the expected losses below are the bomb's damage as it stands.
        zombie.m_21051_(Attributes.f_22284_).m_22100_(0.0D);
        level.m_7967_(zombie);
        return zombie;
    }

    private NewScatterBomb dropBomb(LivingEntity thrower, float extraDamage) {
        NewScatterBomb bomb = new NewScatterBomb(thrower, level);
        bomb.setExtraDamage(extraDamage);
        bomb.m_6034_(0.5D, 64.5D, 0.5D);
        bomb.m_20334_(0.0D, -0.5D, 0.0D);
        level.m_7967_(bomb);
        // Capped at 10 ticks. The assertion after the loop fails the test if the bomb has not gone
        // off by then.
        for (int i = 0; i < 10 && !bomb.m_213877_(); i++) {
            level.tick(() -> true);
        }
        assertTrue(bomb.m_213877_(), "the bomb went off");
        return bomb;
    }

    @Test
    void aBombBurstsOnTheGroundHurtingWhatStandsInItsBlastButNotItsThrower() {
        stoneFloor();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "thrower"));
        player.m_7678_(2.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        level.m_7967_(player);
        Zombie near = zombieAt(-1.5D, 0.5D);
        // near stands two blocks from the drop point, inside the blast. far is seven blocks out on
        // both axes and must come through untouched.
        Zombie far = zombieAt(7.5D, 7.5D);
        float playerHealth = player.m_21223_();

        dropBomb(player, 2.0F);
        // The expected loss is Config.scatterBombBaseDamage plus the 2.0 extra passed to dropBomb.
        assertEquals(near.m_21233_() - (float) Config.scatterBombBaseDamage - 2.0F, near.m_21223_(), 1.0E-4F);
        assertEquals(far.m_21233_(), far.m_21223_());
        assertEquals(playerHealth, player.m_21223_());
    }

    @Test
    void aMobThrowerHitsForHalfItsAttackInsteadOfTheBombDamage() {
        stoneFloor();
        Zombie thrower = zombieAt(6.5D, -6.5D);
        thrower.m_21051_(Attributes.f_22281_).m_22100_(10.0D);
        Zombie near = zombieAt(-1.5D, 0.5D);

        dropBomb(thrower, 2.0F);
        // The thrower's attack is set to 10, so half of it gives 5. The 2.0 extra passed in is not
        // added on top of that.
        assertEquals(near.m_21233_() - 5.0F, near.m_21223_(), 1.0E-4F);
    }
}
