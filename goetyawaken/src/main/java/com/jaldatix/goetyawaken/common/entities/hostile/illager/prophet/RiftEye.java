/*
 * Runs an eye entity through three server-side stages: warm-up (0), beam on (1) and closing (2).
 * Each stage has its own tick counter, and the stage, facing, owner id, decorative flag, mode and
 * warm-up length are synced to clients. In prophet mode it keeps its own position, spawns one
 * seismic wave, fires a beam for a fixed span and then closes. In focus mode it is moved in front
 * of its owner's eyes every tick and beams until the owner stops channeling, after which an item
 * may be put on cooldown. Clients turn stage changes into animation starts and smooth the facing
 * and position for rendering.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.client.particles.GatherTrailParticleOption;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.client.audio.RiftEyeBeamSound;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.projectiles.SeismicWaveEntity;
import com.jaldatix.goetyawaken.common.magic.spells.nether.RiftEyeFocusSpell;
import com.jaldatix.goetyawaken.common.particle.EyeGatherParticleOption;
import com.jaldatix.goetyawaken.common.particle.RingBehavior;
import com.jaldatix.goetyawaken.common.particle.RingParticleData;
import com.jaldatix.goetyawaken.utils.SeismicElement;
import com.jaldatix.goetyawaken.utils.SulfurBeamHelper;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Vector3f;

/**
 * With the default warm-up, a prophet-mode eye lives about 30 + 115 + 20 = 165 server ticks. A
 * focus-mode eye stays in stage 1 until it is closed from outside its beam step.
 */
public class RiftEye extends Entity {
    public static final int START_TICKS = 30;
    /**
     * Applies only to prophet mode, because the focus branch of the on-stage step returns before
     * this limit is checked.
     */
    public static final int ON_TICKS = 115;
    public static final int CLOSE_TICKS = 20;

    public static final double FOCUS_EYE_FORWARD = 1.5;
    public static final double FOCUS_EYE_VERTICAL = 1.0;
    /**
     * The beam origin sits 1.62 - 1.5 = 0.12 blocks further along the facing than the eye's own
     * position, and both render helpers reproduce that offset.
     */
    public static final double FOCUS_BEAM_FORWARD = 1.62;
    public static final int FOCUS_MIN_WARM_UP = 1;
    /**
     * The owner may stop channeling for up to 3 ticks before the eye closes, so a short gap in
     * item use does not end the beam.
     */
    private static final int FOCUS_CHANNEL_GRACE_TICKS = 3;

