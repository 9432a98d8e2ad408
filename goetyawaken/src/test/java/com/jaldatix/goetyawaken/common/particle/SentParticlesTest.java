/*
 * Follows a curse from the server mob that casts it to the particles drawn on the client. A server
 * level holds a watching player, a cursechanter servant and a zombie. A client level holds a copy
 * of the zombie under the same id and at the same spot. applyCurse on the server must leave eight
 * soul stream particles in the client engine, and after nine engine ticks their heads must sit on
 * the copy.
 */
package com.jaldatix.goetyawaken.common.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.CursechanterServant;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SentParticlesTest {
    /**
     * Clears the client level after the test, so no later test sees this copy.
     */
    @AfterEach
    void leaveClientLevel() {
        Minecraft.m_91087_().setLevel(null);
    }

    @Test
    void aCurseSendsItsBandsToTheClientWhereTheyFlowOntoItsCopyOfTheTarget() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        // The watcher stands 4 blocks from both the servant and the zombie, near where the curse
        // is cast.
        ServerPlayer watcher = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "watcher"));
        watcher.m_6034_(0.5D, 64.0D, 4.5D);
        level.m_7967_(watcher);
        CursechanterServant servant = ModEntityType.CURSECHANTER_SERVANT.get().m_20615_(level);
        servant.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(servant);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(4.5D, 64.0D, 0.5D);
        level.m_7967_(zombie);
        ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD);
        Zombie copy = EntityType.f_20501_.m_20615_(clientLevel);
        // The copy takes the zombie's id and position; both must match, since the bands are
        // expected to end on the copy.
        copy.setId(zombie.m_19879_());
        copy.m_6034_(4.5D, 64.0D, 0.5D);
        clientLevel.m_7967_(copy);
        Minecraft.m_91087_().setLevel(clientLevel);
        ParticleEngine engine = Minecraft.m_91087_().f_91061_;

        // Only the server mob is called; nothing is spawned on the client directly, so any bands
        // found below were sent.
        servant.applyCurse(zombie);

        // Only soul stream particles are counted, so any other particle in the engine does not
        // change the count of 8.
        List<Particle> bands = engine.getParticles().stream().filter(p -> p instanceof SoulStreamParticle).toList();
        assertEquals(8, bands.size());
        // each band's head ends its path on the copy, three quarters up its height
        for (int i = 0; i < 9; ++i) {
            engine.m_107388_();
        }
        for (Particle band : bands) {
            assertEquals(4.5D, band.getX(), 1.0E-6);
            assertEquals(64.0D + copy.m_20206_() * 0.75D, band.getY(), 1.0E-6);
            assertEquals(0.5D, band.getZ(), 1.0E-6);
        }
    }
}
