// Stand-in for Goety's RedstoneMonstrosity (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.golem;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The parent mod's redstone golem servant; it is melee attacking while its smash runs. */
public class RedstoneMonstrosity extends Summoned {
    private boolean meleeAttacking;

    public RedstoneMonstrosity(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
    }

    public boolean isMeleeAttacking() {
        return this.meleeAttacking;
    }

    public void setMeleeAttacking(boolean meleeAttacking) {
        this.meleeAttacking = meleeAttacking;
    }
}
