/*
 * Gives skeleton pillagers an armor-enhancement flag held in the entity's synced data, so the flag
 * lives with the entity's other synced values. The Boolean accessor is registered once for the
 * class, and its default of false is added after the original defineSynchedData runs.
 * hasArmorEnhancement reads the synced value directly, while writes go through
 * ArmorEnhancementHelper together with this class's own modifier UUID.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.neutral.AbstractSkeletonPillager;
import com.jaldatix.goetyawaken.api.IArmorEnhanceable;
import com.jaldatix.goetyawaken.utils.ArmorEnhancementHelper;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractSkeletonPillager.class)
public abstract class AbstractSkeletonPillagerMixin implements IArmorEnhanceable {

    @Unique
    private static final EntityDataAccessor<Boolean> DATA_ARMOR_ENHANCEMENT = 
        SynchedEntityData.m_135353_(AbstractSkeletonPillager.class, EntityDataSerializers.f_135035_);
    
    /**
     * Passed to the helper on every write, so each call names the same modifier identity.
     */
    @Unique
    private static final java.util.UUID ARMOR_ENHANCEMENT_MODIFIER_UUID = 
        java.util.UUID.fromString("5638a391-967d-4007-950b-c2891e3fdfd4");

    /**
     * TAIL lets the original entries be defined first; the accessor must be defined here before
     * hasArmorEnhancement can read it.
     */
    @Inject(method = "defineSynchedData", at = @At("TAIL"), remap = true)
    private void defineArmorEnhancementData(CallbackInfo ci) {
        ((AbstractSkeletonPillager)(Object)this).m_20088_().m_135372_(DATA_ARMOR_ENHANCEMENT, false);
    }

    @Override
    @Unique
    public boolean hasArmorEnhancement() {
        return ((AbstractSkeletonPillager)(Object)this).m_20088_().m_135370_(DATA_ARMOR_ENHANCEMENT);
    }

    @Override
    @Unique
    public void setArmorEnhancement(boolean value) {
        ArmorEnhancementHelper.setArmorEnhancement(
            (AbstractSkeletonPillager)(Object)this,
            DATA_ARMOR_ENHANCEMENT,
            ARMOR_ENHANCEMENT_MODIFIER_UUID,
            value
        );
    }
}
