/*
 * Checks that a RiftEye on a client level plays a RiftEyeBeamSound only after it is given focus
 * mode and then stage 1, and that stage 2 stops the sound. The eye is changed one step at a time
 * with a client tick after each change, and after every step the playing helper lists the live
 * beam sounds.
 */
package com.jaldatix.goetyawaken.client.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;

class RiftEyeBeamSoundTest {
    /**
     * Keeps only the beam sounds among the sounds currently playing, so the test can count them
     * after each tick.
     */
    private static List<RiftEyeBeamSound> playing() {
        return Minecraft.m_91087_().m_91106_().getPlayingSounds().stream()
                .filter(RiftEyeBeamSound.class::isInstance).map(RiftEyeBeamSound.class::cast).toList();
    }

    @Test
    void aFocusEyeHumsWhileItsBeamIsOnAndFallsSilentWhenItCloses() {
        TestStart.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        mc.setLevel(level);
        RiftEye eye = new RiftEye(ModEntityType.RIFT_EYE.get(), level);
        eye.m_6034_(3.0, 66.0, -1.0);
        level.m_7967_(eye);

        // a prophet's eye makes no beam sound; a focus eye only once its beam is on
        mc.tick();
        assertTrue(playing().isEmpty());
        eye.setFocusMode(10, 4.0F, 0);
        mc.tick();
        // Focus mode alone starts nothing; the sound waits until setStage(1) below.
        assertTrue(playing().isEmpty());
        eye.setStage(1);
        mc.tick();
        mc.tick();
        List<RiftEyeBeamSound> sounds = playing();
        assertEquals(1, sounds.size());
        // 3.0 is the first coordinate given to m_6034_ above, so the sound must report the eye's
        // placement.
        assertEquals(3.0, sounds.get(0).m_7772_());

        eye.setStage(2);
        mc.tick();
        // After stage 2 and a single tick, the captured instance must report m_7801_ true and the
        // playing list must be empty.
        assertTrue(sounds.get(0).m_7801_());
        assertTrue(playing().isEmpty());
    }
}
