// Stand-in for Goety's DrownedServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.undead.zombie;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A drowned zombie servant. */
public class DrownedServant extends ZombieServant {
    public DrownedServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
