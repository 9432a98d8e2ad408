/*
 * Follows a FangTrap owned by a zombie caster through its states. After 40 ticks the trap is
 * armed. A second zombie moved onto it sets it biting on the next tick, three more ticks bring the
 * damage, and 25 more see the trap removed while the caster stays unhurt.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class FangTrapTest {
    /**
     * Builds every zombie the same way, so caster and victim differ only in where they stand.
     */
    private static Zombie still(ServerLevel level, double x) {
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_21557_(true);
        zombie.m_20242_(true);
        zombie.m_6034_(x, 64.0D, 0.5D);
        level.m_7967_(zombie);
        return zombie;
    }

    private static void tick(ServerLevel level, int times) {
        for (int i = 0; i < times; i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void anArmedTrapSparesItsCasterAndBitesTheNextMobThatStepsIn() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Zombie caster = still(level, 0.5D);
        // The victim starts six blocks away so it cannot set off the trap before the trap is
        // armed.
        Zombie victim = still(level, 6.5D);
        FangTrap trap = new FangTrap(level, 0.5D, 64.0D, 0.5D);
        trap.setOwner(caster);
        trap.setExtraDamage(2.0F);
        level.m_7967_(trap);

        tick(level, 40);
        assertEquals(FangTrap.STATE_ARMED, trap.getTrapState());
        float health = victim.m_21223_();
        victim.m_6034_(0.5D, 64.0D, 0.5D);
        tick(level, 1);
        assertEquals(FangTrap.STATE_BITE, trap.getTrapState());
        tick(level, 3);
        // The expected loss is 12, which includes the 2 extra damage set above.
        assertEquals(health - 12.0F, victim.m_21223_(), 1.0E-4F);
        assertEquals(caster.m_21233_(), caster.m_21223_());
        tick(level, 25);
        assertTrue(trap.m_213877_());
    }
}
