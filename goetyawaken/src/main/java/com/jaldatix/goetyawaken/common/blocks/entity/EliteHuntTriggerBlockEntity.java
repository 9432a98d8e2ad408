/*
 * When the player trigger reports a player, forces an IllagerSpawner spawn for that player in the
 * given server level.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.Polarice3.Goety.common.events.IllagerSpawner;
import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Invisible trigger that sends an illager hunting party after the first player to come near.
 */
public class EliteHuntTriggerBlockEntity extends AbstractPlayerTriggerBlockEntity {
    public EliteHuntTriggerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ELITE_HUNT_TRIGGER_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    protected void onPlayerTriggered(ServerLevel serverLevel, ServerPlayer player, BlockPos pos) {
        // A new IllagerSpawner is made for each trigger. The third argument is read from the
        // player through m_20203_().m_81324_(), not from the block position pos.
        new IllagerSpawner().forceSpawn(serverLevel, player, player.m_20203_().m_81324_());
    }
}
