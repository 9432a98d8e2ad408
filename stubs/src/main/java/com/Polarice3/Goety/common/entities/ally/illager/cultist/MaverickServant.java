// Stand-in for Goety's MaverickServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager.cultist;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A cultist servant of the maverick kind. */
public class MaverickServant extends CultistServant {
    public MaverickServant(EntityType<? extends CultistServant> type, Level level) {
        super(type, level);
    }
}
