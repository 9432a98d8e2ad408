/*
 * Runs two checks on the tower witch servant. First, it must harm a target it is given within 400
 * ticks while its owner keeps full health. Second, burning must damage it on the first tick and
 * start its fire damage timer.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class TowerWitchServantTest {
    @Test
    void aTowerWitchServantBrewsAgainstItsTargetAndSparesItsOwner() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // The floor runs from -16 to 24 along x, reaching further on the positive side where the
        // zombie stands at 8.5.
        for (int x = -16; x <= 24; x++) {
            for (int z = -16; z <= 16; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "master"));
        // The owner stands two blocks from the servant, on the side away from the zombie.
        owner.m_6034_(-1.5D, 64.0D, 0.5D);
        level.m_7967_(owner);
        TowerWitchServant servant = ModEntityType.TOWER_WITCH_SERVANT.get().m_20615_(level);
        servant.setTrueOwner(owner);
        servant.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(servant);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(8.5D, 64.0D, 0.5D);
        // A zombie that stands still, so the test does not hang on where it walks.
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        servant.m_6710_(zombie);

        // Sets the target again before every tick. The loop stops once the zombie is below its max
        // health, or after 400 ticks.
        for (int i = 0; i < 400 && zombie.m_21223_() >= zombie.m_21233_(); i++) {
            servant.m_6710_(zombie);
            level.tick(() -> true);
        }
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        assertEquals(owner.m_21233_(), owner.m_21223_());
    }

    @Test
    void aBurningTowerWitchServantTakesFireDamageAndRemembersItWasBurned() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        TowerWitchServant servant = ModEntityType.TOWER_WITCH_SERVANT.get().m_20615_(level);
        servant.m_6034_(0.5D, 64.0D, 0.5D);
        servant.m_21557_(true);
        level.m_7967_(servant);
        // Called with an argument of 1 after the servant joins the level. One tick later its
        // health must already be below max.
        servant.m_20254_(1);

        level.tick(() -> true);
        assertTrue(servant.m_21223_() < servant.m_21233_());
        // the burn is remembered for 600 ticks, counting down from this one
        assertEquals(599, servant.towerWitchCaster().fireDamageTimer());
    }
}
