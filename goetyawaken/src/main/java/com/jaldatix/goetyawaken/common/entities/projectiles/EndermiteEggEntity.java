/*
 * A thrown egg projectile that, on impact, damages nearby living entities, may release up to two
 * EndermiteServant entities with a limited life, and sends out particle effects. Callers set the
 * tier levels and extraDamage through the setters before throwing. speedLevel only has an effect
 * if it is set before m_6686_ runs, because it is added to the launch velocity there. radiusLevel,
 * durationLevel and extraDamage are read when the impact is handled.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.client.particles.SphereExplodeParticleOption;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.EndermiteServant;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class EndermiteEggEntity extends ThrowableProjectile {

    /**
     * Each tier adds 0.25 to the base impact radius of 0.5 used in m_6532_.
     */
    private int radiusLevel = 0;
    private int powerLevel = 0;
    private int speedLevel = 0;
    /**
     * Each tier adds 200 ticks to the life of every servant spawned by this egg.
     */
    private int durationLevel = 0;
    /**
     * This amount is dealt to a directly hit living entity and also to each living entity caught
     * in the impact area.
     */
    private float extraDamage = 0.0F;

    public EndermiteEggEntity(EntityType<? extends EndermiteEggEntity> entityType, Level world) {
        super(entityType, world);
    }

    public EndermiteEggEntity(EntityType<? extends EndermiteEggEntity> entityType, Level world, LivingEntity shooter) {
        super(entityType, shooter, world);
    }

    public EndermiteEggEntity(EntityType<? extends EndermiteEggEntity> entityType, double x, double y, double z, Level world) {
        super(entityType, x, y, z, world);
    }

    public void setRadiusLevel(int l) { this.radiusLevel = l; }
    public void setPowerLevel(int l) { this.powerLevel = l; }
    public void setSpeedLevel(int l) { this.speedLevel = l; }
    public void setDurationLevel(int l) { this.durationLevel = l; }

    public int getRadiusLevel() { return radiusLevel; }
    public int getPowerLevel() { return powerLevel; }
    public int getSpeedLevel() { return speedLevel; }
    public int getDurationLevel() { return durationLevel; }
    public void setExtraDamage(float dmg) { this.extraDamage = dmg; }
    public float getExtraDamage() { return extraDamage; }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            this.m_9236_().m_7106_(ParticleTypes.f_123797_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0, 0.0, 0.0);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (result.m_82443_() instanceof LivingEntity living) {
            // The damage source names this projectile and m_19749_, the same entity that the area
            // damage and servant ownership refer to.
            living.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), extraDamage);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            // AOE damage based on radius level
            float radius = 0.5F + 0.25F * radiusLevel;
            // With radiusLevel 2, the radius is 0.5 + 0.25 * 2 = 1.0, so the bounding box grows by
            // 1.0 on each side; this check fails only for levels of -2 or lower.
            if (radius > 0 ){
                this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(radius)).forEach(living -> {
                    // Skips m_19749_, so the entity credited with the throw is not hurt by its own
                    // egg's area damage.
                    if (living != this.m_19749_()) {
                        living.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), extraDamage);
                    }
                });
            }
            
            spawnEndermite();
            
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                ColorUtil colorUtil = new ColorUtil(9109759);
                // A radius of 1.0 gives a sphere size of 2.0, drawn at the ground below the egg
                // plus 0.5.
                float diameter = radius * 2.0f;
                serverLevel.m_8767_(new SphereExplodeParticleOption(colorUtil, diameter, 1), this.m_20185_(), BlockFinder.moveDownToGround(this) + 0.5, this.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
            }
            // Eight extra particles are emitted at the impact position, each with a small random
            // spread scaled by 0.1.
            for (int p = 0; p < 8; ++p) {
                ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123797_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, this.f_19796_.m_188583_() * 0.1, this.f_19796_.m_188583_() * 0.1, this.f_19796_.m_188583_() * 0.1, 1.0D);
            }
            this.m_146870_();
        }
    }

    /**
     * Spawn endermite servants at the impact point
     */
    private void spawnEndermite() {
        if (!this.m_9236_().f_46443_) {
            int spawnCount = 0;
            // The first roll must be under 0.6 to spawn anything, and a second roll under 0.5 adds
            // another servant; for example, rolls of 0.3 and 0.7 give one servant.
            float spawnChance = this.f_19796_.m_188501_();
            
            if (spawnChance < 0.6f) { // 60% chance
                spawnCount = 1;
                // 50% chance for a second endermite
                if (this.f_19796_.m_188501_() < 0.5f) {
                    spawnCount = 2;
                }
            }
            
            for (int i = 0; i < spawnCount; i++) {
                EndermiteServant servant = new EndermiteServant(ModEntityType.ENDERMITE_SERVANT.get(), this.m_9236_());
                servant.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                
                // A servant only gets an owner when the thrower is a LivingEntity; otherwise it
                // spawns with no owner set.
                if (this.m_19749_() instanceof LivingEntity) {
                    servant.setTrueOwner((LivingEntity) this.m_19749_());
                }
                
                // Duration-based lifespan (base 60 seconds + 10 seconds per duration tier)
                int lifespan = 1200 + (durationLevel * 200);
                // With durationLevel 3, the life is 1200 + 3 * 200 = 1800 ticks.
                servant.setLimitedLife(lifespan);
                
                this.m_9236_().m_7967_(servant);
            }
        }
    }

    @Override
    protected float m_7139_() {
        return 0.03F;
    }

    /**
     * Each speed tier adds 0.1 to the requested velocity, so speedLevel 3 turns 1.5 into 1.8,
     * while the inaccuracy is passed through unchanged.
     */
    @Override
    public void m_6686_(double pX, double pY, double pZ, float pVelocity, float pInaccuracy) {
        // Speed level affects throw velocity
        super.m_6686_(pX, pY, pZ, pVelocity + (0.1f * speedLevel), pInaccuracy);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }
}
