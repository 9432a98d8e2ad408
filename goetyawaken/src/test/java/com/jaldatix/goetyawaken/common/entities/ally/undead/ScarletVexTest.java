/*
 * Times a ScarletVex's hold on a zombie set as its target. One tick after m_6710_, the zombie must
 * carry both MobEffects.f_19597_ and f_19613_. Its health must be unchanged after 59 ticks, and
 * after the 60th it must be more than 3 below its start.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class ScarletVexTest {
    @Test
    void itHoldsItsTargetInSightSlowedAndWeakenedAndLeechesItAfterSixtyTicks() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "master"));
        owner.m_6034_(0.5D, 64.0D, -3.5D);
        level.m_7967_(owner);
        Zombie zombie = new Zombie(level);
        zombie.m_6034_(0.5D, 64.0D, 4.5D);
        zombie.m_20242_(true);
        level.m_7967_(zombie);
        ScarletVex vex = ModEntityType.SCARLET_VEX.get().m_20615_(level);
        vex.setTrueOwner(owner);
        vex.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(vex);
        vex.m_6710_(zombie);
        float health = zombie.m_21223_();

        // This single tick is the first; the effects must already be present after it.
        level.tick(() -> true);
        assertTrue(zombie.m_21023_(MobEffects.f_19597_) && zombie.m_21023_(MobEffects.f_19613_));
        // i runs from 1 to 58, which is 58 more ticks, for 59 in total before the unchanged-health
        // check. The single tick after that check is the 60th.
        for (int i = 1; i < 59; i++) {
            level.tick(() -> true);
        }
        assertEquals(health, zombie.m_21223_());
        level.tick(() -> true);

        // The drop must exceed 3 strictly, for example 20 must fall below 17.
        assertTrue(zombie.m_21223_() < health - 3.0F);
    }
}
