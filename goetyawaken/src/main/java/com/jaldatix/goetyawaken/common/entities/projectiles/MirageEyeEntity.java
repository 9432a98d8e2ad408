package com.jaldatix.goetyawaken.common.entities.projectiles;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A mirage eye: a floating eye like the ominous one, drawn with its own texture. */
public class MirageEyeEntity extends EyeBaseEntity {

    public MirageEyeEntity(EntityType<? extends MirageEyeEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public Component m_7755_() {
        return Component.m_237115_("entity.goetyawaken.mirage_eye");
    }
}
