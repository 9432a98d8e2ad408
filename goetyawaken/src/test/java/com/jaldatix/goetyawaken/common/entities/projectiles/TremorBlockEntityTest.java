/*
 * Checks the damage a floating tremor block deals to a zombie it overlaps. start sets the level
 * and owner fields, and it must run before zombieAt and tremorAt, which read them. The owner is
 * placed at (20.5, 64, 20.5), away from the cells under test. One test sets a damage of 5 and
 * expects exactly 5 lost and the block gone after a single tick. The other sets 0 and expects
 * Config.seismicWaveBaseDamage to be lost instead.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class TremorBlockEntityTest {
    private ServerLevel level;
    /**
     * Owner handed to every tremor. It stands well away from x 0.5 and x 4.5, so it is never the
     * mob that gets struck.
     */
    private ServerPlayer owner;

    private Zombie zombieAt(double x) {
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(x, 64.0D, 0.5D);
        zombie.m_20242_(true);
        // no armour, so the armour bonus and the armour's own reduction both drop out
        zombie.m_21051_(Attributes.f_22284_).m_22100_(0.0D);
        level.m_7967_(zombie);
        return zombie;
    }

    private TremorBlockEntity tremorAt(double x, float damage) {
        TremorBlockEntity tremor = new TremorBlockEntity(ModEntityType.TREMOR_BLOCK.get(), level);
        tremor.setOwner(owner);
        tremor.setDamage(damage);
        tremor.setFloating(true);
        // Placed at the zombie's own position, so the two overlap from the very first tick.
        tremor.m_6034_(x, 64.0D, 0.5D);
        level.m_7967_(tremor);
        return tremor;
    }

    private void start() {
        TestStart.start();
        level = new MinecraftServer().m_129783_();
        owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "owner"));
        owner.m_7678_(20.5D, 64.0D, 20.5D, 0.0F, 0.0F);
        owner.m_20242_(true);
        level.m_7967_(owner);
    }

    @Test
    void aTremorBlockHurtsTheFirstMobItTouchesAndIsGone() {
        start();
        Zombie zombie = zombieAt(0.5D);
        TremorBlockEntity tremor = tremorAt(0.5D, 5.0F);
        level.tick(() -> true);
        float expected = 5.0F;
        assertEquals(zombie.m_21233_() - expected, zombie.m_21223_(), 1.0E-4F);
        assertTrue(tremor.m_213877_());
    }

    @Test
    void noDamageSetFallsBackToTheConfiguredBase() {
        start();
        Zombie zombie = zombieAt(4.5D);
        // A damage of 0 counts as not set, so the tremor falls back to the configured base.
        tremorAt(4.5D, 0.0F);
        level.tick(() -> true);
        float expected = (float) Config.seismicWaveBaseDamage;
        assertEquals(zombie.m_21233_() - expected, zombie.m_21223_(), 1.0E-4F);
    }
}
