// Stand-in for Minecraft's BlockEntity (host engine, not available here).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Extra data and behaviour kept at one block position. */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    /** level */
    protected Level f_58857_;
    /** worldPosition */
    protected final BlockPos f_58858_;
    /** remove */
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    /** getLevel */
    public Level m_58904_() {
        return f_58857_;
    }

    public void setLevel(Level level) {
        this.f_58857_ = level;
    }

    /** getBlockPos */
    public BlockPos m_58899_() {
        return f_58858_;
    }

    /** getBlockState */
    public BlockState m_58900_() {
        return blockState;
    }

    /** getType */
    public BlockEntityType<?> m_58903_() {
        return type;
    }

    /** load */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveAdditional */
    protected void m_183515_(CompoundTag tag) {
    }

    /** saveWithoutMetadata */
    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /** saveToItem: the block entity's data goes into the stack's BlockEntityTag, with its type id */
    public void m_187476_(net.minecraft.world.item.ItemStack stack) {
        CompoundTag tag = this.m_187482_();
        Object id = net.minecraftforge.registries.ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(this.type);
        if (id != null) {
            tag.m_128359_("id", id.toString());
        }
        stack.m_41700_("BlockEntityTag", tag);
    }

    /** Forge: a render box that is never culled */
    public static final net.minecraft.world.phys.AABB INFINITE_EXTENT_AABB = new net.minecraft.world.phys.AABB(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);

    /** Forge: the box the block entity's renderer draws in */
    public net.minecraft.world.phys.AABB getRenderBoundingBox() {
        return new net.minecraft.world.phys.AABB(f_58858_);
    }

    /** getUpdateTag: what a client is sent of this block entity; nothing by default */
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    /** setChanged */
    public void m_6596_() {
    }

    /** setBlockState */
    public void m_155250_(BlockState state) {
        this.blockState = state;
    }

    /** isRemoved */
    public boolean m_58901_() {
        return f_58859_;
    }

    public void setRemoved() {
        this.f_58859_ = true;
    }


    /** onlyOpCanSetNbt */
    public boolean m_6326_() {
        return false;
    }

    /** getUpdatePacket: none unless the block entity sends one */
    @javax.annotation.Nullable
    public net.minecraft.network.protocol.Packet<?> m_58483_() {
        return null;
    }

    /** Forge: the client received the update packet: loads its tag. */
    public void onDataPacket(net.minecraft.network.Connection connection, net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket packet) {
        CompoundTag tag = packet.m_131708_();
        if (tag != null) {
            this.m_142466_(tag);
        }
    }

    /** setChanged(level, pos, state): the chunk is saved; neighbours see the change */
    protected static void m_155232_(net.minecraft.world.level.Level level, BlockPos pos, BlockState state) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity != null) {
            blockEntity.m_6596_();
        }
    }

    /** Forge: the capability on a side; none by default */
    public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> capability, @javax.annotation.Nullable net.minecraft.core.Direction side) {
        return net.minecraftforge.common.util.LazyOptional.empty();
    }

    /** Forge: the capabilities are dropped (block entity removed) */
    public void invalidateCaps() {
    }

    /** Forge: the capabilities come back */
    public void reviveCaps() {
    }
}
