package com.jaldatix.goetyawaken.common.entities.ai.towerwitch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.TowerWitch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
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
        for (int round = 0; round < 20; round++) {
            List<Byte> used = new ArrayList<>();
            Set<Byte> kinds = new HashSet<>();
            for (int shot = 0; shot < 4; shot++) {
                kinds.add(TowerWitchBrews.volleyBottle(witch, used, 4).kind);
            }
            assertEquals(Set.of((byte) 1, (byte) 2, (byte) 3, (byte) 4), kinds);
            // With every kind used and no cloud at this difficulty, the draw falls back to poison.
            assertEquals(TowerWitchBrew.POISON, TowerWitchBrews.volleyBottle(witch, used, 4).kind);
        }
    }

    @Test
    void aHurtWitchFightsHarderAndItsBrewsLastLongerAndStrongerFromLevelThree() {
        TowerWitch witch = witch();
        assertEquals(0, witch.towerWitchDifficulty());
        witch.m_21153_(witch.m_21233_() * 0.1F);
        assertEquals(3, witch.towerWitchDifficulty());
        // Attack damage 4 over 6, plus 18% for each of the three levels.
        assertEquals(4.0F / 6.0F * 1.54F, witch.towerWitchMultiplier(), 1.0E-4F);
        assertEquals(130, TowerWitchBrews.scaledDuration(100, 3));
        assertEquals(2, TowerWitchBrews.scaledDuration(1, 5));
        assertEquals(0, TowerWitchBrews.scaledAmplifier(2));
        assertEquals(1, TowerWitchBrews.scaledAmplifier(6));
        assertFalse(TowerWitchBrew.of(TowerWitchBrew.BREW, (byte) 0, 0).isAdvanced());
    }
}
