/*
 * Tests how an ApostleServant's title number changes the DeathArrow it shoots. shotBy spawns an
 * apostle, optionally sets its title, and gives a zombie 600 ticks of f_19596_. It then builds an
 * arrow with base damage 2 and calls m_5790_ with a hit on that zombie. Title 4 must take more
 * health than no title, and title 7 must clear f_19596_. At speed 3, title 4 must still take more
 * than 3 points extra.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.ApostleServant;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.EntityHitResult;
import org.junit.jupiter.api.Test;

class DeathArrowTest {
    /**
     * Speed 1 is used by the first test.
     */
    private static Zombie shotBy(ServerLevel level, int title) {
        return shotBy(level, title, 1.0D);
    }

    private static Zombie shotBy(ServerLevel level, int title, double speed) {
        ApostleServant apostle = ModEntityType.APOSTLE_SERVANT.get().m_20615_(level);
        // A negative title leaves the apostle's title unset, which serves as the no-title
        // baseline.
        if (title >= 0) {
            apostle.setTitleNumber(title);
        }
        level.m_7967_(apostle);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        // Each call adds a new apostle and zombie to the same level at the same spot; the hit
        // names its zombie directly through EntityHitResult.
        zombie.m_6034_(3.0D, 64.0D, 0.0D);
        level.m_7967_(zombie);
        zombie.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600));
        DeathArrow arrow = new DeathArrow(level, apostle);
        // the mod's own registered arrow, not the parent's
        assertSame(ModEntityType.DEATH_ARROW.get(), arrow.m_6095_());
        arrow.m_36781_(2.0D);
        // Velocity along x, which the second test raises to 3 to strengthen the plain hit.
        arrow.m_20334_(speed, 0.0D, 0.0D);
        level.m_7967_(arrow);
        arrow.m_5790_(new EntityHitResult(zombie));
        return zombie;
    }

    @Test
    void anApostleTitleAddsItsMarkToTheArrowsItShoots() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Zombie plain = shotBy(level, -1);
        Zombie fourth = shotBy(level, 4);
        Zombie seventh = shotBy(level, 7);
        assertTrue(fourth.m_21223_() < plain.m_21223_());
        assertTrue(plain.m_21023_(MobEffects.f_19596_));
        assertFalse(seventh.m_21023_(MobEffects.f_19596_));
    }

    @Test
    void theFourthTitlesFourExtraDamageLandsEvenAfterAHardArrowHit() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // base damage 2 at speed 3: a 6-point arrow hit, more than the 4-point bonus
        Zombie plain = shotBy(level, -1, 3.0D);
        Zombie fourth = shotBy(level, 4, 3.0D);
        // Both zombies are hit at the same speed and base damage, so the gap comes from the title
        // alone.
        assertTrue(plain.m_21223_() - fourth.m_21223_() > 3.0F);
    }
}
