/*
 * Forces a Goety illager spawn through IllagerSpawner for the player who set off the trigger.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.Polarice3.Goety.common.events.IllagerSpawner;
import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

public class RavagerHuntTriggerBlockEntity extends AbstractPlayerTriggerBlockEntity {
    public RavagerHuntTriggerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RAVAGER_HUNT_TRIGGER_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    protected void onPlayerTriggered(ServerLevel serverLevel, ServerPlayer player, BlockPos pos) {
        // A new spawner is made on each trigger, so no spawner state carries over between
        // activations.
        IllagerSpawner spawner = new IllagerSpawner();
        // The block position is not passed on: only the level and the triggering player reach
        // forceSpawn.
        spawner.forceSpawn(serverLevel, player, player.m_20203_().m_81324_());
    }
}
