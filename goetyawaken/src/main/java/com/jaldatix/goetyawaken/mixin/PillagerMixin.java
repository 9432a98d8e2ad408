/*
 * Adds an armor-enhancement flag to vanilla pillagers that is synced and saved, and exposes it
 * through IArmorEnhanceable. The flag is registered as tracked data after the entity's own
 * entries. ArmorEnhancementHelper writes and reads it with the NBT and may turn it on when the
 * pillager finishes spawning. Setting the flag goes through the helper, which also receives this
 * class's modifier UUID. Reading it comes straight from the tracked data.
 */
package com.jaldatix.goetyawaken.mixin;

import com.jaldatix.goetyawaken.api.IArmorEnhanceable;
import com.jaldatix.goetyawaken.utils.ArmorEnhancementHelper;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Pillager.class)
public abstract class PillagerMixin implements IArmorEnhanceable {

    /**
     * The accessor is created once, against Pillager.class, and the value only exists on an entity
     * after defineArmorEnhancementData has added it with a default of false.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> DATA_ARMOR_ENHANCEMENT =
            SynchedEntityData.m_135353_(Pillager.class, EntityDataSerializers.f_135035_);

    /**
     * The value is fixed, so the helper sees the same modifier identity on every call, and it is
     * different from the one used for pillager servants.
     */
    @Unique
    private static final UUID ARMOR_ENHANCEMENT_MODIFIER_UUID =
            UUID.fromString("d12bcc44-19f0-4c8a-9bcd-882b7dac1239");

    @Inject(method = "defineSynchedData", at = @At("TAIL"), remap = true)
    private void defineArmorEnhancementData(CallbackInfo ci) {
        Pillager pillager = (Pillager) (Object) this;
        pillager.m_20088_().m_135372_(DATA_ARMOR_ENHANCEMENT, false);
    }

    /**
     * This runs after the vanilla save data is written, so the helper adds its entries to the same
     * compound.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"), remap = true)
    private void writeArmorEnhancementData(CompoundTag compound, CallbackInfo ci) {
        ArmorEnhancementHelper.writeToNbt(compound, this);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"), remap = true)
    private void readArmorEnhancementData(CompoundTag compound, CallbackInfo ci) {
        ArmorEnhancementHelper.readFromNbt(compound, this);
    }

    /**
     * The hook sits at the end of finalizeSpawn, so the helper gets a fully set up pillager along
     * with the spawn's difficulty, and the returned spawn group data is left untouched.
     */
    @Inject(method = "finalizeSpawn", at = @At("TAIL"), remap = true)
    private void enhanceOnSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                MobSpawnType spawnType, SpawnGroupData spawnGroupData,
                                CompoundTag dataTag, CallbackInfoReturnable<SpawnGroupData> cir) {
        ArmorEnhancementHelper.tryEnhanceOnSpawn((Pillager) (Object) this, difficulty);
    }

    @Unique
    @Override
    public boolean hasArmorEnhancement() {
        Pillager pillager = (Pillager) (Object) this;
        return pillager.m_20088_().m_135370_(DATA_ARMOR_ENHANCEMENT);
    }

    @Unique
    @Override
    public void setArmorEnhancement(boolean enhanced) {
        ArmorEnhancementHelper.setArmorEnhancement((Pillager) (Object) this, DATA_ARMOR_ENHANCEMENT,
                ARMOR_ENHANCEMENT_MODIFIER_UUID, enhanced);
    }
}
