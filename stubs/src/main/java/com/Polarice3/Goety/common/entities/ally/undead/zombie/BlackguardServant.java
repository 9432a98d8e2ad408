// Stand-in for Goety's BlackguardServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.undead.zombie;

import com.Polarice3.Goety.api.entities.IShielded;
import com.Polarice3.Goety.common.entities.ai.ShieldedMeleeGoal;
import com.Polarice3.Goety.common.entities.ai.ShieldedPreMeleeGoal;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.config.AttributesConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * A zombie servant in heavy armour with a shield: blows from in front wear the shield down
 * instead of hurting it, it is not knocked back while the shield holds, and it fights with a slow
 * heavy swing.
 */
public class BlackguardServant extends ZombieServant implements IShielded {
    private static final EntityDataAccessor<Boolean> HAS_SHIELD = SynchedEntityData.m_135353_(BlackguardServant.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> MELEE = SynchedEntityData.m_135353_(BlackguardServant.class, EntityDataSerializers.f_135035_);
    public int attackTick;
    public int shieldHealth;
    public AnimationState attackAnimationState = new AnimationState();

    public BlackguardServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        this.shieldHealth = this.getMaxShieldHealth();
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.BlackguardServantHealth.get())
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22281_, AttributesConfig.BlackguardServantDamage.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.BlackguardServantArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.BlackguardServantToughness.get());
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new ShieldedMeleeGoal<>(this));
        this.f_21345_.m_25352_(2, new ShieldedPreMeleeGoal<>(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(HAS_SHIELD, true);
        this.f_19804_.m_135372_(MELEE, false);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        this.addShieldedData(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.readShieldedData(tag);
    }

    @Override
    public boolean hasShield() {
        return this.f_19804_.m_135370_(HAS_SHIELD);
    }

    @Override
    public void setShield(boolean hasShield) {
        this.f_19804_.m_135381_(HAS_SHIELD, hasShield);
    }

    @Override
    public int getShieldHealth() {
        return this.shieldHealth;
    }

    @Override
    public void setShieldHealth(int shieldHealth) {
        this.shieldHealth = shieldHealth;
    }

    @Override
    public int getMaxShieldHealth() {
        return AttributesConfig.BlackguardServantShield.get();
    }

    @Override
    public boolean isMeleeAttacking() {
        return this.f_19804_.m_135370_(MELEE);
    }

    @Override
    public void setMeleeAttacking(boolean attacking) {
        this.f_19804_.m_135381_(MELEE, attacking);
        this.attackTick = 0;
        this.m_9236_().m_7605_(this, MELEE_EVENT);
    }

    @Override
    public int getAttackTick() {
        return this.attackTick;
    }

    @Override
    public void animateAttack() {
        this.attackAnimationState.m_216977_(this.f_19797_);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return this.hurtShielded(source, amount, () -> super.m_6469_(source, amount));
    }

    @Override
    public void m_147240_(double x, double y, double z) {
        if (!this.hasShield()) {
            super.m_147240_(x, y, z);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.isMeleeAttacking()) {
            ++this.attackTick;
        }
    }

    @Override
    public void m_7822_(byte id) {
        if (id == SHIELD_BLOCK_EVENT || id == MELEE_EVENT || id == SHIELD_BREAK_EVENT) {
            this.handleShieldedEvent(id);
        } else {
            super.m_7822_(id);
        }
    }
}
