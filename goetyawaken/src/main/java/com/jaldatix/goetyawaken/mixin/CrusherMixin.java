/*
 * Gives the Crusher an armour-enhancement flag that is kept in synced entity data, so both server
 * and client can read it. The flag defaults to false, is written to and read from NBT by the
 * shared helper with the entity's other save data, and may be turned on by the helper when the mob
 * finishes spawning. Setting the flag goes through the same helper along with this class's data
 * key and a fixed modifier UUID, and the getter reads the synced value directly.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.hostile.illagers.Crusher;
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
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Crusher.class)
public abstract class CrusherMixin implements IArmorEnhanceable {

    /**
     * Registered once against Crusher.class when the class loads; every Crusher instance then
     * holds its own value under this key.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> DATA_ARMOR_ENHANCEMENT =
        SynchedEntityData.m_135353_(Crusher.class, EntityDataSerializers.f_135035_);

    /**
     * A fixed constant, so every setArmorEnhancement call gives the helper the same identifier for
     * the modifier.
     */
    @Unique
    private static final UUID ARMOR_ENHANCEMENT_MODIFIER_UUID = UUID.fromString("24b5ae64-f829-42e0-ad88-2dd3c95c8223");

    /**
     * The key must be defined here, with its false default, before anything reads or sets it;
     * hooking the tail keeps the entity's own definitions in place.
     */
    @Inject(method = "defineSynchedData", at = @At("TAIL"), remap = true)
    private void defineArmorEnhancementData(CallbackInfo ci) {
        ((Crusher)(Object)this).m_20088_().m_135372_(DATA_ARMOR_ENHANCEMENT, false);
    }

    /**
     * Runs after the Crusher's own save data is written, adding the flag to the same tag.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"), remap = true)
    private void writeArmorEnhancementData(CompoundTag nbt, CallbackInfo ci) {
        ArmorEnhancementHelper.writeToNbt(nbt, this);
    }

    /**
     * Reading at the tail means the flag is restored after the rest of the saved state is loaded.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"), remap = true)
    private void readArmorEnhancementData(CompoundTag nbt, CallbackInfo ci) {
        ArmorEnhancementHelper.readFromNbt(nbt, this);
    }

    /**
     * Runs once finalizeSpawn has finished and passes the spawn difficulty, so the helper decides
     * whether this mob starts enhanced.
     */
    @Inject(method = "finalizeSpawn", at = @At("TAIL"), remap = true)
    private void enhanceOnSpawn(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty,
                                MobSpawnType pReason, SpawnGroupData pSpawnData,
                                CompoundTag pDataTag,
                                CallbackInfoReturnable<SpawnGroupData> cir) {
        ArmorEnhancementHelper.tryEnhanceOnSpawn((Crusher)(Object)this, pDifficulty);
    }

    @Override
    @Unique
    public boolean hasArmorEnhancement() {
        // Reads the synced value, so the client sees the same flag the server set.
        return ((Crusher)(Object)this).m_20088_().m_135370_(DATA_ARMOR_ENHANCEMENT);
    }

    @Override
    @Unique
    public void setArmorEnhancement(boolean enhanced) {
        // Hands the helper this entity, the data key and the fixed UUID, so the flag and any
        // modifier change are handled in one place.
        ArmorEnhancementHelper.setArmorEnhancement(
            (Crusher)(Object)this,
            DATA_ARMOR_ENHANCEMENT,
            ARMOR_ENHANCEMENT_MODIFIER_UUID,
            enhanced
        );
    }
}
