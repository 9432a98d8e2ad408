package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A shield mob bound to its true owner; projectiles of the owner and the owner's allies pass
 * through it.
 */
public class BurningShield extends Owned {
    public BurningShield(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
