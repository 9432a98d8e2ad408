/*
 * Implements a waterloggable block backed by a ShadowShriekerBlockEntity, with three boolean state
 * flags that all start false. On the server, a ServerPlayer holding a profound echoing shard
 * triggers the entity's player shriek, and placement by a ServerPlayer records that player as
 * owner. A server-only ticker feeds the entity's two vibration objects to VibrationSystem.Ticker.
 * When the random-source method runs while SHRIEKING is set, the flag is cleared and the entity is
 * asked to respond. Silk-touch-dependent experience and a HoeItem multiplier adjust what the block
 * yields.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.items.ModItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.gameevent.vibrations.VibrationSystem;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ShadowShriekerBlock
extends BaseEntityBlock
implements SimpleWaterloggedBlock {
    public static final BooleanProperty SHRIEKING = BlockStateProperties.f_222996_;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    public static final BooleanProperty CAN_SUMMON = BlockStateProperties.f_222997_;
    /**
     * A full-width box from 0 to 8 on the vertical coordinate of the 16-unit grid, returned as
     * both the m_5939_ and the m_7952_ shape.
     */
    protected static final VoxelShape COLLIDER = m_49796_(0.0, 0.0, 0.0, 16.0, 8.0, 16.0);
    /**
     * Derived from COLLIDER's extent along Y, so changing COLLIDER's height moves this value too.
     */
    public static final double TOP_Y = COLLIDER.m_83297_(Direction.Axis.Y);

    public ShadowShriekerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Every flag set here must be one registered in m_7926_ below, or the state builder will
        // not accept it.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(SHRIEKING, false).m_61124_(WATERLOGGED, false).m_61124_(CAN_SUMMON, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(SHRIEKING);
        builder.m_61104_(WATERLOGGED);
        builder.m_61104_(CAN_SUMMON);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Does nothing unless SHRIEKING is true, so a call on a quiet block leaves both the state
        // and the entity untouched.
        if (state.m_61143_(SHRIEKING).booleanValue()) {
            // The state is written with SHRIEKING false before tryRespond runs. If no entity of
            // the SHADOW_SHRIEKER type is at pos, the Optional is empty and only the flag is
            // cleared.
            level.m_7731_(pos, state.m_61124_(SHRIEKING, false), 3);
            level.m_141902_(pos, ModBlockEntities.SHADOW_SHRIEKER.get()).ifPresent(entity -> entity.tryRespond(level));
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        return COLLIDER;
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter getter, BlockPos pos) {
        return COLLIDER;
    }

    @Override
    public boolean m_7923_(BlockState state) {
        return true;
    }

    @Override
    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ShadowShriekerBlockEntity(pos, state);
    }

    @Override
    public BlockState m_7417_(BlockState pState, Direction pFacing, BlockState pFacingState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
        // Only waterlogged states reach the fluid call, which passes water and the value water
        // computes for this level. Every case then defers to the parent for the returned state.
        if (pState.m_61143_(WATERLOGGED).booleanValue()) {
            pLevel.m_186469_(pCurrentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(pLevel));
        }
        return super.m_7417_(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // Waterlogged states report water's m_76068_(false) state, and dry states fall back to the
        // parent.
        return state.m_61143_(WATERLOGGED) != false ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public void m_213646_(BlockState state, ServerLevel level, BlockPos pos, ItemStack stack, boolean dropExperience) {
        super.m_213646_(state, level, pos, stack, dropExperience);
    }

    @Override
    public int getExpDrop(BlockState state, LevelReader level, RandomSource randomSource, BlockPos pos, int fortuneLevel, int silkTouchLevel) {
        // Experience is 5 only when silkTouchLevel is 0. Any silk touch level gives 0, and
        // fortuneLevel is ignored.
        if (silkTouchLevel == 0) {
            return 5;
        }
        return 0;
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker exists only when f_46443_ is false; otherwise null means no ticking.
        // m_152132_ checks the requested type against SHADOW_SHRIEKER, and the lambda passes the
        // entity's m_280002_ and m_280445_ results to VibrationSystem.Ticker.
        return !level.f_46443_ ? BaseEntityBlock.m_152132_(type, (BlockEntityType)ModBlockEntities.SHADOW_SHRIEKER.get(), (tickLevel, tickPos, tickState, blockEntity) -> VibrationSystem.Ticker.m_280259_(tickLevel, ((ShadowShriekerBlockEntity)blockEntity).m_280002_(), ((ShadowShriekerBlockEntity)blockEntity).m_280445_())) : null;
    }

    @Nullable
    private static ServerPlayer tryGetPlayer(@Nullable Entity entity) {
        if (entity instanceof ServerPlayer) {
            return (ServerPlayer)entity;
        }
        return null;
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        // The level and the player must both be server-side types. On the client, or with any item
        // other than PROFOUND_ECHOING_SHARD, the parent handles the interaction.
        if (pLevel instanceof ServerLevel) {
            ServerLevel serverlevel = (ServerLevel)pLevel;
            if (pPlayer instanceof ServerPlayer) {
                ServerPlayer serverplayer = (ServerPlayer)pPlayer;
                ItemStack itemstack = pPlayer.m_21120_(pHand);
                if (itemstack.m_41720_() == ModItems.PROFOUND_ECHOING_SHARD.get()) {
                    serverlevel.m_141902_(pPos, ModBlockEntities.SHADOW_SHRIEKER.get()).ifPresent(entity -> entity.tryShriekByPlayer(serverlevel, serverplayer));
                    // SUCCESS is returned even when no block entity is found, because ifPresent
                    // then simply skips tryShriekByPlayer.
                    return InteractionResult.SUCCESS;
                }
            }
        }
        return super.m_6227_(pState, pLevel, pPos, pPlayer, pHand, pHit);
    }

    @Override
    public void m_6402_(Level pLevel, BlockPos pPos, BlockState pState, @Nullable LivingEntity pPlacer, ItemStack pStack) {
        // setOwner runs only for a ServerPlayer placer on a ServerLevel; other placers, including
        // null, skip it. The parent call below runs in every case.
        if (pLevel instanceof ServerLevel && pPlacer instanceof ServerPlayer) {
            ServerPlayer serverplayer = (ServerPlayer)pPlacer;
            ((ServerLevel)pLevel).m_141902_(pPos, ModBlockEntities.SHADOW_SHRIEKER.get()).ifPresent(entity -> entity.setOwner(serverplayer));
        }
        super.m_6402_(pLevel, pPos, pState, pPlacer, pStack);
    }

    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter getter, BlockPos pos) {
        // With a HoeItem from m_21205_, the parent's value is doubled, so 0.25 becomes 0.5. Any
        // other item returns the parent's value unchanged.
        if (player.m_21205_().m_41720_() instanceof HoeItem) {
            return super.m_5880_(state, player, getter, pos) * 2.0f;
        }
        return super.m_5880_(state, player, getter, pos);
    }
}
