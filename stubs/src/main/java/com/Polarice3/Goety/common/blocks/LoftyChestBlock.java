// Stand-in for Goety's LoftyChestBlock (parent mod, not available here).
package com.Polarice3.Goety.common.blocks;

import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The chest a defeated giant ghast leaves behind: a single chest of 27 slots. */
public class LoftyChestBlock extends ChestBlock {
    public LoftyChestBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F));
    }
}