    /**
     * Holds 0, 1 or 2 for warm-up, beam on and closing; the tick and client code branch only on
     * these values.
     */
    private static final EntityDataAccessor<Integer> STAGE = SynchedEntityData.m_135353_(RiftEye.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Vector3f> FACING = SynchedEntityData.m_135353_(RiftEye.class,
            EntityDataSerializers.f_268676_);
    /**
     * Network id of the owner, or -1 for none; it lets clients find the owner without its UUID.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(RiftEye.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DECORATIVE = SynchedEntityData.m_135353_(RiftEye.class,
            EntityDataSerializers.f_135035_);
    /**
     * Stores an ordinal of the mode enum, so reordering that enum changes what saved and synced
     * values mean.
     */
    private static final EntityDataAccessor<Integer> MODE = SynchedEntityData.m_135353_(RiftEye.class,
            EntityDataSerializers.f_135028_);
    /**
     * Only read in focus mode; prophet mode always uses the fixed start duration.
     */
    private static final EntityDataAccessor<Integer> WARM_UP = SynchedEntityData.m_135353_(RiftEye.class,
            EntityDataSerializers.f_135028_);

    public final AnimationState beamStartAnimationState = new AnimationState();
    public final AnimationState beamOnAnimationState = new AnimationState();
    public final AnimationState beamCloseAnimationState = new AnimationState();

    /**
     * Server-side ticks spent in the current stage; it is incremented before the stage step runs,
     * so the first step sees 1.
     */
    private int stageTick;
    private boolean waveTriggered;
    private boolean clientBeamSound;

    /**
     * Last two owner look vectors seen on the client; they are only set by the client follow in
     * focus mode and are interpolated for rendering.
     */
    private Vec3 clientFacingPrev;
    /**
     * -1 forces the next client tick to treat the synced stage as new and restart its animation.
     */
    private int clientStage = -1;
    private int clientStageTick;

    private float beamDamage = 6.0F;
    private int burningLevel = 1;
    /**
     * Tick count at which the owner was last seen channeling; -1 means never, which closes the eye
     * on its first server tick without channeling.
     */
    private int channelTick = -1;
    private boolean beamEntered;
    /**
     * Set once the cooldown has been applied, so repeated close requests cannot apply it twice.
     */
    private boolean cooldownApplied;
    private int cooldownTicks;

    @Nullable
    private Item cooldownItem;

    @Nullable
    private Vec3 clientFacing;
    @Nullable
    private LivingEntity cachedOwner;
    @Nullable
    private UUID ownerUUID;

    /**
     * The entity ignores physics and gravity, so nothing moves it except explicit repositioning.
     */
    public RiftEye(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.f_19811_ = true;
    }

    /**
     * Keeps three views of the owner: the live reference, the UUID that is saved to disk, and the
     * synced network id that clients use.
     */
    public void setOwner(@Nullable LivingEntity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner != null ? owner.m_20148_() : null;
        this.f_19804_.m_135381_(OWNER, owner != null ? owner.m_19879_() : -1);
    }

    /**
     * Lookup order is a live cached owner, then the synced network id (works on both sides), then
     * on the server only the saved UUID. A UUID hit also rewrites the synced id, which is -1 after
     * a reload because only the UUID is saved, so clients can find the owner again. Returns null
     * if all three fail.
     */
    @Nullable
    public LivingEntity getOwnerEntity() {
        if (this.cachedOwner != null && this.cachedOwner.m_6084_()) {
            return this.cachedOwner;
        }
        int id = this.f_19804_.m_135370_(OWNER);
        if (id != -1 && this.m_9236_().m_6815_(id) instanceof LivingEntity living) {
            this.cachedOwner = living;
            return living;
        }
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(this.ownerUUID) instanceof LivingEntity living) {
            this.cachedOwner = living;
            this.f_19804_.m_135381_(OWNER, living.m_19879_());
            return living;
        }
        return null;
    }

    /**
     * Clamps warm-up to at least 1 and burning to at least 0. Damage and burning live only on the
     * server and are not saved.
     */
    public void setFocusMode(int warmUp, float damage, int burning) {
        this.f_19804_.m_135381_(MODE, RiftEyeMode.FOCUS.ordinal());
        this.f_19804_.m_135381_(WARM_UP, Math.max(FOCUS_MIN_WARM_UP, warmUp));
        this.beamDamage = damage;
        this.burningLevel = Math.max(0, burning);
    }

    /**
     * A null item or a non-positive tick count disables the cooldown that is applied when the eye
     * closes.
     */
    public void setCooldownOnEnd(@Nullable Item item, int ticks) {
        this.cooldownItem = item;
        this.cooldownTicks = ticks;
    }

    public boolean isFocusMode() {
        return this.f_19804_.m_135370_(MODE) == RiftEyeMode.FOCUS.ordinal();
    }

    public boolean hasEnteredBeam() {
        return this.beamEntered;
    }

    public boolean hasAppliedCooldown() {
        return this.cooldownApplied;
    }

    public int getWarmUpTicks() {
        // For example, setFocusMode(0, ...) stores 1, so the beam turns on during the first server
        // tick.
        return this.isFocusMode() ? this.f_19804_.m_135370_(WARM_UP) : START_TICKS;
    }

    public int getStage() {
        return this.f_19804_.m_135370_(STAGE);
    }

    public void setStage(int stage) {
        this.f_19804_.m_135381_(STAGE, stage);
    }

    public boolean isDecorative() {
        return this.f_19804_.m_135370_(DECORATIVE);
    }

    public void setDecorative(boolean decorative) {
        this.f_19804_.m_135381_(DECORATIVE, decorative);
    }

