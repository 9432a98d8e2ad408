/*
 * Subclass of AbstractInvisibleTriggerBlock whose one override creates a WightBaitBlockEntity for
 * every state, so the trigger response lives in that entity.
 */
package com.jaldatix.goetyawaken.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class WightBaitBlock extends AbstractInvisibleTriggerBlock {
    
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new WightBaitBlockEntity(pos, state);
    }
}
