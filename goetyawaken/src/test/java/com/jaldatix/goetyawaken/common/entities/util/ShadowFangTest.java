/*
 * A single test sets blocks at y 63 under a caster zombie and a target zombie standing 13 blocks
 * apart. It spawns a ShadowFang, built with the caster, the target, 5.0F and 20, one block in
 * front of the caster. The level is ticked until the fang's m_213877_ turns true. The target must
 * then be exactly 5 below its starting health, and the caster's m_21223_ must still equal its
 * m_21233_.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ShadowFangTest {
    @Test
    void theFangRisesDashesToItsTargetBitesOnceAndFades() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // Blocks at y 63 run from x -2 to 16 and z -2 to 2, lying under the caster at x 0.5, the
        // fang at 1.5 and the target at 13.5.
        for (int x = -2; x <= 16; x++) {
            for (int z = -2; z <= 2; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        Zombie caster = new Zombie(EntityType.f_20501_, level);
        caster.m_21557_(true);
        caster.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(caster);
        Zombie target = new Zombie(EntityType.f_20501_, level);
        target.m_21557_(true);
        target.m_6034_(13.5D, 64.0D, 0.5D);
        level.m_7967_(target);
        ShadowFang fang = new ShadowFang(level, caster, target, 5.0F, 20);
        fang.m_6034_(1.5D, 64.0D, 0.5D);
        level.m_7967_(fang);
        float health = target.m_21223_();

        // The loop runs up to 200 ticks and stops as soon as the fang reads as removed; the
        // assertion just after fails if that never happens.
        for (int i = 0; i < 200 && !fang.m_213877_(); i++) {
            level.tick(() -> true);
        }
        assertTrue(fang.m_213877_());
        // An exact drop of 5 rules out a second bite, which would leave the target 10 below its
        // start.
        assertEquals(health - 5.0F, target.m_21223_(), 1.0E-4F);
        assertEquals(caster.m_21233_(), caster.m_21223_());
    }
}
