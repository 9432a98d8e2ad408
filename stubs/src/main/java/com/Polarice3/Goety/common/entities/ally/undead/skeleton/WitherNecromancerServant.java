// Stand-in for the parent mod's WitherNecromancerServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.undead.skeleton;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A wither necromancer that serves its owner. */
public class WitherNecromancerServant extends Summoned {
    public WitherNecromancerServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
