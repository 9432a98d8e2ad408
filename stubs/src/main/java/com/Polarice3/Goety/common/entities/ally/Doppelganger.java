// Stand-in for Goety's Doppelganger (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A servant copy of its owner. */
public class Doppelganger extends Summoned {
    public Doppelganger(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
