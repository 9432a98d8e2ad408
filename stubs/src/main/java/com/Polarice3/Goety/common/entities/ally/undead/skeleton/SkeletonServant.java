// Stand-in for Goety's SkeletonServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.undead.skeleton;

import javax.annotation.Nullable;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A skeleton servant. */
public class SkeletonServant extends AbstractSkeletonServant {
    public SkeletonServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    /** The kind of skeleton servant that suits the place (a level here has no biomes, so its own kind). */
    public EntityType<?> getVariant(@Nullable LivingEntity owner, Level level, BlockPos pos) {
        return this.m_6095_();
    }
}
