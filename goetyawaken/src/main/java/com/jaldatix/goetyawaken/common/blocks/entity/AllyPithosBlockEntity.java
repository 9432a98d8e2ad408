package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The ally pithos's store: the player who placed it (only they may use it), their name, and
 * whether it was activated. Its tag travels with the block item when the pithos is broken.
 */
public class AllyPithosBlockEntity extends BlockEntity {
    @Nullable
    private UUID ownerUUID;
    private String ownerName = "";
    private boolean activated;

    public AllyPithosBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ALLY_PITHOS.get(), pos, state);
    }

    @Nullable
    public UUID getOwnerUUID() {
        return this.ownerUUID;
    }

    public void setOwnerUUID(@Nullable UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
        this.m_6596_();
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
        this.m_6596_();
    }

    public boolean isActivated() {
        return this.activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
        this.m_6596_();
    }

    /** The saved data alone, as a block item's BlockEntityTag carries it. */
    public CompoundTag getBlockEntityTag() {
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without an owner (such as an item's Locked-only tag) keeps the owner already set.
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
        if (tag.m_128441_("OwnerName")) {
            this.ownerName = tag.m_128461_("OwnerName");
        }
        this.activated = tag.m_128471_("Activated");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        tag.m_128359_("OwnerName", this.ownerName);
        tag.m_128379_("Activated", this.activated);
    }
}
