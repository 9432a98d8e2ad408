// Stand-in for Minecraft's ChestBlock (host engine, not available here).
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import it.unimi.dsi.fastutil.floats.Float2FloatFunction;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.LidBlockEntity;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A chest; here a single chest whose container is its block entity. It faces the way it was placed and may be waterlogged. */
public class ChestBlock extends AbstractChestBlock<ChestBlockEntity> implements SimpleWaterloggedBlock {
    /** FACING */
    public static final DirectionProperty f_51478_ = HorizontalDirectionalBlock.f_54117_;
    /** TYPE */
    public static final EnumProperty<ChestType> f_51479_ = BlockStateProperties.f_61392_;
    /** WATERLOGGED */
    public static final BooleanProperty f_51480_ = BlockStateProperties.f_61362_;

    protected ChestBlock(BlockBehaviour.Properties properties) {
        this(properties, () -> BlockEntityType.f_58918_);
    }

    public ChestBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType) {
        super(properties, blockEntityType);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_51478_, Direction.NORTH).m_61124_(f_51479_, ChestType.SINGLE).m_61124_(f_51480_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_51478_, f_51479_, f_51480_);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }

    /** combine: no double chests are formed here, so the chest's own block entity alone */
    @Override
    public DoubleBlockCombiner.NeighborCombineResult<? extends ChestBlockEntity> m_5641_(BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
        // Unlike Minecraft, which pairs a chest with a neighbouring half into a double chest, this
        // stub hands over only the chest's own block entity, or calls acceptNone when there is
        // none.
        if (level.m_7702_(pos) instanceof ChestBlockEntity chest) {
            return new DoubleBlockCombiner.NeighborCombineResult<ChestBlockEntity>() {
                @Override
                public <T> T m_5649_(DoubleBlockCombiner.Combiner<? super ChestBlockEntity, T> combiner) {
                    return combiner.m_7693_(chest);
                }
            };
        }
        return DoubleBlockCombiner.Combiner::m_6502_;
    }

    /** getOpenChestStat */
    public Stat<ResourceLocation> m_7699_() {
        return Stats.f_12988_.m_12902_(Stats.f_12968_);
    }

    /** opennessCombiner: how far open the lid is, the wider of two halves */
    public static DoubleBlockCombiner.Combiner<ChestBlockEntity, Float2FloatFunction> m_51517_(LidBlockEntity lid) {
        return new DoubleBlockCombiner.Combiner<>() {
            @Override
            public Float2FloatFunction m_6959_(ChestBlockEntity first, ChestBlockEntity second) {
                return partialTicks -> Math.max(first.m_6683_(partialTicks), second.m_6683_(partialTicks));
            }

            @Override
            public Float2FloatFunction m_7693_(ChestBlockEntity single) {
                return single::m_6683_;
            }

            @Override
            public Float2FloatFunction m_6502_() {
                return lid::m_6683_;
            }
        };
    }

    /** getContainer: the chest's block entity when it is a container, else null. */
    @Nullable
    public static Container m_51511_(ChestBlock chest, BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
        // The chest argument and ignoreBlocked are not used here; Minecraft gives null for a
        // blocked chest unless ignoreBlocked is set, and joins a double chest into one container.
        BlockEntity blockEntity = level.m_7702_(pos);
        return blockEntity instanceof Container container ? container : null;
    }
}
