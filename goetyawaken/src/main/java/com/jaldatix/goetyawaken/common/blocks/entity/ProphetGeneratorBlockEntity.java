/*
 * Spawns a SummonProphet entity on top of the block when the player-trigger base fires, facing a
 * random direction.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.util.SummonProphet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

public class ProphetGeneratorBlockEntity extends AbstractPlayerTriggerBlockEntity {
    public ProphetGeneratorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PROPHET_GENERATOR_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    protected void onPlayerTriggered(ServerLevel serverLevel, ServerPlayer player, BlockPos pos) {
        SummonProphet prophet = 
            new SummonProphet(
                ModEntityType.SUMMON_PROPHET.get(), 
                serverLevel
            );
        // The position is the centre of the block, one block up. Yaw is a random float scaled by
        // 360 degrees, and pitch is zero.
        prophet.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, 
                serverLevel.m_213780_().m_188501_() * 360.0F, 0.0F);
        // Unlike the Endersent generator, this file adds the entity to the level directly, with no
        // summon circle.
        serverLevel.m_7967_(prophet);
    }
}
