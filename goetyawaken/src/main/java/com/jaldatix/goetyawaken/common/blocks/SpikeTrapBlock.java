/*
 * Builds a trap block that keeps a SpikeTrapBlockEntity at its position and hands every trigger to
 * that entity's tryTrigger. Two paths lead there: a living entity accepted by shouldTrigger in
 * m_141947_, and a signal reported by m_277086_ in m_6807_, m_6861_ or m_213897_, which all share
 * tryRedstoneTrigger. Each path first looks up the block entity and does nothing if it is missing
 * or of another type. The state carries POWERED and FACING, though no code here changes POWERED
 * after placement.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.SpikeTrapBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class SpikeTrapBlock extends BaseEntityBlock {
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    
    /**
     * Spans 0 to 16 on all three axes, the full cell, and is returned by all three shape overrides
     * below for every state, so POWERED and FACING never change the outline.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 16);

    public SpikeTrapBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state starts unpowered and facing NORTH; setting these values works only
        // because m_7926_ registers both properties.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(POWERED, false)
                .m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(POWERED).m_61104_(FACING);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_7952_(BlockState pState, BlockGetter pReader, BlockPos pPos) {
        return SHAPE;
    }

    @Override
    public boolean m_7923_(BlockState pState) {
        return true;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new SpikeTrapBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // m_152132_ receives the registered SPIKE_TRAP_BLOCK type, so the forwarding lambda is
        // tied to block entities of that type; pLevel is not inspected, so the same ticker is
        // offered for every level passed in.
        return m_152132_(pBlockEntityType, ModBlockEntities.SPIKE_TRAP_BLOCK.get(),
                (level, pos, state, be) -> SpikeTrapBlockEntity.tick(level, pos, state, be));
    }

    @Override
    public void m_141947_(Level pLevel, BlockPos pPos, BlockState pState, Entity pEntity) {
        // Acts only when f_46443_ is false. The instanceof test yields false when m_7702_ finds no
        // SpikeTrapBlockEntity, so a missing block entity simply skips the trigger.
        if (!pLevel.f_46443_) {
            if (shouldTrigger(pEntity)) {
                if (pLevel.m_7702_(pPos) instanceof SpikeTrapBlockEntity spikeTrap) {
                    spikeTrap.tryTrigger();
                }
            }
        }
        // super runs on every call, whether or not the trap fired.
        super.m_141947_(pLevel, pPos, pState, pEntity);
    }

    @Override
    public BlockPathTypes getBlockPathType(BlockState state, BlockGetter world, BlockPos pos, @Nullable Mob entity) {
        // Reported for every state, powered or not, so pathfinding sees the trap as harmful even
        // while it is idle.
        return BlockPathTypes.DAMAGE_OTHER;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // POWERED is forced to false, so a freshly placed trap never starts powered, whatever
        // m_49966_ holds.
        return this.m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(POWERED, false);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring turns the state through whatever m_54846_ gives for the current FACING instead
        // of writing FACING directly.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        
        // super runs first. Then, when f_46443_ is false and m_277086_ reports a signal above
        // zero, the trap fires. POWERED is neither read nor written, so every such call reaches
        // tryTrigger again while the signal stays on.
        if (!level.f_46443_ && level.m_277086_(pos) > 0) {
            tryRedstoneTrigger(level, pos);
        }
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos neighborPos, boolean isMoving) {
        super.m_6861_(state, level, pos, block, neighborPos, isMoving);
        
        // Same rule as on placement: any neighbour change that finds a signal above zero fires
        // again, with no check for a rising edge here.
        if (!level.f_46443_ && level.m_277086_(pos) > 0) {
            tryRedstoneTrigger(level, pos);
        }
    }

    /**
     * Shared by the three signal paths. Like the step path, it fires only if the block entity at
     * pos is a SpikeTrapBlockEntity.
     */
    private void tryRedstoneTrigger(Level level, BlockPos pos) {
        if (level.m_7702_(pos) instanceof SpikeTrapBlockEntity spikeTrap) {
            spikeTrap.tryTrigger();
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Receives a ServerLevel, so no f_46443_ check is made before the signal test.
        if (level.m_277086_(pos) > 0) {
            tryRedstoneTrigger(level, pos);
        }
    }

    /**
     * Accepts living entities only, so items and other non-living entities return false. Armor
     * stands never trigger, players trigger unless m_7500_ or m_5833_ returns true, and every
     * other living entity triggers.
     */
    public static boolean shouldTrigger(Entity entity) {
        if (entity instanceof LivingEntity) {
            if (entity instanceof Player player) {
                return !player.m_7500_() && !player.m_5833_();
            }
            return !(entity instanceof ArmorStand);
        }
        return false;
    }
}
