/*
 * Checks how the tower witch picks and scales its thrown brews: the volley draw, the difficulty
 * level from its health and its target's gear, the damage multiplier, and the duration and
 * amplifier helpers. witch() is the shared setup, spawning one witch in a fresh server level, so
 * each test starts with a witch at full health and no target.
 */
package com.jaldatix.goetyawaken.common.entities.ai.towerwitch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.TowerWitch;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class TowerWitchBrewsTest {
    private static TowerWitch witch() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        TowerWitch witch = ModEntityType.TOWER_WITCH.get().m_20615_(level);
        level.m_7967_(witch);
        return witch;
    }

    @Test
    void theBottlesOfOneVolleyAreFourDifferentKindsUntilAllAreUsed() {
        TowerWitch witch = witch();
        // The draw is repeated for 20 rounds, each with a fresh used list that is passed to every
        // draw within that round.
        for (int round = 0; round < 20; round++) {
            List<Byte> used = new ArrayList<>();
            Set<Byte> kinds = new HashSet<>();
            for (int shot = 0; shot < 4; shot++) {
                kinds.add(TowerWitchBrews.volleyBottle(witch, used, 4).kind);
            }
            // Four draws in a round must cover exactly kinds 1, 2, 3 and 4, one each.
            assertEquals(Set.of((byte) 1, (byte) 2, (byte) 3, (byte) 4), kinds);
            // With every kind used and no cloud at this difficulty, the draw falls back to poison.
            assertEquals(TowerWitchBrew.POISON, TowerWitchBrews.volleyBottle(witch, used, 4).kind);
        }
    }

    @Test
    void aHurtWitchFightsHarderAndItsBrewsLastLongerAndStrongerFromLevelThree() {
        TowerWitch witch = witch();
        assertEquals(0, witch.towerWitchDifficulty());
        // Dropping health to 10% of max raises the difficulty from 0 to 3.
        witch.m_21153_(witch.m_21233_() * 0.1F);
        assertEquals(3, witch.towerWitchDifficulty());
        // Attack damage 4 over 6, plus 18% for each of the three levels.
        assertEquals(4.0F / 6.0F * 1.54F, witch.towerWitchMultiplier(), 1.0E-4F);
        // scaledDuration turns 100 into 130 at level 3, and even a duration of 1 grows to 2 at
        // level 5.
        assertEquals(130, TowerWitchBrews.scaledDuration(100, 3));
        assertEquals(2, TowerWitchBrews.scaledDuration(1, 5));
        // scaledAmplifier gives 0 for 2 and 1 for 6.
        assertEquals(0, TowerWitchBrews.scaledAmplifier(2));
        assertEquals(1, TowerWitchBrews.scaledAmplifier(6));
        // A BREW built with data 0 and value 0 is not advanced.
        assertFalse(TowerWitchBrew.of(TowerWitchBrew.BREW, (byte) 0, 0).isAdvanced());
    }

    @Test
    void aWitchFightsHarderAgainstAPlayerInAWitchHat() {
        TowerWitch witch = witch();
        ServerLevel level = (ServerLevel) witch.m_9236_();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "hatted"));
        player.m_6034_(4.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        // The witch stays at full health and targets the player. Putting the witch hat on the
        // player's head raises its difficulty from 0 to 1.
        witch.m_6710_(player);
        assertEquals(0, witch.towerWitchDifficulty());
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.WITCH_HAT.get()));
        assertEquals(1, witch.towerWitchDifficulty());
    }
}
