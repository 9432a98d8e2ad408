// Stand-in for Goety's WarlockServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager.cultist;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A cultist servant of the warlock kind. */
public class WarlockServant extends CultistServant {
    public WarlockServant(EntityType<? extends CultistServant> type, Level level) {
        super(type, level);
    }
}
