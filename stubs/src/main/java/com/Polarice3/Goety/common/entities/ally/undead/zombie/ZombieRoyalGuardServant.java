// Stand-in for Goety's ZombieRoyalGuardServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.undead.zombie;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The blackguard's variant risen from a royal guard: a shielded zombie servant of the same kind. */
public class ZombieRoyalGuardServant extends BlackguardServant {
    public ZombieRoyalGuardServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
