// Stand-in for Minecraft's CampfireBlock (host engine, not available here).
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A campfire that can be lit and doused. */
public class CampfireBlock extends Block {
    /** LIT */
    public static final BooleanProperty f_51227_ = BlockStateProperties.f_61443_;

    public CampfireBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(f_51227_, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_51227_);
    }

    /** isLitCampfire */
    public static boolean m_51319_(BlockState state) {
        return state.m_60734_() instanceof CampfireBlock && state.m_61143_(f_51227_);
    }

    /** dowse: its smoke and sound stop (nothing is drawn or played here); the caller clears the lit flag. */
    public static void m_152749_(@Nullable Entity entity, LevelAccessor level, BlockPos pos, BlockState state) {
    }
}
