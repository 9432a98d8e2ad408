// Stand-in for Goety's RainArrow (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

/** The arrow fired by the arrow rain spell. */
public class RainArrow extends AbstractArrow {
    public RainArrow(EntityType<? extends RainArrow> type, Level level) {
        super(type, level);
    }

    public RainArrow(Level level, LivingEntity shooter) {
        super(com.Polarice3.Goety.common.entities.ModEntityType.RAIN_ARROW.get(), shooter, level);
    }
}
