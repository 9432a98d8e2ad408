/*
 * Defines a zombie servant that may spawn flagged as magic, uses the plain zombie sounds and never
 * converts in water. The flag lives in synced entity data, is stored under the "Magic" key, and is
 * set true by roughly 15% of spawn rolls.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead.zombie;

import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ZombieNeoIllager extends ZombieServant {
    /**
     * Synced so the flag set on the server reaches clients; it starts as false in m_8097_.
     */
    protected static final EntityDataAccessor<Boolean> IS_MAGIC = SynchedEntityData.m_135353_(ZombieNeoIllager.class, EntityDataSerializers.f_135035_);

    public ZombieNeoIllager(EntityType<? extends ZombieNeoIllager> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_MAGIC, false);
    }

    public void setMagic(boolean magic){
        this.f_19804_.m_135381_(IS_MAGIC, magic);
    }

    public boolean isMagic(){
        return this.f_19804_.m_135370_(IS_MAGIC);
    }

    @Override
    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        compoundTag.m_128379_("Magic", this.isMagic());
    }

    /**
     * The key check keeps the default false for saves written without a "Magic" entry.
     */
    @Override
    public void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        if (compoundTag.m_128441_("Magic")){
            this.setMagic(compoundTag.m_128471_("Magic"));
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor accessor, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        SpawnGroupData spawngroupdata = super.m_6518_(accessor, difficulty, spawnType, spawnData, tag);
        // The float is in [0, 1), so rolls up to 0.15 mark about 15% of spawns magic; 0.12 sets
        // the flag and 0.40 leaves it false.
        float roll = accessor.m_6018_().m_213780_().m_188501_();
        if (roll <= 0.15F) {
            this.setMagic(true);
        }

        return spawngroupdata;
    }

    protected boolean convertsInWater() {
        return false;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12615_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12646_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12645_;
    }

    @Override
    protected SoundEvent getStepSound() {
        return SoundEvents.f_12647_;
    }
}
