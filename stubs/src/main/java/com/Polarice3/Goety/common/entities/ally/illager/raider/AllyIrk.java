// Stand-in for Goety's AllyIrk (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager.raider;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** An irk servant: a small flying pest summoned by an illager servant. */
public class AllyIrk extends Summoned {
    public AllyIrk(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }
}
