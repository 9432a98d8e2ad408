/*
 * A visual circle entity. Its look (color, style, alpha, scale, expand ticks, follow flag, spin
 * speed and owner id) lives in synced entity data, while lifespan, age, base alpha and fade
 * progress live only in fields. On a level with f_46443_ set, the tick only calls m_216977_ on
 * spinState once. Elsewhere it ages the circle, optionally moves it to the owner, and starts a
 * 20-tick fade when the owner is lost or the lifespan nears its end. The fade lowers the synced
 * alpha from baseAlpha and then calls m_146870_. The owner is tracked three ways: a cached
 * reference, a UUID that is saved, and a synced entity id that non-server levels use to look it
 * up.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class RitualCircle extends Entity {
    /**
     * These are the values meant for DATA_STYLE, but setStyle and loading accept any int.
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_PROPHET = 1;

    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.m_135353_(RitualCircle.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_STYLE = SynchedEntityData.m_135353_(RitualCircle.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DATA_ALPHA = SynchedEntityData.m_135353_(RitualCircle.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_SCALE = SynchedEntityData.m_135353_(RitualCircle.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DATA_EXPAND = SynchedEntityData.m_135353_(RitualCircle.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_FOLLOW = SynchedEntityData.m_135353_(RitualCircle.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> DATA_SPIN = SynchedEntityData.m_135353_(RitualCircle.class,
            EntityDataSerializers.f_135029_);
    /**
     * Holds the owner's entity id, or -1 when there is no owner. Non-server levels resolve the
     * owner from this id.
     */
    private static final EntityDataAccessor<Integer> DATA_OWNER_ID = SynchedEntityData.m_135353_(RitualCircle.class,
            EntityDataSerializers.f_135028_);

    /**
     * Called with m_216977_ only once, at the tick count of the first tick on a level with
     * f_46443_ set.
     */
    public final AnimationState spinState = new AnimationState();
    private LivingEntity owner;
    private UUID ownerUUID;
    /**
     * The alpha the fade scales down from. It is kept apart from DATA_ALPHA because the fade
     * overwrites the synced value every tick.
     */
    private float baseAlpha = 0.5F;
    /**
     * With a value of 0 or less, the lifespan never starts the fade, so only owner loss can end
     * the circle.
     */
    private int lifespan = 200;
    /**
     * Counted only in the non-f_46443_ tick and saved as Age, separately from f_19797_.
     */
    private int age;
    /**
     * A value of -1 means the circle is not fading. Once the fade starts, this counts up from 0,
     * and the circle is removed at 20.
     */
    private int fadeTicks = -1;
    private boolean clientStarted;

    public RitualCircle(EntityType<? extends RitualCircle> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.f_19811_ = true;
    }

    public RitualCircle(Level level) {
        this(ModEntityType.RITUAL_CIRCLE.get(), level);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_COLOR, 0xFFFFFF);
        this.f_19804_.m_135372_(DATA_STYLE, STYLE_DEFAULT);
        this.f_19804_.m_135372_(DATA_ALPHA, 0.5F);
        this.f_19804_.m_135372_(DATA_SCALE, 1.0F);
        this.f_19804_.m_135372_(DATA_EXPAND, 20);
        this.f_19804_.m_135372_(DATA_FOLLOW, false);
        this.f_19804_.m_135372_(DATA_SPIN, 1.0F);
        this.f_19804_.m_135372_(DATA_OWNER_ID, -1);
    }

    /**
     * Keeps all three owner views in step. Passing null clears the reference and the UUID and
     * syncs -1 as the id.
     */
    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
        this.f_19804_.m_135381_(DATA_OWNER_ID, owner == null ? -1 : owner.m_19879_());
    }

    /**
     * A cached owner is returned as is, even if it is no longer alive; the tick checks m_6084_
     * separately. Without a cache, a ServerLevel looks the owner up by ownerUUID and re-syncs its
     * id. Any other level uses the synced id instead. Each lookup that succeeds fills the cache.
     */
    @Nullable
    public LivingEntity getOwner() {
        if (this.owner != null) {
            return this.owner;
        }

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = this.ownerUUID == null ? null : serverLevel.m_8791_(this.ownerUUID);
            if (entity instanceof LivingEntity living) {
                this.owner = living;
                this.f_19804_.m_135381_(DATA_OWNER_ID, living.m_19879_());
            }
        } else {
            // An id of -1 means no owner. An id whose entity is not found, or is not a
            // LivingEntity, leaves owner null, and the lookup is tried again on the next call.
            int ownerId = this.f_19804_.m_135370_(DATA_OWNER_ID);
            if (ownerId >= 0) {
                Entity entity = this.m_9236_().m_6815_(ownerId);
                if (entity instanceof LivingEntity living) {
                    this.owner = living;
                }
            }
        }

        return this.owner;
    }

    public void setColor(int rgb) {
        this.f_19804_.m_135381_(DATA_COLOR, rgb);
    }

    public int getColor() {
        return this.f_19804_.m_135370_(DATA_COLOR);
    }

    public void setStyle(int style) {
        this.f_19804_.m_135381_(DATA_STYLE, style);
    }

    public int getStyle() {
        return this.f_19804_.m_135370_(DATA_STYLE);
    }

    /**
     * Sets both the fade base and the current synced alpha. Writing DATA_ALPHA alone would be
     * replaced during a fade by a value computed from baseAlpha.
     */
    public void setAlpha(float alpha) {
        this.baseAlpha = alpha;
        this.f_19804_.m_135381_(DATA_ALPHA, alpha);
    }

    public float getAlpha() {
        return this.f_19804_.m_135370_(DATA_ALPHA);
    }

    public void setScale(float scale) {
        this.f_19804_.m_135381_(DATA_SCALE, scale);
    }

    public float getScale() {
        return this.f_19804_.m_135370_(DATA_SCALE);
    }

    public void setExpandTicks(int ticks) {
        this.f_19804_.m_135381_(DATA_EXPAND, ticks);
    }

    public int getExpandTicks() {
        return this.f_19804_.m_135370_(DATA_EXPAND);
    }

    public void setFollowOwner(boolean followOwner) {
        this.f_19804_.m_135381_(DATA_FOLLOW, followOwner);
    }

    public boolean isFollowOwner() {
        return this.f_19804_.m_135370_(DATA_FOLLOW);
    }

    public void setSpinSpeed(float speed) {
        this.f_19804_.m_135381_(DATA_SPIN, speed);
    }

    public float getSpinSpeed() {
        return this.f_19804_.m_135370_(DATA_SPIN);
    }

    /**
     * Not synced. It only changes when the server-side fade begins.
     */
    public void setLifespan(int lifespan) {
        this.lifespan = lifespan;
    }

    public int getLifespan() {
        return this.lifespan;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Levels with f_46443_ set return here, so aging, following and fading happen only on the
        // other side and reach these levels through synced data.
        if (this.m_9236_().f_46443_) {
            if (!this.clientStarted) {
                this.spinState.m_216977_(this.f_19797_);
                this.clientStarted = true;
            }
            return;
        }

        this.age++;
        // While following, the circle snaps to the owner's position every tick. If the owner does
        // not resolve, the circle stays where it is.
        if (this.isFollowOwner()) {
            LivingEntity livingOwner = this.getOwner();
            if (livingOwner != null) {
                this.m_6034_(livingOwner.m_20185_(), livingOwner.m_20186_(), livingOwner.m_20189_());
            }
        }

        LivingEntity livingOwner = this.getOwner();
        // A recorded ownerUUID is required here, so a circle that never had an owner cannot fade
        // for this reason.
        boolean ownerLost = this.ownerUUID != null && (livingOwner == null || !livingOwner.m_6084_());
        // Fade out over the last 20 ticks, or once the owner is gone.
        if (this.fadeTicks < 0 && (ownerLost || (this.lifespan > 0 && this.age >= this.lifespan - 20))) {
            this.fadeTicks = 0;
        }
        // Worked example with baseAlpha 0.5 and lifespan 200: the fade starts at age 180, where
        // fadeTicks becomes 1 and alpha becomes 0.5 * 0.95 = 0.475. At age 199, fadeTicks reaches
        // 20, alpha reaches 0 and the circle is removed.
        if (this.fadeTicks >= 0) {
            this.fadeTicks++;
            float fade = 1.0F - this.fadeTicks / 20.0F;
            // The clamp keeps the result at 0 or above, even if setAlpha was given a negative
            // value.
            this.f_19804_.m_135381_(DATA_ALPHA, Math.max(0.0F, this.baseAlpha * fade));
            if (this.fadeTicks >= 20) {
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
        if (tag.m_128441_("Lifespan")) {
            this.lifespan = tag.m_128451_("Lifespan");
        }
        this.age = tag.m_128451_("Age");
        if (tag.m_128441_("BaseAlpha")) {
            this.baseAlpha = Mth.m_14036_(tag.m_128457_("BaseAlpha"), 0.0F, 1.0F);
        }
        if (tag.m_128441_("Color")) {
            this.setColor(tag.m_128451_("Color"));
        }
        if (tag.m_128441_("Style")) {
            this.setStyle(tag.m_128451_("Style"));
        }
        if (tag.m_128441_("Scale")) {
            this.setScale(Math.max(0.01F, tag.m_128457_("Scale")));
        }
        if (tag.m_128441_("ExpandTicks")) {
            this.setExpandTicks(Math.max(1, tag.m_128451_("ExpandTicks")));
        }
        if (tag.m_128441_("FollowOwner")) {
            this.setFollowOwner(tag.m_128471_("FollowOwner"));
        }
        if (tag.m_128441_("SpinSpeed")) {
            this.setSpinSpeed(tag.m_128457_("SpinSpeed"));
        }
        // The saved alpha is written straight to the synced data rather than through setAlpha,
        // which would overwrite the BaseAlpha restored above.
        if (tag.m_128441_("Alpha")) {
            this.f_19804_.m_135381_(DATA_ALPHA, Mth.m_14036_(tag.m_128457_("Alpha"), 0.0F, 1.0F));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Owner is the only key that may be left out. The current Alpha is written even if it has
        // been partly faded.
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        tag.m_128405_("Lifespan", this.lifespan);
        tag.m_128405_("Age", this.age);
        tag.m_128350_("BaseAlpha", this.baseAlpha);
        tag.m_128405_("Color", this.getColor());
        tag.m_128405_("Style", this.getStyle());
        tag.m_128350_("Scale", this.getScale());
        tag.m_128405_("ExpandTicks", this.getExpandTicks());
        tag.m_128379_("FollowOwner", this.isFollowOwner());
        tag.m_128350_("SpinSpeed", this.getSpinSpeed());
        tag.m_128350_("Alpha", this.getAlpha());
    }

    @Override
    public boolean m_6783_(double distance) {
        // The distance argument is compared as a squared distance against (64 + 8 * scale)
        // squared. At scale 1 that is 72 * 72 = 5184. Scale is floored at 0.01, the same as in
        // m_6921_.
        double size = 8.0 * Math.max(0.01F, this.getScale());
        double renderDistance = 64.0 + size;
        return distance < renderDistance * renderDistance;
    }

    @Override
    public boolean m_142391_() {
        return true;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public AABB m_6921_() {
        // The box reaches 8 * scale blocks to each side horizontally and 1 block up and down. At
        // scale 1 it is 16 by 2 by 16.
        double size = 8.0 * Math.max(0.01F, this.getScale());
        return new AABB(this.m_20185_() - size, this.m_20186_() - 1.0, this.m_20189_() - size,
                this.m_20185_() + size, this.m_20186_() + 1.0, this.m_20189_() + size);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
