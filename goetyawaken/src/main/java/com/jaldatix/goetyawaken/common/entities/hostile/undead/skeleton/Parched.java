/*
 * Defines a skeleton with its own sounds that tips its arrows with effect f_19613_ and answers
 * false in m_7301_ for that same effect. When m_6667_ runs on the server for a damage source whose
 * m_7640_ type name contains necro_bolt and whose m_7639_ is a player, it first creates a
 * ParchedServant owned by that player, carrying over its target and equipment. It then continues
 * with the superclass handling.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton.ParchedServant;
import com.jaldatix.goetyawaken.init.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

public class Parched extends AbstractSkeleton {

    public Parched(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
    }

    protected boolean isSunSensitive() {
        return false;
    }

    @Override
    public boolean m_21527_() {
        return false;
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.PARCHED_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.PARCHED_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.PARCHED_DEATH.get();
    }

    @Override
    protected SoundEvent m_7878_() {
        return ModSounds.PARCHED_STEP.get();
    }

    @Override
    protected AbstractArrow m_7932_(ItemStack itemStack, float pullFactor) {
        // The superclass builds the arrow, and only plain Arrow instances get the effect. 600
        // ticks is 30 seconds at 20 ticks per second.
        AbstractArrow abstractArrow = super.m_7932_(itemStack, pullFactor);
        if (abstractArrow instanceof Arrow arrow) {
            arrow.m_36870_(new MobEffectInstance(MobEffects.f_19613_, 600));
        }
        return abstractArrow;
    }

    @Override
    public boolean m_7301_(MobEffectInstance mobEffectInstance) {
        // Compared by identity with the effect its arrows carry; every other effect is left to the
        // superclass.
        if (mobEffectInstance.m_19544_() == MobEffects.f_19613_) {
            return false;
        }
        return super.m_7301_(mobEffectInstance);
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        // Client side is skipped, and a null m_7640_ stops the check before its type is read. The
        // match is a substring test on the type's toString, so any type whose name includes
        // necro_bolt counts.
        if (!this.m_9236_().f_46443_
                && damageSource.m_7640_() != null
                && damageSource.m_7640_().m_6095_().toString().contains("necro_bolt")
                && damageSource.m_7639_() instanceof Player player) {
            convertToServant(player);
        }
        // Runs whether or not a servant was made.
        super.m_6667_(damageSource);
    }

    private boolean convertToServant(Player player) {
        if (this.m_9236_() instanceof ServerLevel level) {
            // On null, nothing else runs and false is returned.
            ParchedServant servant = this.m_21406_(ModEntityType.PARCHED_SERVANT.get(), true);
            if (servant != null) {
                servant.setTrueOwner(player);
                if (this.m_5448_() != null) {
                    servant.m_6710_(this.m_5448_());
                }
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    ItemStack stack = this.m_6844_(slot);
                    if (!stack.m_41619_()) {
                        servant.m_8061_(slot, stack.m_41777_());
                    }
                }
                // Finalized with MobSpawnType.CONVERSION and the difficulty at the servant's
                // position, after owner, target and gear are set. Level event 1026 plays unless
                // m_20067_ is true.
                servant.m_6518_(level, this.m_9236_().m_6436_(servant.m_20183_()), MobSpawnType.CONVERSION, null, null);
                if (!servant.m_20067_()) {
                    servant.m_9236_().m_5898_(null, 1026, servant.m_20183_(), 0);
                }
                ForgeEventFactory.onLivingConvert(this, servant);
                return true;
            }
        }
        return false;
    }
}
