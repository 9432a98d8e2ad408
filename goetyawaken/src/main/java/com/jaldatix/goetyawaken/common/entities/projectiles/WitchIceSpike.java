/*
 * An ice spike projectile that can't be picked up. On the server it damages entities other than
 * its owner and the owner's allies with its extra damage. Living targets that take the hit are
 * frozen for 60 ticks, get a hit sound and particles, and the spike is removed. A spike stuck in
 * the ground is removed after 40 server ticks there.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.projectiles.IceSpike;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.Polarice3.Goety.utils.ServerParticleUtil;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;

public class WitchIceSpike extends IceSpike {

    /**
     * Counts server ticks spent stuck in the ground. It is never reset, so time stuck adds up
     * across separate stays.
     */
    private int groundTicks;

    public WitchIceSpike(EntityType<? extends WitchIceSpike> type, Level level) {
        super(type, level);
        this.f_36705_ = Pickup.DISALLOWED;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (this.m_9236_().f_46443_) {
            return;
        }

        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();

        if (target == owner) {
            return;
        }

        // The ally check only applies when both the owner and the target are living.
        if (owner instanceof LivingEntity living && target instanceof LivingEntity && MobUtil.areAllies(living, target)) {
            return;
        }

        // Freezing, sound, particles and removal only follow a hurt that reports damage on a
        // living target. A non-living target that takes damage leaves the spike in place.
        if (target.m_6469_(ModDamageSource.iceSpike(this, owner), this.getExtraDamage())) {
            if (target instanceof LivingEntity livingTarget) {
                livingTarget.m_7292_(new MobEffectInstance(GoetyEffects.FREEZING.get(), 60));
                // The pitch works out to 1.2 divided by a value between 0.9 and 1.1, so it lands
                // between about 1.09 and 1.33.
                this.m_5496_(ModSounds.ICE_SPIKE_HIT.get(), 1.0F, 1.2F / (this.f_19796_.m_188501_() * 0.2F + 0.9F));
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    ServerParticleUtil.addParticlesAroundSelf(serverLevel,
                            new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50354_.m_49966_()),
                            livingTarget);
                }
                this.m_146870_();
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Stuck spikes disappear after 40 ticks in the ground
        if (!this.m_9236_().f_46443_ && this.f_36703_) {
            this.groundTicks++;
            if (this.groundTicks >= 40) {
                this.m_146870_();
            }
        }
    }
}
