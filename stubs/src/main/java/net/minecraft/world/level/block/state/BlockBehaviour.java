// Stand-in for Minecraft's BlockBehaviour (host engine, not available here).
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

/** What every block does; Block builds on it. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties getProperties() {
        return properties;
    }

    /** getShape */
    public net.minecraft.world.phys.shapes.VoxelShape m_5940_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        return net.minecraft.world.phys.shapes.Shapes.m_83144_();
    }

    /** getCollisionShape */
    public net.minecraft.world.phys.shapes.VoxelShape m_5939_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        return properties.hasCollision ? m_5940_(state, level, pos, context) : net.minecraft.world.phys.shapes.Shapes.m_83040_();
    }

    /** getVisualShape */
    public net.minecraft.world.phys.shapes.VoxelShape m_5909_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        return m_5939_(state, level, pos, context);
    }

    /** getBlockSupportShape */
    public net.minecraft.world.phys.shapes.VoxelShape m_7947_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        return m_5939_(state, level, pos, net.minecraft.world.phys.shapes.CollisionContext.m_82749_());
    }

    /** getInteractionShape */
    public net.minecraft.world.phys.shapes.VoxelShape m_6079_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        return net.minecraft.world.phys.shapes.Shapes.m_83040_();
    }

    /** propagatesSkylightDown */
    public boolean m_7420_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        // Only the noOcclusion flag decides here, while Minecraft lets skylight through when the
        // shape is not a full block and the block holds no fluid.
        return !properties.canOcclude;
    }

    /** canSurvive */
    public boolean m_7898_(BlockState state, net.minecraft.world.level.LevelReader level, net.minecraft.core.BlockPos pos) {
        return true;
    }

    /** getRenderShape */
    public net.minecraft.world.level.block.RenderShape m_7514_(BlockState state) {
        return net.minecraft.world.level.block.RenderShape.MODEL;
    }

    /** updateShape: the state after a neighbour changed */
    public BlockState m_7417_(BlockState state, net.minecraft.core.Direction direction, BlockState neighborState, net.minecraft.world.level.LevelAccessor level, net.minecraft.core.BlockPos pos, net.minecraft.core.BlockPos neighborPos) {
        return state;
    }

    /** isPathfindable */
    public boolean m_7357_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.pathfinder.PathComputationType type) {
        // Here only LAND paths through blocks made with noCollission count, while Minecraft lets
        // land and air paths through any block whose collision shape is not a full block, and
        // water paths wherever water fills the space.
        return type == net.minecraft.world.level.pathfinder.PathComputationType.LAND && !properties.hasCollision;
    }

    /** use: right-click on the block */
    public net.minecraft.world.InteractionResult m_6227_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    /** onPlace */
    public void m_6807_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    /** onRemove: a block entity goes with its block */
    public void m_6810_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_60734_() != newState.m_60734_() && level.m_7702_(pos) != null) {
            level.m_46747_(pos);
        }
    }

    /** entityInside: an entity is within the block's space; nothing happens by default */
    public void m_7892_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.entity.Entity entity) {
    }

    /** tick: a scheduled tick */
    public void m_213897_(BlockState state, net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos pos, net.minecraft.util.RandomSource random) {
    }

    /** randomTick */
    public void m_213898_(BlockState state, net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos pos, net.minecraft.util.RandomSource random) {
        m_213897_(state, level, pos, random);
    }

    /** isRandomlyTicking */
    public boolean m_6724_(BlockState state) {
        return properties.isRandomlyTicking;
    }

    /** isSignalSource */
    public boolean m_7899_(BlockState state) {
        return false;
    }

    /** getSignal */
    public int m_6378_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction direction) {
        return 0;
    }

    /** getDirectSignal */
    public int m_6376_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction direction) {
        return 0;
    }

    /** rotate */
    public BlockState m_6843_(BlockState state, net.minecraft.world.level.block.Rotation rotation) {
        return state;
    }

    /** mirror */
    public BlockState m_6943_(BlockState state, net.minecraft.world.level.block.Mirror mirror) {
        return state;
    }

    /** getOcclusionShape */
    public net.minecraft.world.phys.shapes.VoxelShape m_7952_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        return m_5940_(state, level, pos, net.minecraft.world.phys.shapes.CollisionContext.m_82749_());
    }

    /** useShapeForLightOcclusion */
    public boolean m_7923_(BlockState state) {
        return false;
    }

    /** neighborChanged */
    public void m_6861_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.Block block, net.minecraft.core.BlockPos neighborPos, boolean isMoving) {
    }

    /** Forge: how mobs see the block when finding paths; null lets the game decide */
    public net.minecraft.world.level.pathfinder.BlockPathTypes getBlockPathType(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.entity.Mob mob) {
        return null;
    }

    /** canBeReplaced */
    public boolean m_6864_(BlockState state, net.minecraft.world.item.context.BlockPlaceContext context) {
        // The held item is ignored here, unlike Minecraft, which does not replace the block when
        // the item being placed is this block's own item.
        return properties.replaceable;
    }

    /** hasAnalogOutputSignal: whether a comparator reads this block. */
    public boolean m_7278_(BlockState state) {
        return false;
    }

    /** getAnalogOutputSignal */
    public int m_6782_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos) {
        return 0;
    }

    /** The settings a block is built with. */
    /** getFluidState: no fluid, unless the block holds one (waterlogged). */
    public net.minecraft.world.level.material.FluidState m_5888_(BlockState state) {
        return net.minecraft.world.level.material.Fluids.f_76191_.m_76145_();
    }

    /** getDrops: no loot tables are loaded here, so only what a block adds itself */
    public java.util.List<net.minecraft.world.item.ItemStack> m_49635_(BlockState state, net.minecraft.world.level.storage.loot.LootParams.Builder builder) {
        return java.util.Collections.emptyList();
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean requiresCorrectToolForDrops;
        boolean isRandomlyTicking;
        boolean replaceable;
        net.minecraft.world.level.material.MapColor mapColor = net.minecraft.world.level.material.MapColor.f_283808_;
        net.minecraft.world.level.block.SoundType soundType = net.minecraft.world.level.block.SoundType.f_56742_;
        net.minecraft.world.level.material.PushReaction pushReaction = net.minecraft.world.level.material.PushReaction.NORMAL;

        /** mapColor */
        public Properties m_284180_(net.minecraft.world.level.material.MapColor color) {
            this.mapColor = color;
            return this;
        }

        /** instrument (note blocks only; kept for nothing else) */
        public Properties m_280658_(net.minecraft.world.level.block.state.properties.NoteBlockInstrument instrument) {
            return this;
        }

        /** sound */
        public Properties m_60918_(net.minecraft.world.level.block.SoundType sound) {
            this.soundType = sound;
            return this;
        }

        /** pushReaction */
        public Properties m_278166_(net.minecraft.world.level.material.PushReaction reaction) {
            this.pushReaction = reaction;
            return this;
        }

        /** replaceable */
        public Properties m_280170_() {
            this.replaceable = true;
            return this;
        }
        float destroyTime;
        float explosionResistance;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        /** of */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** strength(destroyTime, explosionResistance) */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        /** strength */
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        /** noOcclusion */
        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        /** noCollission */
        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        BlockBehaviour.StatePredicate isViewBlocking = (state, level, pos) -> true;

        /** isViewBlocking */
        public Properties m_60971_(BlockBehaviour.StatePredicate predicate) {
            this.isViewBlocking = predicate;
            return this;
        }

        /** randomTicks */
        public Properties m_60977_() {
            this.isRandomlyTicking = true;
            return this;
        }

        public boolean hasCollision() {
            return hasCollision;
        }

        public net.minecraft.world.level.block.SoundType getSoundType() {
            return soundType;
        }

        public float getDestroyTime() {
            return destroyTime;
        }

        public int getLightEmission(BlockState state) {
            return lightEmission.applyAsInt(state);
        }
    }

    /** A test on a block state at a position. */
    public interface StatePredicate {
        /** test */
        boolean m_61035_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos);
    }

    /** getDestroyProgress: the share of the block a bare hand breaks per tick; 0 for unbreakable blocks */
    public float m_5880_(BlockState state, net.minecraft.world.entity.player.Player player, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        float hardness = this.properties.destroyTime;
        // The result is a bare-hand rate: the player's tool, enchantments and effects are ignored,
        // and any block flagged requiresCorrectToolForDrops always divides by 100. Minecraft
        // scales by the player's dig speed and divides by 30 once the player holds the right tool.
        // Stone at 1.5 with the flag gives 1 / 1.5 / 100 ≈ 0.0067 per tick, about 150 ticks. A
        // hardness of 0 gives 1, a break in one tick.
        return hardness < 0.0F ? 0.0F : hardness == 0.0F ? 1.0F : 1.0F / hardness / (this.properties.requiresCorrectToolForDrops ? 100.0F : 30.0F);
    }
}
