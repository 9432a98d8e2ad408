package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A giant ghast fireball. It flies straight, speeding up along its heading, and bursts on the
 * first thing it hits: the entity struck takes the full damage (BASE_DAMAGE plus its extra
 * damage), every other living entity within BLAST_RADIUS takes that damage scaled down with its
 * distance from the burst. Its owner is spared.
 */
public class GiantGhastFireball extends AbstractHurtingProjectile {
    public static final float BASE_DAMAGE = 6.0F;
    public static final double BLAST_RADIUS = 4.0D;
    private float extraDamage;
    private int boltSpeed;

    public GiantGhastFireball(EntityType<? extends GiantGhastFireball> type, Level level) {
        super(type, level);
    }

    public GiantGhastFireball(double x, double y, double z, double xPower, double yPower, double zPower, Level level) {
        this(ModEntityType.GIANT_GHAST_FIREBALL.get(), x, y, z, xPower, yPower, zPower, level);
    }

    protected GiantGhastFireball(EntityType<? extends GiantGhastFireball> type, double x, double y, double z,
            double xPower, double yPower, double zPower, Level level) {
        super(type, x, y, z, xPower, yPower, zPower, level);
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    public float getDamage() {
        return BASE_DAMAGE + this.extraDamage;
    }

    /** Each level of bolt speed adds the base acceleration once more. */
    public void setBoltSpeed(int boltSpeed) {
        double scale = (1.0D + boltSpeed) / (1.0D + this.boltSpeed);
        this.boltSpeed = boltSpeed;
        this.f_36813_ *= scale;
        this.f_36814_ *= scale;
        this.f_36815_ *= scale;
    }

    public int getBoltSpeed() {
        return this.boltSpeed;
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().m_5776_()) {
            Entity direct = result instanceof EntityHitResult entityHit ? entityHit.m_82443_() : null;
            this.burst(direct);
            this.m_146870_();
        }
    }

    /** Hurts the entity hit and the living entities around the burst. */
    protected void burst(Entity direct) {
        Entity owner = this.m_19749_();
        if (direct != null && direct != owner) {
            if (direct.m_6469_(this.m_269291_().m_269104_(this, owner), this.getDamage())) {
                this.onBurstHurt(direct);
            }
        }
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(BLAST_RADIUS))) {
            if (living == direct || living == owner || !living.m_6084_()) {
                continue;
            }
            double distance = Math.sqrt(living.m_20280_(this));
            if (distance < BLAST_RADIUS) {
                float damage = (float) (this.getDamage() * (1.0D - distance / BLAST_RADIUS));
                if (living.m_6469_(this.m_269291_().m_269104_(this, owner), damage)) {
                    this.onBurstHurt(living);
                }
            }
        }
    }

    /** What else happens to an entity the burst hurts. */
    protected void onBurstHurt(Entity entity) {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("ExtraDamage", this.extraDamage);
        tag.m_128405_("BoltSpeed", this.boltSpeed);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.extraDamage = tag.m_128457_("ExtraDamage");
        this.boltSpeed = tag.m_128451_("BoltSpeed");
    }
}
