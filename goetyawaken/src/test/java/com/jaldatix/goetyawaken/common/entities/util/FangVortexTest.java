/*
 * Spawns a FangVortex around a zombie caster over stone that covers only x 0 to 12, and checks
 * that its first tick raises fangs on solid ground alone. After one tick there must be three
 * Fangs, each at x 0 or more, at y 64 just above the floor, and owned by the caster. After
 * DEFAULT_LIFETIME further ticks the vortex must have been removed.
 */
package com.jaldatix.goetyawaken.common.entities.util;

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
import org.junit.jupiter.api.Test;

class FangVortexTest {
    private static final AABB AROUND = new AABB(-20, 50, -20, 20, 80, 20);

    @Test
    void theVortexRaisesItsLinesOfFangsOnSolidGroundOnly() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Zombie caster = new Zombie(EntityType.f_20501_, level);
        caster.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(caster);
        // ground only on the +x side
        for (int x = 0; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        FangVortex vortex = new FangVortex(level, caster, 3.0F);
        vortex.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(vortex);

        level.tick(() -> true);
        List<Fangs> fangs = level.m_6443_(Fangs.class, AROUND, f -> true);
        // four lines 90 degrees apart, starting 10.5 out: the one over the void (-x) gets none
        assertEquals(3, fangs.size());
        for (Fangs fang : fangs) {
            assertTrue(fang.m_20185_() >= 0.0D);
            assertEquals(64.0D, fang.m_20186_(), 1.0E-9D);
            assertEquals(caster, fang.m_269323_());
        }

        for (int i = 0; i < FangVortex.DEFAULT_LIFETIME; i++) {
            level.tick(() -> true);
        }
        assertTrue(vortex.m_213877_());
    }
}
