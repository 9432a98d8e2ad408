/*
 * Subclass of AbstractInvisibleTriggerBlock whose one override creates a
 * WildfireGeneratorBlockEntity for every position and state. All other behavior comes from the
 * parent class.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.WildfireGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class WildfireGeneratorBlock extends AbstractInvisibleTriggerBlock {
    
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new WildfireGeneratorBlockEntity(pos, state);
    }
}
