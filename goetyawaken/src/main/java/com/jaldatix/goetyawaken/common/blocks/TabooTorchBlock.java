/*
 * Defines a small torch-like block with a single LIT flag that starts lit and is switched on and
 * off when a player uses it. Each use flips LIT, plays a matching sound and writes the new state;
 * m_214162_ emits a particle only while LIT is true. The block stands only where m_49863_ accepts
 * the UP face of the block below, and when that check fails after a change from below, the block
 * is replaced with the default state of Blocks.f_50016_.
 */
package com.jaldatix.goetyawaken.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TabooTorchBlock extends Block {
   public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
   /**
    * A column 4 units wide, from 6 to 10 on both horizontal axes, and 10 units high from the floor
    * of the cell.
    */
   protected static final VoxelShape AABB = Block.m_49796_(6.0D, 0.0D, 6.0D, 10.0D, 10.0D, 10.0D);

   public TabooTorchBlock(BlockBehaviour.Properties properties) {
      super(properties);
      this.m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, Boolean.valueOf(true)));
   }

   @Override
   public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
      RandomSource random = level.m_213780_();
      // canLight is true when LIT is false, so this branch lights the torch and the other puts it
      // out. No side or held-item check is made, and both branches return SUCCESS. The pitch is
      // 1.0 plus 0.2 times the difference of two draws; for example, draws of 0.75 and 0.25 give
      // 1.1.
      if (canLight(state)) {
         level.m_5594_(null, pos, SoundEvents.f_11874_, SoundSource.BLOCKS, 1.0F,
               (random.m_188501_() - random.m_188501_()) * 0.2F + 1.0F);
         // BlockStateProperties.f_61443_ is the same property object as LIT, so this writes the
         // flag that canLight reads.
         level.m_46597_(pos, state.m_61124_(BlockStateProperties.f_61443_, true));
      } else {
         level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 1.0F, 1.0F);
         level.m_46597_(pos, state.m_61124_(BlockStateProperties.f_61443_, false));
      }

      return InteractionResult.SUCCESS;
   }

   public static boolean canLight(BlockState state) {
      return !state.m_61143_(LIT);
   }

   protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
      builder.m_61104_(LIT);
   }

   public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
      return AABB;
   }

   public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor accessor, BlockPos pos, BlockPos neighborPos) {
      // Only changes from below are checked; changes from every other direction defer to super.
      return direction == Direction.DOWN && !this.m_7898_(state, accessor, pos)
            ? Blocks.f_50016_.m_49966_()
            : super.m_7417_(state, direction, neighborState, accessor, pos, neighborPos);
   }

   public boolean m_7898_(BlockState state, LevelReader reader, BlockPos pos) {
      return m_49863_(reader, pos.m_7495_(), Direction.UP);
   }

   @Override
   public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource randomSource) {
      if (state.m_61143_(BlockStateProperties.f_61443_)) {
         // The particle sits at the top centre of the cell with zero velocity; for example, pos
         // (10, 64, -3) gives (10.5, 65.0, -2.5), which is above the 10-unit top of AABB.
         double x = (double) pos.m_123341_() + 0.5;
         double y = (double) pos.m_123342_() + 1.0;
         double z = (double) pos.m_123343_() + 0.5;
         level.m_7106_(ParticleTypes.f_123744_, x, y, z, 0.0D, 0.0D, 0.0D);
      }
   }
}
