// Stand-in for Goety's CultistServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager.cultist;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A cultist that serves its owner: an illager servant. */
public abstract class CultistServant extends AbstractIllagerServant {
    protected CultistServant(EntityType<? extends CultistServant> type, Level level) {
        super(type, level);
    }
}
