// Stand-in for Goety's AbstractSkeletonPillager (parent mod, not available here).
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.common.entities.ally.undead.skeleton.AbstractSkeletonServant;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** An undead pillager: a skeleton servant of the pillager kind. */
public abstract class AbstractSkeletonPillager extends AbstractSkeletonServant {
    protected AbstractSkeletonPillager(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
