/*
 * A zombie that also throws FrostSnowball projectiles at targets at a middle distance.
 * ThrowSnowballGoal starts when the target's distance is between 6 and 16 and throwCooldown has
 * reached zero. It holds the mob still facing the target for 10 ticks, then calls m_6504_. That
 * method aims and spawns the projectile and resets throwCooldown, which m_8119_ counts down each
 * tick and the compound tag saves and restores.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.undead.zombie;

import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.projectiles.FrostSnowball;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FrozenZombie extends Zombie implements Enemy, RangedAttackMob {
    public int throwCooldown;

    public FrozenZombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Added after the inherited goals with priority 1, so the throw goal joins the zombie's
        // existing goals rather than replacing them.
        this.f_21345_.m_25352_(1, new ThrowSnowballGoal(this));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.FrozenZombieServantHealth.get())
                .m_22268_(Attributes.f_22277_, 35.0)
                .m_22268_(Attributes.f_22279_, 0.23)
                .m_22268_(Attributes.f_22281_, AttributesConfig.FrozenZombieServantDamage.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.FrozenZombieServantArmor.get());
    }

    /**
     * Writes the config values onto this instance's base attributes, so a changed config reaches a
     * mob that already exists; only health, armor and damage come from config, while the other two
     * values in setCustomAttributes stay fixed.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.FrozenZombieServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.FrozenZombieServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.FrozenZombieServantDamage.get());
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Saving the countdown keeps a reloaded mob from throwing again at once.
        compound.m_128405_("throwCooldown", throwCooldown);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.throwCooldown = compound.m_128451_("throwCooldown");
    }

    protected SoundEvent m_7515_() {
        return ModSounds.FROZEN_ZOMBIE_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource ds) {
        return ModSounds.FROZEN_ZOMBIE_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return ModSounds.FROZEN_ZOMBIE_DEATH.get();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The guard holds the value at zero, which is what m_8036_ tests for.
        if (this.throwCooldown > 0) {
            this.throwCooldown--;
        }
    }

    public void m_6504_(LivingEntity target, float velocity) {
        Vec3 vec3 = target.m_20184_();
        FrostSnowball snowball = new FrostSnowball(this.m_9236_(), this, target);
        // The target's velocity is added to its position to lead a moving target by one step; dy
        // is measured from this mob's m_20188_ value rather than m_20186_.
        double dx = (target.m_20185_() + vec3.f_82479_) - this.m_20185_();
        double dy = (target.m_20186_() + vec3.f_82480_) - this.m_20188_();
        double dz = (target.m_20189_() + vec3.f_82481_) - this.m_20189_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // Subtracting -20.0F adds 20 to the value read by m_146909_ before it is written back.
        snowball.m_146926_(snowball.m_146909_() - -20.0F);
        // The vertical aim is raised by a fifth of the horizontal distance to arc the throw; with
        // dx 6 and dz 8 the distance is 10, so dy gains 2.
        snowball.m_6686_(dx, dy + horizontalDistance * 0.2D, dz, 0.75F, 8.0F);
        // The divisor runs from 0.8 to 1.2 as the random value goes from 0 to 1, giving a sound
        // pitch between 0.5 and about 0.33.
        this.m_5496_(SoundEvents.f_12473_, 1.0F, 0.4F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.m_9236_().m_7967_(snowball);
        this.throwCooldown = MathHelper.secondsToTicks(3);
    }

    static class ThrowSnowballGoal extends Goal {
        public FrozenZombie zombie;
        public int start;

        public ThrowSnowballGoal(FrozenZombie zombie) {
            this.zombie = zombie;
            // Claiming MOVE and LOOK keeps other goals that use those flags from running while the
            // throw winds up.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        public boolean m_8036_() {
            LivingEntity target = this.zombie.m_5448_();
            if (target != null) {
                return target.m_20270_(this.zombie) >= 6.0F
                        && target.m_20270_(this.zombie) <= 16.0F
                        && this.zombie.throwCooldown <= 0;
            }
            return false;
        }

        public void m_8056_() {
            // Ten ticks of wind-up pass in m_8037_ before the first throw.
            this.start = 10;
            // An Items.f_42452_ stack goes into the main hand if it is empty, otherwise into an
            // empty offhand; if both hands are full, nothing is given.
            if (this.zombie.m_21205_().m_41619_()) {
                this.zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42452_));
            } else if (this.zombie.m_21206_().m_41619_()) {
                this.zombie.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42452_));
            }
            super.m_8056_();
        }

        public void m_8041_() {
            this.start = 0;
            // The main hand is checked first, so only one hand is cleared.
            if (this.zombie.m_21205_().m_150930_(Items.f_42452_)) {
                this.zombie.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            } else if (this.zombie.m_21206_().m_150930_(Items.f_42452_)) {
                this.zombie.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            }
            super.m_8041_();
        }

        public void m_8037_() {
            super.m_8037_();
            LivingEntity target = this.zombie.m_5448_();
            if (target != null) {
                // Once the wind-up ends, m_6504_ sets throwCooldown, which m_8036_ rejects until
                // it counts back to zero.
                if (this.start <= 0) {
                    this.zombie.m_6504_(target, 0.0F);
                } else {
                    this.start--;
                    // During the wind-up the mob keeps facing the target and calls m_26573_ on its
                    // navigation every tick.
                    this.zombie.f_21365_.m_148051_(target);
                    this.zombie.f_21344_.m_26573_();
                }
            }
        }
    }
}
