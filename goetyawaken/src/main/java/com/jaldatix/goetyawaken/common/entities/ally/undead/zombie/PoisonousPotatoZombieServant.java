/*
 * Defines a zombie servant with its own sounds and config-driven stats that poisons what it hits
 * and turns zombies it kills into new servants of its own type. The kill override asks Forge
 * whether the victim may convert, builds the replacement, copies the killer's owner and hostility
 * onto it, gives it a limited life and then reports the conversion. The static builder supplies
 * attributes at registration, and setConfigurableAttributes re-applies the same config values to a
 * live entity.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead.zombie;

import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModEffects;
import com.jaldatix.goetyawaken.init.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

public class PoisonousPotatoZombieServant extends ZombieServant {

    public PoisonousPotatoZombieServant(EntityType<? extends ZombieServant> type, Level level) {
        super(type, level);
    }

    /**
     * Conversion needs the victim to be a Zombie and Forge's pre-conversion check to allow it; the
     * empty lambda requests no delay. When m_21406_ yields null nothing else changes and the
     * parent's result stands.
     */
    @Override
    public boolean m_214076_(ServerLevel level, LivingEntity entity) {
        // The parent's result is returned unless a conversion happened, in which case no loot drops.
        boolean result = super.m_214076_(level, entity);
        if (entity instanceof Zombie zombie) {
            if (ForgeEventFactory.canLivingConvert(zombie, ModEntityType.POISONOUS_POTATO_ZOMBIE_SERVANT.get(), (timer) -> {})) {
                PoisonousPotatoZombieServant converted = zombie.m_21406_(ModEntityType.POISONOUS_POTATO_ZOMBIE_SERVANT.get(), true);
                if (converted != null) {
                    if (this.getTrueOwner() != null) {
                        converted.setTrueOwner(this.getTrueOwner());
                    }
                    // The replacement is initialised as a CONVERSION spawn at the difficulty of
                    // its own position before its life and hostility are set.
                    converted.m_6518_(level, level.m_6436_(converted.m_20183_()), MobSpawnType.CONVERSION, null, null);
                    // m_188503_(45) gives 0 to 44, so the life is 10 * (15..59), from 150 up to
                    // 590; a roll of 5 gives 10 * 20 = 200.
                    converted.setLimitedLife(10 * (15 + level.f_46441_.m_188503_(45)));
                    if (this.isHostile()) {
                        converted.setHostile(true);
                    }

                    // Forge's post-conversion event fires only once the replacement has its owner,
                    // life and hostility, so listeners see the finished mob.
                    ForgeEventFactory.onLivingConvert(zombie, converted);
                    this.m_5496_(ModSounds.POISONOUS_POTATO_ZOMBIE_INFECT.get(), 1.0F, 1.0F);
                    // The level event is skipped for a silent replacement, while the infect sound
                    // above plays either way.
                    if (!converted.m_20067_()) {
                        level.m_5898_(null, 1026, converted.m_20183_(), 0);
                    }
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public boolean m_7327_(Entity entity) {
        boolean hurt = super.m_7327_(entity);
        // The venom goes on only after the parent reports a successful hit on a living target:
        // five seconds of POTENT_VENOM at amplifier 0, with the ambient and visible flags both
        // false.
        if (hurt && entity instanceof LivingEntity){
            ((LivingEntity) entity).m_7292_(new MobEffectInstance(ModEffects.POTENT_VENOM.get(),MathHelper.secondsToTicks(5),0,false,false));
        }
        return hurt;
    }

    @Override
    public boolean m_7301_(MobEffectInstance instance) {
        // Any instance of MobEffects.f_19614_ is rejected by reference comparison whatever its
        // duration or amplifier; every other effect follows the parent's rules.
        if (instance.m_19544_() == MobEffects.f_19614_){
            return false;
        } else {
            return super.m_7301_(instance);
        }
    }

    /**
     * Movement speed is fixed at 0.23 here and is the one value setConfigurableAttributes does not
     * refresh.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return m_21552_()
            .m_22268_(Attributes.f_22276_, AttributesConfig.PoisonousPotatoZombieServantHealth.get())
            .m_22268_(Attributes.f_22279_, 0.23D)
            .m_22268_(Attributes.f_22281_, AttributesConfig.PoisonousPotatoZombieServantDamage.get())
            .m_22268_(Attributes.f_22284_, AttributesConfig.PoisonousPotatoZombieServantArmor.get())
            .m_22268_(Attributes.f_22285_, AttributesConfig.PoisonousPotatoZombieServantArmorToughness.get());
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.POISONOUS_POTATO_ZOMBIE_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.POISONOUS_POTATO_ZOMBIE_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.POISONOUS_POTATO_ZOMBIE_DEATH.get();
    }

    @Override
    protected SoundEvent getStepSound() {
        return ModSounds.POISONOUS_POTATO_ZOMBIE_STEP.get();
    }

    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.PoisonousPotatoZombieServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.PoisonousPotatoZombieServantDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.PoisonousPotatoZombieServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.PoisonousPotatoZombieServantArmorToughness.get());
    }
}
