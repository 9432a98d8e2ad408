/*
 * Specialises the invisible trigger base block so that each placed block creates an
 * EliteHuntTriggerBlockEntity for its position and state, leaving all other behaviour to the base
 * class.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.EliteHuntTriggerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class EliteHuntTriggerBlock extends AbstractInvisibleTriggerBlock {

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EliteHuntTriggerBlockEntity(pos, state);
    }
}
