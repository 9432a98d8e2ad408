// Stand-in for Goety's WitherBolt (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;

/** The soul bolt spell's bolt for a nether staff in the nether set. */
public class WitherBolt extends SpellHurtingProjectile {
    public WitherBolt(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public WitherBolt(double x, double y, double z, double xPower, double yPower, double zPower, Level level) {
        super(com.Polarice3.Goety.common.entities.ModEntityType.WITHER_BOLT.get(), x, y, z, xPower, yPower, zPower, level);
    }
}
