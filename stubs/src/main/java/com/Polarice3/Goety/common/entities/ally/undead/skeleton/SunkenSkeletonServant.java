// Stand-in for Goety's SunkenSkeletonServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.undead.skeleton;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A skeleton servant of the sea. */
public class SunkenSkeletonServant extends AbstractSkeletonServant {
    public SunkenSkeletonServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
