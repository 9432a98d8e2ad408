// Stand-in for Goety's ZombieVillagerServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.undead.zombie;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A zombie villager servant. */
public class ZombieVillagerServant extends ZombieServant {
    public ZombieVillagerServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
