/*
 * Checks that a CursechanterPage fired by a player at a still zombie six blocks away deals 4 plus
 * half the shooter's f_22281_ attribute and applies CURSED. The page starts one block ahead of the
 * shooter, moving +z. The level is ticked until the page is removed, for at most 60 ticks.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.jaldatix.goetyawaken.TestStart;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class CursechanterPageTest {
    @Test
    void aPageHitsForFourPlusHalfTheShootersAttackAndCursesTheMob() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer shooter = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "shooter"));
        shooter.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        shooter.m_20242_(true);
        level.m_7967_(shooter);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(0.5D, 64.0D, 6.5D);
        zombie.m_20242_(true);
        // a still target: a strolling zombie can leave the page's line
        zombie.m_21557_(true);
        // f_22284_ is set to 0.0 on the zombie, as in the soul bolt test, before the exact-damage
        // check.
        zombie.m_21051_(Attributes.f_22284_).m_22100_(0.0D);
        level.m_7967_(zombie);

        CursechanterPage page = new CursechanterPage(level, shooter, 0.0D, 0.0D, 1.0D);
        page.m_6034_(0.5D, 65.0D, 1.5D);
        level.m_7967_(page);
        // Removal is not asserted afterwards; a page that misses shows up as a health mismatch
        // instead.
        for (int i = 0; i < 60 && !page.m_213877_(); i++) {
            level.tick(() -> true);
        }
        // Read from the shooter after the hit; with a value of 1.0 the expected loss would be 4 +
        // 0.5 = 4.5.
        float attack = (float) shooter.m_21133_(Attributes.f_22281_);
        assertEquals(zombie.m_21233_() - (4.0F + attack / 2.0F), zombie.m_21223_(), 1.0E-4F);
        assertTrue(zombie.m_21023_(GoetyEffects.CURSED.get()));
    }
}
