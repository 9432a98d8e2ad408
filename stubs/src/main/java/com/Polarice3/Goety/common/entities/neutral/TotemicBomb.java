// Stand-in for Goety's TotemicBomb (parent mod, not available here).
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.utils.MathHelper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A monolith that goes off (and is gone) once it has stood for its life span. */
public class TotemicBomb extends AbstractMonolith {
    public TotemicBomb(EntityType<? extends AbstractMonolith> type, Level level) {
        super(type, level);
    }

    @Override
    public BlockState getState() {
        return Blocks.f_50069_.m_49966_();
    }

    /** Seconds it stands before it goes off. */
    public float getLifeSpan() {
        return 5.0F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ >= MathHelper.secondsToTicks(this.getLifeSpan())) {
            this.m_146870_();
        }
    }
}
