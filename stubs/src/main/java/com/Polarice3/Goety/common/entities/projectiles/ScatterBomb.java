// Stand-in for Goety's ScatterBomb (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

/** A lobbed bomb: it flies and falls like a thrown projectile until it hits something. */
public class ScatterBomb extends ThrowableProjectile {
    public ScatterBomb(EntityType<? extends ScatterBomb> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }
}
