// Stand-in for Minecraft's ComposterBlock (host engine, not available here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** The composter: its fill level 0..8. */
public class ComposterBlock extends Block {
    /** LEVEL */
    public static final IntegerProperty f_51913_ = IntegerProperty.m_61631_("level", 0, 8);

    public ComposterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_51913_);
    }
}
