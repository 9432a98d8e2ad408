/*
 * Falling block that entities sink into: m_6807_ and m_7417_ each schedule a tick with delay
 * m_7198_() = 2, and m_213897_ then turns the block into a FallingBlockEntity when the block below
 * passes m_53241_ and the position is not below level.m_141937_(). Entities inside are slowed
 * through m_7601_, and when level.f_46443_ is true moving entities raise particles. m_5939_ picks
 * a shape per entity: a 0.9-high box once it has fallen more than 2.5, the parent shape for
 * falling blocks, otherwise Shapes.m_83040_. Landing plays a fall sound chosen by distance.
 */
package com.jaldatix.goetyawaken.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.ParticleUtils;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class YellowSandBlock extends FallingBlock {
    /**
     * Multipliers passed to m_7601_ in m_7892_: 0.9 on x and z, 1.5 on y.
     */
    private static final float IN_BLOCK_HORIZONTAL_SPEED_MULTIPLIER = 0.9f;
    private static final float IN_BLOCK_VERTICAL_SPEED_MULTIPLIER = 1.5f;
    /**
     * m_5939_ switches to FALLING_COLLISION_SHAPE once an entity's f_19789_ exceeds this; that
     * shape is full width and 0.9 high.
     */
    private static final float NUM_BLOCKS_TO_FALL_INTO_BLOCK = 2.5f;
    private static final VoxelShape FALLING_COLLISION_SHAPE = Shapes.m_83048_(0.0D, 0.0D, 0.0D, 1.0D, 0.8999999761581421D, 1.0D);
    /**
     * Thresholds for m_142072_: below 4 no sound, 4 up to 7 one sound, 7 and above the other.
     */
    private static final double MINIMUM_FALL_DISTANCE_FOR_SOUND = 4.0D;
    private static final double MINIMUM_FALL_DISTANCE_FOR_BIG_SOUND = 7.0D;

    public YellowSandBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Placement and neighbour updates both schedule a tick after m_7198_() = 2, where
        // m_213897_ decides whether to fall.
        level.m_186460_(pos, this, this.m_7198_());
    }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        level.m_186460_(pos, this, this.m_7198_());
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The entity made by m_201971_ is handed to the m_6788_ hook, which does nothing in this
        // class.
        if (m_53241_(level.m_8055_(pos.m_7495_())) && pos.m_123342_() >= level.m_141937_()) {
            FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(level, pos, state);
            this.m_6788_(fallingBlock);
        }
    }

    protected void m_6788_(FallingBlockEntity fallingBlock) {
    }

    protected int m_7198_() {
        return 2;
    }

    public static boolean m_53241_(BlockState state) {
        // True when any one of the four checks holds; m_214162_ uses the same test to decide on
        // particles.
        return state.m_60795_() || state.m_204336_(BlockTags.f_13076_) || state.m_278721_() || state.m_247087_();
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Non-living entities are always slowed; living ones only when m_146900_ is this block.
        if (!(entity instanceof LivingEntity) || entity.m_146900_().m_60713_(this)) {
            entity.m_7601_(state, new Vec3((double)IN_BLOCK_HORIZONTAL_SPEED_MULTIPLIER, (double)IN_BLOCK_VERTICAL_SPEED_MULTIPLIER, (double)IN_BLOCK_HORIZONTAL_SPEED_MULTIPLIER));
            if (level.f_46443_) {
                RandomSource random = level.m_213780_();
                // Current x and z are compared with f_19790_ and f_19792_, so only horizontal
                // movement counts; random.m_188499_() then gates each particle.
                boolean hasMoved = entity.f_19790_ != entity.m_20185_() || entity.f_19792_ != entity.m_20189_();
                if (hasMoved && random.m_188499_()) {
                    // Velocity x and z are each in [-1, 1] times 0.083333336, about ±0.083, with a
                    // fixed 0.05 on y; the particle starts at the entity's x and z at height pos y
                    // + 1.
                    level.m_7106_(new BlockParticleOption(ParticleTypes.f_123814_, state), entity.m_20185_(), (double)(pos.m_123342_() + 1), entity.m_20189_(), (double)(Mth.m_216283_(random, -1.0F, 1.0F) * 0.083333336F), (double)0.05F, (double)(Mth.m_216283_(random, -1.0F, 1.0F) * 0.083333336F));
                }
            }
        }
    }

    public void m_142072_(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        if (!(fallDistance < (float)MINIMUM_FALL_DISTANCE_FOR_SOUND) && entity instanceof LivingEntity livingentity) {
            LivingEntity.Fallsounds sounds = livingentity.m_196493_();
            // Example: fallDistance 5 gives f_196626_, 7 or more gives f_196627_.
            SoundEvent soundevent = (double)fallDistance < MINIMUM_FALL_DISTANCE_FOR_BIG_SOUND ? sounds.f_196626_() : sounds.f_196627_();
            entity.m_5496_(soundevent, 1.0F, 1.0F);
        }
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        if (context instanceof EntityCollisionContext entitycollisioncontext) {
            Entity entity = entitycollisioncontext.m_193113_();
            if (entity != null) {
                // Checked before the falling-block test, so a FallingBlockEntity that has fallen
                // more than 2.5 also gets the 0.9-high box; f_19789_ 3.0 gets it, 2.5 does not.
                if (entity.f_19789_ > NUM_BLOCKS_TO_FALL_INTO_BLOCK) {
                    return FALLING_COLLISION_SHAPE;
                }

                boolean isFallingBlock = entity instanceof FallingBlockEntity;
                if (isFallingBlock) {
                    return super.m_5939_(state, level, pos, context);
                }
            }
        }

        // Reached for contexts that are not EntityCollisionContext, a null entity, or an entity
        // that is not a FallingBlockEntity with f_19789_ of 2.5 or less.
        return Shapes.m_83040_();
    }

    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83040_();
    }

    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // Returns true for every PathComputationType.
        return true;
    }

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Goes on only when random.m_188503_(16) returns 0, and then only if the block below
        // passes m_53241_.
        if (random.m_188503_(16) == 0) {
            BlockPos blockpos = pos.m_7495_();
            if (m_53241_(level.m_8055_(blockpos))) {
                ParticleUtils.m_272037_(level, pos, random, new BlockParticleOption(ParticleTypes.f_123814_, state));
            }
        }
    }

    public int m_6248_(BlockState state, BlockGetter level, BlockPos pos) {
        // Fixed value, the same for every state and position.
        return 16771196;
    }
}
