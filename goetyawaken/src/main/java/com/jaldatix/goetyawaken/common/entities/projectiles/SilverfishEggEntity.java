/*
 * Defines a thrown projectile that carries four integer levels and an extra damage amount, all set
 * through plain setters and read back by getters. The speed level only matters if it is set before
 * m_6686_ runs, because that override adds 0.1 per level to the launch velocity. When it hits and
 * f_46443_ is false, m_6532_ damages living entities within a radius derived from radiusLevel,
 * calls spawnSilverfish, which turns durationLevel into servant lifespan, emits particles and then
 * calls m_146870_. A direct entity hit also goes through m_5790_, which damages the struck target
 * on its own.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.client.particles.SphereExplodeParticleOption;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.SilverfishServant;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * 银蛋投掷物
 * 命中时会造成伤害并可能生成蠹虫仆从
 */
public class SilverfishEggEntity extends ThrowableProjectile {
    // 存储咒术参数
    private int radiusLevel = 0;   // 范围等级
    private int powerLevel = 0;    // 威力等级
    private int speedLevel = 0;    // 速度等级
    private int durationLevel = 0; // 持续时间等级
    private float extraDamage = 0.0F; // 额外伤害

    public SilverfishEggEntity(EntityType<? extends SilverfishEggEntity> entityType, Level level) {
        super(entityType, level);
    }

    public SilverfishEggEntity(EntityType<? extends SilverfishEggEntity> entityType, Level level, LivingEntity livingEntity) {
        super(entityType, livingEntity, level);
    }

    public SilverfishEggEntity(EntityType<? extends SilverfishEggEntity> entityType, double x, double y, double z, Level level) {
        super(entityType, x, y, z, level);
    }

    /**
     * 设置范围等级
     */
    public void setRadiusLevel(int level) {
        this.radiusLevel = level;
    }

    /**
     * 设置威力等级
     */
    public void setPowerLevel(int level) {
        this.powerLevel = level;
    }

    /**
     * 设置速度等级
     */
    public void setSpeedLevel(int level) {
        this.speedLevel = level;
    }

    /**
     * 设置持续时间等级
     */
    public void setDurationLevel(int level) {
        this.durationLevel = level;
    }

    /**
     * 获取范围等级
     */
    public int getRadiusLevel() {
        return radiusLevel;
    }

    /**
     * 获取威力等级
     */
    public int getPowerLevel() {
        return powerLevel;
    }

    /**
     * 获取速度等级
     */
    public int getSpeedLevel() {
        return speedLevel;
    }

    /**
     * 获取持续时间等级
     */
    public int getDurationLevel() {
        return durationLevel;
    }

    /**
     * 设置额外伤害
     */
    public void setExtraDamage(float damage) {
        this.extraDamage = damage;
    }

    /**
     * 获取额外伤害
     */
    public float getExtraDamage() {
        return extraDamage;
    }

    /**
     * None of the levels or extraDamage are registered here, so they are not part of this entity's
     * synced data.
     */
    @Override
    protected void m_8097_() {
        // 无需定义额外的数据参数
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 客户端添加一些小的粒子效果
        if (this.m_9236_().f_46443_) {
            // Adds one particle at the current position with zero velocity on each call while
            // f_46443_ is true; the impact burst below uses the same particle type.
            this.m_9236_().m_7106_(ParticleTypes.f_123797_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    0, 0, 0);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);

        // 被实体击中时计算伤害
        if (result.m_82443_() instanceof LivingEntity) {
            LivingEntity target = (LivingEntity) result.m_82443_();
            // The damage source is built from this egg and m_19749_, and the amount is
            // extraDamage, which is 0 unless setExtraDamage was called.
            target.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), extraDamage);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);

        if (!this.m_9236_().f_46443_) {
            // 计算影响范围
            float radius = 0.5F + 0.25F * radiusLevel;

            // 如果有范围，对周围生物造成效果
            if (radius > 0) {
                this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(radius)).forEach(entity -> {
                    // 不对自己的主人造成伤害
                    if (entity != this.m_19749_()) {
                        entity.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), this.extraDamage);
                    }
                });
            }

            // 生成蠹虫仆从
            spawnSilverfish();

            // 创建银色球形爆炸粒子效果
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // The sphere particle gets this colour and a size of radius * 2, and is placed at
                // the egg's x and z with y from BlockFinder.moveDownToGround plus 0.5.
                ColorUtil colorUtil = new ColorUtil(0x808080);
                serverLevel.m_8767_(
                        new SphereExplodeParticleOption(colorUtil, radius * 2, 1),
                        this.m_20185_(), (double) BlockFinder.moveDownToGround(this) + 0.5, this.m_20189_(),
                        1, 0.0D, 0.0D, 0.0D, 0.0D
                );
            }

            // 播放粒子效果
            for(int i = 0; i < 8; ++i) {
                ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123797_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0,
                        this.f_19796_.m_188583_() * 0.1, this.f_19796_.m_188583_() * 0.1,
                        this.f_19796_.m_188583_() * 0.1, 1.0D);
            }

            // Called last, after the area damage, servants and particles have all used the egg's
            // position.
            this.m_146870_();
        }
    }

    /**
     * 生成蠹虫仆从
     */
    private void spawnSilverfish() {
        if (!this.m_9236_().f_46443_) {
            // 基础不生成蠹虫
            int count = 0;

            // 60%概率生成一只
            if (this.f_19796_.m_188501_() < 0.6F) {
                // Overall odds per impact: no servant 40%, exactly one 0.6 × 0.5 = 30%, two 0.6 ×
                // 0.5 = 30%.
                count++;

                // 之后再有50%概率生成第二只
                if (this.f_19796_.m_188501_() < 0.5F) {
                    count++;
                }
            }

            // 生成蠹虫仆从并应用持续时间等级
            for (int i = 0; i < count; ++i) {
                SilverfishServant silverfish = new SilverfishServant(ModEntityType.SILVERFISH_SERVANT.get(), this.m_9236_());
                silverfish.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                // A thrower that is absent or not a living entity fails this test, and the servant
                // then spawns with no true owner.
                if (this.m_19749_() instanceof LivingEntity) {
                    silverfish.setTrueOwner((LivingEntity) this.m_19749_());
                }

                // 应用持续时间等级：每级增加10秒（200 tick）
                int lifespan = 1200 + (this.durationLevel * 200);
                // Example: durationLevel 0 gives 1200, durationLevel 3 gives 1800; a negative
                // level shortens it.
                silverfish.setLimitedLife(lifespan);

                this.m_9236_().m_7967_(silverfish);
            }
        }
    }

    @Override
    protected float m_7139_() {
        return 0.03F;
    }

    /**
     * 根据速度等级修改初始速度
     */
    @Override
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        // 每级速度提升 0.1f
        float speedBonus = this.speedLevel * 0.1f;
        // Example: speedLevel 3 with velocity 1.5 launches at 1.8. Setting the level after this
        // call has no effect on the current flight.
        super.m_6686_(x, y, z, velocity + speedBonus, inaccuracy);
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
