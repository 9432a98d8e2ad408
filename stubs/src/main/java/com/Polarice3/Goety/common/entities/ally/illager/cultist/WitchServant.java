// Stand-in for Goety's WitchServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager.cultist;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A cultist servant of the witch kind. */
public class WitchServant extends CultistServant {
    public WitchServant(EntityType<? extends CultistServant> type, Level level) {
        super(type, level);
    }
}
