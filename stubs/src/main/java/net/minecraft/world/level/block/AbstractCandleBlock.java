// Stand-in for Minecraft's AbstractCandleBlock (host engine, not available here).
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A candle that can be lit and put out. */
public abstract class AbstractCandleBlock extends Block {
    /** LIT */
    public static final BooleanProperty f_151895_ = BlockStateProperties.f_61443_;

    protected AbstractCandleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(f_151895_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_151895_);
    }

    /** isLit: a lit candle. */
    public static boolean m_151933_(BlockState state) {
        return state.m_60734_() instanceof AbstractCandleBlock && state.m_61143_(f_151895_);
    }

    /** extinguish: puts the candle out. */
    public static void m_151899_(@Nullable Player player, BlockState state, LevelAccessor level, BlockPos pos) {
        // Only stores LIT as false here; Minecraft also spawns smoke particles, plays the
        // extinguish sound and sends a block-change game event for the player.
        level.m_7731_(pos, state.m_61124_(f_151895_, false), 11);
    }
}