    /**
     * Has no effect once the eye is already closing. The cooldown is applied before the stage
     * changes, and it is skipped while still in warm-up because the beam has not been entered yet.
     */
    public void requestClose() {
        if (this.getStage() < 2) {
            if (this.isFocusMode()) {
                this.applyFocusCooldown();
            }
            this.setStage(2);
            this.stageTick = 0;
            // The closing sound is only played on the server, for focus eyes that are not
            // decorative.
            if (this.isFocusMode() && !this.isDecorative() && !this.m_9236_().f_46443_) {
                this.m_5496_(SoundEvents.f_11738_, 1.4F, 1.2F);
            }
        }
    }

    public int getClientStageTick() {
        return this.clientStageTick;
    }

    /**
     * On the client in focus mode, the locally tracked owner look vector overrides the synced
     * value. A near-zero synced vector falls back to straight up so that normalising never divides
     * by zero.
     */
    public Vec3 getFacingDir() {
        if (this.clientFacing != null) {
            return this.clientFacing;
        }
        Vector3f entityData = this.f_19804_.m_135370_(FACING);
        Vec3 vec = new Vec3(entityData.x(), entityData.y(), entityData.z());
        if (vec.m_82556_() < 1.0E-6)
            return new Vec3(0.0, 1.0, 0.0);
        return vec.m_82541_();
    }

    public void setFacingDir(Vec3 dir) {
        Vec3 n = dir.m_82541_();
        this.f_19804_.m_135381_(FACING, n.m_252839_());
    }

    /**
     * Converts yaw and pitch in degrees to a unit vector. Yaw 0 and pitch 0 give (0, 0, 1), yaw 90
     * gives (-1, 0, 0), and pitch -90 gives (0, 1, 0), pointing up.
     */
    public void setFacing(float yawDegrees, float pitchDegrees) {
        float rotY = (float) Math.toRadians(yawDegrees);
        float rotX = (float) Math.toRadians(pitchDegrees);
        double x = -Math.sin(rotY) * Math.cos(rotX);
        double y = -Math.sin(rotX);
        double z = Math.cos(rotY) * Math.cos(rotX);
        this.setFacingDir(new Vec3(x, y, z));
    }

    /**
     * Server-side beam start. In focus mode it is 1.62 blocks along the facing from the owner's
     * eye and 1 block higher; otherwise it is 0.1 blocks in front of the eye's own position.
     */
    public Vec3 getEyeBeamOrigin() {
        LivingEntity owner = this.getOwnerEntity();
        if (this.isFocusMode() && owner != null) {
            Vec3 dir = this.getFacingDir();
            return owner.m_146892_()
                    .m_82549_(dir.m_82490_(FOCUS_BEAM_FORWARD))
                    .m_82520_(0.0, FOCUS_EYE_VERTICAL, 0.0);
        }
        return this.m_20182_().m_82549_(this.getFacingDir().m_82490_(0.1));
    }

    /**
     * Focus mode follows the owner's interpolated look. Otherwise it blends the previous and
     * current client facing, and if the blend nearly cancels out, for example two opposite vectors
     * at a half tick, it returns the current facing instead.
     */
    public Vec3 getRenderFacing(float partialTicks) {
        LivingEntity owner = this.getOwnerEntity();
        if (this.isFocusMode() && owner != null) {
            Vec3 look = owner.m_20252_(partialTicks);
            if (look.m_82556_() > 1.0E-6) {
                return look.m_82541_();
            }
        }
        if (this.clientFacing == null) {
            return this.getFacingDir();
        } else if (this.clientFacingPrev == null) {
            return this.clientFacing;
        } else {
            Vec3 facing = this.clientFacingPrev.m_165921_(this.clientFacing, partialTicks);
            return facing.m_82556_() < 1.0E-6 ? this.clientFacing : facing.m_82541_();
        }
    }

