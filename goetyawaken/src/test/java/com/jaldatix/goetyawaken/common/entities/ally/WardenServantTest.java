/*
 * Drives a warden servant through one fight on a bare server level. One tick after it is handed a
 * zombie target, it must be roaring with anger 20 at the zombie. The zombie must stay unhurt
 * through most of the roar, then take damage within the next 100 ticks. By then the warden must be
 * out of its roar pose and hold the zombie in its attack memory, and killing the zombie and
 * ticking once more must clear that memory.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class WardenServantTest {
    @Test
    void theWardenServantRoarsAtItsTargetThenSonicBoomsItFromAfar() {
        TestStart.start();
        // Owner, warden and zombie stand in a line along z at -2.5, 0.5 and 10.5, so the zombie is
        // ten blocks ahead of the warden and the owner three blocks behind it. All three get the
        // same flag set true by m_20242_, and no blocks are placed under them.
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "owner"));
        owner.m_7678_(0.5D, 64.0D, -2.5D, 0.0F, 0.0F);
        owner.m_20242_(true);
        level.m_7967_(owner);
        WardenServant warden = ModEntityType.WARDEN_SERVANT.get().m_20615_(level);
        warden.setTrueOwner(owner);
        warden.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        warden.m_20242_(true);
        level.m_7967_(warden);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_7678_(0.5D, 64.0D, 10.5D, 0.0F, 0.0F);
        zombie.m_20242_(true);
        level.m_7967_(zombie);
        warden.m_6710_(zombie);

        // One tick is enough for the target set directly on the warden to reach the memory checked
        // below, start the roar pose and set its anger at the zombie to exactly 20.
        level.tick(() -> true);
        assertSame(zombie, warden.m_6274_().m_21952_(MemoryModuleType.f_217782_).orElseThrow());
        assertTrue(warden.m_217003_(Pose.ROARING));
        assertEquals(20, warden.getAngerAt(zombie));
        // no boom while it roars
        for (int i = 0; i < WardenServantAi.ROAR_DURATION - 5; i++) {
            level.tick(() -> true);
        }
        assertEquals(zombie.m_21233_(), zombie.m_21223_());
        // Ticks until the zombie has lost health or 100 ticks pass; the bound stops a warden that
        // never attacks from hanging the test, and the asserts after it then fail.
        for (int i = 0; i < 100 && zombie.m_21223_() >= zombie.m_21233_(); i++) {
            level.tick(() -> true);
        }
        assertSame(zombie, warden.m_6274_().m_21952_(MemoryModuleType.f_26372_).orElseThrow());
        assertFalse(warden.m_217003_(Pose.ROARING));
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        assertTrue(warden.m_6274_().m_21874_(MemoryModuleType.f_217776_));

        // a target that died is dropped
        zombie.m_6074_();
        level.tick(() -> true);
        assertFalse(warden.m_6274_().m_21874_(MemoryModuleType.f_26372_));
    }
}
