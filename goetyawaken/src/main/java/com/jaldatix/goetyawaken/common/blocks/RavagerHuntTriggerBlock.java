/*
 * Creates a fresh RavagerHuntTriggerBlockEntity for every position and state requested; all other
 * behaviour stays with the inherited invisible trigger block.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.RavagerHuntTriggerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 掠夺兽狩猎触发器方块
 */
public class RavagerHuntTriggerBlock extends AbstractInvisibleTriggerBlock {
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new RavagerHuntTriggerBlockEntity(pPos, pState);
    }
}
