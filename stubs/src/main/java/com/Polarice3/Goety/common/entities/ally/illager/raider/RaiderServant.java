// Stand-in for Goety's RaiderServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager.raider;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** An illager servant of the raider kind. */
public abstract class RaiderServant extends AbstractIllagerServant {
    protected RaiderServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
