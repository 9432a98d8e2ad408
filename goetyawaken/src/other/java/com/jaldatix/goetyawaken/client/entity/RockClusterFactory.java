/*
 * Client-side spawn factory that builds a rock cluster entity from a spawn packet, using the
 * registered rock cluster type and the given level.
 */
package com.jaldatix.goetyawaken.client.entity;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

/**
 * 岩簇实体客户端工厂
 */
public class RockClusterFactory {

    public static ClientRockClusterEntity make(PlayMessages.SpawnEntity packet, Level level) {
        // The registered type is cast through a raw type to match the client entity class.
        EntityType<ClientRockClusterEntity> type =
                (EntityType) ModEntityType.ROCK_CLUSTER.get();
        return new ClientRockClusterEntity(type, level);
    }
}
