/*
 * Gives Goety's pillager servants the same synced and saved armor-enhancement flag as the vanilla
 * pillager mixin, with their own data accessor and modifier UUID. The tracked data gets the flag
 * with a false default, and ArmorEnhancementHelper round-trips it through NBT. The
 * IArmorEnhanceable methods either read the tracked value or pass the change to the helper. Unlike
 * the pillager version, nothing here turns the flag on at spawn.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.ally.illager.PillagerServant;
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

@Mixin(PillagerServant.class)
public abstract class PillagerServantMixin implements IArmorEnhanceable {

    /**
     * This accessor is registered against PillagerServant.class, apart from the pillager accessor,
     * so each class has its own entry.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> DATA_ARMOR_ENHANCEMENT =
            SynchedEntityData.m_135353_(PillagerServant.class, EntityDataSerializers.f_135035_);

    /**
     * This UUID is kept separate from the pillager one, and the helper receives it on every set
     * call.
     */
    @Unique
    private static final UUID ARMOR_ENHANCEMENT_MODIFIER_UUID =
            UUID.fromString("dc83b6ac-c6a2-40fa-ae5d-8f1325518112");

    @Inject(method = "defineSynchedData", at = @At("TAIL"), remap = true)
    private void defineArmorEnhancementData(CallbackInfo ci) {
        PillagerServant servant = (PillagerServant) (Object) this;
        servant.m_20088_().m_135372_(DATA_ARMOR_ENHANCEMENT, false);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"), remap = true)
    private void writeArmorEnhancementData(CompoundTag compound, CallbackInfo ci) {
        ArmorEnhancementHelper.writeToNbt(compound, this);
    }

    /**
     * The flag is read back at the end of loading, after the servant's own data has been restored.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"), remap = true)
    private void readArmorEnhancementData(CompoundTag compound, CallbackInfo ci) {
        ArmorEnhancementHelper.readFromNbt(compound, this);
    }

    @Unique
    @Override
    public boolean hasArmorEnhancement() {
        PillagerServant servant = (PillagerServant) (Object) this;
        return servant.m_20088_().m_135370_(DATA_ARMOR_ENHANCEMENT);
    }

    @Unique
    @Override
    public void setArmorEnhancement(boolean enhanced) {
        ArmorEnhancementHelper.setArmorEnhancement((PillagerServant) (Object) this, DATA_ARMOR_ENHANCEMENT,
                ARMOR_ENHANCEMENT_MODIFIER_UUID, enhanced);
    }
}
