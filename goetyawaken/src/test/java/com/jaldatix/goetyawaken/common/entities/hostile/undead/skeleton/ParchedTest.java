/*
 * Tests three behaviours of the Parched mob in a fresh level, with a player placed eight blocks
 * away along z. If it dies to a NecroBolt owned by the player, exactly one ParchedServant owned by
 * that player must appear. If it dies from a source built only from the player, no servant may
 * appear. After m_6504_ aims at the player, a few ticks must give the player f_19613_, while the
 * mob's own m_7301_ rejects that effect but accepts f_19597_.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.projectiles.NecroBolt;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton.ParchedServant;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

class ParchedTest {
    /**
     * Shared setup puts the player at (0.5, 64, 8.5), eight blocks along z from where each test
     * places the Parched; the third test moves it closer.
     */
    private static ServerPlayer player(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "necromancer"));
        player.m_6034_(0.5D, 64.0D, 8.5D);
        level.m_7967_(player);
        return player;
    }

    @Test
    void aParchedKilledByAPlayersNecroBoltRisesAsHisParchedServant() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = player(level);
        Parched parched = ModEntityType.PARCHED.get().m_20615_(level);
        parched.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(parched);
        // The bolt sits one block up and one block along z from the Parched, heading toward
        // negative z. m_5602_ ties it to the player, and the ownership assertion below depends on
        // that.
        NecroBolt bolt = new NecroBolt(0.5D, 65.0D, 1.5D, 0.0D, 0.0D, -1.0D, level);
        bolt.m_5602_(player);

        // The source takes the bolt as the direct cause and the player as the one behind it;
        // 1000.0F is the amount passed.
        parched.m_6469_(parched.m_269291_().m_269390_(bolt, player), 1000.0F);

        // Searches the Parched's box grown by 2 in every direction, so a servant appearing at the
        // corpse's position is found.
        List<ParchedServant> servants = level.m_6443_(ParchedServant.class, parched.m_20191_().m_82400_(2.0D), e -> true);
        assertEquals(1, servants.size());
        assertSame(player, servants.get(0).getTrueOwner());
    }

    @Test
    void aParchedKilledByAnythingElseStaysDead() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = player(level);
        Parched parched = ModEntityType.PARCHED.get().m_20615_(level);
        parched.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(parched);

        // Same amount, but the source names only the player and no bolt, which is the case where
        // no servant may appear.
        parched.m_6469_(parched.m_269291_().m_269075_(player), 1000.0F);

        assertTrue(level.m_6443_(ParchedServant.class, parched.m_20191_().m_82400_(2.0D), e -> true).isEmpty());
    }

    @Test
    void itsArrowsCarryWeaknessWhichItRefusesItself() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = player(level);
        // Moves the player to four blocks along z instead of eight.
        player.m_6034_(0.5D, 64.0D, 4.5D);
        player.m_20242_(true);
        Parched parched = ModEntityType.PARCHED.get().m_20615_(level);
        parched.m_6034_(0.5D, 64.0D, 0.5D);
        parched.m_20242_(true);
        level.m_7967_(parched);

        parched.m_6504_(player, 1.0F);
        // Ticks at most 20 times and stops as soon as the effect lands, so a shot that never
        // arrives fails the assertion below instead of looping forever.
        for (int i = 0; i < 20 && !player.m_21023_(MobEffects.f_19613_); i++) {
            level.tick(() -> true);
        }

        assertTrue(player.m_21023_(MobEffects.f_19613_));
        // Both queries use 100-tick instances: false for the effect the arrows carry, true for
        // f_19597_, showing that the refusal applies to that one effect only.
        assertFalse(parched.m_7301_(new MobEffectInstance(MobEffects.f_19613_, 100)));
        assertTrue(parched.m_7301_(new MobEffectInstance(MobEffects.f_19597_, 100)));
    }
}
