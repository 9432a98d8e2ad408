// Stand-in for Minecraft's Projectile (host engine, not available here).
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** An entity thrown or shot by an owner; what it hits is passed to onHit. */
public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    public void setOwner(@Nullable Entity owner) {
        this.m_5602_(owner);
    }

    @Nullable
    public Entity m_19749_() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        }
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            this.cachedOwner = serverLevel.m_8791_(this.ownerUUID);
            return this.cachedOwner;
        }
        return null;
    }

    @Nullable
    public Entity getOwner() {
        return this.m_19749_();
    }

    /** Sets the motion toward (x, y, z) at the given speed, spread by inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).m_82541_().m_82520_(
                this.f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy),
                this.f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy),
                this.f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy)).m_82490_(velocity);
        // Only the current rotation is set, unlike Minecraft's shoot, which also copies it into
        // the previous rotation, so m_37283_ here still eases from the old angle.
        this.m_20256_(motion);
        double horizontal = motion.m_165924_();
        this.m_146922_((float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180.0D / Math.PI)));
        this.m_146926_((float) (Mth.m_14136_(motion.f_82480_, horizontal) * (180.0D / Math.PI)));
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        this.m_6686_(x, y, z, velocity, inaccuracy);
    }

    /** Shoots along the shooter's rotation. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        float x = -Mth.m_14031_(yRot * ((float) Math.PI / 180F)) * Mth.m_14089_(xRot * ((float) Math.PI / 180F));
        float y = -Mth.m_14031_((xRot + zRot) * ((float) Math.PI / 180F));
        float z = Mth.m_14089_(yRot * ((float) Math.PI / 180F)) * Mth.m_14089_(xRot * ((float) Math.PI / 180F));
        this.m_6686_(x, y, z, velocity, inaccuracy);
        Vec3 shooterMotion = shooter.m_20184_();
        this.m_20256_(this.m_20184_().m_82520_(shooterMotion.f_82479_, shooter.m_20096_() ? 0.0D : shooterMotion.f_82480_, shooterMotion.f_82481_));
    }

    /** updateRotation: turns the projectile to face along its motion. */
    protected void m_37283_() {
        Vec3 motion = this.m_20184_();
        double horizontal = motion.m_165924_();
        this.m_146926_(m_37273_(this.f_19860_, (float) (Mth.m_14136_(motion.f_82480_, horizontal) * (180.0D / Math.PI))));
        this.m_146922_(m_37273_(this.f_19859_, (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180.0D / Math.PI))));
    }

    /** lerpRotation: a fifth of the way from current to target, the short way round. */
    public static float m_37273_(float current, float target) {
        while (target - current < -180.0F) {
            current -= 360.0F;
        }
        while (target - current >= 180.0F) {
            current += 360.0F;
        }
        return Mth.m_14179_(0.2F, current, target);
    }

    protected void m_6532_(HitResult result) {
        // Unlike Minecraft, a block hit here sends no projectile-land game event.
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            this.m_5790_((EntityHitResult) result);
        } else if (result.m_6662_() == HitResult.Type.BLOCK) {
            this.m_8060_((BlockHitResult) result);
        }
    }

    protected void m_5790_(EntityHitResult result) {
    }

    protected void m_8060_(BlockHitResult result) {
    }

    /** getEffectSource: the owner, or the projectile itself without one. */
    public Entity m_150173_() {
        Entity owner = this.m_19749_();
        return owner != null ? owner : this;
    }

    /** Entities other than its owner, and alive and pickable, can be hit. */
    protected boolean m_5603_(Entity target) {
        // The owner can never be hit in this stub, unlike Minecraft, where a projectile that has
        // moved clear of its owner can hit it.
        return !target.m_5833_() && target.m_6084_() && target.m_6087_() && target != this.m_19749_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only the owner is saved, unlike Minecraft, which also stores whether the projectile has
        // left its owner and been shot.
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
            this.cachedOwner = null;
        }
    }
}
