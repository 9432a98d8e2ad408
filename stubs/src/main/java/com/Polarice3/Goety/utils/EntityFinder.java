// Stand-in for Goety's EntityFinder (parent mod, not available here).
package com.Polarice3.Goety.utils;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Finds entities of a level by their UUID. */
public class EntityFinder {
    /** Looks in every level of the running server. */
    @Nullable
    public static LivingEntity getLivingEntityByUuiD(UUID uuid) {
        net.minecraft.server.MinecraftServer server = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            for (ServerLevel level : server.getAllLevels()) {
                LivingEntity living = getLivingEntityByUuiD(level, uuid);
                if (living != null) {
                    return living;
                }
            }
        }
        return null;
    }

    @Nullable
    public static LivingEntity getLivingEntityByUuiD(Level level, UUID uuid) {
        if (uuid != null && level instanceof ServerLevel serverLevel && serverLevel.m_8791_(uuid) instanceof LivingEntity living) {
            return living;
        }
        return null;
    }
}
