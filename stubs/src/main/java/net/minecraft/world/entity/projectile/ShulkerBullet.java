// Stand-in for Minecraft's ShulkerBullet (host engine, not available here).
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A shulker's homing bullet: it flies at its target, turning toward it every tick, and the entity
 * it hits takes 4 damage and levitates for 10 seconds. It breaks on a block.
 */
public class ShulkerBullet extends Projectile {
    private static final double SPEED = 0.15D;
    @Nullable
    private Entity finalTarget;
    @Nullable
    private UUID targetId;
    @Nullable
    private Direction.Axis axis;

    public ShulkerBullet(EntityType<? extends ShulkerBullet> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public ShulkerBullet(Level level, LivingEntity shooter, Entity target, Direction.Axis axis) {
        this(EntityType.SHULKER_BULLET, level);
        this.m_5602_(shooter);
        this.m_7678_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_(), shooter.m_146908_(), shooter.m_146909_());
        this.finalTarget = target;
        this.targetId = target.m_20148_();
        this.axis = axis;
    }

    @Nullable
    public Entity getTarget() {
        if (this.finalTarget == null && this.targetId != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            this.finalTarget = serverLevel.m_8791_(this.targetId);
        }
        return this.finalTarget;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        Entity target = this.getTarget();
        if (target == null || !target.m_6084_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        } else {
            // Here the bullet heads straight for the middle of its target at 0.15 blocks a tick,
            // while the game's shulker bullet moves in axis-aligned steps chosen toward the
            // target; this stub never reads the stored axis.
            Vec3 toTarget = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_()).m_82546_(this.m_20182_());
            this.m_20256_(toTarget.m_82541_().m_82490_(SPEED));
        }
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hit);
        }
        if (!this.m_213877_()) {
            Vec3 motion = this.m_20184_();
            this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity entity = result.m_82443_();
        Entity owner = this.m_19749_();
        LivingEntity livingOwner = owner instanceof LivingEntity living ? living : null;
        if (entity.m_6469_(this.m_269291_().m_269390_(this, livingOwner), 4.0F) && entity instanceof LivingEntity living) {
            living.m_147207_(new MobEffectInstance(MobEffects.f_19620_, 200), owner);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        this.m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.targetId != null) {
            tag.m_128362_("Target", this.targetId);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Target")) {
            this.targetId = tag.m_128342_("Target");
        }
    }
}
