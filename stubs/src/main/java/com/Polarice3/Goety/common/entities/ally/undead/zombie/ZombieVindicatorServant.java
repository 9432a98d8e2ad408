// Stand-in for the parent mod's ZombieVindicatorServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.undead.zombie;

import com.Polarice3.Goety.common.entities.neutral.AbstractZombieVindicator;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A zombie vindicator that serves its owner. */
public class ZombieVindicatorServant extends AbstractZombieVindicator {
    public ZombieVindicatorServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
