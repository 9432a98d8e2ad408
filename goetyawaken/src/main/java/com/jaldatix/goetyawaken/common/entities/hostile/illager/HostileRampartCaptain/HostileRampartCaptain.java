/*
 * Holds the state that separate goal classes read and write to drive a boss illager's attacks.
 * IceAxeAttackGoal sets attackTick and isIceAxeAttacking, and m_8119_ counts the swing and throw
 * counters down every tick while the goals act on exact values. Three action bits live in one
 * synced byte. Animations reach clients as entity events 70 to 72. A boss bar is refreshed on
 * every tick and every hurt, and players are added to it or removed as they start or stop
 * tracking.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRampartCaptain;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.network.server.SBossBarPacket;
import com.jaldatix.goetyawaken.init.ModSounds;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The hostile rampart captain: a mini-boss illager with an ice axe that swings (IceAxeAttackGoal),
 * throws its axe (ThrowGoal) and otherwise chases its target. It shows boss bar type 6.
 */
public class HostileRampartCaptain extends HuntingIllagerEntity implements ICustomAttributes {
    // Bit 1: throwing, bit 2: blowing the horn, bit 4: run attack.
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(HostileRampartCaptain.class, EntityDataSerializers.f_135027_);
    /**
     * Order matters: index i maps to event 70 + i and to the i-th state in m_7822_. So attack1 is
     * 70, attack2 is 71 and throw is 72.
     */
    private static final String[] ANIMATIONS = {"attack1", "attack2", "throw"};
    public AnimationState attack1AnimationState = new AnimationState();
    public AnimationState attack2AnimationState = new AnimationState();
    public AnimationState throwAnimationState = new AnimationState();
    /**
     * IceAxeAttackGoal sets this to 24 or 27 and zeroes it when it stops. It drops by one each
     * tick in m_8119_, and the swing ends when it reaches 0.
     */
    public int attackTick;
    public boolean isIceAxeAttacking;
    private int throwTick;
    private int throwCooldown;
    private long lastDamageTime;
    private final ModServerBossInfo bossInfo;

    public HostileRampartCaptain(EntityType<? extends HuntingIllagerEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 50;
        this.bossInfo = new ModServerBossInfo(this, BossEvent.BossBarColor.BLUE, false, false);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22278_, 0.6D)
                .m_22268_(Attributes.f_22281_, 10.0D)
                .m_22268_(Attributes.f_22284_, 6.0D);
    }

    @Override
    public void setConfigurableAttributes() {
    }

    @Override
    public SoundEvent m_7930_() {
        return ModSounds.RAMPART_CAPTAIN_SHOUT.get();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // All three action bits start clear.
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte) 0);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new IceAxeAttackGoal(this));
        this.f_21345_.m_25352_(2, new ThrowGoal(this));
        this.f_21345_.m_25352_(3, new HostileRampartCaptainAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 15.0F, 1.0F));
    }

    private boolean getFlag(int mask) {
        // Tests one bit of the synced byte. For example, flags 5 (binary 101) with mask 4 give
        // true, and with mask 2 give false.
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID) & mask) != 0;
    }

    private void setFlag(int mask, boolean value) {
        int flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        // The byte is widened to an int, the bit is set or cleared, and the result is narrowed
        // back. For example, clearing mask 1 from flags 5 gives 5 & ~1 = 4.
        this.f_19804_.m_135381_(DATA_FLAGS_ID, (byte) (value ? flags | mask : flags & ~mask));
    }

    public boolean isThrowing() {
        return this.getFlag(1);
    }

    public void setIsThrowing(boolean throwing) {
        this.setFlag(1, throwing);
    }

    public boolean isBlowingHorn() {
        return this.getFlag(2);
    }

    public boolean isRunAttacking() {
        return this.getFlag(4);
    }

    public int getThrowTick() {
        return this.throwTick;
    }

    public void setThrowTick(int throwTick) {
        this.throwTick = throwTick;
    }

    public int getThrowCooldown() {
        return this.throwCooldown;
    }

    public void setThrowCooldown(int throwCooldown) {
        this.throwCooldown = throwCooldown;
    }

    /** The game time the captain last dealt damage (or threw its axe). */
    public long getLastDamageTime() {
        return this.lastDamageTime;
    }

    public void setLastDamageTime(long lastDamageTime) {
        this.lastDamageTime = lastDamageTime;
    }

    /** Starts the named animation here and, from the server, on the watching clients (events 70+). */
    public void triggerAnimation(String name) {
        // A name not in ANIMATIONS sends nothing. The loop does not break, but the names are
        // distinct, so at most one event goes out.
        for (int i = 0; i < ANIMATIONS.length; i++) {
            if (ANIMATIONS[i].equals(name)) {
                this.m_9236_().m_7605_(this, (byte) (70 + i));
            }
        }
    }

    @Override
    public void m_7822_(byte id) {
        // Ids outside 70 to 72 pass to the parent. All three states are reset before the chosen
        // one starts at the current tick count, so only one plays at a time. For example, id 72
        // picks index 2, throwAnimationState.
        if (id >= 70 && id < 70 + ANIMATIONS.length) {
            AnimationState[] states = {this.attack1AnimationState, this.attack2AnimationState, this.throwAnimationState};
            for (AnimationState state : states) {
                state.m_216973_();
            }
            states[id - 70].m_216977_(this.f_19797_);
        } else {
            super.m_7822_(id);
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        // Only a hit the parent reports as successful stamps the level's game time.
        if (hurt) {
            this.lastDamageTime = this.m_9236_().m_46467_();
        }
        return hurt;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The swing and throw counters run down here; their goals act on exact values on the way.
        if (this.attackTick > 0) {
            --this.attackTick;
        }
        if (this.throwTick > 0) {
            --this.throwTick;
        }
        if (this.throwCooldown > 0) {
            --this.throwCooldown;
        }
        // The bar is refreshed every tick, on the server only.
        if (this.m_9236_() instanceof ServerLevel) {
            this.bossInfo.update();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // The bar is refreshed right after the hurt as well as in the per-tick update.
        if (this.m_9236_() instanceof ServerLevel) {
            this.bossInfo.update();
        }
        return hurt;
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossInfo.m_6543_(player);
        GoetyAwaken.PROXY.addBossBar(this.bossInfo.m_18860_(), this);
        // This class uses type 6, and false marks the add. The removal below sends the same id
        // with true.
        GoetyAwaken.network.sendTo(player, new SBossBarPacket(this.bossInfo.m_18860_(), this, false, 6));
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        // Undoes the three steps of m_6457_ in the same order.
        this.bossInfo.m_6539_(player);
        GoetyAwaken.PROXY.removeBossBar(this.bossInfo.m_18860_(), this);
        GoetyAwaken.network.sendTo(player, new SBossBarPacket(this.bossInfo.m_18860_(), this, true, 6));
    }
}
