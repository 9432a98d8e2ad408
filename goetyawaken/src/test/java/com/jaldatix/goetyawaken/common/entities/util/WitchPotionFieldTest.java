/*
 * One test builds two separate levels, each with a WitchPotionField made by the same helper at
 * (0.5, 64, 0.5), to contrast the fire and frost subtypes. In the fire level, a zombie near the
 * corner must lose health and turn m_6060_ true within ten ticks. A zombie 4 blocks out must keep
 * full health, and exactly four FirePillars must appear. In the frost level, a WitchIceSpike must
 * exist after the first tick, and the corner zombie's m_6060_ must stay false after ten.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.util.FirePillar;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.projectiles.WitchIceSpike;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class WitchPotionFieldTest {
    /**
     * The helper makes a zombie at height 64 at the given x and z, adds it to the level and
     * returns it.
     */
    private static Zombie zombieAt(ServerLevel level, double x, double z) {
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_21557_(true);
        zombie.m_20242_(true);
        zombie.m_6034_(x, 64.0D, z);
        level.m_7967_(zombie);
        return zombie;
    }

    /**
     * Every field here lasts 100 ticks, well past the ten the test runs, and the fields differ
     * only in subtype.
     */
    private static WitchPotionField field(ServerLevel level, byte subtype) {
        WitchPotionField field = ModEntityType.WITCH_POTION_FIELD.get().m_20615_(level);
        field.m_6034_(0.5D, 64.0D, 0.5D);
        field.setDuration(100);
        field.configure(subtype, 2.5F, false, 0, 0xFFFFFF, 1.0F);
        level.m_7967_(field);
        return field;
    }

    @Test
    void aFireFieldBurnsItsSquareAndRingsItWithPillarsWhileAFrostFieldShootsSpikes() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // The fire square reaches the corner (2.5, 2.5) from its centre; the frost hexagon does not.
        Zombie corner = zombieAt(level, 2.7D, 2.7D);
        // At x 4.5 this zombie is 4 blocks east of the centre, and it must end at full health.
        Zombie outside = zombieAt(level, 4.5D, 0.5D);
        field(level, WitchPotionField.FIRE);
        for (int i = 0; i < 10; i++) {
            level.tick(() -> true);
        }
        assertTrue(corner.m_21223_() < corner.m_21233_());
        assertTrue(corner.m_6060_());
        assertEquals(outside.m_21233_(), outside.m_21223_());
        // Exactly four pillars must lie in the 16-block box; any other count fails.
        assertEquals(4, level.m_6443_(FirePillar.class, new AABB(-8, 56, -8, 8, 72, 8), pillar -> true).size());

        // A second server and level keep the frost field apart from the fire field's pillars and
        // hurt zombies.
        ServerLevel frostLevel = new MinecraftServer().m_129783_();
        Zombie frostCorner = zombieAt(frostLevel, 2.7D, 2.7D);
        field(frostLevel, WitchPotionField.FROST);
        frostLevel.tick(() -> true);
        assertFalse(frostLevel.m_6443_(WitchIceSpike.class, new AABB(-8, 56, -8, 8, 72, 8), spike -> true).isEmpty());
        // The count starts at 1 because one tick has already run, making ten in all, as in the
        // fire half.
        for (int i = 1; i < 10; i++) {
            frostLevel.tick(() -> true);
        }
        assertFalse(frostCorner.m_6060_());
    }
}
