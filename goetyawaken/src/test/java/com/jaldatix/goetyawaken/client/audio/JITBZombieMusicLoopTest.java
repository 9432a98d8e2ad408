/*
 * Checks on a client level that a JITBZombieServant starts a JITBZombieMusicLoop only after the
 * flag passed to m_21561_ is switched on, that the loop stops and leaves the playing sounds once
 * the flag is switched off, and that switching it on again starts a new instance instead of
 * reviving the stopped one. Each step runs client ticks before the playing helper looks at the
 * sound manager's live sounds.
 */
package com.jaldatix.goetyawaken.client.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.JITBZombieServant;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;

class JITBZombieMusicLoopTest {
    /**
     * Keeps only the music loops among the sounds the sound manager reports as playing, so an
     * empty list means no loop is active.
     */
    private static List<JITBZombieMusicLoop> playing() {
        return Minecraft.m_91087_().m_91106_().getPlayingSounds().stream()
                .filter(JITBZombieMusicLoop.class::isInstance).map(JITBZombieMusicLoop.class::cast).toList();
    }

    @Test
    void theThemePlaysWhileTheServantFightsAndANewFightStartsItAgain() {
        TestStart.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        mc.setLevel(level);
        JITBZombieServant zombie = new JITBZombieServant(ModEntityType.JITB_ZOMBIE_SERVANT.get(), level);
        zombie.m_6034_(2.0, 64.0, 5.0);
        zombie.m_21557_(true);
        level.m_7967_(zombie);

        // The flag is still off here, so a tick must leave no loop playing.
        mc.tick();
        assertTrue(playing().isEmpty());
        zombie.m_21561_(true);
        mc.tick();
        mc.tick();
        List<JITBZombieMusicLoop> first = playing();
        assertEquals(1, first.size());
        assertEquals(ModSounds.JITB_ZOMBIE_THEME.get().m_11660_(), first.get(0).m_7904_());
        // 5.0 is the third coordinate given to m_6034_ above, so the loop must report the
        // servant's placement.
        assertEquals(5.0, first.get(0).m_7778_());

        zombie.m_21561_(false);
        mc.tick();
        // The stopped instance must report m_7801_ true after one tick, and the helper must then
        // find no loop.
        assertTrue(first.get(0).m_7801_());
        assertTrue(playing().isEmpty());
        zombie.m_21561_(true);
        mc.tick();
        mc.tick();
        assertEquals(1, playing().size());
        // assertNotSame shows that the second start made a fresh loop object and did not reuse the
        // stopped one.
        assertNotSame(first.get(0), playing().get(0));
    }
}