    /**
     * In focus mode this mirrors the server follow step but uses the owner's interpolated eye
     * position. Otherwise it interpolates between the previous and current entity coordinates.
     */
    public Vec3 getRenderPos(float partialTicks) {
        LivingEntity owner = this.getOwnerEntity();
        if (this.isFocusMode() && owner != null) {
            Vec3 eye = owner.m_20299_(partialTicks);
            Vec3 facing = this.getRenderFacing(partialTicks);
            return eye.m_82549_(facing.m_82490_(FOCUS_EYE_FORWARD))
                    .m_82520_(0.0, FOCUS_EYE_VERTICAL, 0.0);
        }
        return new Vec3(
                Mth.m_14139_((double) partialTicks, this.f_19854_, this.m_20185_()),
                Mth.m_14139_((double) partialTicks, this.f_19855_, this.m_20186_()),
                Mth.m_14139_((double) partialTicks, this.f_19856_, this.m_20189_()));
    }

    /**
     * Adds the remaining 0.12 blocks to the render position in focus mode, so the client beam
     * starts where the server-side origin puts it.
     */
    public Vec3 getEyeBeamOrigin(float partialTicks) {
        Vec3 origin = this.getRenderPos(partialTicks);
        if (this.isFocusMode()) {
            Vec3 facing = this.getRenderFacing(partialTicks);
            return origin.m_82549_(facing.m_82490_(FOCUS_BEAM_FORWARD - FOCUS_EYE_FORWARD));
        }
        return origin.m_82549_(this.getFacingDir().m_82490_(0.1));
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(STAGE, 0);
        this.f_19804_.m_135372_(FACING, new Vector3f(0.0F, 1.0F, 0.0F));
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(DECORATIVE, Boolean.FALSE);
        this.f_19804_.m_135372_(MODE, RiftEyeMode.PROPHET.ordinal());
        this.f_19804_.m_135372_(WARM_UP, START_TICKS);
    }

    /**
     * Only prophet-mode state is restored, because focus eyes are excluded from saving. Mode,
     * warm-up, damage and cooldown settings fall back to their defaults.
     */
    @Override
    protected void m_7378_(CompoundTag compound) {
        this.setDecorative(compound.m_128471_("Decorative"));
        this.setStage(compound.m_128451_("Stage"));
        this.stageTick = compound.m_128451_("StageTick");
        // Restoring this flag keeps a reloaded eye from spawning its seismic wave a second time.
        this.waveTriggered = compound.m_128471_("WaveTriggered");
        if (compound.m_128441_("FacingX")) {
            this.f_19804_.m_135381_(FACING, new Vector3f(
                    (float) compound.m_128459_("FacingX"),
                    (float) compound.m_128459_("FacingY"),
                    (float) compound.m_128459_("FacingZ")));
        }
        // Only the UUID is restored; the owner is re-resolved lazily by the owner lookup.
        if (compound.m_128403_("OwnerUUID")) {
            this.ownerUUID = compound.m_128342_("OwnerUUID");
        }
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        compound.m_128379_("Decorative", this.isDecorative());
        compound.m_128405_("Stage", this.getStage());
        compound.m_128405_("StageTick", this.stageTick);
        compound.m_128379_("WaveTriggered", this.waveTriggered);
        Vec3 facing = this.getFacingDir();
        compound.m_128347_("FacingX", facing.f_82479_);
        compound.m_128347_("FacingY", facing.f_82480_);
        compound.m_128347_("FacingZ", facing.f_82481_);
        if (this.ownerUUID != null) {
            compound.m_128362_("OwnerUUID", this.ownerUUID);
        }
    }

