// Stand-in for Goety's SoulBolt (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;

/** The soul bolt spell's bolt; a necromancy staff makes it a necro bolt. */
public class SoulBolt extends SpellHurtingProjectile {
    private boolean necro;

    public SoulBolt(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public SoulBolt(double x, double y, double z, double xPower, double yPower, double zPower, Level level) {
        super(com.Polarice3.Goety.common.entities.ModEntityType.SOUL_BOLT.get(), x, y, z, xPower, yPower, zPower, level);
    }

    public boolean isNecro() {
        return this.necro;
    }

    public void setNecro(boolean necro) {
        this.necro = necro;
    }
}
