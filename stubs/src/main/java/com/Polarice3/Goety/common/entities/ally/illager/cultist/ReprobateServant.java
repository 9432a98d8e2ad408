// Stand-in for Goety's ReprobateServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager.cultist;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A cultist servant of the reprobate kind. */
public class ReprobateServant extends CultistServant {
    public ReprobateServant(EntityType<? extends CultistServant> type, Level level) {
        super(type, level);
    }
}