    /**
     * Focus eyes are never written to disk, because they depend on a live channeling owner.
     */
    @Override
    public boolean m_142391_() {
        return !this.isFocusMode() && super.m_142391_();
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6783_(double distance) {
        // The argument is a squared distance, so the eye renders out to 256 blocks.
        return distance < 65536.0;
    }

    /**
     * On the server the focus follow runs first, then the channel check, then the stage step. A
     * close requested by the channel check therefore already runs its first closing tick with the
     * counter at 1.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            if (this.isFocusMode()) {
                this.focusFollow(true);
            }
            this.clientTick();
        } else {
            if (this.isFocusMode()) {
                this.focusFollow(false);
                this.focusChannelTick();
            }
            ++this.stageTick;
            switch (this.getStage()) {
                case 0:
                    this.startStageTick();
                    break;
                case 1:
                    this.onStageTick();
                    break;
                case 2:
                    this.closeStageTick();
            }
        }
    }

    /**
     * Places the eye 1.5 blocks along the owner's look and 1 block above the eye line. Only the
     * server writes the synced facing; the client keeps its own copy for smooth rendering.
     */
    private void focusFollow(boolean client) {
        LivingEntity owner = this.getOwnerEntity();
        if (owner == null)
            return;
        Vec3 facing = owner.m_20252_(1.0F);
        if (client) {
            this.clientFacingPrev = this.clientFacing;
            this.clientFacing = facing;
        }
        Vec3 pos = owner.m_146892_()
                .m_82549_(facing.m_82490_(FOCUS_EYE_FORWARD))
                .m_82520_(0.0, FOCUS_EYE_VERTICAL, 0.0);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        if (!client) {
            this.setFacingDir(facing);
        }
    }

    /**
     * Does nothing once closing. Example: if the owner last channeled at tick 100, ticks 101 to
     * 103 pass and tick 104 closes, since 104 - 100 = 4 > 3. An eye still warming up is discarded
     * outright instead of going through the close stage.
     */
    private void focusChannelTick() {
        if (this.getStage() >= 2)
            return;
        if (this.isCasterChanneling()) {
            this.channelTick = this.f_19797_;
        } else if (this.channelTick < 0 || this.f_19797_ - this.channelTick > FOCUS_CHANNEL_GRACE_TICKS) {
            if (this.getStage() < 1) {
                this.m_146870_();
            } else {
                this.requestClose();
            }
        }
    }

    /**
     * True only while the owner is alive, not removed, using an item that is a wand, and the spell
     * on the hand in use is the focus spell.
     */
    private boolean isCasterChanneling() {
        LivingEntity owner = this.getOwnerEntity();
        if (owner == null || !owner.m_6084_() || owner.m_213877_() || !owner.m_6117_()) {
            return false;
        }
        return owner.m_21211_().m_41720_() instanceof IWand
                && WandUtil.getSpellOnHand(owner, owner.m_7655_()) instanceof RiftEyeFocusSpell;
    }

    /**
     * Runs at most once, only after the beam has turned on, and only applies the cooldown if the
     * owner resolves to a player.
     */
    private void applyFocusCooldown() {
        if (this.cooldownApplied || !this.beamEntered || this.cooldownItem == null || this.cooldownTicks <= 0) {
            return;
        }
        this.cooldownApplied = true;
        if (this.getOwnerEntity() instanceof Player player) {
            SEHelper.addCooldown(player, this.cooldownItem, this.cooldownTicks);
        }
    }

    /**
     * Tick 1 plays the opening sound and sends the ring. A second sound plays at half the warm-up,
     * which is tick 15 for 30; with a warm-up of 1, half is 0 and the sound never plays.
     */
    private void startStageTick() {
        this.chargeParticles();
        int warmUp = this.getWarmUpTicks();
        if (this.stageTick == 1) {
            if (!this.isDecorative()) {
                this.m_5496_(SoundEvents.f_12376_, 1.5F, 0.6F);
            }
            this.sendRing(1.0F, 30, RingBehavior.GROW);
        } else if (this.stageTick == warmUp / 2 && !this.isDecorative()) {
            this.m_5496_(SoundEvents.f_12376_, 1.5F, 0.9F);
        }
        if (this.stageTick >= warmUp) {
            this.setStage(1);
            this.stageTick = 0;
            // Marking the beam as entered is what later allows the focus cooldown to be applied.
            if (this.isFocusMode()) {
                this.beamEntered = true;
            }
            this.onBeamOn();
        }
    }

    /**
     * Focus eyes beam every tick with their configured damage and burning and never time out here.
     * Prophet eyes spawn the wave once, beam with the helper's default arguments, and close after
     * 115 ticks. Decorative prophet eyes only count down.
     */
    private void onStageTick() {
        if (this.isFocusMode()) {
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                SulfurBeamHelper.serverTickBeam(serverLevel, this.getOwnerEntity(), this,
                        this.getEyeBeamOrigin(), this.getFacingDir(),
                        this.stageTick, true, this.beamDamage, this.burningLevel);
            }
            return;
        }
        if (!this.isDecorative()) {
            if (!this.waveTriggered) {
                this.triggerSeismicWave();
                this.waveTriggered = true;
            }
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                Vec3 origin = this.getEyeBeamOrigin();
                Vec3 facing = this.getFacingDir();
                SulfurBeamHelper.serverTickBeam(serverLevel, this.getOwnerEntity(), this, origin, facing, this.stageTick);
            }
        }
        if (this.stageTick >= ON_TICKS) {
            this.setStage(2);
            this.stageTick = 0;
            if (!this.isDecorative()) {
                this.m_5496_(ModSounds.WALL_DISAPPEAR.get(), 1.5F, 0.8F);
            }
        }
    }

    private void closeStageTick() {
        if (this.stageTick >= CLOSE_TICKS) {
            this.m_146870_();
        }
    }

    /**
     * Scatters 20 particles at random angles up to 2 blocks from the eye, then sends one burst of
     * 8 particles above it.
     */
    private void onBeamOn() {
        if (!this.isDecorative()) {
            this.m_5496_(ModSounds.SHOCK_CAST.get(), 2.0F, 0.5F);
        }
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 pos = this.m_20182_();
            for (int i = 0; i < 20; ++i) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
                double r = this.f_19796_.m_188500_() * 2.0;
                double px = pos.f_82479_ + Math.cos(angle) * r;
                double pz = pos.f_82481_ + Math.sin(angle) * r;
                serverLevel.m_8767_(ParticleTypes.f_123744_, px, pos.f_82480_ + 0.2, pz, 1, 0.02, 0.06, 0.02, 0.02);
            }
            serverLevel.m_8767_(ParticleTypes.f_123756_, pos.f_82479_, pos.f_82480_ + 0.3, pos.f_82481_,
                    8, 0.4, 0.2, 0.4, 0.0);
        }
    }

    /**
     * Progress is the warm-up fraction clamped to 0..1. Inward particles grow from 1 per tick to 2
     * at half progress and to 3 at full. The dust ring shrinks from radius 2.4 to 0.4; at tick 15
     * of 30 it is 1.4.
     */
    private void chargeParticles() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        Vec3 center = this.m_20182_().m_82520_(0.0, 0.3, 0.0);
        float progress = Mth.m_14036_((float) this.stageTick / (float) this.getWarmUpTicks(), 0.0F, 1.0F);
        ServerParticleUtil.gatheringParticles(
                new GatherTrailParticleOption(ColorUtil.DARK_RED, this.m_20182_()), this, serverLevel, 2);
        if (!this.isDecorative()) {
            // Casting truncates, so with progress 0.49 this gives 1 + 0 = 1, and only reaching 0.5
            // adds a second particle.
            int count = 1 + (int) (progress * 2.0F);
            for (int i = 0; i < count; ++i) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
                double radius = 3.0 + this.f_19796_.m_188500_() * 4.0;
                double x = this.m_20185_() + Math.cos(angle) * radius;
                double z = this.m_20189_() + Math.sin(angle) * radius;
                double y = this.m_20186_() - 0.5 + this.f_19796_.m_188500_() * 3.0;
                ColorUtil color = this.f_19796_.m_188503_(3) == 0 ? ColorUtil.BLACK : ColorUtil.DARK_RED;
                EyeGatherParticleOption data = new EyeGatherParticleOption(
                        color, 5 + (int) (progress * 3.0F), 0.16F, 14, this.m_19879_());
                serverLevel.m_8767_(data, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
        double radius = 2.0 * (1.0F - progress) + 0.4;
        for (int i = 0; i < 3; ++i) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            double x = center.f_82479_ + Math.cos(angle) * radius;
            double z = center.f_82481_ + Math.sin(angle) * radius;
            double vx = center.f_82479_ - x;
            double vz = center.f_82481_ - z;
            ParticleOptions dust = new DustParticleOptions(new Vector3f(1.0F, 0.2F, 0.15F), 0.7F);
            // A count of 0 makes the offset act as the particle's motion, so each dust particle
            // drifts toward the centre at a quarter of its distance from it.
            serverLevel.m_8767_(dust, x, center.f_82480_ + 0.1, z, 0, vx * 0.25, 0.0, vz * 0.25, 1.0);
        }
    }

    /**
     * Damage scales with the owner's attack damage divided by 4; an owner with 8 gets twice the
     * configured base. Without an owner or that attribute, the scale stays 1 and the eye itself is
     * the source.
     */
    private void triggerSeismicWave() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        LivingEntity owner = this.getOwnerEntity();
        Entity source = owner != null ? owner : this;
        float scale = 1.0F;
        if (owner != null && owner.m_21204_().m_22171_(Attributes.f_22281_)) {
            scale = (float) (owner.m_21133_(Attributes.f_22281_) / 4.0);
        }
        // Rounds the configured radius and keeps it at least 1, so 0.4 gives 1.
        int size = Math.max(1, (int) Math.round(Config.seismicWaveBaseRadius));
        SeismicWaveEntity wave = new SeismicWaveEntity(
                ModEntityType.SEISMIC_WAVE.get(), serverLevel);
        wave.setup(source, Mth.m_14107_(this.m_20185_()), Mth.m_14107_(this.m_20189_()), this.m_20186_(),
                size, (float) (Config.seismicWaveBaseDamage * scale), 200, 0, 0.5F, 0.25F, 0,
                SeismicElement.NETHER);
        serverLevel.m_7967_(wave);
        this.m_5496_(ModSounds.WALL_SPAWN.get(), 2.0F, 0.5F);
    }

    /**
     * Derives the ring's yaw from the horizontal facing and its pitch from the vertical part. The
     * default facing (0, 1, 0) gives yaw 0 and pitch pi/2. Clamping keeps asin defined when
     * rounding pushes y slightly past 1.
     */
    private void sendRing(float scale, int ticks, RingBehavior behavior) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        Vec3 dir = this.getFacingDir();
        float rotY = (float) Math.atan2(dir.f_82479_, dir.f_82481_);
        float rotX = (float) Math.asin(Mth.m_14008_(dir.f_82480_, -1.0, 1.0));
        ParticleOptions ring = new RingParticleData(rotY, rotX, ticks, 1.0F, 0.3F, 0.1F, 0.9F, scale, false, behavior);
        serverLevel.m_8767_(ring, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
    }

    /**
     * Counts ticks since the last stage change seen on the client and starts the matching
     * animation once per change.
     */
    @OnlyIn(Dist.CLIENT)
    private void clientTick() {
        ++this.clientStageTick;
        int stage = this.getStage();
        if (this.clientStage != stage) {
            this.clientStage = stage;
            this.clientStageTick = 0;
            switch (stage) {
                case 0:
                    this.beamStartAnimationState.m_216977_(this.f_19797_);
                    break;
                case 1:
                    this.beamOnAnimationState.m_216977_(this.f_19797_);
                    break;
                case 2:
                    this.beamCloseAnimationState.m_216977_(this.f_19797_);
            }
        }
        // Starts one beam sound each time a focus eye enters stage 1; clearing the flag in any
        // other stage allows a new sound if stage 1 is entered again.
        if (this.isFocusMode() && stage == 1) {
            if (!this.clientBeamSound) {
                this.clientBeamSound = true;
                Minecraft.m_91087_().m_91106_().m_120367_(new RiftEyeBeamSound(this));
            }
        } else {
            this.clientBeamSound = false;
        }
    }

    /**
     * Resetting the client stage makes every synced stage update restart its animation and counter
     * on the next client tick, even when the value repeats.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (STAGE.equals(key) && this.m_9236_().f_46443_) {
            this.clientStage = -1;
        }
    }

    public enum RiftEyeMode {
        PROPHET,
        FOCUS
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
