// Stand-in for Minecraft's BlockAndTintGetter (host engine, not available here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;

/** Reads blocks with their light and tint, as block rendering needs. */
public interface BlockAndTintGetter extends BlockGetter {
    /** getFluidState */
    FluidState m_6425_(BlockPos pos);

    /** getShade */
    float m_7717_(Direction direction, boolean shade);

    /** getLightEngine */
    LevelLightEngine m_5518_();

    /** getBlockTint */
    int m_6171_(BlockPos pos, ColorResolver resolver);

    /** getBrightness */
    default int m_45517_(LightLayer layer, BlockPos pos) {
        return this.m_5518_().getLightValue(layer, pos);
    }

    /** getRawBrightness */
    default int m_45524_(BlockPos pos, int skyDarken) {
        return this.m_5518_().m_75831_(pos, skyDarken);
    }
}
