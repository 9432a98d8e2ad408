/*
 * A hurting projectile that adds no behaviour of its own beyond supplying a fire charge as its
 * item, so its movement and impact come from the inherited projectile code.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** A fireball, drawn as a fire charge. */
public class TrackingFireball extends AbstractHurtingProjectile implements ItemSupplier {

    public TrackingFireball(EntityType<? extends TrackingFireball> type, Level level) {
        super(type, level);
    }

    @Override
    public ItemStack m_7846_() {
        // Each call builds a fresh stack, so a caller that changes it does not affect later calls.
        return new ItemStack(Items.FIRE_CHARGE);
    }
}
