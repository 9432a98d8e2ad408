// Stand-in for Goety's WitherSkeletonServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.undead.skeleton;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A wither skeleton servant. */
public class WitherSkeletonServant extends AbstractSkeletonServant {
    public WitherSkeletonServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
