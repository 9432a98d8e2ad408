/*
 * A zombie variant with one synced "upgraded" flag, which is set on a 10% roll when it first
 * spawns and is saved under the "IsUpgraded" key. The flag decides which effect a landed melee hit
 * applies for five seconds: a vanilla effect normally, or the acid venom effect when upgraded.
 * Base attributes come from the shared config values, through the builder at registration or again
 * later through setConfigurableAttributes. On the client it also emits a spell particle above
 * itself now and then.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.undead.zombie;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

public class JungleZombie extends Zombie implements Enemy {
    /**
     * Registered against this class so the flag gets its own synced slot, and it must be defined
     * in the synced-data setup below before isUpgraded or setUpgraded touch it.
     */
    private static final EntityDataAccessor<Boolean> DATA_UPGRADED_ID = SynchedEntityData.m_135353_(JungleZombie.class, EntityDataSerializers.f_135035_);

    public static AttributeSupplier.Builder setCustomAttributes(){
        // Starts from the vanilla zombie attribute set and overrides five values: three come from
        // config and two are fixed at 35 and 0.23.
        return Zombie.m_34328_().m_22268_(Attributes.f_22276_, AttributesConfig.JungleZombieServantHealth.get())
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22281_, AttributesConfig.JungleZombieServantDamage.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.JungleZombieServantArmor.get());
    }

    public JungleZombie(EntityType<? extends Zombie> pType, Level pLevel) {
        super(pType, pLevel);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults to false, so every zombie starts not upgraded until the spawn roll or saved
        // data changes it.
        this.m_20088_().m_135372_(DATA_UPGRADED_ID, false);
    }

    public boolean isUpgraded() {
        return this.m_20088_().m_135370_(DATA_UPGRADED_ID);
    }

    public void setUpgraded(boolean pIsUpgraded) {
        this.m_20088_().m_135381_(DATA_UPGRADED_ID, pIsUpgraded);
    }

    public void setConfigurableAttributes() {
        // Pushes the three config-driven values onto the live attribute instances, so a changed
        // config can reach an existing zombie; the two fixed values are left as built.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.JungleZombieServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.JungleZombieServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.JungleZombieServantDamage.get());
    }

    protected SoundEvent m_7515_() {
        return ModSounds.JUNGLE_ZOMBIE_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return ModSounds.JUNGLE_ZOMBIE_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return ModSounds.JUNGLE_ZOMBIE_DEATH.get();
    }

    protected SoundEvent m_7660_() {
        return ModSounds.JUNGLE_ZOMBIE_STEP.get();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Client side only, and only on ticks divisible by 5 that also win a coin flip, so about
        // one particle per ten ticks on average.
        if (this.m_9236_().f_46443_ && this.f_19797_ % 5 == 0 && this.m_9236_().f_46441_.m_188499_()) {
            double[] rgb = MathHelper.rgbParticle(2735172);
            this.m_9236_().m_7106_(ModParticleTypes.BIG_CULT_SPELL.get(), this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), rgb[0], rgb[1], rgb[2]);
        }
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        // The effect is applied only when the base attack reports a hit and the target is living;
        // the hit result itself is returned unchanged.
        boolean hit = super.m_7327_(pEntity);
        if (hit) {
            if (pEntity instanceof LivingEntity livingentity) {
                MobEffect mobeffect = MobEffects.f_19614_;
                if (this.isUpgraded()) {
                    mobeffect = GoetyEffects.ACID_VENOM.get();
                }
                // The zombie is passed as the effect's source, and the duration is five seconds
                // converted to ticks by the helper.
                livingentity.m_147207_(new MobEffectInstance(mobeffect, MathHelper.secondsToTicks(5)), this);
            }
        }
        return hit;
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128379_("IsUpgraded", this.isUpgraded());
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // A tag without the key reads as false, so older saves load as not upgraded.
        this.setUpgraded(pCompound.m_128471_("IsUpgraded"));
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        SpawnGroupData spawnGroupData = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
        // nextFloat is in [0, 1), so values below 0.1 give a 10% chance; the roll runs after the
        // base spawn setup and never resets an existing true flag.
        if (this.f_19796_.m_188501_() < 0.1F) {
            this.setUpgraded(true);
        }
        return spawnGroupData;
    }
}
