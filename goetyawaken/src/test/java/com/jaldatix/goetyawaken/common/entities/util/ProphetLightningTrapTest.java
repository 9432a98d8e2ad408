/*
 * A single test places a ProphetLightningTrap with damage 7 and duration 10 under a victim zombie,
 * owned by a caster zombie standing 10 blocks away. It then pins the exact tick the trap fires.
 * After 9 ticks the trap's m_213877_ is false and no SpellLightningBolt is near. After the 10th,
 * m_213877_ is true and exactly one bolt exists, owned by the caster and carrying 7 damage. One
 * tick later the victim must have lost exactly those 7 health.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.projectiles.SpellLightningBolt;
import com.jaldatix.goetyawaken.TestStart;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ProphetLightningTrapTest {
    @Test
    void whenItsDurationRunsOutTheTrapCallsDownTheCastersBoltAndGoes() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Zombie caster = new Zombie(EntityType.f_20501_, level);
        // The caster at x 10.5 lies outside the search box, so a bolt found there cannot be
        // confused with anything near the caster.
        caster.m_6034_(10.5D, 64.0D, 0.5D);
        level.m_7967_(caster);
        Zombie victim = new Zombie(EntityType.f_20501_, level);
        victim.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(victim);
        ProphetLightningTrap trap = new ProphetLightningTrap(level, 0.5D, 64.0D, 0.5D);
        trap.setOwner(caster);
        trap.setDamage(7.0F);
        trap.setDuration(10);
        level.m_7967_(trap);
        // The box spans 10 blocks each way around the trap at (0.5, 64, 0.5), taking in the victim
        // but not the caster.
        AABB around = new AABB(-5, 60, -5, 5, 70, 5);

        // Nine ticks are one short of the duration of 10, so no bolt may exist yet.
        for (int i = 0; i < 9; i++) {
            level.tick(() -> true);
        }
        assertFalse(trap.m_213877_());
        assertTrue(level.m_6443_(SpellLightningBolt.class, around, bolt -> true).isEmpty());
        level.tick(() -> true);
        assertTrue(trap.m_213877_());
        List<SpellLightningBolt> bolts = level.m_6443_(SpellLightningBolt.class, around, bolt -> true);
        assertEquals(1, bolts.size());
        assertSame(caster, bolts.get(0).m_269323_());
        assertEquals(7.0F, bolts.get(0).getDamage());

        // The bolt needs one more tick to strike. The victim standing on the trap's spot must then
        // be down by exactly 7, to within 0.0001.
        float health = victim.m_21223_();
        level.tick(() -> true);
        assertEquals(health - 7.0F, victim.m_21223_(), 1.0E-4F);
    }
}
