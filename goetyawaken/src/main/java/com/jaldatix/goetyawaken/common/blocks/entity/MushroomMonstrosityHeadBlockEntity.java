/*
 * Extends the skull block entity to carry an optional owner UUID and a custom name. Both are
 * written into the saved tag and the client update tag under "Owner" and "mod_custom_name". The
 * setters mark the block entity changed so that edits are persisted, and getPlayer resolves the
 * owner UUID against the current level.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MushroomMonstrosityHeadBlockEntity extends SkullBlockEntity {
    private UUID ownerUUID;
    private String customName;

    public MushroomMonstrosityHeadBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public BlockEntityType<?> m_58903_() {
        return ModBlockEntities.MOOSHROOM_MONSTROSITY_HEAD.get();
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag compoundnbt = super.m_5995_();
        if (this.getOwnerId() != null) {
            compoundnbt.m_128362_("Owner", this.getOwnerId());
        }
        // An empty name is skipped just like null, so it never reaches the tag.
        if (this.getCustomName() != null && !this.getCustomName().isEmpty()) {
            compoundnbt.m_128359_("mod_custom_name", this.getCustomName());
        }
        return compoundnbt;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        // Absent keys leave the current fields as they are instead of clearing them.
        if (tag.m_128403_("Owner")) {
            this.setOwnerId(tag.m_128342_("Owner"));
        }
        if (tag.m_128441_("mod_custom_name")) {
            this.setCustomName(tag.m_128461_("mod_custom_name"));
        }
        super.m_142466_(tag);
    }

    @Override
    public void m_183515_(CompoundTag tag) {
        if (this.getOwnerId() != null) {
            tag.m_128362_("Owner", this.getOwnerId());
        }
        if (this.getCustomName() != null && !this.getCustomName().isEmpty()) {
            tag.m_128359_("mod_custom_name", this.getCustomName());
        }
        super.m_183515_(tag);
    }

    public void setOwnerId(@Nullable UUID id) {
        this.ownerUUID = id;
        this.m_6596_();
    }

    @Nullable
    public UUID getOwnerId() {
        return this.ownerUUID;
    }

    @Nullable
    public LivingEntity getPlayer() {
        // With no owner set, the lookup is skipped and null is returned.
        if (this.ownerUUID == null) {
            return null;
        }
        return this.f_58857_.m_46003_(this.ownerUUID);
    }

    public void setCustomName(@Nullable String customname) {
        this.customName = customname;
        this.m_6596_();
    }

    @Nullable
    public String getCustomName() {
        return this.customName;
    }
}
