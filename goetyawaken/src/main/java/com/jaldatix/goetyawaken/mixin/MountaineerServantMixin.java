/*
 * Gives MountaineerServant a synced boolean armor-enhancement flag through IArmorEnhanceable. The
 * flag is defined with default false when construction ends. ArmorEnhancementHelper writes it into
 * the saved tag and reads it back on load. Setting it goes through the same helper, which gets the
 * data accessor and a fixed modifier UUID.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.common.entities.ally.illager.MountaineerServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.api.IArmorEnhanceable;
import com.jaldatix.goetyawaken.utils.ArmorEnhancementHelper;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MountaineerServant.class)
public abstract class MountaineerServantMixin extends AbstractIllagerServant
        implements IArmorEnhanceable {

    /**
     * Registered against MountaineerServant so its id is allocated in that class's synced-data
     * table.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> DATA_ARMOR_ENHANCEMENT =
            SynchedEntityData.m_135353_(MountaineerServant.class,
                    EntityDataSerializers.f_135035_);
    /**
     * A constant UUID means the helper receives the same identifier on every call and across
     * restarts.
     */
    @Unique
    private static final UUID ARMOR_ENHANCEMENT_MODIFIER_UUID =
            UUID.fromString("fbaf9ec4-b400-49c3-9ee8-a7081d825d11");

    /**
     * Present only so the class compiles against AbstractIllagerServant; the raw EntityType cast
     * matches the superclass signature.
     */
    protected MountaineerServantMixin(
            EntityType<? extends Owned> type, Level world) {
        super((EntityType) type, world);
    }

    /**
     * The entry must be defined before hasArmorEnhancement reads it, since reading an undefined
     * accessor fails.
     */
    @Inject(method = "<init>", at = @At("TAIL"), remap = true)
    private void defineArmorEnhancementData(CallbackInfo ci) {
        this.m_20088_().m_135372_(DATA_ARMOR_ENHANCEMENT, false);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // The base fields are written first, then the enhancement data is added to the same tag.
        super.m_7380_(tag);
        ArmorEnhancementHelper.writeToNbt(tag, this);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ArmorEnhancementHelper.readFromNbt(tag, this);
    }

    @Override
    public boolean hasArmorEnhancement() {
        // Reading synced data lets client and server see the same flag.
        return this.m_20088_().m_135370_(DATA_ARMOR_ENHANCEMENT);
    }

    @Override
    public void setArmorEnhancement(boolean enabled) {
        ArmorEnhancementHelper.setArmorEnhancement(this,
                DATA_ARMOR_ENHANCEMENT, ARMOR_ENHANCEMENT_MODIFIER_UUID, enabled);
    }
}
