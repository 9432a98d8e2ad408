package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlocks;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A poisonous mushroom's store: who planted it. The owner and its allies are spared by the
 * mushroom; the owner is saved by UUID and found again in the level when needed.
 */
public class PoisonousMushroomBlockEntity extends BlockEntity {
    /** Built once the blocks are registered; ModBlockEntities registers this same type. */
    public static final BlockEntityType<PoisonousMushroomBlockEntity> TYPE = BlockEntityType.Builder.of(PoisonousMushroomBlockEntity::new, ModBlocks.POISONOUS_MUSHROOM.get()).build(null);
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private LivingEntity owner;

    public PoisonousMushroomBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
    }

    @Nullable
    public LivingEntity getOwner() {
        if (this.owner == null && this.ownerUUID != null && this.f_58857_ instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(this.ownerUUID) instanceof LivingEntity living) {
            this.owner = living;
        }
        return this.owner;
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
        this.m_6596_();
    }

    /** Drops the held owner once it has left the level, so it is looked up again by UUID. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, PoisonousMushroomBlockEntity blockEntity) {
        if (blockEntity.owner != null && blockEntity.owner.m_213877_()) {
            blockEntity.owner = null;
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.ownerUUID = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        this.owner = null;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }
}
