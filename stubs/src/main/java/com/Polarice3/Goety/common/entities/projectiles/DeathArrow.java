// Stand-in for Goety's DeathArrow (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

/** The arrow the parent mod's dark archers shoot. */
public class DeathArrow extends Arrow {
    public DeathArrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    public DeathArrow(Level level, LivingEntity shooter) {
        this(com.Polarice3.Goety.common.entities.ModEntityType.DEATH_ARROW.get(), level);
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        this.m_5602_(shooter);
    }
}
