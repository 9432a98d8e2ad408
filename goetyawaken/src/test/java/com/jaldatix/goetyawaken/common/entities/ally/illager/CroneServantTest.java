/*
 * Checks a crone servant's brew throwing in a full fight and its brew choice in isolation. The
 * first test ticks until the zombie target carries any effect, then expects poison on it while the
 * owner behind the crone has no effect and full health. The second test moves the zombie and
 * changes its health, then reads which effect brewEffectFor returns.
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CroneServantTest {
    @Test
    void aCroneServantThrowsItsSplashBrewAtItsTargetAndSparesItsOwner() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // The floor spans x -16 to 24, so it runs under the zombie at x 9.5, nine blocks east of
        // the crone, and under the owner two blocks west.
        for (int x = -16; x <= 24; x++) {
            for (int z = -16; z <= 16; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "coven"));
        owner.m_6034_(-1.5D, 64.0D, 0.5D);
        level.m_7967_(owner);
        CroneServant crone = ModEntityType.CRONE_SERVANT.get().m_20615_(level);
        crone.setTrueOwner(owner);
        crone.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(crone);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(9.5D, 64.0D, 0.5D);
        zombie.m_21557_(true);
        level.m_7967_(zombie);

        // The target is set again before every tick; the loop ends as soon as the zombie has any
        // effect, or after 200 ticks.
        for (int i = 0; i < 200 && zombie.m_21220_().isEmpty(); i++) {
            crone.m_6710_(zombie);
            level.tick(() -> true);
        }
        // Walked into range of a healthy target, it throws poison.
        assertTrue(zombie.m_21023_(MobEffects.f_19614_));
        assertTrue(owner.m_21220_().isEmpty());
        assertEquals(owner.m_21233_(), owner.m_21223_());
    }

    @Test
    void theBrewIsChosenByHowFarAndHowHealthyTheTargetIs() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        CroneServant crone = ModEntityType.CRONE_SERVANT.get().m_20615_(level);
        level.m_7967_(crone);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_21557_(true);
        zombie.m_20242_(true);
        level.m_7967_(zombie);

        // At ten blocks the brew must be f_19597_ and at one block poison, so distance alone
        // switches the choice here.
        zombie.m_6034_(10.0D, 64.0D, 0.0D);
        assertEquals(MobEffects.f_19597_, crone.brewEffectFor(zombie).m_19544_());
        zombie.m_6034_(1.0D, 64.0D, 0.0D);
        assertEquals(MobEffects.f_19614_, crone.brewEffectFor(zombie).m_19544_());
        // At the same one-block distance, health 4 plus an f_19613_ effect for 400 ticks switches
        // the brew to f_19602_.
        zombie.m_21153_(4.0F);
        zombie.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 400));
        assertEquals(MobEffects.f_19602_, crone.brewEffectFor(zombie).m_19544_());
    }
}
