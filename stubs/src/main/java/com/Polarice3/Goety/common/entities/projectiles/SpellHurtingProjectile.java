// Stand-in for Goety's SpellHurtingProjectile (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;

/** A spell's fireball-kind projectile, carrying the extra damage its caster's stats gave it. */
public abstract class SpellHurtingProjectile extends AbstractHurtingProjectile {
    private float extraDamage;
    private int boltSpeed;

    public SpellHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public SpellHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z,
            double xPower, double yPower, double zPower, Level level) {
        super(type, x, y, z, xPower, yPower, zPower, level);
    }

    public SpellHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter,
            double xPower, double yPower, double zPower, Level level) {
        super(type, shooter, xPower, yPower, zPower, level);
    }

    public float getExtraDamage() {
        return this.extraDamage;
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    public int getBoltSpeed() {
        return this.boltSpeed;
    }

    public void setBoltSpeed(int boltSpeed) {
        this.boltSpeed = boltSpeed;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("ExtraDamage", this.extraDamage);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.extraDamage = tag.m_128457_("ExtraDamage");
    }
}
