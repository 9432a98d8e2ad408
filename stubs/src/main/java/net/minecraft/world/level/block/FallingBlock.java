// Stand-in for Minecraft's FallingBlock (host engine, not available here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.core.BlockPos;

/** A block that falls when nothing holds it up (sand, gravel...). */
public class FallingBlock extends Block {
    public FallingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** getDustColor: the colour of the dust it sheds */
    public int m_6248_(BlockState state, BlockGetter level, BlockPos pos) {
        return -16777216;
    }
}
