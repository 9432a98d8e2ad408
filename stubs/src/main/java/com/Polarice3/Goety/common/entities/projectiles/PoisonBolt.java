// Stand-in for Goety's PoisonBolt (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;

/** The wild staff's bolt of the soul bolt spell. */
public class PoisonBolt extends SpellHurtingProjectile {
    public PoisonBolt(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public PoisonBolt(double x, double y, double z, double xPower, double yPower, double zPower, Level level) {
        super(com.Polarice3.Goety.common.entities.ModEntityType.POISON_BOLT.get(), x, y, z, xPower, yPower, zPower, level);
    }
}
