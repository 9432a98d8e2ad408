/*
 * Holds the captain's combat state, which its two attack goals read and write: attackTick and
 * isIceAxeAttacking for the swing; throwTick, throwCooldown and the throwing flag for the throw;
 * and lastDamageTime for the gap since the last hit. Each tick of the entity counts the three
 * counters down by one, and the goals act when the counters pass exact values. triggerAnimation
 * turns an animation name into an entity event so the matching AnimationState starts on the
 * clients.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

/**
 * The rampart captain as a servant (made from a mountaineer servant with a ThreatBanner): it swings
 * its ice axe at close targets (IceAxeAttackGoal), throws it at far ones (ThrowGoal) and otherwise
 * closes in.
 */
public class RampartCaptain extends AbstractIllagerServant {
    // Bit 1: throwing, bit 2: blowing the horn, bit 4: run attack.
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(RampartCaptain.class, EntityDataSerializers.f_135027_);
    /**
     * Each name's index fixes its event id as 70 plus the index: attack1 is 70, attack2 is 71 and
     * throw is 72. Reordering the array changes the ids and the states they start in the event
     * handler.
     */
    private static final String[] ANIMATIONS = {"attack1", "attack2", "throw"};
    public AnimationState attack1AnimationState = new AnimationState();
    public AnimationState attack2AnimationState = new AnimationState();
    public AnimationState throwAnimationState = new AnimationState();
    public int attackTick;
    public boolean isIceAxeAttacking;
    private int throwTick;
    private int throwCooldown;
    /**
     * This starts at 0, so before the first hit the gap that ThrowGoal computes equals the game
     * time. Once that gap passes 160, a throw may start at any range.
     */
    private long lastDamageTime;

    public RampartCaptain(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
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
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte) 0);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The swing and throw goals rank above MeleeAttackGoal and, like it, claim movement and
        // look. Either one therefore takes over from the plain chase when its conditions hold.
        this.f_21345_.m_25352_(1, new IceAxeAttackGoal(this));
        this.f_21345_.m_25352_(2, new ThrowGoal(this));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.0D, true));
    }

    private boolean getFlag(int mask) {
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID) & mask) != 0;
    }

    private void setFlag(int mask, boolean value) {
        int flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        // The byte is read, changed and written back: with flags 3, clearing mask 1 leaves 2, and
        // setting mask 4 gives 7.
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
        for (int i = 0; i < ANIMATIONS.length; i++) {
            if (ANIMATIONS[i].equals(name)) {
                // A name that is not in the array sends no event.
                this.m_9236_().m_7605_(this, (byte) (70 + i));
            }
        }
    }

    @Override
    public void m_7822_(byte id) {
        if (id >= 70 && id < 70 + ANIMATIONS.length) {
            // All three states are stopped first so only the newest animation plays. Id 72 then
            // starts states[2], the throw, at the current tick count.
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
        if (hurt) {
            // Only an attack for which the superclass returns true updates the time. Otherwise the
            // 160-tick throw window keeps running.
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
    }
}
