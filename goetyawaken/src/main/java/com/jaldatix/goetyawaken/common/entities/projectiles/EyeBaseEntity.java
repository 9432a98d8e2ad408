/*
 * Defines a shared base for a flying item projectile that steers toward a target point and ends by
 * dropping its item or playing a level event. The server sets the target through signalTo, then
 * steers the velocity and moves the entity on each m_8119_ call. It syncs the item stack, particle
 * type and life counter to clients through three data keys. Clients only copy the position and
 * read the life counter back. The entity expires once life passes 80, and signalTo resets life to
 * 0.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class EyeBaseEntity extends Projectile implements ItemSupplier {
    /**
     * The static block registers these keys in this order. DATA_LIFE carries the server's life
     * counter so clients can read it back on each update.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK;
    private static final EntityDataAccessor<ParticleOptions> DATA_PARTICLE;
    private static final EntityDataAccessor<Integer> DATA_LIFE;
    /**
     * These hold the target point set by signalTo; the server steers toward it in m_8119_.
     */
    protected double tx;
    protected double ty;
    protected double tz;
    /**
     * Counts updates since the last signalTo. The entity is removed once it exceeds 80.
     */
    protected int life;

    public EyeBaseEntity(EntityType<? extends EyeBaseEntity> type, Level world) {
        super(type, world);
    }

    public void setItem(ItemStack itemStackIn) {
        // A stack of Items.f_42545_ is skipped when m_41782_ is false, since m_7846_ already falls
        // back to that item when the stored stack is empty. Any other stack is stored with a count
        // of 1.
        if (!itemStackIn.m_150930_(Items.f_42545_) || itemStackIn.m_41782_()) {
            this.m_20088_().m_135381_(DATA_ITEM_STACK, itemStackIn.m_255036_(1));
        }
    }

    private ItemStack getItemRaw() {
        return this.m_20088_().m_135370_(DATA_ITEM_STACK);
    }

    public ItemStack m_7846_() {
        ItemStack itemstack = this.getItemRaw();
        return itemstack.m_41619_() ? new ItemStack(Items.f_42545_) : itemstack;
    }

    protected ParticleOptions getParticle() {
        return this.m_20088_().m_135370_(DATA_PARTICLE);
    }

    public void setParticle(ParticleOptions particle) {
        this.m_20088_().m_135381_(DATA_PARTICLE, particle);
    }


    /**
     * Registers defaults for all three keys: an empty stack, a particle type, and life 0. Reads
     * and writes of these keys rely on this registration.
     */
    protected void m_8097_() {
        this.m_20088_().m_135372_(DATA_ITEM_STACK, ItemStack.f_41583_);
        this.m_20088_().m_135372_(DATA_PARTICLE, ParticleTypes.f_123760_);
        this.m_20088_().m_135372_(DATA_LIFE, 0);
    }

    public float m_213856_() {
        return 1.0F;
    }

    /**
     * A target more than 12 blocks away horizontally is cut to 12 blocks in its direction, and the
     * height becomes the entity's current y plus 8. For example, from (0, y, 0) toward (30, 64,
     * 40), toGo is 50, so tx = 7.2, tz = 9.6 and ty = y + 8.
     */
    public void signalTo(BlockPos pos) {
        double targetX = (double)pos.m_123341_();
        double targetY = (double)pos.m_123342_();
        double targetZ = (double)pos.m_123343_();
        double maxReach = 12.0D;
        double dx = targetX - this.m_20185_();
        double dz = targetZ - this.m_20189_();
        double toGo = Math.sqrt(dx * dx + dz * dz);
        if (toGo > maxReach) {
            this.tx = this.m_20185_() + dx / toGo * maxReach;
            this.tz = this.m_20189_() + dz / toGo * maxReach;
            this.ty = this.m_20186_() + 8.0D;
        } else {
            this.tx = targetX;
            this.ty = targetY;
            this.tz = targetZ;
        }

        // Restarting the counter gives each new target the full lifetime.
        this.life = 0;
    }

    public void m_6001_(double motionX, double motionY, double motionZ) {
        this.m_20334_(motionX, motionY, motionZ);
        // Only while both previous angles are still zero are yaw and pitch derived from the
        // velocity (scaled from radians to degrees). They are also copied into the previous fields
        // so the first frames do not swing from zero.
        if (this.f_19860_ == 0.0F && this.f_19859_ == 0.0F) {
            double horizontalMotion = Math.sqrt(motionX * motionX + motionZ * motionZ);
            this.m_146922_((float)(Mth.m_14136_(motionX, motionZ) * 57.2957763671875D));
            this.m_146926_((float)(Mth.m_14136_(motionY, horizontalMotion) * 57.2957763671875D));
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }

    }

    public void m_8119_() {
        super.m_8119_();
        // The next position is taken from the velocity before steering. This is the position
        // applied on the server or set on the client below.
        Vec3 vec3d = this.m_20184_();
        double nextX = this.m_20185_() + vec3d.f_82479_;
        double nextY = this.m_20186_() + vec3d.f_82480_;
        double nextZ = this.m_20189_() + vec3d.f_82481_;
        double horizontalSpeed = vec3d.m_165924_();
        // Pitch and yaw are blended from the previous values toward the angles of the current
        // velocity.
        this.m_146926_(Projectile.m_37273_(this.f_19860_, (float)(Mth.m_14136_(vec3d.f_82480_, horizontalSpeed) * 57.2957763671875D)));
        this.m_146922_(Projectile.m_37273_(this.f_19859_, (float)(Mth.m_14136_(vec3d.f_82479_, vec3d.f_82481_) * 57.2957763671875D)));
        // Only the server steers. Clients take the motion and position the server sends.
        if (!this.m_9236_().f_46443_) {
            double toTargetX = this.tx - nextX;
            double toTargetZ = this.tz - nextZ;
            float horizontalDistance = (float)Math.sqrt(toTargetX * toTargetX + toTargetZ * toTargetZ);
            float bearing = (float)Mth.m_14136_(toTargetZ, toTargetX);
            // Horizontal speed is derived from the current horizontal speed and the remaining
            // distance.
            double newHorizontalSpeed = Mth.m_14139_(0.0025, horizontalSpeed, (double)horizontalDistance);
            double verticalSpeed = vec3d.f_82480_;
            // The speed moves 0.25% of the way toward the remaining distance on each update. For
            // example, speed 0.5 with 20 blocks left becomes 0.5 + 0.0025 × 19.5 = 0.54875. Within
            // one block, both components are damped by 0.8 so the entity settles near the target.
            if (horizontalDistance < 1.0F) {
                newHorizontalSpeed *= 0.8;
                verticalSpeed *= 0.8;
            }

            // Vertical speed eases 1.5% toward +1 below ty, or toward −1 at or above it. From rest
            // below the target it becomes 0.015.
            int verticalDirection = this.m_20186_() < this.ty ? 1 : -1;
            // The bearing is computed from (z, x), so its cosine scales the x component and its
            // sine scales the z component.
            vec3d = new Vec3(Math.cos((double)bearing) * newHorizontalSpeed, verticalSpeed + ((double)verticalDirection - verticalSpeed) * (double)0.015F, Math.sin((double)bearing) * newHorizontalSpeed);
            this.m_20256_(vec3d);
        }

        // In water, four particles spawn a quarter step behind the next position.
        if (this.m_20069_()) {
            for(int j = 0; j < 4; ++j) {
                this.m_9236_().m_7106_(ParticleTypes.f_123795_, nextX - vec3d.f_82479_ * 0.25D, nextY - vec3d.f_82480_ * 0.25D, nextZ - vec3d.f_82481_ * 0.25D, vec3d.f_82479_, vec3d.f_82480_, vec3d.f_82481_);
            }
        } else {
            // Outside water, one particle of the synced type spawns there, with up to ±0.3 jitter
            // on x and z and 0.5 lower.
            double particleX = nextX - vec3d.f_82479_ * 0.25D + this.f_19796_.m_188500_() * 0.6 - 0.3;
            double particleY = nextY - vec3d.f_82480_ * 0.25D - 0.5D;
            double particleZ = nextZ - vec3d.f_82481_ * 0.25D + this.f_19796_.m_188500_() * 0.6 - 0.3;
            this.m_9236_().m_7106_(this.getParticle(), particleX, particleY, particleZ, vec3d.f_82479_, vec3d.f_82480_, vec3d.f_82481_);
        }

        // The server commits the precomputed position and the steered velocity, then publishes
        // life to clients through DATA_LIFE.
        if (!this.m_9236_().f_46443_) {
            this.m_6034_(nextX, nextY, nextZ);
            this.m_217006_(nextX, nextY, nextZ);
            this.m_20256_(vec3d);
            ++this.life;
            this.m_20088_().m_135381_(DATA_LIFE, this.life);
            // The entity expires on its 81st update after signalTo. It plays a sound and is
            // removed. A 10% roll triggers level event 2003 at its block position; otherwise the
            // item from m_7846_ is dropped where it stood.
            if (this.life > 80 && !this.m_9236_().f_46443_) {
                this.m_5496_(SoundEvents.f_11897_, 1.0F, 1.0F);
                this.m_146870_();
                if (this.f_19796_.m_188501_() < 0.1F) {
                    this.m_9236_().m_46796_(2003, this.m_20183_(), 0);
                } else {
                    this.m_9236_().m_7967_(new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_7846_()));
                }
            }
        } else {
            // Clients jump to the next position and mirror the server's counter.
            this.m_20343_(nextX, nextY, nextZ);
            this.life = this.m_20088_().m_135370_(DATA_LIFE);
        }

    }


    public boolean m_6097_() {
        return false;
    }

    public boolean m_6783_(double distance) {
        // The range is four times the bounding-box size, or 4 if that is NaN, times 64. It is
        // compared as a square, so distance is squared. For example, a size of 0.25 gives a range
        // of 64, so the entity counts as in range below 4096.
        double range = this.m_20191_().m_82309_() * 4.0D;
        if (Double.isNaN(range)) {
            range = 4.0D;
        }

        range *= 64.0D;
        return distance < range * range;
    }

    public void m_7380_(CompoundTag compound) {
        // The particle is written as its string form. The item is written only when the stored
        // stack is not empty.
        compound.m_128359_("Particle", this.getParticle().m_5942_());
        ItemStack itemstack = this.getItemRaw();
        if (!itemstack.m_41619_()) {
            compound.m_128365_("Item", itemstack.m_41739_(new CompoundTag()));
        }

    }

    public void m_7378_(CompoundTag compound) {
        CompoundTag compoundnbt = compound.m_128469_("Item");
        // Only the item is read back, and it passes through setItem, so the same filter and count
        // of 1 apply.
        this.setItem(ItemStack.m_41712_(compoundnbt));
    }

    static {
        DATA_ITEM_STACK = SynchedEntityData.m_135353_(EyeBaseEntity.class, EntityDataSerializers.f_135033_);
        DATA_PARTICLE = SynchedEntityData.m_135353_(EyeBaseEntity.class, EntityDataSerializers.f_135036_);
        DATA_LIFE = SynchedEntityData.m_135353_(EyeBaseEntity.class, EntityDataSerializers.f_135028_);
    }
}
