/*
 * Has a Prophet cast its sulfur beam, then checks what the beam does to a zombie in its path and
 * that it is removed along with its caster. The zombie is placed six blocks from the Prophet's
 * beam origin along the beam direction and lowered by one, so the beam line passes through its
 * body. After eight ticks the zombie must have lost 1.5 times the Prophet's attack and be on fire.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SulfurBeamTest {
    @Test
    void theProphetsBeamBurnsWhatItLooksAtAndGoesWithIt() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Prophet prophet = new Prophet(ModEntityType.PROPHET.get(), level);
        prophet.m_6034_(0.5D, 64.0D, 0.5D);
        prophet.m_21557_(true);
        level.m_7967_(prophet);

        prophet.prophetCaster().spawnSulfurBeam();
        // The search box is the Prophet's cell grown by 8 blocks on every side, and exactly one
        // beam must be found in it.
        List<SulfurBeam> beams = level.m_45976_(SulfurBeam.class, new AABB(0, 54, 0, 1, 74, 1).m_82400_(8.0D));
        assertEquals(1, beams.size());
        Vec3 onBeam = prophet.prophetEyeBeamPos(1.0F).m_82549_(prophet.prophetEyeBeamDir().m_82490_(6.0D));
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(onBeam.f_82479_, onBeam.f_82480_ - 1.0D, onBeam.f_82481_);
        // No armour, so the pulse lands at its full damage.
        zombie.m_21051_(Attributes.f_22284_).m_22100_(0.0D);
        level.m_7967_(zombie);
        float health = zombie.m_21223_();

        // The beam grows for five ticks and pulses every fourth: the first hit comes on tick 8.
        for (int i = 0; i < 8; i++) {
            level.tick(() -> true);
        }

        // One pulse is expected, dealing 1.5 times the Prophet's attack value.
        assertEquals(health - (float) (prophet.m_21133_(Attributes.f_22281_) * 1.5D), zombie.m_21223_(), 1.0E-3F);
        assertTrue(zombie.m_6060_());
        // Removing the Prophet and ticking once must take the beam with it.
        prophet.m_146870_();
        level.tick(() -> true);
        assertTrue(beams.get(0).m_213877_());
    }
}
