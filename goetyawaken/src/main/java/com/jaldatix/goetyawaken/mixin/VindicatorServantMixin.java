/*
 * Adds an armor-enhancement flag to VindicatorServant entities and exposes it through
 * IArmorEnhanceable. The flag is a synced boolean that is registered as false at the end of
 * construction, so every instance has an entry before anything reads it. Saving and loading hand
 * the compound to ArmorEnhancementHelper after the entity's own data is written or read. Reads
 * come straight from the synced entry, while writes go through the helper, which receives the
 * entity, the accessor and a fixed modifier UUID.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.ally.illager.VindicatorServant;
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

@Mixin(VindicatorServant.class)
public abstract class VindicatorServantMixin implements IArmorEnhanceable {

    /**
     * Static, so the accessor is created once for the class and every instance uses the same
     * synced slot.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> DATA_ARMOR_ENHANCEMENT = SynchedEntityData.m_135353_(VindicatorServant.class, EntityDataSerializers.f_135035_);

    /**
     * Constant, so each call into the helper passes the same identifier.
     */
    @Unique
    private static final UUID ARMOR_ENHANCEMENT_MODIFIER_UUID = UUID.fromString("ed3a9f2e-1f8a-459b-8183-ca604fd3f1e5");

    /**
     * Runs after the constructor has finished, registering the entry with false. Without it, the
     * read in hasArmorEnhancement would find no entry.
     */
    @Inject(method = "<init>", at = @At("TAIL"), remap = true)
    private void defineArmorEnhancementData(CallbackInfo ci) {
        ((VindicatorServant) (Object) this).m_20088_().m_135372_(DATA_ARMOR_ENHANCEMENT, false);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"), remap = true)
    private void writeArmorEnhancementData(CompoundTag compound, CallbackInfo ci) {
        // At TAIL, the flag is added after the entity's own fields are already in the compound.
        ArmorEnhancementHelper.writeToNbt(compound, this);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"), remap = true)
    private void readArmorEnhancementData(CompoundTag compound, CallbackInfo ci) {
        // At TAIL, the flag is restored after the entity's own fields have been read.
        ArmorEnhancementHelper.readFromNbt(compound, this);
    }

    @Override
    @Unique
    public boolean hasArmorEnhancement() {
        return ((VindicatorServant) (Object) this).m_20088_().m_135370_(DATA_ARMOR_ENHANCEMENT);
    }

    @Override
    @Unique
    public void setArmorEnhancement(boolean enhanced) {
        ArmorEnhancementHelper.setArmorEnhancement((VindicatorServant) (Object) this, DATA_ARMOR_ENHANCEMENT, ARMOR_ENHANCEMENT_MODIFIER_UUID, enhanced);
    }
}
