package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An obsidian monolith that serves its owner. It rises out of the ground over
 * {@link #getEmergingTime()} ticks; a caster chanting to it keeps it empowered for 10 ticks at a
 * time.
 */
public class ObsidianMonolithServant extends AbstractMonolith {
    public int empowered;

    public ObsidianMonolithServant(EntityType<? extends AbstractMonolith> type, Level level) {
        super(type, level);
    }

    public static float getEmergingTime() {
        return 20.0F;
    }

    @Override
    public float localEmergingTime() {
        return getEmergingTime();
    }

    @Override
    public BlockState getState() {
        return Blocks.f_50080_.m_49966_();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.empowered > 0) {
            --this.empowered;
        }
    }
}
