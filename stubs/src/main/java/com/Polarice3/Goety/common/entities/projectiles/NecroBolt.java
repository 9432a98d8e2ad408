// Stand-in for Goety's NecroBolt (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;

/** The soul bolt spell's bolt for the nameless staff. */
public class NecroBolt extends SpellHurtingProjectile {
    public NecroBolt(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public NecroBolt(double x, double y, double z, double xPower, double yPower, double zPower, Level level) {
        super(com.Polarice3.Goety.common.entities.ModEntityType.NECRO_BOLT.get(), x, y, z, xPower, yPower, zPower, level);
    }
}
