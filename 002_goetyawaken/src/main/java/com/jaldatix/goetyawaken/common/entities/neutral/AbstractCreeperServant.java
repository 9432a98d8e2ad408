package com.jaldatix.goetyawaken.common.entities.neutral;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The common base of the creeper servants; the imitator never takes their shape.
 */
public abstract class AbstractCreeperServant extends Summoned {
    protected AbstractCreeperServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
