// Stand-in for Goety's HostileRedstoneMonstrosity (parent mod, not available here).
package com.Polarice3.Goety.common.entities.hostile.illagers;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The parent mod's hostile redstone golem; it is melee attacking while its smash runs. */
public class HostileRedstoneMonstrosity extends Monster {
    private boolean meleeAttacking;

    public HostileRedstoneMonstrosity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public boolean isMeleeAttacking() {
        return this.meleeAttacking;
    }

    public void setMeleeAttacking(boolean meleeAttacking) {
        this.meleeAttacking = meleeAttacking;
    }
}
