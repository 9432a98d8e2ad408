// Stand-in for Minecraft's BlockState (host engine, not available here).
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

/** One state of a block. */
public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    /** getBlock */
    public Block m_60734_() {
        return owner;
    }

    /** is(TagKey): whether the block was bound into the tag. */
    public boolean m_204336_(net.minecraft.tags.TagKey<Block> tag) {
        return tag.contains(owner);
    }

    /** getSoundType */
    public net.minecraft.world.level.block.SoundType m_60827_() {
        return this.m_60734_().getProperties().getSoundType();
    }

    /** getDestroySpeed */
    public float m_60800_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        return this.m_60734_().getProperties().getDestroyTime();
    }

    /** Forge's canEntityDestroy: only the dragon and the wither (neither is here) spare blocks by tag; any other entity may break it. */
    public boolean canEntityDestroy(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.entity.Entity entity) {
        return true;
    }

    /** getMapColor */
    public net.minecraft.world.level.material.MapColor m_284242_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        return owner.getProperties().mapColor;
    }

    /** getFluidState */
    public net.minecraft.world.level.material.FluidState m_60819_() {
        return owner.m_5888_(this);
    }

    public net.minecraft.world.level.material.FluidState getFluidState() {
        return this.m_60819_();
    }

    /** getRenderShape */
    public net.minecraft.world.level.block.RenderShape m_60799_() {
        return owner.m_7514_(this);
    }

    /** getSeed: the position's fixed random seed, as block models pick their variant by. */
    public long m_60726_(net.minecraft.core.BlockPos pos) {
        long seed = (long) (pos.m_123341_() * 3129871) ^ (long) pos.m_123343_() * 116129781L ^ (long) pos.m_123342_();
        seed = seed * seed * 42317861L + seed * 11L;
        return seed >> 16;
    }

    /** is(Block) */
    public boolean m_60713_(Block block) {
        return owner == block;
    }

    /** isSuffocating: a block with collision that an entity inside it chokes in. */
    public boolean m_60828_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        return !this.m_60795_() && this.m_60734_().getProperties().hasCollision();
    }

    /** isFaceSturdy: a face things can stand or be placed on; here every block with collision is full. */
    public boolean m_60783_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction direction) {
        return !this.m_60795_() && this.m_60734_().getProperties().hasCollision();
    }

    /** blocksMotion: a block that stops what moves into it. */
    public boolean m_280555_() {
        return !this.m_60795_() && this.m_60734_().getProperties().hasCollision();
    }

    /** isSolidRender: a whole block that hides what is behind it; here every block with collision is one. */
    public boolean m_60804_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        return !this.m_60795_() && this.m_60734_().getProperties().hasCollision();
    }

    /** isAir */
    public boolean m_60795_() {
        return owner == Blocks.f_50016_;
    }

    /** canBeReplaced(context): air is always replaced */
    public boolean m_60629_(net.minecraft.world.item.context.BlockPlaceContext context) {
        return m_60795_() || owner.m_6864_(this, context);
    }

    /** isSolid: a block with collision */
    public boolean m_280296_() {
        return !this.m_60795_() && this.m_60734_().getProperties().hasCollision();
    }

    /** canSurvive */
    public boolean m_60710_(net.minecraft.world.level.LevelReader level, net.minecraft.core.BlockPos pos) {
        return owner.m_7898_(this, level, pos);
    }

    /** getShape */
    public net.minecraft.world.phys.shapes.VoxelShape m_60808_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        return owner.m_5940_(this, level, pos, net.minecraft.world.phys.shapes.CollisionContext.m_82749_());
    }

    /** getShape(context) */
    public net.minecraft.world.phys.shapes.VoxelShape m_60651_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        return owner.m_5940_(this, level, pos, context);
    }

    /** getCollisionShape */
    public net.minecraft.world.phys.shapes.VoxelShape m_60812_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        return owner.m_5939_(this, level, pos, net.minecraft.world.phys.shapes.CollisionContext.m_82749_());
    }

    /** getCollisionShape(context) */
    public net.minecraft.world.phys.shapes.VoxelShape m_60742_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        return owner.m_5939_(this, level, pos, context);
    }

    /** rotate */
    public BlockState m_60717_(net.minecraft.world.level.block.Rotation rotation) {
        return owner.m_6843_(this, rotation);
    }

    /** mirror */
    public BlockState m_60715_(net.minecraft.world.level.block.Mirror mirror) {
        return owner.m_6943_(this, mirror);
    }

    /** updateShape */
    public BlockState m_60728_(net.minecraft.core.Direction direction, BlockState neighborState, net.minecraft.world.level.LevelAccessor level, net.minecraft.core.BlockPos pos, net.minecraft.core.BlockPos neighborPos) {
        return owner.m_7417_(this, direction, neighborState, level, pos, neighborPos);
    }

    /** use */
    public net.minecraft.world.InteractionResult m_60664_(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        return owner.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    /** isSignalSource */
    public boolean m_60803_() {
        return owner.m_7899_(this);
    }

    /** getSignal */
    public int m_60746_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction direction) {
        return owner.m_6378_(this, level, pos, direction);
    }

    public boolean is(Block block) {
        return this.m_60713_(block);
    }

    public boolean isAir() {
        return this.m_60795_();
    }

    public Block getBlock() {
        return this.m_60734_();
    }

    public boolean hasBlockEntity() {
        return this.m_155947_();
    }

    /** getProperties */
    public java.util.Collection<net.minecraft.world.level.block.state.properties.Property<?>> m_61147_() {
        return this.getValues().keySet();
    }

    /** Forge: whether the plant can grow on this block (by the plant's ground kind) */
    public boolean canSustainPlant(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction facing, net.minecraftforge.common.IPlantable plantable) {
        return owner.canSustainPlant(this, level, pos, facing, plantable);
    }

    /** liquid: the block of a fluid */
    public boolean m_278721_() {
        return owner instanceof net.minecraft.world.level.block.LiquidBlock;
    }

    /** canBeReplaced() */
    public boolean m_247087_() {
        return m_60795_() || owner.getProperties().replaceable;
    }

    /** hasBlockEntity */
    public boolean m_155947_() {
        return owner instanceof net.minecraft.world.level.block.EntityBlock;
    }

}
