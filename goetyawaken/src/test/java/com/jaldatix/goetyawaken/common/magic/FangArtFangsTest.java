/*
 * Checks FangArtFangs.spawnColumns. A caster zombie at (0.5, 64, 0.5) aims at a point 8 blocks
 * along +x. The test counts the fangs in a box around the floor and checks each fang's height and
 * its distance from the caster. After five ticks, the zombie standing in their path must have lost
 * 6 health and the caster none.
 */
package com.jaldatix.goetyawaken.common.magic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.projectiles.Fangs;
import com.jaldatix.goetyawaken.TestStart;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class FangArtFangsTest {
    @Test
    void fangArtColumnsFanOutInThreeRowsOfFangsThatBiteWhatStandsInThem() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // A 17 by 17 floor at y 63, just under the y 64 at which every fang is checked.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        Zombie caster = new Zombie(EntityType.f_20501_, level);
        caster.m_21557_(true);
        caster.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(caster);
        Zombie victim = new Zombie(EntityType.f_20501_, level);
        victim.m_21557_(true);
        // 2.5 blocks from the caster along the aim, the radius of the middle row.
        victim.m_6034_(3.0D, 64.0D, 0.5D);
        level.m_7967_(victim);
        float health = victim.m_21223_();

        FangArtFangs.spawnColumns(caster, new Vec3(8.5D, 64.0D, 0.5D), 3, 0, 0, false, 0);
        List<Fangs> fangs = level.m_6443_(Fangs.class, new AABB(-8, 60, -8, 8, 70, 8), f -> true);
        // three sides (-30, 0 and +30 degrees), three rows each, at 1.25, 2.5 and 3.75 blocks
        assertEquals(9, fangs.size());
        for (Fangs fang : fangs) {
            assertEquals(64.0D, fang.m_20186_(), 1.0E-6D);
            // Horizontal distance from the caster's x and z of 0.5.
            double r = Math.hypot(fang.m_20185_() - 0.5D, fang.m_20189_() - 0.5D);
            assertTrue(Math.abs(r - 1.25D) < 1.0E-3D || Math.abs(r - 2.5D) < 1.0E-3D || Math.abs(r - 3.75D) < 1.0E-3D, "r " + r);
        }
        for (int i = 0; i < 5; i++) {
            level.tick(() -> true);
        }
        // Exactly 6 health is lost after five ticks, and the caster stays at full health.
        assertEquals(health - 6.0F, victim.m_21223_(), 1.0E-4F);
        assertEquals(caster.m_21233_(), caster.m_21223_());
    }
}
