// Stand-in for Minecraft's LecternBlock (host engine, not available here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** A lectern: faces a horizontal direction, can be powered and can hold a book. */
public abstract class LecternBlock extends BaseEntityBlock {
    public static final DirectionProperty f_54465_ = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty f_54466_ = BlockStateProperties.f_61448_;
    public static final BooleanProperty f_54467_ = BlockStateProperties.f_61440_;

    protected LecternBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** getRenderShape: a lectern is drawn as a model. */
    @Override
    public RenderShape m_7514_(net.minecraft.world.level.block.state.BlockState state) {
        return RenderShape.MODEL;
    }
}
