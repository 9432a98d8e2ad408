/*
 * Builds the client-side entity for the BOULDER_CLUSTER type: make ignores the spawn packet's
 * contents and returns a new ClientBlockClusterEntity in the given level.
 */
package com.jaldatix.goetyawaken.client.entity;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

public class BoulderClusterFactory {
    public static ClientBlockClusterEntity make(PlayMessages.SpawnEntity packet, Level worldIn) {
        EntityType type = (EntityType) ModEntityType.BOULDER_CLUSTER.get();
        return new ClientBlockClusterEntity(type, worldIn);
    }
}
