/*
 * Base for blocks that stay invisible and intangible in play while hosting a player-trigger block
 * entity that is ticked every tick. Subclasses supply the block entity, and this class fixes the
 * properties, shapes and ticker. Only creative players get a selectable outline.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.AbstractPlayerTriggerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class AbstractInvisibleTriggerBlock extends BaseEntityBlock {
    private static final VoxelShape CREATIVE_SHAPE = Shapes.m_83144_();
    private static final VoxelShape EMPTY_SHAPE = Shapes.m_83040_();

    protected AbstractInvisibleTriggerBlock() {
        // A hardness of -1 makes the block unmineable in survival, and the very large resistance
        // keeps explosions from removing it. The light function returns 0 for every state.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283808_)
                .m_280658_(NoteBlockInstrument.HAT)
                .m_60910_()
                .m_60913_(-1.0F, 3600000.0F)
                .m_60955_()
                .m_60953_(state -> 0)
                .m_60977_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Creative players get a full-cube outline so they can see, target and break the block.
        // Everyone else, and any context without an entity, gets nothing.
        if (context instanceof EntityCollisionContext entityContext && entityContext.m_193113_() instanceof Player player && player.m_7500_()) {
            return CREATIVE_SHAPE;
        }
        return EMPTY_SHAPE;
    }

    /**
     * The remaining shape queries all return the empty shape, so nothing collides with this block
     * or is blocked by it.
     */
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return EMPTY_SHAPE;
    }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return EMPTY_SHAPE;
    }

    @Override
    public VoxelShape m_7947_(BlockState state, BlockGetter level, BlockPos pos) {
        return EMPTY_SHAPE;
    }

    @Override
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) {
        return EMPTY_SHAPE;
    }

    /**
     * Skylight passes straight through, matching the empty shapes.
     */
    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    /**
     * The block may stand anywhere, with no support block needed.
     */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The same ticker is returned for every block entity type on both sides. The instanceof
        // check lets only player-trigger block entities reach the shared static tick.
        return (lvl, pos, bs, be) -> {
            if (be instanceof AbstractPlayerTriggerBlockEntity triggerBE) {
                AbstractPlayerTriggerBlockEntity.tick(lvl, pos, bs, triggerBE);
            }
        };
    }
}
