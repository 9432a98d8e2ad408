/*
 * Checks the EmergingUndead that holds a mob while it climbs out of the ground. In the first test
 * a named zombie is stored, and the holder takes its name. The holder stays for
 * ANIMATION_DURATION_TICKS ticks with no zombie in the level, and one tick later it is removed as
 * the zombie appears at the spawn x and z with its name kept. The second test passes an empty tag
 * and still expects a zombie to appear.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class EmergingUndeadTest {
    private static final AABB AROUND = new AABB(-10, 50, -10, 10, 80, 10);

    @Test
    void theStoredMobClimbsOutOnceTheAnimationIsOver() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Zombie buried = new Zombie(EntityType.f_20501_, level);
        buried.m_6593_(Component.m_237113_("Bob"));
        EmergingUndead emerging = EmergingUndead.spawn(level, buried, 2.5D, 64.0D, -1.5D, 90.0F);
        assertEquals("Bob", emerging.m_7755_().getString());

        // After exactly ANIMATION_DURATION_TICKS ticks the holder must still be present, because
        // the mob only comes out on the following tick.
        for (int i = 0; i < EmergingUndead.ANIMATION_DURATION_TICKS; i++) {
            level.tick(() -> true);
        }
        assertFalse(emerging.m_213877_());
        assertTrue(level.m_6443_(Zombie.class, AROUND, z -> true).isEmpty());

        level.tick(() -> true);
        assertTrue(emerging.m_213877_());
        List<Zombie> risen = level.m_6443_(Zombie.class, AROUND, z -> true);
        assertEquals(1, risen.size());
        assertEquals(2.5D, risen.get(0).m_20185_(), 1.0E-9D);
        assertEquals(-1.5D, risen.get(0).m_20189_(), 1.0E-9D);
        assertEquals("Bob", risen.get(0).m_7770_().getString());
    }

    @Test
    void withNothingStoredAPlainZombieEmerges() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        EmergingUndead.spawn(level, new CompoundTag(), 0.5D, 64.0D, 0.5D, 0.0F);
        // Uses <= so that one tick beyond the animation runs, which is the tick on which the mob
        // appears.
        for (int i = 0; i <= EmergingUndead.ANIMATION_DURATION_TICKS; i++) {
            level.tick(() -> true);
        }
        assertEquals(1, level.m_6443_(Zombie.class, AROUND, z -> true).size());
    }
}
