/*
 * A full-cube, waterloggable block that holds a single item in slot 0 of a DarkMenderBlockEntity.
 * A right-click puts items into it or takes them out. Repair-mode items and totems go in through
 * placeItem. Items that match a cursed infuser recipe go in through placeRecipeItem, along with
 * that recipe's cooking time. An empty hand pulls the stored stack back out. The block entity is
 * ticked every game tick through the ticker returned here, and the LIT state property sets the
 * light level. dropItemStack scatters the stored stack when the block is replaced, and also when a
 * returned item does not fit in the player's inventory.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.Polarice3.Goety.api.items.magic.ITotem;
import com.Polarice3.Goety.common.crafting.CursedInfuserRecipes;
import com.Polarice3.Goety.common.crafting.ModRecipeSerializer;
import com.jaldatix.goetyawaken.common.blocks.entity.DarkMenderBlockEntity;
import com.jaldatix.goetyawaken.utils.ExtraDurabilityHelper;

import java.util.Optional;
import java.util.function.ToIntFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DarkMenderBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {

    /**
     * Coordinates are in pixels, so 0 to 16 on every axis is exactly one full block; this is the
     * outline shape returned for every state.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(
            0.0,
            0.0,
            0.0,
            16.0,
            16.0,
            16.0
    );
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    public DarkMenderBlock() {
        // Hardness is 5 and blast resistance is 1200. Light comes from LIT through
        // litBlockEmission, and no occlusion is declared, so neighbouring faces are still drawn
        // against this block.
        super(Properties.m_284310_()
                .m_284180_(MapColor.f_283927_)
                .m_60913_(5.0F, 1200.0F)
                .m_60918_(SoundType.f_56742_)
                .m_60953_(DarkMenderBlock.litBlockEmission())
                .m_60955_()
        );
        // Both properties default to false, so a new block is dry and dark until
        // getStateForPlacement or other code changes them.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(WATERLOGGED, false).m_61124_(LIT, false));
    }
    private static ToIntFunction<BlockState> litBlockEmission() {
        // Reads the same property as LIT and gives light level 10 when it is true and 0 when it is
        // false.
        return state -> state.m_61143_(BlockStateProperties.f_61443_) ? 10 : 0;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
        // With no DarkMenderBlockEntity at this position, the click passes on to other handlers
        // instead of being consumed.
        if (!(level.m_7702_(pos) instanceof DarkMenderBlockEntity dark_mender)) {
            return InteractionResult.PASS;
        } else {
            ItemStack itemstack = player.m_21120_(hand);

            if (ExtraDurabilityHelper.isRepairModeItem(itemstack) || itemstack.m_41720_() instanceof ITotem) {
                if (!level.f_46443_
                        && dark_mender.placeItem(player.m_150110_().f_35937_ ? itemstack.m_41777_() : itemstack)) {
                    return InteractionResult.SUCCESS;
                }

                // Reached on the client for every qualifying item, and on the server when
                // placement is refused. Either way the click is consumed and nothing else handles
                // it.
                return InteractionResult.CONSUME;
            } else {
                // Check if it is an item that can be enhanced
                Optional<CursedInfuserRecipes> recipe = level.m_7465_().m_44015_(
                        ModRecipeSerializer.CURSED_INFUSER.get(), new SimpleContainer(itemstack), level);
                if (recipe.isPresent()) {
                    if (!level.f_46443_
                            && dark_mender.placeRecipeItem(player.m_150110_().f_35937_ ? itemstack.m_41777_() : itemstack,
                            recipe.get().getCookingTime())) {
                        return InteractionResult.SUCCESS;
                    }

                    return InteractionResult.CONSUME;
                }
                // If it is not an item that can be enhanced, try to remove
                if (itemstack.m_41619_() || itemstack == dark_mender.m_8020_(0)) {
                    if (!level.f_46443_) {
                        // Copying and clearing empties slot 0 and keeps its contents. If the slot
                        // was already empty, nothing happens and CONSUME is returned.
                        ItemStack storedStack = dark_mender.m_8020_(0).m_278832_();
                        if (!storedStack.m_41619_()) {
                            if (itemstack.m_41619_()) {
                                player.m_21008_(hand, storedStack);
                                level.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.BLOCKS, 1.0F, 1.0F);
                            } else if (!player.m_36356_(storedStack)) {
                                dropItemStack(level, player.m_20183_(), storedStack);
                            }
                            dark_mender.markUpdated();

                            return InteractionResult.SUCCESS;
                        }
                    }

                    return InteractionResult.CONSUME;
                } else {
                    return InteractionResult.PASS;
                }
            }
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // A change that keeps the same block, such as LIT or WATERLOGGED toggling, is ignored. The
        // stored item is dropped only when a different block replaces this one.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockentity = level.m_7702_(pos);
            if (blockentity instanceof DarkMenderBlockEntity) {
                // The stored stack itself is passed in, and dropItemStack splits it down to empty.
                dropItemStack(level, pos, ((DarkMenderBlockEntity)blockentity).m_8020_(0));
            }

            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Only source water counts, so placing the block into flowing water leaves it dry.
        boolean inWater = context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_;
        return this.m_49966_().m_61124_(WATERLOGGED, inWater);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor accessor, BlockPos pos, BlockPos neighborPos) {
        if (state.m_61143_(WATERLOGGED)) {
            // While waterlogged, each neighbour change schedules a water tick here, so the
            // contained water keeps flowing into nearby space.
            accessor.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(accessor));
        }

        return super.m_7417_(state, direction, neighborState, accessor, pos, neighborPos);
    }


    @Override
    public boolean m_7361_(LevelAccessor accessor, BlockPos pos, BlockState state, FluidState fluidState) {
        // Water is accepted only when the block is not already waterlogged. The state is updated
        // with flag 3 so neighbours are notified and clients see the change, and then the fluid
        // tick is scheduled.
        if (!state.m_61143_(BlockStateProperties.f_61362_) && fluidState.m_76152_() == Fluids.f_76193_) {
            accessor.m_7731_(pos, state.m_61124_(WATERLOGGED,true), 3);
            accessor.m_186469_(pos, fluidState.m_76152_(), fluidState.m_76152_().m_6718_(accessor));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // A waterlogged state reports a still water source, which is what makes the block look and
        // act as if it holds water.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }



    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(new Property[]{WATERLOGGED, LIT});
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter getter, BlockPos pos, PathComputationType type) {
        // Mobs planning paths never treat this block as passable, whatever the path type.
        return false;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DarkMenderBlockEntity(pos, state);
    }

    @javax.annotation.Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is returned on both logical sides and for any requested type. The lambda
        // filters by instance, so tick runs wherever a DarkMenderBlockEntity is present.
        return (level1, pos, state1, blockEntity) -> {
            if (blockEntity instanceof DarkMenderBlockEntity darkMenderBlockEntity) {
                darkMenderBlockEntity.tick();
            }
        };
    }

    /**
     * Consumes the given stack, spawning item entities of 10 to 30 items each until it is empty.
     * The caller's stack is left empty.
     */
    public static void dropItemStack(Level worldIn, BlockPos pos, ItemStack stack) {
        double itemWidth = (double)EntityType.f_20461_.m_20678_();
        double spawnRange = 1.0D - itemWidth;
        double halfWidth = itemWidth / 2.0D;
        // For an item entity 0.25 wide, spawnRange is 0.75 and halfWidth is 0.125. Each horizontal
        // coordinate then lands between 0.125 and 0.875 inside the block, and the height is
        // between 0 and 0.75 above its base.
        double spawnX = Math.floor(pos.m_123341_()) + worldIn.f_46441_.m_188500_() * spawnRange + halfWidth;
        double spawnY = Math.floor(pos.m_123342_()) + worldIn.f_46441_.m_188500_() * spawnRange;
        double spawnZ = Math.floor(pos.m_123343_()) + worldIn.f_46441_.m_188500_() * spawnRange + halfWidth;

        while(!stack.m_41619_()) {
            // All entities share one spawn point. Each split takes nextInt(21) + 10 items, so a 64
            // stack yields, for example, 25, 30 and a final 9.
            ItemEntity itementity = new ItemEntity(worldIn, spawnX, spawnY, spawnZ, stack.m_41620_(worldIn.f_46441_.m_188503_(21) + 10));
            float spread = 0.05F;
            // A small Gaussian scatter in every axis, plus a fixed 0.2 upward push, throws the
            // items up and apart.
            itementity.m_20334_(worldIn.f_46441_.m_188583_() * spread, worldIn.f_46441_.m_188583_() * spread + (double)0.2F, worldIn.f_46441_.m_188583_() * spread);
            worldIn.m_7967_(itementity);
        }

    }
}
