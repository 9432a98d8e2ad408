/*
 * Checks that a seismic wave keeps its origin across a save and reload. The wave is set up at cell
 * (20, 20) over a patch of stone, ticked once, written to a tag and removed. A fresh wave loaded
 * from that tag is then ticked until a TremorBlockEntity appears at least one ring away from (20,
 * 20).
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.utils.SeismicElement;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class SeismicWaveEntityTest {
    @Test
    void aWaveSavedAndLoadedMidwayGoesOnRingingOutFromItsOwnOrigin() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // Stone from 12 to 28 on both axes puts ground under every ring out to eight cells from
        // the origin.
        for (int x = 12; x <= 28; x++) {
            for (int z = 12; z <= 28; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        SeismicWaveEntity wave = new SeismicWaveEntity(ModEntityType.SEISMIC_WAVE.get(), level);
        wave.setup(null, 20, 20, 64.0D, 4, 5.0F, 100, 0, 0.5F, 0.25F, 0, SeismicElement.NONE);
        level.m_7967_(wave);
        // the first tick reveals ring 0, the origin cell only; then the chunk is saved and unloaded
        level.tick(() -> true);
        CompoundTag tag = wave.m_20240_(new CompoundTag());
        wave.m_146870_();

        SeismicWaveEntity loaded = new SeismicWaveEntity(ModEntityType.SEISMIC_WAVE.get(), level);
        loaded.load(tag);
        level.m_7967_(loaded);
        AABB around = new AABB(10, 55, 10, 30, 75, 30);
        boolean outerRing = false;
        // A tremor's ring is the larger of its x and z offsets from the origin cell, so a tremor
        // at (22, 21) is on ring 2. The loop allows up to 30 ticks for any ring of 1 or more to
        // appear.
        for (int i = 0; i < 30 && !outerRing; i++) {
            level.tick(() -> true);
            for (TremorBlockEntity tremor : level.m_6443_(TremorBlockEntity.class, around, t -> true)) {
                int ring = Math.max(Math.abs(Mth.m_14107_(tremor.m_20185_()) - 20), Math.abs(Mth.m_14107_(tremor.m_20189_()) - 20));
                outerRing |= ring >= 1;
            }
        }
        assertTrue(outerRing, "the loaded wave revealed no ring around its origin");
    }
}
