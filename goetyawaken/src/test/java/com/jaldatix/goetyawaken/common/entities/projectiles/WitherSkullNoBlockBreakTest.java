/*
 * Fires a wither skull with no owner at a floating zombie four blocks along +x and ticks until the
 * skull is gone. It then checks that the zombie lost health and carries wither at amplifier 1 for
 * more than 180 ticks.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class WitherSkullNoBlockBreakTest {
    @Test
    void theSkullWithersAndHurtsTheMobItHitsThenBursts() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(4.5D, 64.0D, 0.5D);
        zombie.m_20242_(true);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        ModWitherSkullNoBlockBreak skull = ModEntityType.WITHER_SKULL_NO_BLOCK_BREAK.get().m_20615_(level);
        skull.m_6034_(0.5D, 65.0D, 0.5D);
        skull.m_20256_(new Vec3(0.5D, 0.0D, 0.0D));
        level.m_7967_(skull);

        // Stops as soon as the skull is removed, with 40 ticks as a cap.
        for (int i = 0; i < 40 && !skull.m_213877_(); ++i) {
            level.tick(() -> true);
        }

        assertTrue(skull.m_213877_());
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        // without an owner: 5 magic damage and, on normal difficulty, ten seconds of wither II
        MobEffectInstance wither = zombie.m_21124_(MobEffects.f_19615_);
        // Amplifier 1 is wither II. More than 180 ticks left after the flight fits a ten-second
        // effect of 200 ticks.
        assertEquals(1, wither.m_19564_());
        assertTrue(wither.m_19557_() > 180);
    }
}
