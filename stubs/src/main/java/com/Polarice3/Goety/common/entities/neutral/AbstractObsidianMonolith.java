// Stand-in for Goety's AbstractObsidianMonolith (parent mod, not available here).
package com.Polarice3.Goety.common.entities.neutral;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A monolith of obsidian; while empowered (ticks left, counted down each tick) a chant feeds it. */
public abstract class AbstractObsidianMonolith extends AbstractMonolith {
    public int empowered;

    public AbstractObsidianMonolith(EntityType<? extends AbstractMonolith> type, Level level) {
        super(type, level);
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
