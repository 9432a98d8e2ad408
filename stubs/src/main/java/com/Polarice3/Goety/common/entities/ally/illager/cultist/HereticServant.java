// Stand-in for Goety's HereticServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager.cultist;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A cultist servant of the heretic kind. */
public class HereticServant extends CultistServant {
    public HereticServant(EntityType<? extends CultistServant> type, Level level) {
        super(type, level);
    }
}
