/*
 * A block built on AbstractInvisibleTriggerBlock whose only change is to create a
 * DrownedNecromancerGeneratorBlockEntity at its position for each state.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.DrownedNecromancerGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DrownedNecromancerGeneratorBlock extends AbstractInvisibleTriggerBlock {
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DrownedNecromancerGeneratorBlockEntity(pos, state);
    }
}
