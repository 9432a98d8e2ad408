/*
 * A one-shot ground trap that moves through four synced states (spawning, armed, biting,
 * retracting) and then removes itself. The server tick advances an age counter and a per-state
 * counter. The trap arms after the spawn animation. It bites in any of three cases: a living
 * target or an incoming projectile passes the owner filters, a forced delay runs out, or age
 * reaches closeAtAge. It deals damage on the third bite tick and discards itself five ticks into
 * retracting. On the client the synced state byte starts and stops three animation states. Damage,
 * fire, healing of a player owner and slowness come from setters and are saved with the state.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.util.AbstractTrap;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class FangTrap extends AbstractTrap {
    public static final byte STATE_SPAWNING = 0;
    public static final byte STATE_ARMED = 1;
    public static final byte STATE_BITE = 2;
    public static final byte STATE_RETRACT = 3;
    public static final int LIFETIME = 3200;
    /**
     * Ticks spent spawning before the trap arms; the client also starts an armed trap's spawn
     * animation this many ticks in the past.
     */
    private static final int SPAWN_ANIM_TICKS = 25;

    /**
     * Synced byte holding one of the STATE_ constants, read by clients for animations and written
     * only through setTrapState.
     */
    private static final EntityDataAccessor<Byte> STATE = SynchedEntityData.m_135353_(FangTrap.class,
            EntityDataSerializers.f_135027_);

    public final AnimationState spawnState = new AnimationState();
    public final AnimationState biteState = new AnimationState();
    public final AnimationState retractState = new AnimationState();

    /**
     * Server ticks since the trap first ticked, compared with closeAtAge while armed.
     */
    private int age;
    /**
     * Ticks in the current state, reset by setTrapState; all state timings (25 to arm, 3 to
     * damage, 18 to retract, 5 to vanish) count against it.
     */
    private int stateTick;
    /**
     * Age at which an armed trap bites on its own; with 800 and the 25-tick spawn, an untriggered
     * trap bites about 775 ticks after arming.
     */
    private int closeAtAge = 800;
    private float extraDamage;
    private int burning;  // seconds on fire = 5 * burning
    private boolean absorb;
    /**
     * Ticks of slowness given to each entity in the bite area whether or not the hit lands; 30 by
     * default and when loading without the key.
     */
    private int slowDuration = 30;
    /**
     * -1 means no forced bite is pending; a positive value counts down once per armed tick.
     */
    private int forcedBiteTicks = -1;
    /**
     * Makes the client's animation catch-up in clientTick run only once.
     */
    private boolean clientStarted;

    public FangTrap(EntityType<?> type, Level level) {
        super((EntityType<? extends AbstractTrap>) type, level);
        // Ignores collisions and gravity so the trap stays exactly where it was placed.
        this.f_19794_ = true;
        this.m_20242_(true);
        this.setParticle(ModParticleTypes.NONE.get());
    }

    public FangTrap(Level level, double x, double y, double z) {
        this(ModEntityType.FANG_TRAP.get(), level);
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // New traps start in the spawning state.
        this.f_19804_.m_135372_(STATE, STATE_SPAWNING);
    }

    public byte getTrapState() {
        return this.f_19804_.m_135370_(STATE);
    }

    /**
     * Every state change goes through here so stateTick restarts at zero; a state entered during a
     * tick begins counting from 1 on the next tick.
     */
    private void setTrapState(byte state) {
        this.f_19804_.m_135381_(STATE, state);
        this.stateTick = 0;
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    public float getExtraDamage() {
        return this.extraDamage;
    }

    public void setCloseAtAge(int closeAtAge) {
        this.closeAtAge = closeAtAge;
    }

    public void setBurning(int burning) {
        this.burning = burning;
    }

    public int getBurning() {
        return this.burning;
    }

    public void setAbsorb(boolean absorb) {
        this.absorb = absorb;
    }

    public boolean isAbsorb() {
        return this.absorb;
    }

    public void setSlowDuration(int slowDuration) {
        this.slowDuration = slowDuration;
    }

    public int getSlowDuration() {
        return this.slowDuration;
    }

    /**
     * Only an armed trap accepts this. A delay of zero or less bites at once; otherwise the tick
     * counts down and bites on that armed tick, e.g. delay 4 bites on the fourth. A later call
     * replaces a pending delay.
     */
    public void forceClose(int delayTicks) {
        if (this.getTrapState() != STATE_ARMED)
            return;
        if (delayTicks <= 0) {
            this.bite();
            return;
        }
        this.forcedBiteTicks = delayTicks;
    }

    /**
     * Ignored unless armed, so triggers, forced closes and the age limit can never restart a bite
     * already under way.
     */
    public void bite() {
        if (this.getTrapState() != STATE_ARMED)
            return;
        this.setTrapState(STATE_BITE);
        this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.MASTER_FANG_SNAP.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    @Override
    public void m_8119_() {
        this.m_6075_();
        if (this.m_9236_().f_46443_) {
            this.clientTick();
            return;
        }

        // Age becomes 1 on the first server tick, so the spawn sound plays exactly once, unless
        // silent, at a pitch between 0.85 and 1.05.
        this.age++;
        if (this.age == 1 && !this.m_20067_()) {
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.MASTER_FANG_SPAWN.get(), SoundSource.HOSTILE, 1.0F, this.f_19796_.m_188501_() * 0.2F + 0.85F);
        }
        this.stateTick++;

        switch (this.getTrapState()) {
            case STATE_SPAWNING -> {
                if (this.stateTick >= SPAWN_ANIM_TICKS) {
                    this.setTrapState(STATE_ARMED);
                }
            }
            case STATE_ARMED -> {
                // A pending forced close takes precedence over the age limit and the trigger scan;
                // the pre-decrement makes a delay of n bite on the nth armed tick.
                if (this.forcedBiteTicks >= 0 && --this.forcedBiteTicks <= 0) {
                    this.bite();
                } else if (this.age >= this.closeAtAge) {
                    this.bite();
                } else {
                    this.checkTriggers();
                }
            }
            case STATE_BITE -> {
                // The equality check makes damage happen once per bite, three ticks after the
                // snap.
                if (this.stateTick == 3)
                    this.dealDamage();
                if (this.stateTick >= 18)
                    this.setTrapState(STATE_RETRACT);
            }
            case STATE_RETRACT -> {
                // Retracting lasts five ticks before the entity is discarded, giving the retract
                // animation time to play.
                if (this.stateTick >= 5)
                    this.m_146870_();
            }
        }
    }

    /**
     * Starts the animation matching whatever state is synced when the client first ticks. An armed
     * trap gets its spawn animation started SPAWN_ANIM_TICKS ago, as if it had risen normally.
     */
    private void clientTick() {
        if (!this.clientStarted) {
            byte syncedState = this.getTrapState();
            if (syncedState == STATE_BITE) {
                this.biteState.m_216977_(this.f_19797_);
            } else if (syncedState == STATE_RETRACT) {
                this.retractState.m_216977_(this.f_19797_);
            } else if (syncedState == STATE_SPAWNING) {
                this.spawnState.m_216977_(this.f_19797_);
            } else {
                this.spawnState.m_216977_(this.f_19797_ - SPAWN_ANIM_TICKS);
            }
            this.clientStarted = true;
        }
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (!this.m_9236_().f_46443_ || !STATE.equals(key))
            return;

        byte syncedState = this.getTrapState();
        if (syncedState == STATE_BITE) {
            this.spawnState.m_216973_();
            this.biteState.m_216977_(this.f_19797_);
        } else if (syncedState == STATE_RETRACT) {
            this.biteState.m_216973_();
            this.retractState.m_216977_(this.f_19797_);
        } else if (syncedState == STATE_SPAWNING) {
            this.spawnState.m_216977_(this.f_19797_);
        }
    }

    /**
     * Living entities inside the trap box are checked first. Next come projectiles within 3 blocks
     * whose box, stretched along their current motion and padded by 0.1, meets the trap box, so a
     * fast projectile that would pass through between ticks still triggers. The first match bites
     * and ends the scan.
     */
    private void checkTriggers() {
        AABB area = this.m_20191_();
        for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, area)) {
            if (this.canTrigger(target)) {
                this.bite();
                return;
            }
        }
        for (Projectile projectile : this.m_9236_().m_45976_(Projectile.class, area.m_82400_(3.0D))) {
            if (projectile.m_20191_().m_82369_(projectile.m_20184_()).m_82400_(0.1D).m_82381_(area) && this.canProjectileTrigger(projectile)) {
                this.bite();
                return;
            }
        }
    }

    /**
     * Creative and spectator players never trigger. An ownerless trap triggers on any other
     * entity, while an owned one ignores its owner and allies. It also ignores entities whose
     * IOwned or TraceableEntity owner is that same owner.
     */
    private boolean canTrigger(LivingEntity target) {
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            return false;
        }
        LivingEntity owner = this.m_269323_();
        if (owner == null)
            return true;
        if (target == owner)
            return false;
        if (MobUtil.areAllies(owner, target))
            return false;
        if (target instanceof IOwned ownedTarget && ownedTarget.getTrueOwner() == owner)
            return false;
        if (target instanceof TraceableEntity traceable && traceable.m_19749_() == owner)
            return false;
        return true;
    }

    /**
     * An owned trap ignores projectiles thrown by its owner or a living ally; projectiles with no
     * living thrower still trigger it.
     */
    private boolean canProjectileTrigger(Projectile projectile) {
        LivingEntity owner = this.m_269323_();
        if (owner == null) {
            return true;
        }
        if (projectile.m_19749_() == owner) {
            return false;
        }
        return !(projectile.m_19749_() instanceof LivingEntity thrower && MobUtil.areAllies(owner, thrower));
    }

    private void dealDamage() {
        // Widens the trap box by 0.15 on each horizontal side and extends it 1.5 upward, e.g. a
        // box 1 wide becomes 1.3 wide, catching entities standing beside or on the trap.
        AABB damageArea = this.m_20191_().m_82377_(0.15D, 0.0D, 0.15D).m_82363_(0.0D, 1.5D, 0.0D);
        LivingEntity owner = this.m_269323_();
        for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, damageArea, living -> living.m_6084_() && !living.m_20147_())) {
            if (target instanceof Player player && (player.m_7500_() || player.m_5833_()))
                continue;
            // The owner and its allies are spared even if they stand in the bite.
            if (owner != null && (target == owner || MobUtil.areAllies(owner, target)))
                continue;

            // Base 10 plus extraDamage, e.g. extraDamage 4 deals 14.
            float damage = 10.0F + this.extraDamage;
            float healthBefore = target.m_21223_();
            boolean hit;
            if (owner == null) {
                // Ownerless traps deal plain magic damage; owned ones deal indirect magic with the
                // trap as direct source and the owner credited.
                hit = target.m_6469_(this.m_269291_().m_269425_(), damage);
            } else {
                hit = target.m_6469_(this.m_269291_().m_269104_(this, owner), damage);
            }

            if (hit) {
                if (this.burning > 0) {
                    // Burning level times five gives seconds on fire, e.g. 2 sets the target
                    // alight for 10 seconds.
                    target.m_20254_(5 * this.burning);
                }
                if (this.absorb && owner instanceof Player ownerPlayer && ownerPlayer.m_6084_()) {
                    // Heals a living player owner by the health actually lost rather than the
                    // nominal damage, e.g. a target going from 20 to 8 heals 12.
                    float stolen = healthBefore - target.m_21223_();
                    if (stolen > 0.0F) {
                        ownerPlayer.m_5634_(stolen);
                    }
                }
                // Slowness with amplifier 3 (level IV) for slowDuration ticks.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, this.slowDuration, 3));
            } else {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, this.slowDuration, 3));
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // State goes through setTrapState, which zeroes stateTick, so the saved StateTick is read
        // afterwards; missing integer keys other than SlowDuration read as zero.
        this.setTrapState(tag.m_128445_("TrapState"));
        this.age = tag.m_128451_("Age");
        this.closeAtAge = tag.m_128451_("CloseAtAge");
        this.extraDamage = tag.m_128457_("ExtraDamage");
        this.burning = tag.m_128451_("Burning");
        this.absorb = tag.m_128471_("Absorb");
        this.slowDuration = tag.m_128441_("SlowDuration") ? tag.m_128451_("SlowDuration") : 30;
        this.stateTick = tag.m_128451_("StateTick");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128344_("TrapState", this.getTrapState());
        tag.m_128405_("Age", this.age);
        tag.m_128405_("CloseAtAge", this.closeAtAge);
        tag.m_128350_("ExtraDamage", this.extraDamage);
        tag.m_128405_("Burning", this.burning);
        tag.m_128379_("Absorb", this.absorb);
        tag.m_128405_("SlowDuration", this.slowDuration);
        tag.m_128405_("StateTick", this.stateTick);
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
    public boolean m_5825_() {
        return true;
    }
}
