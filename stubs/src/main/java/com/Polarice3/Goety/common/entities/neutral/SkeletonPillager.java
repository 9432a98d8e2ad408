// Stand-in for Goety's SkeletonPillager (parent mod, not available here).
package com.Polarice3.Goety.common.entities.neutral;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The parent mod's skeleton pillager: its undead pillager kind, as spawned. */
public class SkeletonPillager extends AbstractSkeletonPillager {
    public SkeletonPillager(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
