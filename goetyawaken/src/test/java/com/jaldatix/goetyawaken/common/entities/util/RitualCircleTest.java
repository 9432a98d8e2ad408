/*
 * Two tests tick a bare level to check how circles follow and fade. An AuraCircle given a zombie
 * owner must sit on the owner's new position after one tick and keep alpha 0.60 through 300 more
 * ticks. Once m_146870_ is called on the owner, its alpha halves within 10 ticks and m_213877_
 * turns true within 20. A RitualCircle with lifespan 30 and alpha 0.8 must read 0.76 at tick 10,
 * still stand at tick 28 and turn m_213877_ true at tick 29.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class RitualCircleTest {
    /**
     * The helper advances the level the given number of ticks; zero or a negative count does
     * nothing.
     */
    private static void tick(ServerLevel level, int times) {
        for (int i = 0; i < times; i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void anAuraCircleFollowsItsOwnerAndFadesAwayOnceTheOwnerDies() {
        TestStart.start();
        // The type registered under aura_circle must be the very object the mod holds, before any
        // circle is made.
        assertSame(ModEntityType.AURA_CIRCLE.get(), ForgeRegistries.ENTITY_TYPES.getValue(GoetyAwaken.location("aura_circle")));
        ServerLevel level = new MinecraftServer().m_129783_();
        Zombie owner = new Zombie(EntityType.f_20501_, level);
        owner.m_6034_(0.5D, 64.0D, 0.5D);
        // Without AI the owner stays where it is put, so the circle's place can be checked.
        owner.m_21557_(true);
        level.m_7967_(owner);
        AuraCircle circle = new AuraCircle(ModEntityType.AURA_CIRCLE.get(), level);
        circle.setOwner(owner);
        level.m_7967_(circle);

        // The owner is moved after both are in the level. The single tick that follows must carry
        // the circle to the new spot exactly, within 1e-9 on each axis.
        owner.m_6034_(4.5D, 65.0D, -2.5D);
        tick(level, 1);
        assertEquals(4.5D, circle.m_20185_(), 1.0E-9D);
        assertEquals(65.0D, circle.m_20186_(), 1.0E-9D);
        assertEquals(-2.5D, circle.m_20189_(), 1.0E-9D);
        // no lifespan: it stays while the owner lives
        tick(level, 300);
        assertFalse(circle.m_213877_());
        // After 301 ticks with a living owner, the alpha is still the 0.60 it is expected to hold.
        assertEquals(0.60F, circle.getAlpha(), 1.0E-6F);

        owner.m_146870_();
        // Ten ticks after the owner's m_146870_ the alpha is 0.30. Ten more make the circle read
        // as removed, so the fade spans twenty ticks.
        tick(level, 10);
        assertEquals(0.60F * 0.5F, circle.getAlpha(), 1.0E-6F);
        assertFalse(circle.m_213877_());
        tick(level, 10);
        assertTrue(circle.m_213877_());
    }

    @Test
    void aCircleWithALifespanStartsFadingTwentyTicksBeforeItEnds() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        RitualCircle circle = new RitualCircle(level);
        circle.setLifespan(30);
        circle.setAlpha(0.8F);
        level.m_7967_(circle);

        // Ten ticks into a 30-tick life, the alpha reads 0.8 × 0.95 = 0.76.
        tick(level, 10);
        assertEquals(0.8F * 0.95F, circle.getAlpha(), 1.0E-6F);
        // After 28 ticks in all the circle still stands, and the 29th tick removes it.
        tick(level, 18);
        assertFalse(circle.m_213877_());
        tick(level, 1);
        assertTrue(circle.m_213877_());
    }
}
