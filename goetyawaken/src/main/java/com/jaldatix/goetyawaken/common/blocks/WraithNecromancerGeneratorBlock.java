/*
 * Trigger block whose only addition to AbstractInvisibleTriggerBlock is creating a
 * WraithNecromancerGeneratorBlockEntity for each position through m_142194_.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.WraithNecromancerGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class WraithNecromancerGeneratorBlock extends AbstractInvisibleTriggerBlock {

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new WraithNecromancerGeneratorBlockEntity(pos, state);
    }
}
