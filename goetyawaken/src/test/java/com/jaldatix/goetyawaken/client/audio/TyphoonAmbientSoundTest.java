/*
 * Checks that a TyphoonEntity on a client level starts exactly two TyphoonAmbientSound loops, that
 * both follow the typhoon when it moves and keep their volume at or below 1, and that both stop
 * once the typhoon is removed. The two instances captured after the second tick are reused for
 * every later assertion, so the test tracks those objects and does not look them up again.
 */
package com.jaldatix.goetyawaken.client.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.projectiles.TyphoonEntity;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.level.Level;

class TyphoonAmbientSoundTest {

    private static List<TyphoonAmbientSound> playing() {
        // Keeps only the typhoon loops among the sounds currently playing.
        return Minecraft.m_91087_().m_91106_().getPlayingSounds().stream()
                .filter(TyphoonAmbientSound.class::isInstance).map(TyphoonAmbientSound.class::cast).toList();
    }

    @Test
    void aClientTyphoonPlaysTwoLoopsThatFollowItAndStopWhenItIsGone() {
        TestStart.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        mc.setLevel(level);
        TyphoonEntity typhoon = new TyphoonEntity(ModEntityType.TYPHOON.get(), level);
        typhoon.m_6034_(4.0, 70.0, -2.0);
        level.m_7967_(typhoon);

        // the loops start on the typhoon's second client tick
        mc.tick();
        mc.tick();
        List<TyphoonAmbientSound> loops = playing();
        assertEquals(2, loops.size());
        // Both captured loops must answer true to m_7775_.
        assertTrue(loops.stream().allMatch(SoundInstance::m_7775_));

        // The typhoon moves to (10, 72, 5) before the next tick, and the loop below checks each
        // sound's three coordinate readings against exactly these values.
        typhoon.m_6034_(10.0, 72.0, 5.0);
        mc.tick();
        for (TyphoonAmbientSound loop : loops) {
            // the first tick snaps the starting volume of 10 to a gain of at most 1, and follows the typhoon
            assertTrue(loop.m_7769_() <= 1.0F, "volume " + loop.m_7769_());
            assertEquals(10.0, loop.m_7772_());
            assertEquals(72.0, loop.m_7780_());
            assertEquals(5.0, loop.m_7778_());
        }

        // After m_146870_ and one tick, both captured loops must report m_7801_ and no typhoon
        // loop may remain playing.
        typhoon.m_146870_();
        mc.tick();
        assertTrue(loops.stream().allMatch(TyphoonAmbientSound::m_7801_));
        assertTrue(playing().isEmpty());
    }
}
