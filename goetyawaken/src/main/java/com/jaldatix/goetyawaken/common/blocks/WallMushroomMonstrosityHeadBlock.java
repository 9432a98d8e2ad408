/*
 * Defines a head block two blocks tall that hangs on a wall, with its halves told apart by HALF.
 * Only the LOWER half holds a MushroomMonstrosityHeadBlockEntity, which carries a player and a
 * custom name. Drops and clone stacks copy that owner and name into a fresh ItemStack through
 * MushroomMonstrosityHeadItem, and harvesting the UPPER half sends the drop through the half
 * below. m_7417_ keeps the pair linked: a half whose partner is gone becomes air, and otherwise it
 * takes the partner's FACING. Placement picks FACING from the first usable horizontal direction in
 * the context, and m_6402_ hands off to the block registered as MOOSHROOM_MONSTROSITY_HEAD.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.jaldatix.goetyawaken.common.blocks.entity.MushroomMonstrosityHeadBlockEntity;
import com.jaldatix.goetyawaken.common.items.MushroomMonstrosityHeadItem;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WallMushroomMonstrosityHeadBlock extends BaseEntityBlock {
   public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
   public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;
   /**
    * Holds one shape per horizontal FACING. Each is 16 wide, runs from 4 to 20 in height and is 10
    * deep, set against one side. For example, NORTH spans z 6 to 16 and WEST spans x 6 to 16. The
    * top at 20 reaches 4 pixels above the block.
    */
   private static final Map<Direction, VoxelShape> AABBS = Maps.newEnumMap(ImmutableMap.of(Direction.NORTH, Block.m_49796_(0.0D, 4.0D, 6.0D, 16.0D, 20.0D, 16.0D), Direction.SOUTH, Block.m_49796_(0.0D, 4.0D, 0.0D, 16.0D, 20.0D, 10.0D), Direction.EAST, Block.m_49796_(0.0D, 4.0D, 0.0D, 10.0D, 20.0D, 16.0D), Direction.WEST, Block.m_49796_(6.0D, 4.0D, 0.0D, 16.0D, 20.0D, 16.0D)));

   public WallMushroomMonstrosityHeadBlock() {
      // PushReaction.DESTROY means a piston breaks the block rather than moving it, so pushing
      // cannot split the halves.
      super(BlockBehaviour.Properties.m_284310_().m_278166_(PushReaction.DESTROY).m_60913_(200.0F, 1000.0F).m_60999_());
      this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(HALF, DoubleBlockHalf.LOWER));
   }

   /**
    * Always returns a stack of this block. Owner and name are copied only when player.m_6047_() is
    * true and the block entity at pos is the head type. The UPPER half creates no block entity, so
    * a stack cloned from it stays plain.
    */
   @Override 
   public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter level, BlockPos pos, Player player) {
      ItemStack itemstack = new ItemStack(this);
      if (player.m_6047_()) {
         BlockEntity blockEntity = level.m_7702_(pos);
         if (blockEntity instanceof MushroomMonstrosityHeadBlockEntity) {
            this.setOwner(itemstack, blockEntity);
            this.setModCustomName(itemstack, blockEntity);
         }
      }

      return itemstack;
   }
   
   /**
    * Writes getPlayer() of the head entity into the stack. A null tile or one of another type
    * fails instanceof, and the stack is left unchanged.
    */
   public void setOwner(ItemStack stack, BlockEntity tile) {
      if (tile instanceof MushroomMonstrosityHeadBlockEntity) {
         MushroomMonstrosityHeadItem.setOwner(((MushroomMonstrosityHeadBlockEntity)tile).getPlayer(), stack);
      }

   }

   /**
    * The name is copied only when it is non-null and non-empty, so a blank name never reaches the
    * stack.
    */
   public void setModCustomName(ItemStack stack, BlockEntity tile) {
      if (tile instanceof MushroomMonstrosityHeadBlockEntity) {
         if (((MushroomMonstrosityHeadBlockEntity)tile).getCustomName() != null && !((MushroomMonstrosityHeadBlockEntity)tile).getCustomName().isEmpty()) {
            MushroomMonstrosityHeadItem.setCustomName(((MushroomMonstrosityHeadBlockEntity)tile).getCustomName(), stack);
         }
      }

   }

   /**
    * A player who harvests the upper half gets the lower half's drop, owner and name included,
    * since only the lower half holds the block entity.
    */
   @Override
   public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
      // The half below must still be this block with HALF LOWER. Otherwise no extra drop happens,
      // and the upper half drops nothing of its own. The player's m_21205_ stack is passed on as
      // the tool.
      if (willHarvest && state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
         BlockPos below = pos.m_7495_();
         BlockState belowState = level.m_8055_(below);
         if (belowState.m_60713_(this) && belowState.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
            this.m_6240_(level, player, below, belowState, level.m_7702_(below), player.m_21205_());
         }
      }

      return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
   }

   /**
    * On the server, the lower half drops one stack. If the block entity is absent or of another
    * type, the stack carries no owner or name. The upper half drops nothing here.
    */
   @Override
   public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
      if (!level.f_46443_ && state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
         ItemStack itemstack = new ItemStack(this);
         if (blockEntity instanceof MushroomMonstrosityHeadBlockEntity) {
            MushroomMonstrosityHeadBlockEntity headBlockEntity = (MushroomMonstrosityHeadBlockEntity)blockEntity;
            this.setOwner(itemstack, headBlockEntity);
            this.setModCustomName(itemstack, headBlockEntity);
         }

         m_49840_(level, pos, itemstack);
      }
   }

   /**
    * Placement follow-up is handed to the m_6402_ of the MOOSHROOM_MONSTROSITY_HEAD block with
    * this block's state and position. This class's superclass m_6402_ is not called.
    */
   @Override
   public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
      ModBlocks.MOOSHROOM_MONSTROSITY_HEAD.get().m_6402_(level, pos, state, placer, stack);
   }

   /**
    * The LOWER half defers to super. The UPPER half is valid only while the block below is this
    * block, of either half.
    */
   @Override
   public boolean m_7898_(BlockState state, LevelReader reader, BlockPos pos) {
      BlockState blockstate = reader.m_8055_(pos.m_7495_());
      return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? super.m_7898_(state, reader, pos) : blockstate.m_60713_(this);
   }

   @Override
   public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor accessor, BlockPos pos, BlockPos neighborPos) {
      DoubleBlockHalf doubleblockhalf = state.m_61143_(HALF);
      // The test picks the vertical side where the partner sits: UP for LOWER and DOWN for UPPER.
      // For example, a LOWER half updated from UP survives only if the neighbor is this block with
      // HALF UPPER, and it then takes that neighbor's FACING; otherwise it becomes air.
      if (direction.m_122434_() == Direction.Axis.Y && (doubleblockhalf == DoubleBlockHalf.LOWER) == (direction == Direction.UP)) {
         return neighborState.m_60713_(this) && neighborState.m_61143_(HALF) != doubleblockhalf ? state.m_61124_(FACING, neighborState.m_61143_(FACING)) : Blocks.f_50016_.m_49966_();
      } else {
         // For other directions, a LOWER half updated from below that now fails m_60710_ also
         // becomes air, and every other case goes to super.
         return doubleblockhalf == DoubleBlockHalf.LOWER && direction == Direction.DOWN && !state.m_60710_(accessor, pos) ? Blocks.f_50016_.m_49966_() : super.m_7417_(state, direction, neighborState, accessor, pos, neighborPos);
      }
   }

   /**
    * Reuses the item's m_5524_, so the block and its item share one description id.
    */
   @Override
   public String m_7705_() {
      return this.m_5456_().m_5524_();
   }

   /**
    * The shape depends only on FACING, so both halves get the same box from AABBS.
    */
   @Override
   public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
      return AABBS.get(state.m_61143_(FACING));
   }

   /**
    * Walks the m_6232_ directions in order and skips vertical ones. For each horizontal direction,
    * FACING becomes its m_122424_, and the state is returned once the neighbor that way fails
    * m_60629_ for this context. If the first horizontal direction is EAST and that neighbor fails,
    * FACING is m_122424_ of EAST. If every horizontal neighbor passes, null cancels the placement,
    * and HALF stays LOWER from the default.
    */
   @Override
   public BlockState m_5573_(BlockPlaceContext context) {
      BlockState blockstate = this.m_49966_();
      BlockGetter level = context.m_43725_();
      BlockPos blockpos = context.m_8083_();
      Direction[] nearestDirections = context.m_6232_();

      for(Direction direction : nearestDirections) {
         if (direction.m_122434_().m_122479_()) {
            Direction facing = direction.m_122424_();
            blockstate = blockstate.m_61124_(FACING, facing);
            if (!level.m_8055_(blockpos.m_121945_(direction)).m_60629_(context)) {
               return blockstate;
            }
         }
      }

      return null;
   }

   /**
    * Rotation and mirroring act only on FACING and leave HALF alone, so the pair stays stacked the
    * right way up.
    */
   @Override
   public BlockState m_6843_(BlockState state, Rotation rotation) {
      return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
   }

   @Override
   public BlockState m_6943_(BlockState state, Mirror mirror) {
      return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
   }

   /**
    * FACING and HALF both have to be registered for the default state that the constructor builds.
    */
   @Override
   protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
      builder.m_61104_(new Property[]{FACING, HALF});
   }

   /**
    * Only the LOWER half gets a block entity, and the UPPER half gets null, which is why drops and
    * clone stacks read from the lower position.
    */
   @Override
   public BlockEntity m_142194_(BlockPos pos, BlockState state) {
      return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? new MushroomMonstrosityHeadBlockEntity(pos, state) : null;
   }
}
