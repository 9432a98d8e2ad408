/*
 * Spell projectile that damages and curses the entity it hits, then leaves item particles and
 * calls m_146870_. On a server-side entity hit it deals 4 damage plus half the owner's f_22281_
 * value. A hit that succeeds also adds GoetyEffects.CURSED. Any hit spawns particles of
 * Items.f_42516_ at its position, and the tick hook calls m_146870_ once the age passes 100. The
 * owner and its allies are excluded as targets, and m_6469_ is overridden to return false.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.projectiles.SpellHurtingProjectile;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;

public class CursechanterPage extends SpellHurtingProjectile implements ItemSupplier {
    public CursechanterPage(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super((EntityType<? extends SpellHurtingProjectile>)type, level);
    }

    public CursechanterPage(Level level, LivingEntity shooter, double x, double y, double z) {
        super(ModEntityType.CURSECHANTER_PAGE.get(), shooter, x, y, z, level);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().f_46443_) {
            return;
        }
        Entity entity = result.m_82443_();
        Entity owner = this.m_19749_();
        // Base damage is 4, plus half the owner's f_22281_ value when the owner has that
        // attribute: a value of 6 gives 4 + 3 = 7. Without a living owner, an m_269425_ source is
        // used and damage stays 4.
        float damage = 4.0F;
        boolean success = false;
        if (owner instanceof LivingEntity) {
            LivingEntity livingentity = (LivingEntity)owner;
            if (livingentity.m_21051_(Attributes.f_22281_) != null) {
                damage += (float)livingentity.m_21133_(Attributes.f_22281_) / 2.0F;
            }
            success = entity.m_6469_(entity.m_269291_().m_269299_(this, livingentity), damage);
        } else {
            success = entity.m_6469_(entity.m_269291_().m_269425_(), damage);
        }
        // The curse is added only when m_6469_ returned true and the target is living. It lasts 80
        // ticks at amplifier 0, with both boolean flags false.
        if (success && entity instanceof LivingEntity) {
            LivingEntity living = (LivingEntity)entity;
            living.m_7292_(new MobEffectInstance(GoetyEffects.CURSED.get(), 80, 0, false, false));
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (this.m_9236_().f_46443_) {
            return;
        }
        // The ServerLevel check guards the cast. It spawns 8 particles with 0.1 spread on each
        // axis and 0.05 speed.
        if (this.m_9236_() instanceof ServerLevel) {
            ServerLevel serverWorld = (ServerLevel)this.m_9236_();
            ItemParticleOption data = new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42516_));
            serverWorld.m_8767_(data, this.m_20185_(), this.m_20186_(), this.m_20189_(), 8, 0.1, 0.1, 0.1, 0.05);
        }
        this.m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        int lifeSpan = 100;
        // Once f_19797_ passes 100, the page calls m_146870_ even if it never hit anything.
        if (this.f_19797_ > lifeSpan) {
            this.m_146870_();
        }
    }

    public void trailParticle() {
        // Client side only, and only on even values of f_19797_.
        if (this.m_9236_().f_46443_ && this.f_19797_ % 2 == 0) {
            this.m_9236_().m_7106_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0, 0.0, 0.0);
        }
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack(Items.f_42516_);
    }

    public float getGravity() {
        return 0.0F;
    }

    protected float m_6884_() {
        return 0.99F;
    }

    @Override
    protected boolean m_5603_(Entity target) {
        Entity entity = this.m_19749_();
        // The owner itself, and anything MobUtil.areAllies reports as its ally, are rejected
        // before super is asked. A null owner skips the ally check.
        if (target == entity) {
            return false;
        }
        if (entity != null && MobUtil.areAllies(entity, target)) {
            return false;
        }
        return super.m_5603_(target);
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
