/*
 * Block entity that reacts to a player trigger handled by AbstractPlayerTriggerBlockEntity by
 * making Goety's WightSpawner force a spawn for that player.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.Polarice3.Goety.common.events.WightSpawner;
import com.jaldatix.goetyawaken.common.blocks.entity.AbstractPlayerTriggerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class WightBaitBlockEntity extends AbstractPlayerTriggerBlockEntity {
    
    public WightBaitBlockEntity(BlockPos pos, BlockState state) {
        super((BlockEntityType) ModBlockEntities.WIGHT_BAIT_BLOCK_ENTITY.get(), pos, state);
    }
    
    /**
     * A new WightSpawner is built on every trigger, and forceSpawn gets the level, the player and
     * a block position taken from the player through m_20203_().m_81324_().
     */
    @Override
    protected void onPlayerTriggered(ServerLevel level, ServerPlayer player, BlockPos triggerPos) {
        WightSpawner spawner = new WightSpawner();
        spawner.forceSpawn(level, player, player.m_20203_().m_81324_());
    }
}
