/*
 * Models a beam entity that follows an owner implementing IProphet, with the owner's id and a
 * closing flag kept in synced entity data so both sides read the same values. On the server, each
 * tick discards the beam once the owner is missing, dead or removed. While the age f_19797_ is at
 * most HOLD_TICKS the beam is moved to the prophet's eye position and direction; after that it
 * switches to closing and plays a sound once. Server-side beam work is handed to
 * SulfurBeamHelper.serverTickBeam until closing starts, with damage enabled from GROW_TICKS on.
 * getWidthScale maps the same timeline to a width factor, and the spawn data carries the owner id
 * and rotation to the client.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;
import com.jaldatix.goetyawaken.utils.SulfurBeamHelper;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

public class SulfurBeam extends Entity implements IEntityAdditionalSpawnData {

    /**
     * Timeline in ticks of age: width grows over ages 0 to 4, the beam holds through 115, closes
     * from 116, and is removed at 125.
     */
    public static final int HOLD_TICKS = 115;
    public static final int CLOSING_TICKS = 10;
    public static final int GROW_TICKS = 5;

    /**
     * Owner entity id, or -1 for none; this id is the only owner link the client receives, since
     * cachedOwner is local to each side.
     */
    private static final EntityDataAccessor<Integer> OWNER =
            SynchedEntityData.m_135353_(SulfurBeam.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> CLOSING =
            SynchedEntityData.m_135353_(SulfurBeam.class, EntityDataSerializers.f_135035_);

    /**
     * Reused only while m_6084_ reports true on it; otherwise the owner is resolved again from the
     * synced id.
     */
    @Nullable
    private LivingEntity cachedOwner;

    public SulfurBeam(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.f_19811_ = true;
    }

    public void setOwner(@Nullable LivingEntity e) {
        this.cachedOwner = e;
        // Stores -1 for a null owner, so getOwnerEntity returns null without a level lookup.
        this.f_19804_.m_135381_(OWNER, e != null ? e.m_19879_() : -1);
    }

    @Nullable
    public LivingEntity getOwnerEntity() {
        if (this.cachedOwner != null && this.cachedOwner.m_6084_()) {
            return this.cachedOwner;
        }
        int id = this.f_19804_.m_135370_(OWNER);
        if (id == -1) return null;
        // If the id resolves to nothing or to a non-living entity, null is returned and the old
        // cachedOwner is left in place.
        Entity e = this.m_9236_().m_6815_(id);
        if (e instanceof LivingEntity le) {
            this.cachedOwner = le;
            return le;
        }
        return null;
    }

    public boolean isClosing() {
        return this.f_19804_.m_135370_(CLOSING);
    }

    public void setClosing(boolean v) {
        this.f_19804_.m_135381_(CLOSING, v);
    }

    public float getWidthScale() {
        if (this.f_19797_ < GROW_TICKS) {
            // Example: age 0 gives 0.1, age 2 gives 0.1 + 0.9 × 0.4 = 0.46, and age 5 and later
            // give 1.0 until closing.
            return 0.1F + 0.9F * (float) this.f_19797_ / GROW_TICKS;
        }
        if (!this.isClosing()) {
            return 1.0F;
        }
        // Example: closing starts at age 116, giving 0.9; age 120 gives 0.5; the clamp keeps the
        // result between 0 and 1.
        float closingTick = this.f_19797_ - HOLD_TICKS;
        return 1.0F - Mth.m_14036_(closingTick / CLOSING_TICKS, 0.0F, 1.0F);
    }

    public void alignToOwner() {
        IProphet prophet = this.getOwnerProphet();
        // Without an IProphet owner the beam keeps its last position and rotation.
        if (prophet == null) return;
        Vec3 origin = prophet.prophetEyeBeamPos(1.0F);
        Vec3 dir = prophet.prophetEyeBeamDir();
        this.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        this.m_19915_(yawFromDir(dir), pitchFromDir(dir));
    }

    @Nullable
    public IProphet getOwnerProphet() {
        LivingEntity owner = this.getOwnerEntity();
        return owner instanceof IProphet prophet ? prophet : null;
    }

    public Vec3 getBeamOrigin(float partialTicks) {
        IProphet prophet = this.getOwnerProphet();
        if (prophet != null) {
            return prophet.prophetEyeBeamPos(partialTicks);
        }
        // Without a prophet, passes partialTicks with f_19854_, f_19855_, f_19856_ and the current
        // coordinates to Mth.m_14139_.
        return new Vec3(
                Mth.m_14139_(partialTicks, this.f_19854_, this.m_20185_()),
                Mth.m_14139_(partialTicks, this.f_19855_, this.m_20186_()),
                Mth.m_14139_(partialTicks, this.f_19856_, this.m_20189_())
        );
    }

    public Vec3 getBeamDir() {
        IProphet prophet = this.getOwnerProphet();
        if (prophet != null) {
            return prophet.prophetEyeBeamDir();
        }
        // Without a prophet, falls back to m_20252_ on this entity, so the direction then comes
        // from the beam itself.
        return this.m_20252_(1.0F);
    }

    public static float yawFromDir(Vec3 dir) {
        // Example yaws: direction (0,0,1) gives 0 and (-1,0,0) gives 90 degrees.
        return (float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_));
    }

    public static float pitchFromDir(Vec3 dir) {
        // Clamps y before asin so a value just outside -1 to 1 cannot give NaN; example: (0,1,0)
        // gives -90 and (0,-1,0) gives 90.
        return (float) Math.toDegrees(Math.asin(-Mth.m_14008_(dir.f_82480_, -1.0, 1.0)));
    }

    @Override
    protected void m_8097_() {
        // Defaults are no owner (-1) and not closing.
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(CLOSING, false);
    }

    /**
     * Nothing is written or read here, so neither the owner link nor the closing flag is kept in
     * saved data.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        IProphet prophet = this.getOwnerProphet();

        if (!this.m_9236_().f_46443_) {
            // Only the server removes the beam here; the client keeps ticking with a possibly null
            // prophet, and alignToOwner and the helper call both skip that case.
            if (prophet == null || !prophet.prophetMob().m_6084_() || prophet.prophetMob().m_213877_()) {
                this.m_146870_();
                return;
            }
        }

        // Strictly greater, so alignment still runs at age 115 and closing begins at 116; once the
        // flag is true, the sound does not repeat.
        if (this.f_19797_ > HOLD_TICKS) {
            if (!this.isClosing()) {
                this.setClosing(true);
                if (!this.m_9236_().f_46443_) {
                    this.m_5496_(SoundEvents.f_11738_, 1.4F, 1.2F);
                }
            }
        } else {
            this.alignToOwner();
        }

        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel level) {
            if (prophet != null && !this.isClosing()) {
                Vec3 origin = this.getBeamOrigin(1.0F);
                Vec3 dir = this.getBeamDir();
                // During ages 0 to 4, while the beam is still growing, the helper is called with
                // damageActive false.
                boolean damageActive = this.f_19797_ >= GROW_TICKS;
                SulfurBeamHelper.serverTickBeam(level, prophet.prophetMob(),
                        this, origin, dir, this.f_19797_, damageActive);
            }
        }

        // Runs on both sides and leaves closing ages 116 to 124, where getWidthScale falls from
        // 0.9 to 0.1.
        if (this.f_19797_ >= HOLD_TICKS + CLOSING_TICKS) {
            this.m_146870_();
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawning packet is what makes writeSpawnData and readSpawnData run when the
        // client creates the entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buf) {
        // The write order here (owner id, then the two rotation values) must match the read order
        // in readSpawnData.
        buf.writeInt(this.f_19804_.m_135370_(OWNER));
        buf.writeFloat(this.m_146908_());
        buf.writeFloat(this.m_146909_());
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buf) {
        this.f_19804_.m_135381_(OWNER, buf.readInt());
        this.m_146922_(buf.readFloat());
        this.m_146926_(buf.readFloat());
        // Sets f_19859_ and f_19860_ to the rotation just read, so each pair starts with equal
        // values.
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }
}
