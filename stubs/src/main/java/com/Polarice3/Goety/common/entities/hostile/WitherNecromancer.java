// Stand-in for the parent mod's WitherNecromancer (parent mod, not available here).
package com.Polarice3.Goety.common.entities.hostile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The wither necromancer boss, a hostile undead monster. */
public class WitherNecromancer extends Monster {
    public WitherNecromancer(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
