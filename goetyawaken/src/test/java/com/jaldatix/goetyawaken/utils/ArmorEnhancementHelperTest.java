/*
 * Checks how often naturally spawned mountaineers come out enhanced at two difficulty settings. It
 * also checks that an enhanced mountaineer holds the reinforced ice axe in its main hand. The
 * helper spawns a given number of fresh mountaineers in one level, runs their spawn setup with the
 * chosen difficulty and counts those for which hasArmorEnhancement is true.
 */
package com.jaldatix.goetyawaken.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.Mountaineer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import org.junit.jupiter.api.Test;

class ArmorEnhancementHelperTest {
    /**
     * Each pass creates a new entity and sets it up with MobSpawnType.NATURAL and null for the
     * last two arguments. The entities are only counted, never kept, so the result is a count
     * between 0 and spawns.
     */
    private static int enhancedOf(ServerLevel level, DifficultyInstance difficulty, int spawns) {
        int enhanced = 0;
        for (int i = 0; i < spawns; i++) {
            Mountaineer mountaineer = ModEntityType.MOUNTAINEER.get().m_20615_(level);
            mountaineer.m_6518_(level, difficulty, MobSpawnType.NATURAL, null, null);
            // Read for every spawn, so each mountaineer's axe is checked against its own
            // enhancement flag, not just the final total.
            boolean reinforced = mountaineer.m_6844_(EquipmentSlot.MAINHAND).m_150930_(ModItems.REINFORCED_ICE_AXE.get());
            // an enhanced mountaineer swaps its default ice axe for the reinforced one
            assertEquals(mountaineer.hasArmorEnhancement(), reinforced);
            if (mountaineer.hasArmorEnhancement()) {
                enhanced++;
            }
        }
        return enhanced;
    }

    @Test
    void hostilesSpawnEnhancedOnlyWithLocalDifficultyAndAtMost35PerCent() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // a fresh easy world has a special multiplier of 0: nobody is enhanced
        assertEquals(0, enhancedOf(level, new DifficultyInstance(Difficulty.EASY, 0L, 0L, 0.0F), 100));
        // the hardest place reaches the cap of 35 %: about 70 of 200
        int enhanced = enhancedOf(level, new DifficultyInstance(Difficulty.HARD, 3_000_000L, 3_600_000L, 1.0F), 200);
        // Spawning is random, so the window from 36 to 109 around the expected 70 leaves room for
        // spread. A count of 35 or less, or 110 or more, fails the test.
        assertTrue(enhanced > 35 && enhanced < 110, "enhanced " + enhanced);
    }
}
