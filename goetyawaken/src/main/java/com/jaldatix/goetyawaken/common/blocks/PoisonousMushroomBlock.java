/*
 * A mushroom block that works as a one-shot poison trap, with a PoisonousMushroomBlockEntity that
 * records an owner. On the server, a living entity that touches it gets short Goety WANE and
 * SAPPED effects and the block breaks. The owner, three mushroom creature types and the owner's
 * allies are spared. Bone meal spreads copies into nearby empty cells and passes the source's
 * owner on to each new block entity. The block also installs a server-only ticker, spawns
 * occasional particles and refuses fluids.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.blocks.entity.PoisonousMushroomBlockEntity;
import com.jaldatix.goetyawaken.common.entities.ally.AngryMooshroom;
import com.jaldatix.goetyawaken.common.entities.ally.golem.MushroomMonstrosity;
import com.jaldatix.goetyawaken.common.entities.hostile.MushroomMonstrosityHostile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.MushroomBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.extensions.IForgeBlock;

public class PoisonousMushroomBlock extends MushroomBlock implements EntityBlock, IForgeBlock, LiquidBlockContainer {
    /**
     * Box from 0.25 to 0.75 on X and Z and from 0 to 0.75 on Y: a column half a block wide and
     * three quarters high, centred in the cell.
     */
    protected static final VoxelShape SHAPE = Shapes.m_83048_(0.25D, 0.0D, 0.25D, 0.75D, 0.75D, 0.75D);

    public PoisonousMushroomBlock(BlockBehaviour.Properties properties, ResourceKey<ConfiguredFeature<?, ?>> featureKey) {
        super(properties, featureKey);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    /**
     * Checks the sturdiness of the upward face of the state at pPos itself.
     */
    @Override
    protected boolean m_6266_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return pState.m_60783_(pLevel, pPos, Direction.UP);
    }

    /**
     * Looks up the block directly below pPos and requires its upward face to be sturdy;
     * spreadFromBonemeal reuses this test for each candidate cell.
     */
    @Override
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        BlockPos belowPos = pPos.m_7495_();
        return pLevel.m_8055_(belowPos).m_60783_(pLevel, belowPos, Direction.UP);
    }

    /**
     * Always false, so a placement context never replaces this block.
     */
    @Override
    public boolean m_6864_(BlockState pState, BlockPlaceContext pUseContext) {
        return false;
    }

    @Override
    public void m_214148_(ServerLevel pLevel, RandomSource pRandom, BlockPos pPos, BlockState pState) {
        spreadFromBonemeal(pLevel, pPos, pState, pRandom);
    }

    /**
     * Makes ten independent tries to copy this block. Since i stays below 16, i / 16 is 0 and the
     * inner loop moves exactly once per try. X and Z shift by -1, 0 or 1. Y shifts by (a * b) / 2,
     * with a from -1 to 1 and b from 0 to 2, truncated toward zero: a=-1, b=2 gives -1, while a=1,
     * b=1 gives 0. Each try therefore lands in the 3x3x3 cube around pPos, and a zero offset hits
     * the occupied source cell.
     */
    private void spreadFromBonemeal(ServerLevel pLevel, BlockPos pPos, BlockState pState, RandomSource pRandom) {
        int maxAttempts = 10;

        for(int i = 0; i < maxAttempts; ++i) {
            // A fresh position for each try, reset to pPos, so offsets never add up across tries.
            BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();
            mutableBlockPos.m_122190_(pPos);

            for(int k = 0; k <= i / 16; ++k) {
                mutableBlockPos.m_122184_(pRandom.m_188503_(3) - 1,
                        (pRandom.m_188503_(3) - 1) * pRandom.m_188503_(3) / 2,
                        pRandom.m_188503_(3) - 1);
            }

            if (pLevel.m_46859_(mutableBlockPos) && m_7898_(pState, pLevel, mutableBlockPos)) {
                // The source entity is read so its owner can be copied; flag 2 sends the new block
                // to clients.
                BlockEntity sourceEntity = pLevel.m_7702_(pPos);
                if (pLevel.m_7731_(mutableBlockPos, pState, 2) &&
                        pLevel.m_7702_(mutableBlockPos) instanceof PoisonousMushroomBlockEntity newMushroom &&
                        sourceEntity instanceof PoisonousMushroomBlockEntity sourceMushroom) {
                    // The owner is copied only when placement succeeded and both block entities
                    // have the mushroom type; otherwise no owner is set here.
                    newMushroom.setOwner(sourceMushroom.getOwner());
                }
            }
        }
    }

    /**
     * With chance 1 in 10, and only when the block entity is present, spawns one motionless
     * particle near the centre. X and Z are jittered by -0.1 to +0.1, and Y is raised by 0 to 0.2.
     */
    @Override
    public void m_214162_(BlockState pState, Level pLevel, BlockPos pPos, RandomSource pRandom) {
        if(pRandom.m_188503_(10) == 0){
            if(pLevel.m_7702_(pPos) instanceof PoisonousMushroomBlockEntity){
                double centerX = pPos.m_123341_() + 0.5D;
                double centerY = pPos.m_123342_() + 0.5D;
                double centerZ = pPos.m_123343_() + 0.5D;
                pLevel.m_7106_(ParticleTypes.f_123762_,
                        centerX + pRandom.m_188500_() * 0.2D - 0.1D,
                        centerY + pRandom.m_188500_() * 0.2D,
                        centerZ + pRandom.m_188500_() * 0.2D - 0.1D,
                        0.0D, 0.0D, 0.0D);
            }
        }
    }

    /**
     * Runs only off the client and only for living entities. Exemptions are checked in order: the
     * owner, then the three mushroom creature classes, then allies of the owner via
     * MobUtil.areAllies. With no owner, only the mushroom creatures are spared.
     */
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entityIn) {
        if (!level.f_46443_ && entityIn instanceof LivingEntity target) {
            if (level.m_7702_(pos) instanceof PoisonousMushroomBlockEntity mushroom) {
                LivingEntity owner = mushroom.getOwner();
                boolean canAttack = true;
                if (owner != null && target == owner) {
                    canAttack = false;
                } else if (target instanceof AngryMooshroom || target instanceof MushroomMonstrosity || target instanceof MushroomMonstrosityHostile) {
                    canAttack = false;
                }else if (owner != null && MobUtil.areAllies(owner, target)) {
                    canAttack = false;
                }

                if (canAttack) {
                    // Each effect lasts 40 ticks at amplifier 0; the block is then destroyed with
                    // drops, so each mushroom fires once.
                    target.m_7292_(new MobEffectInstance(GoetyEffects.WANE.get(), 40, 0));
                    target.m_7292_(new MobEffectInstance(GoetyEffects.SAPPED.get(), 40, 0));
                    level.m_46961_(pos, true);
                }
            }
        }
    }

    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new PoisonousMushroomBlockEntity(pPos, pState);
    }

    /**
     * Returns no ticker on the client; on the server, serverTick runs only when the requested type
     * is PoisonousMushroomBlockEntity.TYPE.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        return pLevel.f_46443_ ? null : createTickerHelper(pBlockEntityType,
                PoisonousMushroomBlockEntity.TYPE,
                (level, pos, state, blockEntity) -> PoisonousMushroomBlockEntity.serverTick(level, pos, state, blockEntity));
    }

    /**
     * Casts pTicker when both BlockEntityType references are the same object; otherwise returns
     * null and no ticker is installed.
     */
    private static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(BlockEntityType<A> pServerType, BlockEntityType<E> pClientType, BlockEntityTicker<? super E> pTicker) {
        return pClientType == pServerType ? (BlockEntityTicker<A>)pTicker : null;
    }

    /**
     * Both fluid hooks return false, so the block neither accepts nor places any fluid.
     */
    @Override
    public boolean m_6044_(BlockGetter pLevel, BlockPos pPos, BlockState pState, Fluid pFluid) {
        return false;
    }

    @Override
    public boolean m_7361_(LevelAccessor pLevel, BlockPos pPos, BlockState pState, FluidState pFluidState) {
        return false;
    }
}
