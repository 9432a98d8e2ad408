/*
 * Adds the same armor-enhancement flag to zombie vindicators. It is a Boolean synced-data accessor
 * that defaults to false and is read directly by hasArmorEnhancement. It is changed through
 * ArmorEnhancementHelper with this class's own modifier UUID. It is carried through saves by
 * appending to the original save and load methods. Unlike the skeleton pillager version, the
 * default is added at the end of the constructor rather than in defineSynchedData.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.neutral.AbstractZombieVindicator;
import com.jaldatix.goetyawaken.api.IArmorEnhanceable;
import com.jaldatix.goetyawaken.utils.ArmorEnhancementHelper;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractZombieVindicator.class)
public abstract class AbstractZombieVindicatorMixin implements IArmorEnhanceable {

    @Unique
    private static final EntityDataAccessor<Boolean> DATA_ARMOR_ENHANCEMENT = 
        SynchedEntityData.m_135353_(AbstractZombieVindicator.class, EntityDataSerializers.f_135035_);
    
    /**
     * Differs from the skeleton pillager's UUID, so each entity family passes its own modifier
     * identity to the helper.
     */
    @Unique
    private static final UUID ARMOR_ENHANCEMENT_MODIFIER_UUID = 
        UUID.fromString("91f06d17-c115-4edf-b28d-886ae06ae939");

    @Inject(method = "<init>", at = @At("TAIL"), remap = true)
    private void defineArmorEnhancementData(CallbackInfo ci) {
        ((AbstractZombieVindicator)(Object)this).m_20088_().m_135372_(DATA_ARMOR_ENHANCEMENT, false);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"), remap = true)
    private void writeArmorEnhancementData(CompoundTag compound, CallbackInfo ci) {
        // Runs at TAIL, after the original fields have been written into the same compound.
        ArmorEnhancementHelper.writeToNbt(compound, this);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"), remap = true)
    private void readArmorEnhancementData(CompoundTag compound, CallbackInfo ci) {
        // Restores the flag after the rest of the entity's saved data has loaded.
        ArmorEnhancementHelper.readFromNbt(compound, this);
    }

    @Override
    @Unique
    public boolean hasArmorEnhancement() {
        return ((AbstractZombieVindicator)(Object)this).m_20088_().m_135370_(DATA_ARMOR_ENHANCEMENT);
    }

    @Override
    @Unique
    public void setArmorEnhancement(boolean value) {
        ArmorEnhancementHelper.setArmorEnhancement(
            (AbstractZombieVindicator)(Object)this,
            DATA_ARMOR_ENHANCEMENT,
            ARMOR_ENHANCEMENT_MODIFIER_UUID,
            value
        );
    }
}
