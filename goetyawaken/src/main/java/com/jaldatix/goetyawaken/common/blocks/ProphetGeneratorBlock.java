/*
 * Creates a new ProphetGeneratorBlockEntity for each position and state it is asked for; nothing
 * else is overridden, so all other behaviour comes from the inherited trigger block.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.ProphetGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 先知生成器方块
 * 继承AbstractInvisibleTriggerBlock
 */
public class ProphetGeneratorBlock extends AbstractInvisibleTriggerBlock {
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new ProphetGeneratorBlockEntity(pPos, pState);
    }
}
