/*
 * Gives every vindicator a synced boolean armor enhancement flag and exposes it through
 * IArmorEnhanceable. The flag is defined with a value of false at the end of construction. It is
 * saved and loaded with the entity's extra data through ArmorEnhancementHelper, and the helper may
 * set it at the end of finalizeSpawn, based on difficulty. Setting the flag goes through the same
 * helper, which receives the data accessor and a fixed modifier UUID.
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
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Vindicator.class)
public abstract class VindicatorMixin implements IArmorEnhanceable {
    /**
     * Created once for the Vindicator class, so every vindicator shares the key while each
     * instance holds its own synced value.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> DATA_ARMOR_ENHANCEMENT =
            SynchedEntityData.m_135353_(Vindicator.class, EntityDataSerializers.f_135035_);

    /**
     * A constant UUID lets the helper refer to the same modifier identity for every vindicator and
     * across saves.
     */
    @Unique
    private static final UUID ARMOR_ENHANCEMENT_MODIFIER_UUID =
            UUID.fromString("3cd14fc0-9153-4cfe-8da1-77b6eb06709e");

    /**
     * The entry must be defined on each instance before hasArmorEnhancement reads it, so it is
     * added at the constructor's tail with a default of false.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void defineArmorEnhancementData(CallbackInfo ci) {
        ((Vindicator)(Object)this).m_20088_().m_135372_(DATA_ARMOR_ENHANCEMENT, false);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void writeArmorEnhancementData(CompoundTag nbt, CallbackInfo ci) {
        // Appended after the vanilla fields so the flag is stored alongside them in the same tag.
        ArmorEnhancementHelper.writeToNbt(nbt, this);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void readArmorEnhancementData(CompoundTag nbt, CallbackInfo ci) {
        // Runs after vanilla loading, so the helper's read is applied on top of the restored
        // entity.
        ArmorEnhancementHelper.readFromNbt(nbt, this);
    }

    @Inject(method = "finalizeSpawn", at = @At("TAIL"))
    private void enhanceOnSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData spawnData, CompoundTag dataTag, CallbackInfoReturnable<SpawnGroupData> cir) {
        // Runs after the vanilla spawn setup, and the returned spawn data is left as it was.
        ArmorEnhancementHelper.tryEnhanceOnSpawn((Vindicator)(Object)this, difficulty);
    }

    @Override
    @Unique
    public boolean hasArmorEnhancement() {
        // Reads the synced entry registered in the constructor hook.
        return (boolean) ((Vindicator)(Object)this).m_20088_().m_135370_(DATA_ARMOR_ENHANCEMENT);
    }

    @Override
    @Unique
    public void setArmorEnhancement(boolean enhancement) {
        // All the work is delegated; the helper gets the entity, the synced key and the fixed UUID
        // so it can handle both the flag and the modifier.
        ArmorEnhancementHelper.setArmorEnhancement((Vindicator)(Object)this, DATA_ARMOR_ENHANCEMENT, ARMOR_ENHANCEMENT_MODIFIER_UUID, enhancement);
    }
}
