/*
 * Defines a named eye entity that adds only a static factory and a translated display name to the
 * shared eye base class.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class OminousEyeEntity extends EyeBaseEntity {

    public OminousEyeEntity(EntityType<? extends OminousEyeEntity> type, Level world) {
        super(type, world);
    }

    /**
     * Builds the eye with the registered ominous-eye type and places it at the given coordinates;
     * it is not added to the level here.
     */
    public static OminousEyeEntity create(Level worldIn, double x, double y, double z) {
        OminousEyeEntity eye = new OminousEyeEntity(ModEntityType.OMINOUS_EYE.get(), worldIn);
        eye.m_6034_(x, y, z);
        return eye;
    }

    @Override
    public Component m_7755_() {
        // Returns a translatable key, so the displayed name comes from the language files.
        return Component.m_237115_("entity.goetyawaken.ominous_eye");
    }
}
