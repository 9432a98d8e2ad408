// Stand-in for the parent mod's PillagerServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A pillager that serves its owner, crossbow in hand. */
public class PillagerServant extends AbstractIllagerServant {
    public PillagerServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
