/*
 * Puts a RoyalguardServant at half its max health next to a BoundPreacher with the same owner. It
 * then ticks the level at most 200 times until the servant's health rises above the recorded
 * value. The assertion fails if no rise happens within that budget.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.RoyalguardServant;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class BoundPreacherTest {
    @Test
    void itHealsAWoundedServantOfTheSameOwner() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "lich"));
        owner.m_6034_(0.5D, 64.0D, -6.5D);
        level.m_7967_(owner);
        RoyalguardServant wounded = ModEntityType.ROYALGUARD_SERVANT.get().m_20615_(level);
        wounded.setTrueOwner(owner);
        wounded.m_6034_(0.5D, 64.0D, 3.5D);
        // Both the wounded servant and the preacher get m_20242_(true) before they join the level.
        wounded.m_20242_(true);
        level.m_7967_(wounded);
        // Half of m_21233_ is passed to m_21153_, for example 20 max gives 10.
        wounded.m_21153_(wounded.m_21233_() / 2.0F);
        BoundPreacher preacher = ModEntityType.BOUND_PREACHER.get().m_20615_(level);
        preacher.setTrueOwner(owner);
        preacher.m_6034_(0.5D, 64.0D, 0.5D);
        preacher.m_20242_(true);
        level.m_7967_(preacher);
        // The baseline is read after both entities are added, so it is the value the preacher's
        // heal has to beat.
        float health = wounded.m_21223_();

        // The loop uses <=, so it stops on the first strict increase.
        for (int i = 0; i < 200 && wounded.m_21223_() <= health; i++) {
            level.tick(() -> true);
        }

        assertTrue(wounded.m_21223_() > health);
    }
}
