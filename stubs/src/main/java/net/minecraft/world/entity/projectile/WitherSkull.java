// Stand-in for Minecraft's WitherSkull (host engine, not available here).
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A wither's flying skull; a dangerous (blue) one is the charged kind. It withers what it hits and bursts. */
public class WitherSkull extends AbstractHurtingProjectile {
    private static final EntityDataAccessor<Boolean> DATA_DANGEROUS = SynchedEntityData.m_135353_(WitherSkull.class, EntityDataSerializers.f_135035_);

    public WitherSkull(EntityType<? extends WitherSkull> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_DANGEROUS, false);
    }

    /** isDangerous */
    public boolean m_37635_() {
        return this.f_19804_.m_135370_(DATA_DANGEROUS);
    }

    /** setDangerous */
    public void m_37629_(boolean dangerous) {
        this.f_19804_.m_135381_(DATA_DANGEROUS, dangerous);
    }

    /**
     * onHitEntity: 8 wither-skull damage from its owner (the owner heals 5 when it kills), 5 magic
     * damage without one; a hurt living target withers (amplifier 1) 10 seconds on normal, 40 on
     * hard.
     */
    @Override
    protected void m_5790_(net.minecraft.world.phys.EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().f_46443_) {
            return;
        }
        net.minecraft.world.entity.Entity target = result.m_82443_();
        boolean hurt;
        if (this.m_19749_() instanceof net.minecraft.world.entity.LivingEntity owner) {
            hurt = target.m_6469_(this.m_269291_().source(net.minecraft.world.damagesource.DamageTypes.WITHER_SKULL, this, owner), 8.0F);
            if (hurt && !target.m_6084_()) {
                owner.m_5634_(5.0F);
            }
        } else {
            hurt = target.m_6469_(this.m_269291_().m_269425_(), 5.0F);
        }
        net.minecraft.world.Difficulty difficulty = this.m_9236_().m_46791_();
        int seconds = difficulty == net.minecraft.world.Difficulty.HARD ? 40 : difficulty == net.minecraft.world.Difficulty.NORMAL ? 10 : 0;
        if (hurt && seconds > 0 && target instanceof net.minecraft.world.entity.LivingEntity living) {
            living.m_147207_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19615_, 20 * seconds, 1), this.m_150173_());
        }
    }

    /** onHit: a small explosion (radius 1, blocks broken only under mob griefing), then it is gone. */
    @Override
    protected void m_6532_(net.minecraft.world.phys.HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            net.minecraft.world.level.Explosion explosion = new net.minecraft.world.level.Explosion(this.m_9236_(), this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1.0F, false,
                    net.minecraftforge.event.ForgeEventFactory.getMobGriefingEvent(this.m_9236_(), this) ? net.minecraft.world.level.Explosion.BlockInteraction.DESTROY : net.minecraft.world.level.Explosion.BlockInteraction.KEEP);
            explosion.explode();
            explosion.finalizeExplosion(true);
            this.m_146870_();
        }
    }
}
