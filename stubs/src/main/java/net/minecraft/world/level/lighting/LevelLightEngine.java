// Stand-in for Minecraft's LevelLightEngine (host engine, not available here).
package net.minecraft.world.level.lighting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;

/**
 * The light levels of a level. Nothing is propagated here: a position has the light set on it,
 * else full sky light and no block light.
 */
public class LevelLightEngine {
    private final Map<LightLayer, Map<BlockPos, Integer>> light = new HashMap<>();

    public int getLightValue(LightLayer layer, BlockPos pos) {
        Map<BlockPos, Integer> levels = light.get(layer);
        Integer value = levels == null ? null : levels.get(pos.m_7949_());
        return value != null ? value : layer.f_45867_;
    }

    public void setLightValue(LightLayer layer, BlockPos pos, int value) {
        light.computeIfAbsent(layer, l -> new HashMap<>()).put(pos.m_7949_(), Math.max(0, Math.min(15, value)));
    }

    /** getRawBrightness: the brighter of block light and sky light dimmed by the sky's darkening. */
    public int m_75831_(BlockPos pos, int skyDarken) {
        return Math.max(getLightValue(LightLayer.BLOCK, pos), getLightValue(LightLayer.SKY, pos) - skyDarken);
    }
}
