// Stand-in for Goety's AllyVex (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager.raider;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A vex servant; it keeps near its bound origin. */
public class AllyVex extends Summoned {
    @Nullable
    private BlockPos boundOrigin;

    public AllyVex(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public void setBoundOrigin(@Nullable BlockPos boundOrigin) {
        this.boundOrigin = boundOrigin;
    }

    @Nullable
    public BlockPos getBoundOrigin() {
        return this.boundOrigin;
    }
}
