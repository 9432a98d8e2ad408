/*
 * Backs the urn as a 27-slot randomizable container that opens through a chest menu. Its items are
 * kept in one list, and the save, load and slot-count methods must agree on that list.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class GorgeousUrnBlockEntity extends RandomizableContainerBlockEntity {
    private NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);

    public GorgeousUrnBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GORGEOUS_URN.get(), pos, state);
    }

    @Override
    protected void m_183515_(CompoundTag compound) {
        super.m_183515_(compound);
        // When m_59634_ returns true, the item list is not written to the tag.
        if (!this.m_59634_(compound)) {
            ContainerHelper.m_18973_(compound, this.items);
        }
    }

    @Override
    public void m_142466_(CompoundTag compound) {
        super.m_142466_(compound);
        // A fresh empty list is built before reading, so slots missing from the tag end up empty
        // instead of keeping stale stacks.
        this.items = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
        if (!this.m_59631_(compound)) {
            ContainerHelper.m_18980_(compound, this.items);
        }
    }

    @Override
    public int m_6643_() {
        return 27;
    }

    @Override
    protected NonNullList<ItemStack> m_7086_() {
        return this.items;
    }

    @Override
    protected void m_6520_(NonNullList<ItemStack> items) {
        // Replaces the list reference itself, so later reads and saves use the supplied list.
        this.items = items;
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.goetyawaken.gorgeous_urn");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory player) {
        return ChestMenu.m_39237_(id, player, this);
    }
}
